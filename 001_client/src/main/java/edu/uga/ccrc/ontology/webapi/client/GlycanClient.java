/*
 * Wraps the glycan endpoints of the web API. Each call builds name/value parameters and hands
 * them, with a service path, to the inherited executeGet or executePost. A 404 or 412 status
 * becomes an ErrorMessageException carrying the message that ErrorResponse reads from the error
 * body. get asks for XML and unmarshals the body into a Glycan through JAXB over a StAX reader
 * with DTDs and external entities disabled. The two post methods marshal a Glycan to indented XML
 * and send it as the definition parameter, and the list methods fetch the list text and may pass
 * it to StringToObject.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.InformationDetail;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Glycan;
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

/**
 * Declares no fields, so each method is one self-contained request and response built on the
 * BaseClient helpers.
 */
public class GlycanClient  extends BaseClient {

	/**
	 * Only this form passes a domain and path up to BaseClient; the shorter forms leave those, and
	 * in the one-argument form the ssid too, to BaseClient's own constructors.
	 */
	public GlycanClient(String a_baseUrl, String a_ssid, String a_domain,
			String a_path) {
		super(a_baseUrl, a_ssid, a_domain, a_path);
	}

	public GlycanClient(String a_baseUrl, String a_ssid) {
		super(a_baseUrl, a_ssid);
	}

	public GlycanClient(String a_baseUrl) {
		super(a_baseUrl);
	}

	/**
	 * Delegates with InformationDetail.FULL, so the informationDetail parameter carries FULL's
	 * detail level.
	 */
	public Glycan get(String name) throws ErrorMessageException,InvalidMessageExpetion,WebApiExecutionException {
		return get(name, InformationDetail.FULL);
	}

	/**
	 * The name is appended unchanged to /service/glycan/id/, so name abc gives
	 * /service/glycan/id/abc. Format is fixed to xml because the body always goes to the JAXB
	 * unmarshaller below.
	 */
	public Glycan get(String name,InformationDetail full) throws ErrorMessageException,InvalidMessageExpetion,WebApiExecutionException {
		NameValuePair t_value1 = new NameValuePair("informationDetail",full.getDetailLevel());
		NameValuePair t_value2 = new NameValuePair("format","xml");
		ExcutionResult t_result = executeGet(new NameValuePair[] { t_value1,t_value2 }, "/service/glycan/id/" + name);
		// ErrorResponse is used only to pull the message out of an error body, and both status
		// branches share this one instance.
		ErrorResponse t_message = new ErrorResponse();
		// Only 404 and 412 are raised, each with the same code; any other status falls through and
		// its body is parsed as a Glycan.
		if(t_result.getStatusCode()==404)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
		if(t_result.getStatusCode()==412)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);
		String response = t_result.getResponse();		
        // The body string is turned back into bytes so the StAX factory can read it as a stream.
        InputStream stream = new ByteArrayInputStream(response.getBytes());
        // This new Glycan is never returned: the try block either replaces it or ends the method
        // with an exception.
        Glycan glycanobj=  new Glycan();
        try{
            // A new JAXBContext bound to Glycan alone is built on every call.
            JAXBContext jaxbContext = JAXBContext.newInstance(Glycan.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            // JAXB reads through a reader from this configured factory rather than the raw stream,
            // which is what makes the two settings above apply to the parse.
            XMLStreamReader reader = xif.createXMLStreamReader(stream);
            // The cast assumes the root element maps to Glycan; any other root throws a
            // ClassCastException, which these catch blocks do not catch.
            glycanobj = (Glycan)jaxbUnmarshaller.unmarshal(reader);
        } catch (JAXBException e) {
            // Both parse failures surface as InvalidMessageExpetion, with the failing API's name
            // as the message and the original exception as the cause.
            throw new InvalidMessageExpetion("JaxBException",e); 
        } catch (XMLStreamException e) {
            throw new InvalidMessageExpetion("XMLStreamException",e);
        }
        return glycanobj;
	}

