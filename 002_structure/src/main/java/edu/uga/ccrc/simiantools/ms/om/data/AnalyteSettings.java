/*
 * Holds the analyte's glycan settings; the field stays null until set.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

public class AnalyteSettings {
	private GlycanSettings glycanSettings;

	public GlycanSettings getGlycanSettings() {
		return glycanSettings;
	}

	public void setGlycanSettings(GlycanSettings glycanSettings) {
		this.glycanSettings = glycanSettings;
	}
}
