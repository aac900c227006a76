/*
 * Checked exception thrown by the response parsers when a reply cannot be parsed or lacks a
 * required part, optionally wrapping the underlying cause.
 */
package edu.uga.ccrc.ontology.webapi.client.exception;

public class InvalidMessageExpetion extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidMessageExpetion(String a_string) {
        super(a_string);
    }

    public InvalidMessageExpetion(String a_message, Exception a_exception) {
        super(a_message, a_exception);
    }

}
