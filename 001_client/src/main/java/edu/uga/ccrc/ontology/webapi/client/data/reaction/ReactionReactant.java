package edu.uga.ccrc.ontology.webapi.client.data.reaction;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A reference to a reactant, by its uri.
 */
public class ReactionReactant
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
