/*
 * Client for the catalytic system services, sending CatalyticSystem objects as XML and reading
 * them, or lists of them, back. post and put marshal the object with JAXB into indented XML and
 * send it as the "definition" parameter with a "write" flag, then return the raw ExcutionResult.
 * get fetches one entry by id and unmarshals the reply into a CatalyticSystem. getList fetches the
 * list as text through getListResponse and passes it to StringToObject to build ListObject
 * entries. Each call turns status 404 or 412 into ErrorMessageException, and BaseClient has
 * already handled 500 and 401.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.CatalyticSystem.CatalyticSystem;
import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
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
 * Adds no fields. The session and URL settings come from BaseClient.
 */
public class CatalyticSystemClient extends BaseClient
{

    /*************************************************************************
     *  Constructor
     *************************************************************************/
    public CatalyticSystemClient(String a_baseUrl, String a_ssid, String a_domain, String a_path)
    {
        super( a_baseUrl, a_ssid, a_domain, a_path );
    }

    /*************************************************************************
     *  Constructor
     *************************************************************************/
    public CatalyticSystemClient(String a_baseUrl, String a_ssid)
    {
        super( a_baseUrl, a_ssid );
    }

    /*************************************************************************
     *  Constructor
     *************************************************************************/
    public CatalyticSystemClient(String a_baseUrl)
    {
        super( a_baseUrl );
    }

