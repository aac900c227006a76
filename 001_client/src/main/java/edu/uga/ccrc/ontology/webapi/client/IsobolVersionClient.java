package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.isobolversion.IsobolVersion;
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
 * A class to get the IsobolVersion information
 *
 */
public class IsobolVersionClient extends BaseClient {

    /**
     * A constructor to input WebAPI address and server name.
     *
     * @param a_baseUrl
     * @param a_ssid
     * @param a_domain
     * @param a_path
     */
    public IsobolVersionClient(String a_baseUrl, String a_ssid, String a_domain, String a_path) {
        super(a_baseUrl, a_ssid, a_domain, a_path);
    }

    /**
     * A constructor to input WebAPI address.
     *
     * @param a_baseUrl
     * @param a_ssid
     */
    public IsobolVersionClient(String a_baseUrl, String a_ssid) {
        super(a_baseUrl, a_ssid);
    }

    /**
     * A constructor to input WebAPI address.
     *
     * @param a_baseUrl
     */
    public IsobolVersionClient(String a_baseUrl) {
        super(a_baseUrl);
    }

    /**
     * A method to send an IsobolVersion object as xml by POST.
     *
     * @param isobolversion
     * @param write
     * @return ExcutionResult
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     */
    public ExcutionResult post(IsobolVersion isobolversion, Boolean write) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        // The object is written as formatted XML and sent whole as the "definition" form value
        // below.
        StringWriter sw = new StringWriter();
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(IsobolVersion.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // output pretty printed
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            jaxbMarshaller.marshal(isobolversion, sw);

        } catch (JAXBException e) {
            throw new InvalidMessageExpetion("JaxBException",e);
        }
        String result = sw.toString();

        NameValuePair t_value1 = null;

        // write is a Boolean, so a null value throws NullPointerException when unboxed here. Pass
        // TRUE or FALSE; the server receives it as "yes" or "no".
        if (write) {
            t_value1 = new NameValuePair("write", "yes");
        } else {
            t_value1 = new NameValuePair("write", "no");
        }

        NameValuePair t_value2 = new NameValuePair("definition", result);

        // No id is appended to the path here, unlike get. The same path is used by put.
        ExcutionResult t_result = this.executePost(new NameValuePair[]{t_value1, t_value2}, "/service/isobolversion/id/");

        ErrorResponse t_message = new ErrorResponse();

        // Only 404 and 412 become exceptions, carrying the ErrorResponse message and the status
        // code. Every other status, including other errors, is returned to the caller inside the
        // ExcutionResult.
        if (t_result.getStatusCode() == 404) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 404);
        }
        if (t_result.getStatusCode() == 412) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 412);
        }

        return t_result;
    }

    /**
     * A method to send an IsobolVersion object as xml by PUT.
     *
     * @param isobolversion
     * @param write
     * @return ExcutionResult
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     */
    public ExcutionResult put(IsobolVersion isobolversion, Boolean write) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        // Builds the same body as post; only the HTTP method differs.
        StringWriter sw = new StringWriter();
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(IsobolVersion.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // output pretty printed
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            jaxbMarshaller.marshal(isobolversion, sw);

        } catch (JAXBException e) {
            throw new InvalidMessageExpetion("JaxBException",e);
        }
        String result = sw.toString();

        NameValuePair t_value1 = null;

        if (write) {
            t_value1 = new NameValuePair("write", "yes");
        } else {
            t_value1 = new NameValuePair("write", "no");
        }

        NameValuePair t_value2 = new NameValuePair("definition", result);

        ExcutionResult t_result = this.executePut(new NameValuePair[]{t_value1, t_value2}, "/service/isobolversion/id/");

        ErrorResponse t_message = new ErrorResponse();

        if (t_result.getStatusCode() == 404) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 404);
        }
        if (t_result.getStatusCode() == 412) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 412);
        }

        return t_result;
    }

    /**
     * A method to get an IsobolVersion object by id, read from xml.
     *
     * @param id
     * @return IsobolVersion
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     */
    public IsobolVersion get(String id) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        // The format is fixed to xml because the private overload parses the body with JAXB and
        // needs an XML document.
        return get(id, "xml");
    }

    /**
     * A method to get an IsobolVersion object by id in the given format.
     *
     * @param id
     * @param format
     * @return IsobolVersion
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     */
    private IsobolVersion get(String id, String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        NameValuePair t_value1 = new NameValuePair("format", format);
        // id is appended to the path unchanged, so it must already be valid as a path segment.
        ExcutionResult t_result = this.executeGet(new NameValuePair[]{t_value1}, "/service/isobolversion/id/" + id);
        ErrorResponse t_message = new ErrorResponse();
        if (t_result.getStatusCode() == 404) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 404);
        }
        if (t_result.getStatusCode() == 412) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 412);
        }
        // Reached for any status other than 404 and 412, so the body is parsed even when it is not
        // an IsobolVersion document.
        String response = t_result.getResponse();

        InputStream stream = new ByteArrayInputStream(response.getBytes());

        IsobolVersion isobolversionobj = new IsobolVersion();
        JAXBContext jaxbContext;
        try {
            jaxbContext = JAXBContext.newInstance(IsobolVersion.class);

            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // A body that is not a valid IsobolVersion document fails here and surfaces as
            // InvalidMessageExpetion, with the JAXBException as its cause.
            isobolversionobj = (IsobolVersion) jaxbUnmarshaller.unmarshal(stream);

        } catch (JAXBException e) {
            throw new InvalidMessageExpetion("JaxBException", e);

        }

        return isobolversionobj;

    }

}
