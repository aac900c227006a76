package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;
import edu.uga.ccrc.ontology.webapi.client.util.StringToObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.NameValuePair;
import org.xml.sax.SAXException;

/**
 * Superbol client Class to manage super bol objects. Data members are
 * 
 * @see edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol Implemented
 *      methods are List<ListObject> getList(); Superbol get(String id) ;
 *      ExcutionResult post(Superbol superbol, Boolean write) ; ExcutionResult
 *      put(Superbol superbol, Boolean write)
 * 
 */
public class SuperbolClient extends BaseClient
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
	public SuperbolClient(String a_baseUrl, String a_ssid, String a_domain,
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
	public SuperbolClient(String a_baseUrl, String a_ssid)
	{
		super(a_baseUrl, a_ssid);
	}

	/**
	 * Constructor.
	 * 
	 * @param a_baseUrl
	 *            base url.
	 */
	public SuperbolClient(String a_baseUrl)
	{
		super(a_baseUrl);
	}

	/**
	 * Method to post superbol object and return the execution result.
	 * 
	 * @param superbol
	 * @param write
	 * @return ExecutionResult
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	public ExcutionResult post(Superbol superbol, Boolean write)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion
	{
		// super bol object to xml.
		StringWriter sw = new StringWriter();
		try
		{

			JAXBContext jaxbContext = JAXBContext
					.newInstance(Superbol.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(superbol, sw);

		}
		catch (JAXBException e)
		{
			throw new InvalidMessageExpetion("JaxBException",e);
		}

		String result = sw.toString();

		NameValuePair t_value1 = null;
		// write is a Boolean, so a null value throws NullPointerException when unboxed here. True
		// sends write=yes and false sends write=no.
		if (write)
			t_value1 = new NameValuePair("write", "yes");
		else
			t_value1 = new NameValuePair("write", "no");

		// Adding parameters
		NameValuePair t_value2 = new NameValuePair("definition", result);

		// post and put target the same path, /service/superbol/id/, with no id appended. The two
		// differ only in the HTTP method used, and both send the object as the "definition" value.
		ExcutionResult t_result = this.executePost(new NameValuePair[] {
				t_value1, t_value2 }, "/service/superbol/id/");

		ErrorResponse t_message = new ErrorResponse();

		// Only 404 and 412 are turned into ErrorMessageException. The body must then parse as an
		// error message, whose text and the status code go into the exception.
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

		// The raw execution result is returned so the caller can read the status code and body of
		// any other outcome, including other error codes.
		return t_result;
	}

	/**
	 * Method to put superbol object and return the execution result.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol
	 * @param superbol
	 * @param write
	 * @return ExecutionResult
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	public ExcutionResult put(Superbol superbol, Boolean write)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion
	{
		// super bol object to xml.
		StringWriter sw = new StringWriter();
		try
		{

			JAXBContext jaxbContext = JAXBContext
					.newInstance(Superbol.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(superbol, sw);

		}
		catch (JAXBException e)
		{
			throw new InvalidMessageExpetion("JaxBException",e);
		}

		String result = sw.toString();

		NameValuePair t_value1 = null;
		// Same unboxing rule as in post: a null write value throws NullPointerException here.
		if (write)
			t_value1 = new NameValuePair("write", "yes");
		else
			t_value1 = new NameValuePair("write", "no");

		// Adding parameters
		NameValuePair t_value2 = new NameValuePair("definition", result);

		// Same form values as post, sent with executePut instead of executePost.
		ExcutionResult t_result = this.executePut(new NameValuePair[] {
				t_value1, t_value2 }, "/service/superbol/id/");

		ErrorResponse t_message = new ErrorResponse();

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

		return t_result;
	}

	/**
	 * Method to get superbol object with input string. default format is xml;
	 * 
	 * @see {@link edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol}
	 * @param string, id for the object.
	 * @return Superbol object corresponding to the input string id.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	public Superbol get(String string) throws WebApiExecutionException,
			ErrorMessageException, InvalidMessageExpetion
	{
		// The public lookup always requests xml, because the private overload reads the body with
		// a JAXB unmarshaller.
		return this.get(string, "xml");
	}

	/**
	 * private method to get superbol object in the given format.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol
	 * @param string
	 *            , id for the object.
	 * @param format
	 *            , format parameter to set.
	 * @return Superbol object corresponding to the input string id.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	private Superbol get(String string, String format)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion
	{
		// Adding parameters to the call.
		NameValuePair t_value1 = new NameValuePair("format", format);

		// The id is concatenated onto the path as given; a null id becomes the path segment
		// "null".
		ExcutionResult t_result = this.executeGet(new NameValuePair[] {
				t_value1 }, "/service/superbol/id/" + string);

		ErrorResponse t_message = new ErrorResponse();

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

		// Reached only for status codes other than 404 and 412. The body is expected to be a
		// Superbol XML document.
		String response = t_result.getResponse();

		// Getting xml string to inputstream
		InputStream stream = new ByteArrayInputStream(response.getBytes());

		Superbol superbolobj = new Superbol();

		try
		{

			// Initialize unmarshel to get object.
			JAXBContext jaxbContext = JAXBContext
					.newInstance(Superbol.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// A body that is not Superbol XML raises JAXBException, which is rethrown below as
			// InvalidMessageExpetion with the cause kept.
			superbolobj = (Superbol) jaxbUnmarshaller.unmarshal(stream);

			return superbolobj;

		}
		catch (JAXBException e)
		{
			throw new InvalidMessageExpetion("JaxBException", e);
		}
	}

	/**
	 * Method to get list of superbol objects. reads string response and
	 * parses it to list objects. default format is xml.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.ListObject
	 * @return List<ListObject> -list object containing super bol entries.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public List<ListObject> getList() throws WebApiExecutionException,
			ErrorMessageException, InvalidMessageExpetion,
			ParserConfigurationException, SAXException, IOException
	{
		// Requests xml, the format the list parser reads.
		List<ListObject> lo = StringToObject
				.stringToObject(this.getListResponse("xml"));
		return lo;
	}

	/**
	 * Method to get list of superbol objects. reads string response and
	 * parses it to list objects.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.ListObject
	 * @param format
	 * @return List<ListObject> -list object containing super bol entries.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public List<ListObject> getList(String format)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion, ParserConfigurationException, SAXException,
			IOException
	{
		// The caller's format is both sent to the service and handed to the list parser, so it
		// must produce a body StringToObject can read.
		List<ListObject> lo = StringToObject
				.stringToObject(this.getListResponse(format));
		return lo;
	}

	/**
	 * Method to get response string
	 * @see edu.uga.ccrc.ontology.webapi.client.data.superbol.Superbol
	 * @param format, format parameter to set.
	 * @return String represent xml string.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public String getListResponse(String format)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion, ParserConfigurationException, SAXException,
			IOException
	{
		// Adding parameter to the get call.
		NameValuePair t_value1 = new NameValuePair("format", format);

		// Lists are read from /service/superbol/list, and only the format value is sent.
		ExcutionResult t_result = this.executeGet(new NameValuePair[] {
				t_value1 }, "/service/superbol/list");

		ErrorResponse t_message = new ErrorResponse();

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

		// Any status other than 404 or 412 falls through, and its body is returned as the list
		// text.
		String response = t_result.getResponse();

		return response;
	}

}
