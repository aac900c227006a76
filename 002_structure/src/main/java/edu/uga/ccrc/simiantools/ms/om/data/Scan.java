package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One scan: its peaks, the numbers of the scans it triggered, and for MSn scans the precursor
 * peak it was triggered by.
 */
public class Scan {
	private int msLevel;
	private String activationMethode;
	private Peak precursor;
	private List<Peak> peaklist = new ArrayList<Peak>();
	private List<Integer> subScans = new ArrayList<Integer>();

	public int getMsLevel() {
		return msLevel;
	}

	public void setMsLevel(int msLevel) {
		this.msLevel = msLevel;
	}

	public String getActivationMethode() {
		return activationMethode;
	}

	public void setActivationMethode(String activationMethode) {
		this.activationMethode = activationMethode;
	}

	public Peak getPrecursor() {
		return precursor;
	}

	public void setPrecursor(Peak precursor) {
		this.precursor = precursor;
	}

	public List<Peak> getPeaklist() {
		return peaklist;
	}

	public List<Integer> getSubScans() {
		return subScans;
	}
}
