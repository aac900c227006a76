package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.VersionObject;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;
import edu.uga.ccrc.ontology.webapi.client.util.StringToObject;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.NameValuePair;
import org.xml.sax.SAXException;

/**
 * Client for the version list service. Unlike the superbol list calls, it passes the name
 * "Ontology" to StringToObject, which selects the entries read into VersionObject instances.
 */
public class VersionClient extends BaseClient
{
	public VersionClient(String a_baseUrl, String a_ssid, String a_domain,
			String a_path)
	{
		super(a_baseUrl, a_ssid, a_domain, a_path);

	}

	public VersionClient(String a_baseUrl, String a_ssid)
	{
		super(a_baseUrl, a_ssid);

	}

	public VersionClient(String a_baseUrl)
	{
		super(a_baseUrl);

	}

	/**
	 * Method to get list of version objects. reads string response and
	 * parses the "Ontology" entries to version objects. default format is xml.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.VersionObject
	 * @return List<VersionObject> -list containing version objects.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public List<VersionObject> getList() throws WebApiExecutionException,
			ErrorMessageException, InvalidMessageExpetion,
			ParserConfigurationException, SAXException, IOException
	{
		// Requests xml, the format the list parser reads.
		List<VersionObject> lo = StringToObject
				.stringToObject(this.getListResponse("xml"), "Ontology");
		return lo;
	}

	/**
	 * Method to get list of version objects. reads string response and
	 * parses the "Ontology" entries to version objects.
	 * 
	 * @see edu.uga.ccrc.ontology.webapi.client.data.VersionObject
	 * @return List<VersionObject> -list containing version objects.
	 * @throws WebApiExecutionException
	 * @throws ErrorMessageException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 * @throws IOException
	 */
	public List<VersionObject> getList(String format)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion, ParserConfigurationException, SAXException,
			IOException
	{
		// The given format is sent to the service and its body is parsed as well, so the format
		// must yield something StringToObject can read.
		List<VersionObject> lo = StringToObject.stringToObject(
				this.getListResponse(format), "Ontology");
		return lo;
	}

	public String getListResponse(String format)
			throws WebApiExecutionException, ErrorMessageException,
			InvalidMessageExpetion, ParserConfigurationException, SAXException,
			IOException
	{
		NameValuePair t_value1 = new NameValuePair("format", format);
		ExcutionResult t_result = this.executeGet(new NameValuePair[] {
				t_value1 }, "/service/version/list");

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

		// Any other status falls through, and its body is returned unchanged.
		String response = t_result.getResponse();

		return response;
	}
}
