package edu.uga.ccrc.ontology.webapi.client.data.glycantree;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A glycan tree: the list of its glycans' uris, plus its name and uri.
 */
@XmlRootElement(name = "glycotree")
public class Glycantree
{
	private Glycanlist glycanlist;
	private String name;
	private String uri;

	/**
	 * Null until set; a null list is left out.
	 */
	@XmlElement(name = "glycanlist")
	public Glycanlist getGlycanlist()
	{
		return glycanlist;
	}

	public void setGlycanlist(Glycanlist glycanlist)
	{
		this.glycanlist = glycanlist;
	}

	@XmlAttribute(name = "name", required = true)
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@XmlAttribute(name = "uri", required = false)
	public String getUri()
	{
		return uri;
	}

	public void setUri(String uri)
	{
		this.uri = uri;
	}
}
