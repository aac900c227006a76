/*
 * Checked exception holding a message and, through the second constructor, the exception that
 * caused it.
 */
package edu.uga.ccrc.ontology.webapi.client.exception;

public class WebApiExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebApiExecutionException(String a_message) {
        super(a_message);
    }

    public WebApiExecutionException(String a_message, Exception a_exception) {
        super(a_message, a_exception);
    }
}
