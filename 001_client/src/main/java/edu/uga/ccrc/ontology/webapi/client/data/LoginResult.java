/*
 * Plain holder for the outcome of a login: an error flag and message, the session id with a domain
 * and path, and the raw XML text. Each field starts null, or false for the flag, until a caller
 * sets it, so an unfilled object reports no error.
 */
package edu.uga.ccrc.ontology.webapi.client.data;

public class LoginResult {
	private boolean error = false;
	private String errorMessage = null;
	private String ssid = null;
	private String domain = null;
	private String path = null;
	private String xml = null;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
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

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String a_errorMessage) {
		this.errorMessage = a_errorMessage;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String a_ssid) {
		this.ssid = a_ssid;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
