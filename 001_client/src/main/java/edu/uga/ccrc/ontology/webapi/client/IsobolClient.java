/*
 * Reads and writes isobols through the isobol endpoints of the web API. post and put marshal an
 * Isobol to indented XML and send it as the definition parameter, together with a yes or no write
 * flag, to /service/isobol/id/ with nothing appended. They return the ExcutionResult for the
 * caller to inspect. get fetches one isobol by name as XML and unmarshals it into an Isobol with
 * JAXB over a StAX reader that has DTDs and external entities disabled. The list methods fetch
 * /service/isobol/list. Every call turns a 404 or 412 status into an ErrorMessageException built
 * from the message ErrorResponse reads from the body.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.isobol.Isobol;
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
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.httpclient.NameValuePair;
import org.xml.sax.SAXException;

public class IsobolClient  extends BaseClient{

	/**
	 * Only this form passes a domain and path to BaseClient; the shorter forms use BaseClient's
	 * other constructors.
	 */
	public IsobolClient(String a_baseUrl, String a_ssid, String a_domain,
			String a_path) {
		super(a_baseUrl, a_ssid, a_domain, a_path);
	}

	public IsobolClient(String a_baseUrl, String a_ssid) {
		super(a_baseUrl, a_ssid);
	}

	public IsobolClient(String a_baseUrl) {
		super(a_baseUrl);
	}
	/**
	 * Unlike get, this adds no name to /service/isobol/id/. Every status other than 404 and 412,
	 * success included, comes back inside the returned ExcutionResult.
	 */
	public ExcutionResult post(final Isobol isobol,final Boolean write)	throws WebApiExecutionException, ErrorMessageException,InvalidMessageExpetion {
		    StringWriter sw = new StringWriter();
		    try {
		              JAXBContext jaxbContext = JAXBContext.newInstance(Isobol.class);
		              Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		              // jaxb.formatted.output is the standard JAXB property for indented output;
		              // it changes only the whitespace of the definition text.
		              jaxbMarshaller.setProperty("jaxb.formatted.output", true);		              
		              jaxbMarshaller.marshal(isobol, sw);
		          } catch (JAXBException e) {
		              throw new InvalidMessageExpetion("JaxBException",e);
		          }
		          String result = sw.toString();
		    NameValuePair t_value1 = null;
			// true gives write=yes and false gives write=no.
			if(write==true)
				t_value1 =new NameValuePair("write","yes");
			else
				t_value1 = new NameValuePair("write","no");
			// The full XML document is sent as the single definition parameter.
			NameValuePair t_value2 = new NameValuePair("definition",result);
			ExcutionResult t_result = executePost(new NameValuePair[] { t_value1,t_value2 }, "/service/isobol/id/");
			ErrorResponse t_message = new ErrorResponse();
			if(t_result.getStatusCode()==404)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
			if(t_result.getStatusCode()==412)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);			
			return t_result;
	}
	
	/**
	 * Builds exactly the same write and definition parameters as post for the same path; only the
	 * helper differs, executePut instead of executePost.
	 */
	public ExcutionResult put(final Isobol isobol,final Boolean write)	throws WebApiExecutionException, ErrorMessageException,InvalidMessageExpetion {
		    StringWriter sw = new StringWriter();
		    try {
		              JAXBContext jaxbContext = JAXBContext.newInstance(Isobol.class);
		              Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		              jaxbMarshaller.setProperty("jaxb.formatted.output", true);		              
		              jaxbMarshaller.marshal(isobol, sw);
		          } catch (JAXBException e) {
		              throw new InvalidMessageExpetion("JaxBException",e);
		          }
		          String result = sw.toString();
		    NameValuePair t_value1 = null;
			if(write==true)
				t_value1 =new NameValuePair("write","yes");
			else
				t_value1 = new NameValuePair("write","no");
			NameValuePair t_value2 = new NameValuePair("definition",result);
			// The status checks below match post's, so callers handle both methods' results the
			// same way.
			ExcutionResult t_result = executePut(new NameValuePair[] { t_value1,t_value2 }, "/service/isobol/id/");
			ErrorResponse t_message = new ErrorResponse();
			if(t_result.getStatusCode()==404)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
			if(t_result.getStatusCode()==412)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);			
			return t_result;
	}
	
	/**
	 * The format-taking overload is private, so callers can only ask for xml, the format the JAXB
	 * unmarshalling below reads.
	 */
	public Isobol get(String name)throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion {
		return get(name,"xml");
	}

	/**
	 * The name is appended unchanged, so name abc gives /service/isobol/id/abc.
	 */
	private Isobol get(String name,String format)throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion {
		NameValuePair t_value1 = new NameValuePair("format",format);
		ExcutionResult t_result = executeGet(new NameValuePair[] { t_value1 }, "/service/isobol/id/" + name);
		ErrorResponse t_message = new ErrorResponse();
		// Only 404 and 412 are raised; any other status falls through and its body is unmarshalled
		// as an Isobol.
		if(t_result.getStatusCode()==404)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
		if(t_result.getStatusCode()==412)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);
		String response = t_result.getResponse();		
        InputStream stream = new ByteArrayInputStream(response.getBytes());
        // This object is never returned, because the try block either replaces it or throws.
        Isobol isobolobj=  new Isobol();
        try{
            // A new JAXBContext bound to Isobol is built on every call.
            JAXBContext jaxbContext = JAXBContext.newInstance(Isobol.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            // JAXB reads through this configured reader rather than the raw stream, so the two
            // disabled features apply to the parse.
            XMLStreamReader reader = xif.createXMLStreamReader(stream);
            // A root element that does not map to Isobol makes the cast throw a
            // ClassCastException, which is not caught here.
            isobolobj = (Isobol)jaxbUnmarshaller.unmarshal(reader);
        } catch (JAXBException e) {
            // Both parse failures become InvalidMessageExpetion, with the original exception as
            // the cause.
            throw new InvalidMessageExpetion("JaxBException",e); 
        } catch (XMLStreamException e) {
            throw new InvalidMessageExpetion("XMLStreamException",e);
        }
        return isobolobj;

	}
	/**
	 * Requests the xml list and converts it with StringToObject.
	 */
	public List<ListObject> getList() throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException{
		List<ListObject> lo = StringToObject.stringToObject(getListResponse("xml"));
		return lo;
	}
	/**
	 * The format goes through unchanged but is still parsed by StringToObject, so it must be one
	 * that parser accepts.
	 */
	public List<ListObject> getList(String format) throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException{
		List<ListObject> lo = StringToObject.stringToObject(getListResponse(format));
		return lo;
	}
	
	
	/**
	 * Returns the raw body of /service/isobol/list; only 404 and 412 throw, and any other status
	 * returns its text as is.
	 */
	public String getListResponse(String format ) throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException {
			NameValuePair t_value1 = new NameValuePair("format",format);
			ExcutionResult t_result = executeGet(new NameValuePair[] { t_value1 }, "/service/isobol/list");
			ErrorResponse t_message = new ErrorResponse();
			if(t_result.getStatusCode()==404)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
			if(t_result.getStatusCode()==412)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);
			String response = t_result.getResponse();
			return response;
			
		}
}
