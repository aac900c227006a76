package edu.uga.ccrc.simiantools.ms.om.data;

public class ReducingEnd {
	private String type;
	private Double mass;

	/** FreeEnd, a reducing-end residue name, or other (then mass is added). */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Double getMass() {
		return mass;
	}

	public void setMass(Double mass) {
		this.mass = mass;
	}
}
