/*
 * Reads glycan trees from the glycotree endpoints of the web API and offers no write calls. get
 * requests one tree as XML and unmarshals it into a Glycantree with JAXB over a StAX reader with
 * DTDs and external entities disabled. The list methods fetch /service/glycotree/list and either
 * return the raw text or pass it to StringToObject. In every call a 404 or 412 status becomes an
 * ErrorMessageException built from the message that ErrorResponse reads from the body.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.glycantree.Glycantree;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;
import edu.uga.ccrc.ontology.webapi.client.util.StringToObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.httpclient.NameValuePair;
import org.xml.sax.SAXException;

public class GlycanTreeClient  extends BaseClient {

	/**
	 * Only this form passes a domain and path to BaseClient; the others rely on BaseClient's
	 * shorter constructors.
	 */
	public GlycanTreeClient(String a_baseUrl, String a_ssid, String a_domain,
			String a_path) {
		super(a_baseUrl, a_ssid, a_domain, a_path);
	}

	public GlycanTreeClient(String a_baseUrl, String a_ssid) {
		super(a_baseUrl, a_ssid);
	}

	public GlycanTreeClient(String a_baseUrl) {
		super(a_baseUrl);
	}

	/**
	 * Unlike the glycan lookup, this sends only format=xml and no detail level; name abc gives the
	 * path /service/glycotree/id/abc.
	 */
	public Glycantree get(String name)throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion {
		NameValuePair t_value1 = new NameValuePair("format","xml");
		ExcutionResult t_result = executeGet(new NameValuePair[] { t_value1 }, "/service/glycotree/id/" + name);
		ErrorResponse t_message = new ErrorResponse();
		// Only 404 and 412 are raised; any other status falls through and its body goes to the
		// unmarshaller.
		if(t_result.getStatusCode()==404)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
		if(t_result.getStatusCode()==412)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);
		String response = t_result.getResponse();		
        InputStream stream = new ByteArrayInputStream(response.getBytes());
        // This object is never returned: the try block either replaces it or ends the method with
        // an exception.
        Glycantree glycanTreeObj = new Glycantree();
        try{
            // A new JAXBContext bound to Glycantree is built on every call.
            JAXBContext jaxbContext = JAXBContext.newInstance(Glycantree.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            // JAXB reads through this reader rather than the raw stream, so the two disabled
            // features apply to the parse.
            XMLStreamReader reader = xif.createXMLStreamReader(stream);
            // A root element that does not map to Glycantree makes the cast throw a
            // ClassCastException, which is not caught here.
            glycanTreeObj = (Glycantree)jaxbUnmarshaller.unmarshal(reader);
        } catch (JAXBException e) {
            // Both parse failures are rethrown as InvalidMessageExpetion, keeping the original
            // exception as the cause.
            throw new InvalidMessageExpetion("JaxBException",e); 
        } catch (XMLStreamException e) {
            throw new InvalidMessageExpetion("XMLStreamException",e);
        }
        return glycanTreeObj;

	}
	
	/**
	 * Asks for the xml list and converts it with StringToObject.
	 */
	public List<ListObject> getList() throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException{
		List<ListObject> lo = StringToObject.stringToObject(getListResponse("xml"));
		return lo;
	}
	
	/**
	 * The format goes through unchanged, yet the text is still handed to StringToObject, so it
	 * must be a format that parser can read.
	 */
	public List<ListObject> getList(String format) throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException{
		List<ListObject> lo = StringToObject.stringToObject(getListResponse(format));
		return lo;
	}
	
	/**
	 * Returns the raw list text; only 404 and 412 throw, and any other status returns its body
	 * unchanged.
	 */
	public String getListResponse(String format ) throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException {
		NameValuePair t_value1 = new NameValuePair("format",format);
		ExcutionResult t_result = executeGet(new NameValuePair[] { t_value1 }, "/service/glycotree/list");
		ErrorResponse t_message = new ErrorResponse();
		if(t_result.getStatusCode()==404)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
		if(t_result.getStatusCode()==412)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);
		String response = t_result.getResponse();
		return response;
		
	}
	
		
}
