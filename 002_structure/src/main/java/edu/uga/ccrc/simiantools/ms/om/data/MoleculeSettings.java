package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A neutral loss: its mass and, in a method, the highest number of times it is lost; in a
 * feature, the number of times it was lost.
 */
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

	/** A copy with the given count, as a feature records it. */
	public MoleculeSettings copy(int count) {
		MoleculeSettings t_copy = new MoleculeSettings();
		t_copy.setMass(mass);
		t_copy.setCount(count);
		return t_copy;
	}
}
