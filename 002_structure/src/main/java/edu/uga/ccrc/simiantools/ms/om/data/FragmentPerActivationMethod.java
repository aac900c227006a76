/*
 * Fragment settings for scans of one activation method: the method name, the fragment types to
 * generate, and limits on the number of cleavages and cross-ring cleavages.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

/** Fragment settings used for scans of one activation method (e.g. CID). */
public class FragmentPerActivationMethod {
	private String activationMethod;
	/**
	 * The fragment list starts empty and is changed in place through its getter; there is no
	 * setter.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Both limits are primitive ints, so they are zero until set.
	 */
	private int maxNumOfCleavages;
	private int maxNumOfCrossRingCleavages;

	public String getActivationMethod() {
		return activationMethod;
	}

	public void setActivationMethod(String activationMethod) {
		this.activationMethod = activationMethod;
	}

	public List<Fragment> getFragments() {
		return fragments;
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
}