	/**
	 * Marshals the Glycan and posts it to /service/glycan/id/ plus the name, with write=yes when
	 * the flag is true and write=no otherwise. Unlike get, the result comes back unparsed, so
	 * every status other than 404 and 412, success included, reaches the caller inside
	 * ExcutionResult.
	 */
	public ExcutionResult post(final String name, final Glycan glycan,final Boolean write)	throws WebApiExecutionException, ErrorMessageException,InvalidMessageExpetion {
		    StringWriter sw = new StringWriter();
		    try {
		              JAXBContext jaxbContext = JAXBContext.newInstance(Glycan.class);
		              Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		              // jaxb.formatted.output is the standard JAXB property for indented output;
		              // it changes only the whitespace of the definition text.
		              jaxbMarshaller.setProperty("jaxb.formatted.output", true);		              
		              jaxbMarshaller.marshal(glycan, sw);
		          } catch (JAXBException e) {
		              throw new InvalidMessageExpetion("JaxBException",e);
		          }
		          String result = sw.toString();
		    NameValuePair t_value1 = null;
			if(write==true)
				t_value1 =new NameValuePair("write","yes");
			else
				t_value1 = new NameValuePair("write","no");
			// The whole XML document travels as the value of one definition parameter, next to the
			// write parameter.
			NameValuePair t_value2 = new NameValuePair("definition",result);
			ExcutionResult t_result = executePost(new NameValuePair[] { t_value1,t_value2 }, "/service/glycan/id/"+name);
			ErrorResponse t_message = new ErrorResponse();
			if(t_result.getStatusCode()==404)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
			if(t_result.getStatusCode()==412)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);			
			return t_result;
	}
	/**
	 * Does the same as the named post, except that it targets /service/glycan/create and so puts
	 * no name in the path.
	 */
	public ExcutionResult post( final Glycan glycan,final Boolean write)	throws WebApiExecutionException, ErrorMessageException,InvalidMessageExpetion {
		    StringWriter sw = new StringWriter();
		    try {
		              JAXBContext jaxbContext = JAXBContext.newInstance(Glycan.class);
		              Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		              jaxbMarshaller.setProperty("jaxb.formatted.output", true);		              
		              jaxbMarshaller.marshal(glycan, sw);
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
			ExcutionResult t_result = executePost(new NameValuePair[] { t_value1,t_value2 }, "/service/glycan/create");
			ErrorResponse t_message = new ErrorResponse();
			if(t_result.getStatusCode()==404)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
			if(t_result.getStatusCode()==412)
				throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);			
			return t_result;
	}

	/**
	 * Requests the list in xml and converts the text into ListObject entries with StringToObject.
	 */
	public List<ListObject> getList() throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException{
		List<ListObject> lo = StringToObject.stringToObject(getListResponse("xml"));
		return lo;
	}
	
	/**
	 * The format is passed through unchanged, yet StringToObject still parses the result, so the
	 * format requested must be one it can read or its parse exceptions propagate.
	 */
	public List<ListObject> getList(String format) throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException{
		List<ListObject> lo = StringToObject.stringToObject(getListResponse(format));
		return lo;
	}
	
	/**
	 * Returns the raw body of /service/glycan/list for callers that want the text itself; only 404
	 * and 412 are raised, and any other status returns its body as is.
	 */
	public String getListResponse(String format ) throws WebApiExecutionException,ErrorMessageException,InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException {
		NameValuePair t_value1 = new NameValuePair("format",format);
		ExcutionResult t_result = executeGet(new NameValuePair[] { t_value1 }, "/service/glycan/list");
		ErrorResponse t_message = new ErrorResponse();
		if(t_result.getStatusCode()==404)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),404);
		if(t_result.getStatusCode()==412)
			throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(),412);
		String response = t_result.getResponse();
		return response;
		
	}
	
}
