package edu.uga.ccrc.ontology.webapi.client.data;

/**
 * Content of an error reply: its message text and HTTP code. Both stay null until set.
 */
public class ErrorResult {
	private String message = null;
	private Integer httpCode = null;

	public String getMessage() {
		return message;
	}

	public void setMessage(String a_message) {
		this.message = a_message;
	}

	public Integer getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(Integer a_httpCode) {
		this.httpCode = a_httpCode;
	}

}
