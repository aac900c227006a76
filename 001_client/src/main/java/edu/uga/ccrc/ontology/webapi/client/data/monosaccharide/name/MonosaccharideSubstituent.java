/*
 * JAXB binding that carries all of a substituent's data as attributes: a first position with its
 * linkage type, an optional second pair, and a glycoCT string. Each attribute name matches its
 * field, and values pass through the getters and setters unchanged.
 */
package edu.uga.ccrc.ontology.webapi.client.data.monosaccharide.name;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAttribute;

public class MonosaccharideSubstituent
{
	/**
	 * BigInteger allows unbounded integer positions; a null position is simply left out when
	 * marshalled.
	 */
	private BigInteger positionOne;
	private String linkageTypeOne;
	private BigInteger positionTwo;
	private String linkageTypeTwo;
	private String glycoCT;
	
	@XmlAttribute(name="positionOne", required = true)
	public BigInteger getPositionOne()
	{
		return positionOne;
	}
	public void setPositionOne(BigInteger positionOne)
	{
		this.positionOne = positionOne;
	}
	
	@XmlAttribute(name="linkageTypeOne", required = true)
	public String getLinkageTypeOne()
	{
		return linkageTypeOne;
	}
	public void setLinkageTypeOne(String linkageTypeOne)
	{
		this.linkageTypeOne = linkageTypeOne;
	}
	
	/**
	 * The second position and linkage type are optional and stay null when absent, so callers must
	 * null-check them before use.
	 */
	@XmlAttribute(name="positionTwo", required = false)
	public BigInteger getPositionTwo()
	{
		return positionTwo;
	}
	public void setPositionTwo(BigInteger positionTwo)
	{
		this.positionTwo = positionTwo;
	}
	
	@XmlAttribute(name="linkageTypeTwo", required = false)
	public String getLinkageTypeTwo()
	{
		return linkageTypeTwo;
	}
	public void setLinkageTypeTwo(String linkageTypeTwo)
	{
		this.linkageTypeTwo = linkageTypeTwo;
	}
	
	@XmlAttribute(name="glycoCT", required = true)
	public String getGlycoCT()
	{
		return glycoCT;
	}
	public void setGlycoCT(String glycoCT)
	{
		this.glycoCT = glycoCT;
	}
}
