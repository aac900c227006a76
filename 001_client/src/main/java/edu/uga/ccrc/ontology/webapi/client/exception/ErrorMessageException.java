/*
 * Checked exception carrying a message and an optional HTTP status code; the status stays null
 * when the message-only constructor is used and can be set later.
 */
package edu.uga.ccrc.ontology.webapi.client.exception;

public class ErrorMessageException extends Exception {

	private static final long serialVersionUID = 1L;

	private Integer m_statusCode;

    public ErrorMessageException(String a_message, int a_statusCode) {
        super(a_message);
        m_statusCode = a_statusCode;

    }
    public ErrorMessageException(String a_message) {
        super(a_message);
        m_statusCode = null;

    }

    public void setStatusCode(Integer a_statusCode) {
        m_statusCode = a_statusCode;
    }

    public Integer getStatusCode() {
        return m_statusCode;
    }

}
