/*
 * Holds a reaction's reactant entries, each bound by JAXB to a repeated reactant element.
 */
package edu.uga.ccrc.ontology.webapi.client.data.reaction;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Reactants
{
	private List<ReactionReactant> reactantList;
	
	public Reactants()
	{
		// Starts as an empty list, unlike the product list, so the getter is non-null on a new
		// instance.
		reactantList = new ArrayList<ReactionReactant>();
	}
	
	@XmlElement(name = "reactant")
	public List<ReactionReactant> getReactantList()
	{
		return reactantList;
	}
	public void setReactantList(List<ReactionReactant> reactantList)
	{
		this.reactantList = reactantList;
	}
}