    /*************************************************************************
     * creates a new catalyticsystemobj
     *************************************************************************/
    public ExcutionResult post(CatalyticSystem catalyticsystem, Boolean write) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion
    {
    	//Convert catalyticsystemobj to String for parameter
        StringWriter sw = new StringWriter();
        try {
	    	// If marshalling fails, InvalidMessageExpetion is thrown and no request goes out.
	    	JAXBContext jaxbContext = JAXBContext.newInstance( CatalyticSystem.class );
	    	Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	    	// Formatted output adds line breaks and indentation, and this text is sent unchanged
	    	// as the parameter value.
	    	jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
	    	jaxbMarshaller.marshal( catalyticsystem, sw );
    	} catch ( JAXBException e)
    	{
    		throw new InvalidMessageExpetion("JaxBException",e);
    	}
    	String result = sw.toString();
    	
        NameValuePair t_value1 = null;
        // write is a Boolean object, so a null value throws NullPointerException on unboxing. true
        // sends "yes" and false sends "no".
        if( write ) t_value1 = new NameValuePair( "write", "yes" );
        else t_value1 = new NameValuePair( "write", "no" );
        NameValuePair t_value2 = new NameValuePair( "definition", result );
        // Unlike get, no id is appended to the path. Both pairs go in a form body.
        ExcutionResult t_result = executePost( new NameValuePair[] { t_value1, t_value2 }, "/service/catalyticsystem/id/" );
                ErrorResponse t_message = new ErrorResponse();

        // executePost passes 404 and 412 through untouched, so they are turned into
        // ErrorMessageException here from the parsed error body. Any other status that executePost
        // returns is handed back as it is.
        if ( t_result.getStatusCode() == 404 )
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 404 );
        }
        else if ( t_result.getStatusCode() == 412)
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 412);
        }

        return t_result;

    }

	/*************************************************************************
	 * updates catalyticsystemobj
	 *************************************************************************/
	public ExcutionResult put(CatalyticSystem catalyticsystem, Boolean write) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion
	{
    	//Convert catalyticsystemobj to String for parameter
        StringWriter sw = new StringWriter();
        try {
	    	JAXBContext jaxbContext = JAXBContext.newInstance( CatalyticSystem.class );
	    	Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	    	jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
	    	jaxbMarshaller.marshal( catalyticsystem, sw );
    	} catch ( JAXBException e)
    	{
    		// As in post, a marshalling failure throws, and no request is sent.
    		throw new InvalidMessageExpetion("JaxBException",e);
    	}
    	String result = sw.toString();
    	
        //add parameters
        NameValuePair t_value1 = null;
        if( write ) t_value1 = new NameValuePair( "write", "yes" );
        else t_value1 = new NameValuePair( "write", "no" );
        NameValuePair t_value2 = new NameValuePair( "definition", result );
        // For PUT, the definition and the write flag go in the query string, so the whole XML
        // document becomes part of the URL.
        ExcutionResult t_result = executePut( new NameValuePair[] { t_value1, t_value2 }, "/service/catalyticsystem/id/" );
       ErrorResponse t_message = new ErrorResponse();

        // As in post, a 404 or 412 becomes ErrorMessageException carrying its status code.
        if ( t_result.getStatusCode() == 404 )
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 404 );
        }
        else if ( t_result.getStatusCode() == 412)
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 412);
        }

        return t_result;
	}
	/*************************************************************************
	 * gets catalyticsystemobj
	 * no parameter for format is set so XML
	 *************************************************************************/
	public CatalyticSystem get(String nameId) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion
	{
		// Callers cannot choose the format, because the reply is always unmarshalled as XML below.
		return get( nameId, "xml" );
	}
	private CatalyticSystem get(String nameId, String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion
	{
        NameValuePair t_value1 = new NameValuePair( "format", format );
        // nameId is appended to the path without encoding, so it must already be a valid path
        // segment.
        ExcutionResult t_result = executeGet( new NameValuePair[] { t_value1 }, "/service/catalyticsystem/id/" + nameId );
        ErrorResponse t_message = new ErrorResponse();

        if ( t_result.getStatusCode() == 404 )
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 404 );
        }
        else if ( t_result.getStatusCode() == 412)
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 412);
        }

        String response = t_result.getResponse();
        // The reply String is turned back into bytes with the default charset, the same charset
        // BaseClient used to decode it.
        InputStream stream = new ByteArrayInputStream(response.getBytes());
        // This empty object is either replaced by the unmarshal result, or the method throws
        // InvalidMessageExpetion, so it is never returned as it is.
        CatalyticSystem catalyticsystemobj = new CatalyticSystem();
        try {
	        JAXBContext jaxbContext = JAXBContext.newInstance( CatalyticSystem.class );
	        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	        catalyticsystemobj = (CatalyticSystem) jaxbUnmarshaller.unmarshal( stream );
	    }
	    catch (JAXBException e)
	    {
			// Raised when the body is not a valid CatalyticSystem document, for example when the
			// server replied in a different format.
			throw new InvalidMessageExpetion("JaxBException", e);
	    }

        return catalyticsystemobj;
	}
	/*************************************************************************
	 * gets a list of catalyticsystemobj as objects
	 * no parameter is required so XML used
	 *************************************************************************/
	public List<ListObject> getList() throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException
	{
		// Always requests XML, so StringToObject receives the list in XML form.
		List<ListObject> lo = StringToObject.stringToObject( getListResponse( "xml" ) );
		return lo;
	}
	
	/*************************************************************************
	 * gets a list of catalyticsystemobj as objects
	 * format given as parameter
	 *************************************************************************/
	public List<ListObject> getList(String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException
	{
		// The format is passed straight to the server, and the reply in that format goes to
		// StringToObject unchanged.
		List<ListObject> lo = StringToObject.stringToObject( getListResponse( format ) );
		return lo;
	}


	/*************************************************************************
	 * get List Of CatalyticSystemObj
	 * this gets the String return
	 *************************************************************************/
	public String getListResponse(String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException
	{
        NameValuePair t_value1 = new NameValuePair( "format", format );
        // Returns the list body unparsed, for callers that want the text in the requested format
        // rather than ListObject entries.
        ExcutionResult t_result = executeGet( new NameValuePair[] { t_value1 }, "/service/catalyticsystem/list" );
        ErrorResponse t_message = new ErrorResponse();

        if ( t_result.getStatusCode() == 404 )
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 404 );
        }
        else if ( t_result.getStatusCode() == 412)
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 412);
        }

        String response = t_result.getResponse();
        return response;
	}
}
