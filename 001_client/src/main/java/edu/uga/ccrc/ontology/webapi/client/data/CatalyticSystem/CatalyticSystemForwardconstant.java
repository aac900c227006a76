package edu.uga.ccrc.ontology.webapi.client.data.CatalyticSystem;

import javax.xml.bind.annotation.XmlValue;

/**
 * The forward constant of a catalytic system, written as the element's text. Boxed, so it is null until set.
 */
public class CatalyticSystemForwardconstant {
	private Double value;

	@XmlValue
	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
