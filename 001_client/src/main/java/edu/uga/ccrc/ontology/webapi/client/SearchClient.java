package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.search.GlycanSearch;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;
import edu.uga.ccrc.ontology.webapi.client.util.StringToObject;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.NameValuePair;
import org.xml.sax.SAXException;

/**
 * Search class to search glycans. Input for search client is
 * GlycanSearch.java search object from the project.
 * 
 * @see edu.uga.ccrc.ontology.webapi.client.data.search.GlycanSearch
 * 
 */
public class SearchClient extends BaseClient
{

	/**
	 * Constructor.
	 * 
	 * @param a_baseUrl
	 *            base url.
	 * @param a_ssid
	 *            session id parameter name.
	 * @param a_domain
	 *            optional domain parameter.
	 * @param a_path
	 *            optional path parameter.
	 */
	public SearchClient(String a_baseUrl, String a_ssid, String a_domain,
			String a_path)
	{
		super(a_baseUrl, a_ssid, a_domain, a_path);
	}

	/**
	 * Constructor.
	 * 
	 * @param a_baseUrl
	 *            base url.
	 * @param a_ssid
	 *            session id parameter name.
	 */
	public SearchClient(String a_baseUrl, String a_ssid)
	{
		super(a_baseUrl, a_ssid);
	}

	/**
	 * Constructor.
	 * 
	 * @param a_baseUrl
	 *            base url.
	 */
	public SearchClient(String a_baseUrl)
	{
		super(a_baseUrl);
	}

	/**
	 * Method to post a Search.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.search.GlycanSearch
	 * @param definition
	 * @return List<ListObject>
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public List<ListObject> post(GlycanSearch definition)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion, ParserConfigurationException, SAXException,
			IOException
	{
		// Parse xml string to LIst object.
		List<ListObject> lo = StringToObject
				.stringToObject(getPostResponse("xml", definition));
		// The parsed list is returned as is; the post call has already thrown for a 404 or 412
		// status.
		return lo;
	}

	/**
	 * Method to post a Search.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.search.GlycanSearch
	 * @param definition
	 * @param format
	 * @return List<ListObject>
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public List<ListObject> post(GlycanSearch definition, String format)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion, ParserConfigurationException, SAXException,
			IOException
	{
		// Parse xml string to LIst object.
		List<ListObject> lo = StringToObject
				.stringToObject(getPostResponse(format, definition));
		return lo;
	}

	/**
	 * Method to get string xml response from post.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.search.GlycanSearch
	 * @param format
	 * @param definition
	 *            - Search
	 * @return String xml from the request.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public String getPostResponse(String format, GlycanSearch definition)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion, ParserConfigurationException, SAXException,
			IOException
	{
		// marshelling object to xml.
		StringWriter sw = new StringWriter();
		try
		{

			// The context is built on each call from GlycanSearch only, so it can marshal just
			// that bound type.
			JAXBContext jaxbContext = JAXBContext
					.newInstance(GlycanSearch.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			// The whole search object is written into sw, and that text is sent as the
			// "definition" form value below.
			jaxbMarshaller.marshal(definition, sw);

		}
		catch (JAXBException e)
		{
			throw new InvalidMessageExpetion("JaxBException",e);
		}

		String result = sw.toString();

		// Adding parameter to post xml input.
		NameValuePair t_value1 = new NameValuePair("definition", result);
		NameValuePair t_value2 = new NameValuePair("format", format);

		// Both values go as form parameters of a POST to the relative path /service/search.
		ExcutionResult t_result = this.executePost(new NameValuePair[] {
				t_value1, t_value2 }, "/service/search");

		// Created before the status checks so both error branches can parse the response body with
		// it.
		ErrorResponse t_message = new ErrorResponse();

		// Only 404 and 412 become ErrorMessageException. The body must then parse as an error
		// message, and its message text plus the status code are carried by the exception.
		if (t_result.getStatusCode() == 404)
		{
			// throw Error message exception
			throw new ErrorMessageException(t_message.deserialize(
					t_result.getResponse()).getMessage(), 404);

		}
		else if (t_result.getStatusCode() == 412)
		{
			// throw Error message exception
			throw new ErrorMessageException(t_message.deserialize(
					t_result.getResponse()).getMessage(), 412);
		}

		// Every other status code, including other 4xx and 5xx codes, falls through here and its
		// body is returned unchanged.
		String response = t_result.getResponse();

		return response;
	}
}
