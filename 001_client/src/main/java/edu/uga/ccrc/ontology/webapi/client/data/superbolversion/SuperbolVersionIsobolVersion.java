package edu.uga.ccrc.ontology.webapi.client.data.superbolversion;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A reference to an isobol version, by its uri.
 */
public class SuperbolVersionIsobolVersion {

	private String uri;

	/**
	 * @return the uri
	 */
	@XmlAttribute(name = "uri", required = true)
	public String getUri() {
		return uri;
	}

	/**
	 * @param uri
	 *            the uri to set
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

}
