package edu.uga.ccrc.simiantools.ms.annotation.filter;

import edu.uga.ccrc.simiantools.ms.annotation.structure.GlycanStructure;

/**
 * A condition a glycan structure must meet before the glycan-based annotation analyzes it.
 * Disabled filters are ignored.
 */
public interface Filter {
	public boolean isEnabled();

	public boolean isMatch(GlycanStructure structure);
}
