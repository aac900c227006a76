/*
 * Parses the XML reply to a login into a LoginResult. The root must be named login and carry a
 * status attribute. When status equals success, ignoring case, the ssid, domain and path
 * attributes are all required and copied. Otherwise the result is flagged as an error and must
 * carry a message. External entities are disabled on the parser, and JDOM or IO failures are
 * rewrapped as InvalidMessageExpetion with the original exception as the cause.
 */
package edu.uga.ccrc.ontology.webapi.client.message.xml;

import edu.uga.ccrc.ontology.webapi.client.data.LoginResult;
import edu.uga.ccrc.ontology.webapi.client.exception.InvalidMessageExpetion;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class LoginResponse {

    public LoginResult deserialize(final String a_response) throws InvalidMessageExpetion {

        LoginResult t_result = new LoginResult();
        // The raw reply text is kept on the result next to the parsed fields.
        t_result.setXml(a_response);
        Document t_document = null;

        try {

            SAXBuilder t_builder = new SAXBuilder();
            // do not resolve external entities from the response
            t_builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            t_builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            InputStream t_stream = new ByteArrayInputStream(a_response.getBytes());
            t_document = t_builder.build(t_stream);
            Element t_root = t_document.getRootElement();

            if (!"login".equals(t_root.getName())) {
                throw new InvalidMessageExpetion("Missing root tag login.");
            }

            String t_value = t_root.getAttributeValue("status");
            // Only absence is checked here: an empty status passes and then falls into the error
            // branch, because it is not success.
            if (t_value == null)
                throw new InvalidMessageExpetion("Missing attribute 'status'.");

            if (t_value.equalsIgnoreCase("success")) {

                t_result.setError(false);

                // The same variable is reused for each attribute, so each value must be stored
                // before the next lookup overwrites it.
                t_value = t_root.getAttributeValue("ssid");
                if (t_value == null) {
                    throw new InvalidMessageExpetion("Missing attribute 'ssid'.");
                } else {
                    t_result.setSsid(t_value);
                }

                t_value = t_root.getAttributeValue("domain");
                if (t_value == null) {
                    throw new InvalidMessageExpetion("Missing attribute 'domain'.");
                } else {
                    t_result.setDomain(t_value);
                }

                t_value = t_root.getAttributeValue("path");
                if (t_value == null) {
                    throw new InvalidMessageExpetion("Missing attribute 'path'.");
                } else {
                    t_result.setPath(t_value);
                }

            } else {
                // Any status other than success, including an empty one, lands here and needs a
                // message attribute.
                t_result.setError(true);

                t_value = t_root.getAttributeValue("message");
                if (t_value == null) {
                    throw new InvalidMessageExpetion("Missing attribute 'message'.");
                } else {
                    t_result.setErrorMessage(t_value);
                }
            }

        }

        catch (JDOMException t_exception) {
            throw new InvalidMessageExpetion(t_exception.getMessage(), t_exception);
        }

        catch (IOException t_exception) {
            throw new InvalidMessageExpetion(t_exception.getMessage(), t_exception);
        }
        return t_result;
    }

}
