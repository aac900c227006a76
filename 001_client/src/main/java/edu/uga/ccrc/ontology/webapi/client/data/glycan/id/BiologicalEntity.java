package edu.uga.ccrc.ontology.webapi.client.data.glycan.id;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A reference to a biological entity, by its uri.
 */
public class BiologicalEntity {
	private String uri;

	// uri
	@XmlAttribute(name = "uri", required = true)
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
