package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAttribute;

/** A neutral loss: its mass and the highest number of times it is lost. */
public class MoleculeSettings {
	private Double mass;
	private int count;

	@XmlAttribute(name = "mass")
	public Double getMass() {
		return mass;
	}

	public void setMass(Double mass) {
		this.mass = mass;
	}

	@XmlAttribute(name = "count")
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
