package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.superbolversion.SuperbolVersion;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Class to create superbol versions. Gets super bol versions objects. Implement
 * methods are :
 * 
 * @see edu.uga.ccrc.ontology.webapi.client.data.superbolversion.SuperbolVersion
 * 
 *      SuperbolVersion get(String string) ;
 * 
 *      ExcutionResult post(SuperbolVersion superbolversion, Boolean write) ;
 * 
 *      ExcutionResult put(SuperbolVersion superbolversion, Boolean write)
 */
public class SuperbolVersionClient extends BaseClient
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
	public SuperbolVersionClient(String a_baseUrl, String a_ssid,
			String a_domain, String a_path)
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
	public SuperbolVersionClient(String a_baseUrl, String a_ssid)
	{
		super(a_baseUrl, a_ssid);

	}

	/**
	 * Constructor.
	 * @param a_baseUrl base url.
	 */
	public SuperbolVersionClient(String a_baseUrl)
	{
		super(a_baseUrl);

	}

	/**
	 * Method to post superbol version with input superbolversion object and
	 * write option.
	 * 
	 * @param superbolversion
	 * @param write
	 * @return ExecutionResult
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	public ExcutionResult post(SuperbolVersion superbolversion, Boolean write)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion
	{
		// superbolversion object to xml.
		StringWriter sw = new StringWriter();
		try
		{

			JAXBContext jaxbContext = JAXBContext
					.newInstance(SuperbolVersion.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(superbolversion, sw);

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

		// adding parameters
		NameValuePair t_value2 = new NameValuePair("definition", result);

		// post and put use the same path, /service/superbolversion/id/, with no id appended. They
		// differ only in the HTTP method.
		ExcutionResult t_result = this.executePost(new NameValuePair[] {
				t_value1, t_value2 }, "/service/superbolversion/id/");

		ErrorResponse t_message = new ErrorResponse();

		// Only 404 and 412 raise ErrorMessageException, built from the parsed error body and the
		// status code.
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

		// Any other status, including other error codes, comes back inside the result for the
		// caller to check.
		return t_result;
	}

	/**
	 * Method to put superbol version with input superbolversion object and
	 * write option.
	 * 
	 * @param superbolversion
	 * @param write
	 * @return ExecutionResult
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	public ExcutionResult put(SuperbolVersion superbolversion, Boolean write)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion
	{
		// super bol object to xml.
		StringWriter sw = new StringWriter();
		try
		{

			JAXBContext jaxbContext = JAXBContext
					.newInstance(SuperbolVersion.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(superbolversion, sw);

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

		// adding parameters
		NameValuePair t_value2 = new NameValuePair("definition", result);

		// Same form values as post, sent with executePut.
		ExcutionResult t_result = this.executePut(new NameValuePair[] {
				t_value1, t_value2 }, "/service/superbolversion/id/");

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
	 * Method to get super bol Version object.
	 * 
	 * @param string
	 * id of the object.
	 * 
	 * @return SuperbolVersion object
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	public SuperbolVersion get(String string) throws WebApiExecutionException,
			ErrorMessageException, InvalidMessageExpetion
	{
		// Always asks for xml, because the private overload unmarshals the body with JAXB.
		return this.get(string, "xml");
	}

	/**
	 * Method to get super bol version.
	 * 
	 * @param string
	 *            - id of the object
	 * @param format
	 *            -format of the object.
	 * @return SuperbolVersion
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws InvalidMessageExpetion
	 */
	private SuperbolVersion get(String string, String format)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion
	{
		// Adding parameters.
		NameValuePair t_value1 = new NameValuePair("format", format);

		// The id is concatenated onto the path as given; a null id becomes the segment "null".
		ExcutionResult t_result = this
				.executeGet(new NameValuePair[] { t_value1 },
						"/service/superbolversion/id/" + string);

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
		// SuperbolVersion XML document.
		String response = t_result.getResponse();

		// converting string to input stream to read the file.
		InputStream stream = new ByteArrayInputStream(response.getBytes());

		SuperbolVersion superbolversionobj = new SuperbolVersion();

		try
		{

			// initialize the jaxb libraries to unMarshell the string.
			JAXBContext jaxbContext = JAXBContext
					.newInstance(SuperbolVersion.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// Invalid or mismatched XML raises JAXBException, which is rethrown below as
			// InvalidMessageExpetion with the cause kept.
			superbolversionobj = (SuperbolVersion) jaxbUnmarshaller
					.unmarshal(stream);

			return superbolversionobj;

		}
		catch (JAXBException e)
		{
			throw new InvalidMessageExpetion("JaxBException", e);
		}
	}
}
