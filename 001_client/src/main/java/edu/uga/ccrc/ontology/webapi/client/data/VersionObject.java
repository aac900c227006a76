package edu.uga.ccrc.ontology.webapi.client.data;

import java.util.Date;

/**
 * One Ontology entry of the version list: the ontology's name, its version and the date of that
 * version. All three stay null until set.
 */
public class VersionObject {
	private String name = null;
	private String version = null;
	private Date date = null;

	public String getName() {
		return name;
	}

	public void setName(String a_name) {
		this.name = a_name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String a_version) {
		this.version = a_version;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date a_date) {
		this.date = a_date;
	}

}
