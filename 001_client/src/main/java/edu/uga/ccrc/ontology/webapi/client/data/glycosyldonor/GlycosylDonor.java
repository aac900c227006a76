package edu.uga.ccrc.ontology.webapi.client.data.glycosyldonor;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A glycosyl donor: its monosaccharide, plus its name and uri.
 */
@XmlRootElement(name = "glycosyldonor")
public class GlycosylDonor
{
	private Monosaccharide monosaccharide;
	private String name;
	private String uri;
	
	/**
	 * Null until set; a null monosaccharide is left out.
	 */
	@XmlElement(name = "monosaccharide")
	public Monosaccharide getMonosaccharide()
	{
		return monosaccharide;
	}
	public void setMonosaccharide(Monosaccharide monosaccharide)
	{
		this.monosaccharide = monosaccharide;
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
