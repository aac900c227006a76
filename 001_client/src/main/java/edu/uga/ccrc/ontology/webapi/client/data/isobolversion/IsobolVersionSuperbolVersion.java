package edu.uga.ccrc.ontology.webapi.client.data.isobolversion;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A reference to a superbol version, by its uri.
 */
public class IsobolVersionSuperbolVersion
{
	private String uri;
	
	@XmlAttribute(name = "uri", required = true)
	public String getUri()
	{
		return uri;
	}
	public void setUri(String uri)
	{
		this.uri = uri;
	}
}
