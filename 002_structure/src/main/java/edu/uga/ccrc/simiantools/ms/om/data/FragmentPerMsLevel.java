/*
 * Fragment settings for scans of one MS level: the level, the fragment types, and limits on
 * cleavages and cross-ring cleavages.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

/** Fragment settings used for scans of one MS level. */
public class FragmentPerMsLevel {
	private int msLevel;
	/**
	 * The list is edited through its getter.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The accessors keep the m_ prefix in their names, unlike those of
	 * FragmentPerActivationMethod; both limits start at zero.
	 */
	private int m_maxNumOfCleavages;
	private int m_maxNumOfCrossRingCleavages;

	public int getMsLevel() {
		return msLevel;
	}

	public void setMsLevel(int msLevel) {
		this.msLevel = msLevel;
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	public int getM_maxNumOfCleavages() {
		return m_maxNumOfCleavages;
	}

	public void setM_maxNumOfCleavages(int maxNumOfCleavages) {
		m_maxNumOfCleavages = maxNumOfCleavages;
	}

	public int getM_maxNumOfCrossRingCleavages() {
		return m_maxNumOfCrossRingCleavages;
	}

	public void setM_maxNumOfCrossRingCleavages(int maxNumOfCrossRingCleavages) {
		m_maxNumOfCrossRingCleavages = maxNumOfCrossRingCleavages;
	}
}
