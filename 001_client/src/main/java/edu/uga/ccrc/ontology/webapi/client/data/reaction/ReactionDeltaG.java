package edu.uga.ccrc.ontology.webapi.client.data.reaction;

import javax.xml.bind.annotation.XmlValue;

/**
 * The delta G of a reaction, written as the text of the delta_g element. Boxed, so it is null
 * until set.
 */
public class ReactionDeltaG
{
	private Double value;
	
	@XmlValue
	public Double getValue()
	{
		return value;
	}
	public void setValue(Double value)
	{
		this.value = value;
	}
}
