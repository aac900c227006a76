/*
 * Plain holder for the result of a login-id request: an error flag with its message, the returned
 * id and salt, and the raw XML text. Every string starts null and the flag starts false, so an
 * unfilled object reports no error yet carries no data.
 */
package edu.uga.ccrc.ontology.webapi.client.data;

public class LoginIdResult {
	private boolean error = false;
	private String id = null;
	private String xml = null;
	private String errorMessage = null;
	private String salt = null;

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean a_error) {
		this.error = a_error;
	}

	public String getId() {
		return id;
	}

	public void setId(String a_id) {
		this.id = a_id;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String a_errorMessage) {
		this.errorMessage = a_errorMessage;
	}

}
