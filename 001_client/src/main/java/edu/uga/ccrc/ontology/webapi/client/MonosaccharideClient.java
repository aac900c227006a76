package edu.uga.ccrc.ontology.webapi.client;

import edu.uga.ccrc.ontology.webapi.client.data.ExcutionResult;
import edu.uga.ccrc.ontology.webapi.client.data.ListObject;
import edu.uga.ccrc.ontology.webapi.client.data.monosaccharide.name.Monosaccharide;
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
 *
 * A class to get the monosaccharide information
 *
 */
public class MonosaccharideClient extends BaseClient {

    /**
     * A constructor to input WebAPI address, ssid, domain and path.
     *
     * @param a_baseUrl
     * @param a_ssid
     * @param a_domain
     * @param a_path
     */
    public MonosaccharideClient(String a_baseUrl, String a_ssid, String a_domain, String a_path) {
        super(a_baseUrl, a_ssid, a_domain, a_path);
    }

    /**
     * A constructor to input WebAPI address and ssid.
     *
     * @param a_baseUrl
     * @param a_ssid
     */
    public MonosaccharideClient(String a_baseUrl, String a_ssid) {

        super(a_baseUrl, a_ssid);
    }

    /**
     * A constructor to input WebAPI address.
     *
     * @param a_baseUrl
     */
    public MonosaccharideClient(String a_baseUrl) {

        super(a_baseUrl);
    }

    /**
     * A method to send a monosaccharide object as xml by PUT for the given id.
     *
     * @param id
     * @param monosaccharide
     * @param write
     * @return ExcutionResult
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     */
    public ExcutionResult put(String id, Monosaccharide monosaccharide, Boolean write) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        // The object is marshalled to formatted XML and sent whole as the "definition" form value,
        // with the id carried in the path.
        StringWriter sw = new StringWriter();
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(Monosaccharide.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // output pretty printed
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            jaxbMarshaller.marshal(monosaccharide, sw);

        } catch (JAXBException e) {
            throw new InvalidMessageExpetion("JaxBException",e);
        }
        String result = sw.toString();

        NameValuePair t_value1 = null;

        // write is a Boolean, so a null value throws NullPointerException when unboxed here. The
        // server receives it as "yes" or "no".
        if (write) {
            t_value1 = new NameValuePair("write", "yes");
        } else {
            t_value1 = new NameValuePair("write", "no");
        }

        NameValuePair t_value2 = new NameValuePair("definition", result);

        // The id is appended to the path unchanged, so it must already be valid as a path segment.
        ExcutionResult t_result = this.executePut(new NameValuePair[]{t_value1, t_value2}, "/service/monosaccharide/id/" + id);
        ErrorResponse t_message = new ErrorResponse();

        // Only 404 and 412 become exceptions. Any other status is returned in the ExcutionResult
        // for the caller to check.
        if (t_result.getStatusCode() == 404) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 404);
        }
        if (t_result.getStatusCode() == 412) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 412);
        }

        return t_result;
    }

    /**
     * A method to get a monosaccharide object by id, read from xml.
     *
     * @param id
     * @return Monosaccharide
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     */
    public Monosaccharide get(String id) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        // The format is fixed to xml because the private overload parses the body with JAXB and
        // needs an XML document.
        return get(id, "xml");
    }

    /**
     * A method to get a monosaccharide object by id in the given format.
     *
     * @param id
     * @param format
     * @return Monosaccharide
     * @throws WebApiExecutionException
     * @throws ErrorMessageException
     * @throws InvalidMessageExpetion
     */
    private Monosaccharide get(String id, String format) throws WebApiExecutionException, ErrorMessageException, InvalidMessageExpetion {
        NameValuePair t_value1 = new NameValuePair("format", format);
        // id is appended to the path unchanged, so it must already be valid as a path segment.
        ExcutionResult t_result = this.executeGet(new NameValuePair[]{t_value1}, "/service/monosaccharide/id/" + id);
        ErrorResponse t_message = new ErrorResponse();
        if (t_result.getStatusCode() == 404) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 404);
        }
        if (t_result.getStatusCode() == 412) {
            throw new ErrorMessageException(t_message.deserialize(t_result.getResponse()).getMessage(), 412);
        }
        // Reached for any status other than 404 and 412, so the body is parsed even when it is not
        // a Monosaccharide document.
        String response = t_result.getResponse();

        InputStream stream = new ByteArrayInputStream(response.getBytes());

        Monosaccharide monosaccharideobj = new Monosaccharide();
        JAXBContext jaxbContext;
        try {
            jaxbContext = JAXBContext.newInstance(Monosaccharide.class);

            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // A body that is not a valid Monosaccharide document fails here and surfaces as
            // InvalidMessageExpetion, with the JAXBException as its cause.
            monosaccharideobj = (Monosaccharide) jaxbUnmarshaller.unmarshal(stream);

        } catch (JAXBException e) {
            throw new InvalidMessageExpetion("JaxBException", e);

        }

        return monosaccharideobj;

    }
    /**
     * A method to get monosaccharide list information.
     *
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
     * A method to get monosaccharide list information in the given format.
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
     * A method to get monosaccharide list information as String in the given format.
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
        // other status the body is returned as it is, without the status code.
        NameValuePair t_value1 = new NameValuePair("format", format);

        ExcutionResult t_result = this.executeGet(new NameValuePair[]{t_value1}, "/service/monosaccharide/list");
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
