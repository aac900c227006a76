/*
 * Holds a reaction's product entries, each bound by JAXB to a repeated product element.
 */
package edu.uga.ccrc.ontology.webapi.client.data.reaction;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Products
{
	/**
	 * Not initialized here, so it is null until setProductList is called or JAXB fills it.
	 */
	private List<ReactionProduct> productList;
	
	@XmlElement(name = "product")
	public List<ReactionProduct> getProductList()
	{
		return productList;
	}
	public void setProductList(List<ReactionProduct> productList)
	{
		this.productList = productList;
	}
}
