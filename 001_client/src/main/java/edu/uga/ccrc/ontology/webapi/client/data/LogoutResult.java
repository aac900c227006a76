/*
 * Plain holder for the outcome of a logout: an error flag and message, the session id and the raw
 * XML text. The strings start null and the flag false, so an unfilled result reports no error.
 */
package edu.uga.ccrc.ontology.webapi.client.data;

public class LogoutResult {
	private boolean error = false;
	private String errorMessage = null;
	private String ssid = null;
	private String xml = null;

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

}
