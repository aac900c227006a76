/*
 * Root JAXB binding for a reaction element: nested reactants, products, catalyticsystems and
 * delta_g children, plus name, reversible and uri attributes. The propOrder uses property names
 * derived from the getters and fixes the child order to reactants, products, catalyticsystems,
 * then delta_g.
 */
package edu.uga.ccrc.ontology.webapi.client.data.reaction;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "reaction")
@XmlType(propOrder = { "reactantList", "productList", "catalyticsystemList", "deltaG" })
public class Reaction
{
	// None of the child objects are created here; each stays null until set, and a null child is
	// omitted from the XML.
	private Reactants reactantList;
	private Products productList;
	private Catalyticsystems catalyticsystemList;
	private ReactionDeltaG deltaG;
	private String name;
	// A primitive, so it defaults to false and is always written as an attribute, even when never
	// set.
	private boolean reversible;
	private String uri;

	@XmlElement(name = "reactants")
	public Reactants getReactantList()
	{
		return reactantList;
	}

	public void setReactantList(Reactants reactantList)
	{
		this.reactantList = reactantList;
	}

	@XmlElement(name = "products")
	public Products getProductList()
	{
		return productList;
	}

	public void setProductList(Products productList)
	{
		this.productList = productList;
	}

	@XmlElement(name = "catalyticsystems")
	public Catalyticsystems getCatalyticsystemList()
	{
		return catalyticsystemList;
	}

	public void setCatalyticsystemList(Catalyticsystems catalyticsystemList)
	{
		this.catalyticsystemList = catalyticsystemList;
	}

	@XmlElement(name = "delta_g")
	public ReactionDeltaG getDeltaG()
	{
		return deltaG;
	}

	public void setDeltaG(ReactionDeltaG deltaG)
	{
		this.deltaG = deltaG;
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

	@XmlAttribute(name = "reversible", required = true)
	public boolean isReversible()
	{
		return reversible;
	}

	public void setReversible(boolean reversible)
	{
		this.reversible = reversible;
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
