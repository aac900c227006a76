package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Annotation settings: analytes, ions, ion exchanges, neutral losses and match tolerances.
 * Accuracies are absolute m/z values unless the matching ppm flag is set.
 */
public class Method {
	private List<AnalyteSettings> analyteSettings = new ArrayList<AnalyteSettings>();
	private List<IonSettings> ions = new ArrayList<IonSettings>();
	private List<IonSettings> ionExchanges = new ArrayList<IonSettings>();
	private List<MoleculeSettings> neutralLoss = new ArrayList<MoleculeSettings>();
	private Boolean monoisotopic;
	private Double accuracy;
	private Boolean accuracyPpm;
	private Double fragAccuracy;
	private Boolean fragAccuracyPpm;
	private Double shift;
	private Boolean trustMzCharge;

	public List<AnalyteSettings> getAnalyteSettings() {
		return analyteSettings;
	}

	public List<IonSettings> getIons() {
		return ions;
	}

	public List<IonSettings> getIonExchanges() {
		return ionExchanges;
	}

	public List<MoleculeSettings> getNeutralLoss() {
		return neutralLoss;
	}

	public Boolean getMonoisotopic() {
		return monoisotopic;
	}

	public void setMonoisotopic(Boolean monoisotopic) {
		this.monoisotopic = monoisotopic;
	}

	public Double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Double accuracy) {
		this.accuracy = accuracy;
	}

	public Boolean getAccuracyPpm() {
		return accuracyPpm;
	}

	public void setAccuracyPpm(Boolean accuracyPpm) {
		this.accuracyPpm = accuracyPpm;
	}

	public Double getFragAccuracy() {
		return fragAccuracy;
	}

	public void setFragAccuracy(Double fragAccuracy) {
		this.fragAccuracy = fragAccuracy;
	}

	public Boolean getFragAccuracyPpm() {
		return fragAccuracyPpm;
	}

	public void setFragAccuracyPpm(Boolean fragAccuracyPpm) {
		this.fragAccuracyPpm = fragAccuracyPpm;
	}

	/** Added to every peak m/z before it is compared. */
	public Double getShift() {
		return shift;
	}

	public void setShift(Double shift) {
		this.shift = shift;
	}

	/** If set, an MS1 peak with a known precursor charge only matches at that charge count. */
	public Boolean getTrustMzCharge() {
		return trustMzCharge;
	}

	public void setTrustMzCharge(Boolean trustMzCharge) {
		this.trustMzCharge = trustMzCharge;
	}
}
