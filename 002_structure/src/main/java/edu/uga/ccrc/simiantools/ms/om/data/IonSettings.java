/*
 * Method-level description of an ion, without XML annotations. It keeps the whole list of counts
 * to try, while a feature's `IonAdduct` records only the single count it matched with.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

/** An adduct ion or an ion exchange: its mass, charge and the counts to try. */
public class IonSettings {
	private String name;
	private String label;
	private Double mass;
	private Integer charge;
	/**
	 * There is no setter, so callers fill or change the counts through the list that `getCounts`
	 * returns.
	 */
	private List<Integer> counts = new ArrayList<Integer>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Double getMass() {
		return mass;
	}

	public void setMass(Double mass) {
		this.mass = mass;
	}

	public Integer getCharge() {
		return charge;
	}

	public void setCharge(Integer charge) {
		this.charge = charge;
	}

	public List<Integer> getCounts() {
		return counts;
	}
}
