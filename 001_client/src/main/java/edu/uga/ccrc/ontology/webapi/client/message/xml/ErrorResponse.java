/*
 * Parses an XML error document into an ErrorResult. The text is built into a JDOM tree with
 * external entities switched off. The root must be named error, and its message and httpCode
 * attributes are copied across. A missing piece or a JDOM or IO failure is reported as
 * InvalidMessageExpetion, so callers handle one checked type for those cases.
 */
package edu.uga.ccrc.ontology.webapi.client.message.xml;

import edu.uga.ccrc.ontology.webapi.client.data.ErrorResult;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ErrorResponse {

    public ErrorResult deserialize(final String a_response) throws InvalidMessageExpetion {

        ErrorResult e_result = new ErrorResult();
        Document e_document = null;

        try {

            SAXBuilder e_builder = new SAXBuilder();
            // do not resolve external entities from the response
            e_builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            e_builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Bytes come from the platform default charset, and a null response fails here with a
            // NullPointerException that is not converted.
            InputStream e_stream = new ByteArrayInputStream(a_response.getBytes());
            e_document = e_builder.build(e_stream);
            Element e_root = e_document.getRootElement();

            if (!"error".equals(e_root.getName())) {
                throw new InvalidMessageExpetion("Missing root tag error.");
            }

            String e_message = e_root.getAttributeValue("message");
            if (e_message == null)
                throw new InvalidMessageExpetion("Missing attribute 'message'.");
            else
                e_result.setMessage(e_message);

            String e_httpCode = e_root.getAttributeValue("httpCode");

            if (e_httpCode == null)
                throw new InvalidMessageExpetion("Missing attribute 'httpCode'.");

            // A non-numeric code such as abc makes parseInt throw NumberFormatException, which is
            // not caught and leaves this method unwrapped.
            Integer e_ihttpCode = Integer.parseInt(e_httpCode);
            e_result.setHttpCode(e_ihttpCode);

        }

        catch (JDOMException e_exception) {
            throw new InvalidMessageExpetion(e_exception.getMessage(), e_exception);
        }

        catch (IOException e_exception) {
            throw new InvalidMessageExpetion(e_exception.getMessage(), e_exception);
        }

        return e_result;
    }

}
