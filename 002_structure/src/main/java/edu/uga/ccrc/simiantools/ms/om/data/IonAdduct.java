/*
 * A JAXB bean whose properties are all written as XML attributes on a feature's ion or
 * neutralExchange element. It records one count, where the method's `IonSettings` lists several.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAttribute;

/** An ion (adduct or exchange) as a feature carries it, with the count used for the match. */
public class IonAdduct {
	private String name;
	private String label;
	private Double mass;
	private Integer charge;
	/**
	 * `count` is a primitive int, so it defaults to 0 and is always written. The nullable fields
	 * are left out of the XML when null.
	 */
	private int count;

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "label")
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@XmlAttribute(name = "mass")
	public Double getMass() {
		return mass;
	}

	public void setMass(Double mass) {
		this.mass = mass;
	}

	@XmlAttribute(name = "charge")
	public Integer getCharge() {
		return charge;
	}

	public void setCharge(Integer charge) {
		this.charge = charge;
	}

	@XmlAttribute(name = "count")
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
