package edu.uga.ccrc.ontology.webapi.client.data.isobol;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Definition of an isobol as IsobolClient sends and reads it whole: a name and an optional uri.
 */
@XmlRootElement(name = "isobol")
public class Isobol {
	private String name;
	private String uri;

	// name
	@XmlAttribute(name = "name", required = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// uri
	@XmlAttribute(name = "uri", required = false)
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
