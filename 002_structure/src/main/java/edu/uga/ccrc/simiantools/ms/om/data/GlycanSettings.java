package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Derivatisation, reducing end and fragmentation settings of one analyte. The fragment types and
 * cleavage limits here apply to every scan that no per-activation or per-MS-level entry covers.
 */
public class GlycanSettings {
	private String perDerivatisationType;
	private ReducingEnd reducingEnd;
	private List<Fragment> glycanFragments = new ArrayList<Fragment>();
	private int maxNumOfCleavages;
	private int maxNumOfCrossRingCleavages;
	private List<FragmentPerActivationMethod> perActivation = new ArrayList<FragmentPerActivationMethod>();
	private List<FragmentPerMsLevel> perMsLevel = new ArrayList<FragmentPerMsLevel>();

	/** perMe, perMe(C^13), perDMe, perAc, perDAc; anything else counts as underivatised. */
	public String getPerDerivatisationType() {
		return perDerivatisationType;
	}

	public void setPerDerivatisationType(String perDerivatisationType) {
		this.perDerivatisationType = perDerivatisationType;
	}

	public ReducingEnd getReducingEnd() {
		return reducingEnd;
	}

	public void setReducingEnd(ReducingEnd reducingEnd) {
		this.reducingEnd = reducingEnd;
	}

	public List<Fragment> getGlycanFragments() {
		return glycanFragments;
	}

	public int getMaxNumOfCleavages() {
		return maxNumOfCleavages;
	}

	public void setMaxNumOfCleavages(int maxNumOfCleavages) {
		this.maxNumOfCleavages = maxNumOfCleavages;
	}

	public int getMaxNumOfCrossRingCleavages() {
		return maxNumOfCrossRingCleavages;
	}

	public void setMaxNumOfCrossRingCleavages(int maxNumOfCrossRingCleavages) {
		this.maxNumOfCrossRingCleavages = maxNumOfCrossRingCleavages;
	}

	public List<FragmentPerActivationMethod> getPerActivation() {
		return perActivation;
	}

	public List<FragmentPerMsLevel> getPerMsLevel() {
		return perMsLevel;
	}
}
