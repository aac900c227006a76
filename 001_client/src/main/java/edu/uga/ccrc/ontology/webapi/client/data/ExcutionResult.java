/*
 * Carries the outcome of one HTTP call as a status code and a response body, both null until a
 * caller sets them.
 */
package edu.uga.ccrc.ontology.webapi.client.data;

public class ExcutionResult {
	// HTTP status code
	private Integer statusCode = null;
	// HTTP response
	private String response = null;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

}
