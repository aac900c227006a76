/*
 * Maps a monosaccharide element for JAXB, with name and uri written as attributes and each list
 * entry as its own substituent child. Because the constructor creates the list, a new instance
 * writes no substituent elements, and callers can add to the list through the getter without a
 * null check.
 */
package edu.uga.ccrc.ontology.webapi.client.data.monosaccharide.name;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A monosaccharide: its substituents, each a repeated substituent element with no wrapper, plus
 * its name and uri.
 */
@XmlRootElement(name = "monosaccharide")
public class Monosaccharide
{
	private List<MonosaccharideSubstituent> substituentList;
	private String name;
	private String uri;
	
	public Monosaccharide()
	{
		// setSubstituentList replaces this list outright, so after that call the list passed in is
		// the one read and written, even if it is null.
		substituentList = new ArrayList<MonosaccharideSubstituent>();
	}
	
	@XmlElement(name = "substituent")
	public List<MonosaccharideSubstituent> getSubstituentList()
	{
		return substituentList;
	}
	public void setSubstituentList(List<MonosaccharideSubstituent> substituentList)
	{
		this.substituentList = substituentList;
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
