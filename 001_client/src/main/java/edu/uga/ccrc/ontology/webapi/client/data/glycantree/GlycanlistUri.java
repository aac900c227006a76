package edu.uga.ccrc.ontology.webapi.client.data.glycantree;

import javax.xml.bind.annotation.XmlValue;

/**
 * One glycan of the list, by its uri: the text of a uri element.
 */
public class GlycanlistUri
{
	private String uri;

	@XmlValue
	public String getUri()
	{
		return uri;
	}

	public void setUri(String uri)
	{
		this.uri = uri;
	}
}
