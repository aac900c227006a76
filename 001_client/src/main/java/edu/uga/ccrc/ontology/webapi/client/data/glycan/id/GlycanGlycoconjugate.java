package edu.uga.ccrc.ontology.webapi.client.data.glycan.id;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A reference to a glycoconjugate, by its uri.
 */
public class GlycanGlycoconjugate {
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
