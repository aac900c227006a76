/*
 * Client for the enzyme services, following the same pattern as CatalyticSystemClient but with no
 * update call. post marshals an Enzyme with JAXB into indented XML and posts it as the
 * "definition" form parameter, with a "write" yes/no flag. get fetches one enzyme by id as XML and
 * unmarshals it. getList and getListResponse fetch the enzyme list, either parsed by
 * StringToObject into ListObject entries or as raw text. BaseClient turns 500 and 401 into
 * exceptions, and each method here does the same for 404 and 412.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.enzyme.Enzyme;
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
 * Adds no fields. The URL, ssid and cookie settings all come from BaseClient.
 */
public class EnzymeClient extends BaseClient
{
    /*************************************************************************
     *  Constructor
     *************************************************************************/
    public EnzymeClient(String a_baseUrl, String a_ssid, String a_domain, String a_path)
    {
        super( a_baseUrl, a_ssid, a_domain, a_path );
    }

    /*************************************************************************
     *  Constructor
     *************************************************************************/
    public EnzymeClient(String a_baseUrl, String a_ssid)
    {
        super( a_baseUrl, a_ssid );
    }

    /*************************************************************************
     *  Constructor
     *************************************************************************/
    public EnzymeClient(String a_baseUrl)
    {
        super( a_baseUrl );
    }

	/*************************************************************************
	 * creates a new enzymeobj
	 *************************************************************************/
	public ExcutionResult post(Enzyme enzyme, Boolean write) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion
	{
    	//Convert enzymeobj to String for parameter
        StringWriter sw = new StringWriter();
        try {
	    	// If marshalling fails, InvalidMessageExpetion is thrown and no request goes out.
	    	JAXBContext jaxbContext = JAXBContext.newInstance( Enzyme.class );
	    	Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	    	jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
	    	// The indented XML written here is the exact text sent as the definition value.
	    	jaxbMarshaller.marshal( enzyme, sw );
    	} catch ( JAXBException e)
    	{
    		throw new InvalidMessageExpetion("JaxBException",e);
    	}
    	String result = sw.toString();
    	
        //add parameters
        NameValuePair t_value1 = null;
        // A null write throws NullPointerException on unboxing, after marshalling but before any
        // request is made.
        if( write ) t_value1 = new NameValuePair( "write", "yes" );
        else t_value1 = new NameValuePair( "write", "no" );
        NameValuePair t_value2 = new NameValuePair( "definition", result );
        // executePost wraps 500 and 401 in WebApiExecutionException, so the checks below only need
        // to handle 404 and 412.
        ExcutionResult t_result = executePost( new NameValuePair[] { t_value1, t_value2 }, "/service/enzyme/id/" );
        ErrorResponse t_message = new ErrorResponse();

        // Any status other than 404 and 412 returns the result unchanged for the caller to
        // inspect.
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
	 * gets enzymeobj
	 * no parameter for format is set so will be XML
	 *************************************************************************/
	public Enzyme get(String nameId) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion
	{
		// Fixes the format to "xml" because the private overload always unmarshals the body as
		// XML.
		return get( nameId, "xml" );
	}
	private Enzyme get(String nameId, String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion
	{
        NameValuePair t_value1 = new NameValuePair( "format", format );
        // nameId is concatenated into the path without encoding, so it must already be a valid
        // path segment.
        ExcutionResult t_result = executeGet( new NameValuePair[] { t_value1 }, "/service/enzyme/id/" + nameId );
        ErrorResponse t_message = new ErrorResponse();

        // The error body is parsed only for 404 and 412. For those, the server's message becomes
        // the exception text.
        if ( t_result.getStatusCode() == 404 )
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 404 );
        }
        else if ( t_result.getStatusCode() == 412)
        {
                throw new ErrorMessageException( t_message.deserialize( t_result.getResponse() ).getMessage(), 412);
        }


        String response = t_result.getResponse();
        // Converted back to bytes with the default charset, the same charset BaseClient used to
        // decode the body.
        InputStream stream = new ByteArrayInputStream(response.getBytes());
        // This placeholder is replaced by the unmarshal result, or the method throws, so an empty
        // Enzyme is never returned.
        Enzyme enzymeobj = new Enzyme();
        try {
	        JAXBContext jaxbContext = JAXBContext.newInstance( Enzyme.class );
	        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	        enzymeobj = (Enzyme) jaxbUnmarshaller.unmarshal( stream );
	    }
	    catch (JAXBException e)
	    {
			// Raised when the reply is not a valid Enzyme document, for example when the body is
			// in an unexpected format.
			throw new InvalidMessageExpetion("JaxBException", e);
	    }

        return enzymeobj;
	}
	/*************************************************************************
	 * gets a list of enzymeobj as objects
	 * no parameter is required so XML used
	 *************************************************************************/
	public List<ListObject> getList() throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException
	{
		// Always XML, so StringToObject receives the list in XML form.
		List<ListObject> lo = StringToObject.stringToObject( getListResponse( "xml" ) );
		return lo;
	}
	
	/*************************************************************************
	 * gets a list of enzymeobj as objects
	 * format given as parameter
	 *************************************************************************/
	public List<ListObject> getList(String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException
	{
		// The format goes straight to the server, and the reply goes to StringToObject unchanged.
		List<ListObject> lo = StringToObject.stringToObject( getListResponse( format ) );
		return lo;
	}

	/*************************************************************************
	 * gets list of enzymeobj based on parameter
	 *************************************************************************/
	public String getListResponse(String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException
	{
        NameValuePair t_value1 = new NameValuePair( "format", format );
        // Unlike getList, this returns the body as text, leaving any parsing to the caller.
        ExcutionResult t_result = executeGet( new NameValuePair[] { t_value1 }, "/service/enzyme/list" );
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
