/*
 * Sends a Reference to the web API. put turns it into formatted XML with JAXB and sends it, with a
 * write flag, through the inherited executePost to the reference add service. A 404 or 412 reply
 * is turned into an ErrorMessageException that carries the server's error message.
 */
package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.reference.add.Reference;
import edu.uga.ccrc.ontology.webapi.client.exception.ErrorMessageException;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;
import edu.uga.ccrc.ontology.webapi.client.exception.WebApiExecutionException;
import edu.uga.ccrc.ontology.webapi.client.message.xml.ErrorResponse;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.httpclient.NameValuePair;

public class ReferenceClient extends BaseClient {

    /**
     * A constructor to input WebAPI address, ssid, domain and path.
     *
     * @param a_baseUrl
     * @param a_ssid
     * @param a_domain
     * @param a_path
     */
    public ReferenceClient(String a_baseUrl, String a_ssid, String a_domain, String a_path) {
        super(a_baseUrl, a_ssid, a_domain, a_path);
    }

    public ReferenceClient(String a_baseUrl, String a_ssid) {
        super(a_baseUrl, a_ssid);
    }

    /**
     * write must not be null, since unboxing a null Boolean in the if below throws
     * NullPointerException. Status codes other than 404 and 412 are returned in the result without
     * any check.
     */
    public ExcutionResult put(Reference reference, Boolean write) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        StringWriter sw = new StringWriter();
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(Reference.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // output pretty printed
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            jaxbMarshaller.marshal(reference, sw);

        } catch (JAXBException e) {
            // If marshalling fails, an InvalidMessageExpetion is thrown before any request is
            // sent.
            throw new InvalidMessageExpetion("JaxBException",e);
        }
        String result = sw.toString();

        NameValuePair t_value1 = null;

        // The flag is sent as text, so true gives write=yes and false gives write=no.
        if (write) {
            t_value1 = new NameValuePair("write", "yes");
        } else {
            t_value1 = new NameValuePair("write", "no");
        }
        
        NameValuePair t_value2 = new NameValuePair("definition", result);

        // The XML goes as the definition parameter next to write, in a single POST call.
        ExcutionResult t_result = this.executePost(new NameValuePair[]{t_value1, t_value2}, "/service/reference/add");
        ErrorResponse t_message = new ErrorResponse();

        // Only for these two codes is the body parsed as an ErrorResponse; its message and the
        // code go into the thrown exception.
        if (t_result.getStatusCode() == 404) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 404);
        }
        if (t_result.getStatusCode() == 412) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 412);
        }

        return t_result;
    }
}
