package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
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
 *
 * A class to get the molecule information
 *
 */
public class MoleculeClient extends BaseClient {

    /**
     * A constructor to input WebAPI address and server name.
     *
     * @param a_baseUrl
     * @param a_ssid
     * @param a_domain
     * @param a_path
     */
    public MoleculeClient(String a_baseUrl, String a_ssid, String a_domain, String a_path) {
        super(a_baseUrl, a_ssid, a_domain, a_path);
    }

    /**
     * A constructor to input WebAPI address.
     *
     * @param a_baseUrl
     * @param a_ssid
     */
    public MoleculeClient(String a_baseUrl, String a_ssid) {

        super(a_baseUrl, a_ssid);
    }

    /**
     * A constructor to input WebAPI address.
     *
     * @param a_baseUrl
     */
    public MoleculeClient(String a_baseUrl) {

        super(a_baseUrl);
    }

    /**
     * A method to get molecule list information.
     * @return List<ListObject>
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     * @throws ParserConfigurationException 
     * @throws IOException 
     * @throws SAXException 
     */
    public List<ListObject> getList() throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException {
    	// Defaults to the xml format. The raw body is handed to StringToObject for conversion.
    	List<ListObject> lo = StringToObject.stringToObject(this.getListResponse("xml"));
        
    	return lo; 
    }
    
    /**
     * A method to get molecule list information in the given format.
     *
     * @param format
     * @return List<ListObject>
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     * @throws ParserConfigurationException 
     * @throws IOException 
     * @throws SAXException 
     */
    public List<ListObject> getList(String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException {
       
     	// The format is passed through unchecked, and StringToObject receives whatever the server
     	// returns for it.
     	List<ListObject> lo = StringToObject.stringToObject(this.getListResponse(format));
        
    	return lo; 
    	
        
    }
    
    /**
     * A method to get molecule list information as String in the given format.
     *
     * @param format
     * @return String
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     * @throws ParserConfigurationException 
     * @throws IOException 
     * @throws SAXException 
     */
    public String getListResponse(String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion, ParserConfigurationException, SAXException, IOException {
    	// Returns the raw response body. Only 404 and 412 raise ErrorMessageException. For any
    	// other status the body is returned as it is, and the status code is not passed on to the
    	// caller.
    	NameValuePair t_value1 = new NameValuePair("format", format);

        // The list endpoint takes no id; format is the only parameter sent.
        ExcutionResult t_result = this.executeGet(new NameValuePair[]{t_value1}, "/service/molecule/list");
        ErrorResponse t_message = new ErrorResponse();
        if (t_result.getStatusCode() == 404) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 404);
        }
        if (t_result.getStatusCode() == 412) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 412);
        }
        
        String response = t_result.getResponse();
       
        
        return response;
    }
}
