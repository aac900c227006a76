/*
 * JAXB binding for one monosaccharide: its name and uri become attributes and its glyde text
 * becomes a child element, each held in a plain getter and setter pair.
 */
package edu.uga.ccrc.ontology.webapi.client.data.glycosyldonor;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class Monosaccharide
{
	private String monosaccharideGlyde;
	private String monosaccharideName;
	private String monosaccharideUri;
	
	/**
	 * The annotations sit on the getters, so JAXB reads and writes through these methods; a null
	 * glyde value leaves the glyde element out.
	 */
	@XmlElement(name="glyde", type=String.class)
	public String getMonosaccharideGlyde()
	{
		return monosaccharideGlyde;
	}
	public void setMonosaccharideGlyde(String monosaccharideGlyde)
	{
		this.monosaccharideGlyde = monosaccharideGlyde;
	}
	
	@XmlAttribute(name = "name", required = true)
	public String getMonosaccharideName()
	{
		return monosaccharideName;
	}
	public void setMonosaccharideName(String monosaccharideName)
	{
		this.monosaccharideName = monosaccharideName;
	}
	
	@XmlAttribute(name = "uri", required = true)
	public String getMonosaccharideUri()
	{
		return monosaccharideUri;
	}
	public void setMonosaccharideUri(String monosaccharideUri)
	{
		this.monosaccharideUri = monosaccharideUri;
	}
}
