package edu.uga.ccrc.ontology.webapi.client.util;

import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.VersionObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the list replies of the web API: &lt;list&gt;&lt;entry id="" uri=""/&gt;...&lt;/list&gt;
 * into ListObject entries and &lt;list&gt;&lt;Ontology name="" version="" date=""/&gt;...&lt;/list&gt;
 * into VersionObject entries. An attribute that is absent is read as null.
 */
public class StringToObject {

	public static List<ListObject> stringToObject(String a_xml)
			throws ParserConfigurationException, SAXException, IOException {
		List<ListObject> t_list = new ArrayList<ListObject>();
		NodeList t_nodes = parse(a_xml).getElementsByTagName("entry");
		for (int i = 0; i < t_nodes.getLength(); i++) {
			Element t_entry = (Element) t_nodes.item(i);
			ListObject t_object = new ListObject();
			t_object.setId(attribute(t_entry, "id"));
			t_object.setUri(attribute(t_entry, "uri"));
			t_list.add(t_object);
		}
		return t_list;
	}

	/**
	 * A date that DateUtil.StringtoDate cannot read makes the reply invalid, so it is thrown as a
	 * SAXException holding the ParseException.
	 */
	public static List<VersionObject> stringToObject(String a_xml,
			String a_elementName) throws ParserConfigurationException,
			SAXException, IOException {
		List<VersionObject> t_list = new ArrayList<VersionObject>();
		NodeList t_nodes = parse(a_xml).getElementsByTagName(a_elementName);
		for (int i = 0; i < t_nodes.getLength(); i++) {
			Element t_entry = (Element) t_nodes.item(i);
			VersionObject t_object = new VersionObject();
			t_object.setName(attribute(t_entry, "name"));
			t_object.setVersion(attribute(t_entry, "version"));
			String t_date = attribute(t_entry, "date");
			if (t_date != null) {
				try {
					t_object.setDate(DateUtil.StringtoDate(t_date));
				} catch (ParseException t_exception) {
					throw new SAXException(t_exception.getMessage(), t_exception);
				}
			}
			t_list.add(t_object);
		}
		return t_list;
	}

	private static Document parse(String a_xml)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory t_factory = DocumentBuilderFactory.newInstance();
		// do not read DTDs or resolve external entities from the response
		t_factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder t_builder = t_factory.newDocumentBuilder();
		return t_builder.parse(new ByteArrayInputStream(a_xml.getBytes()));
	}

	// DOM gives "" for an absent attribute; the objects keep null for it.
	private static String attribute(Element a_element, String a_name) {
		return a_element.hasAttribute(a_name) ? a_element.getAttribute(a_name) : null;
	}
}
