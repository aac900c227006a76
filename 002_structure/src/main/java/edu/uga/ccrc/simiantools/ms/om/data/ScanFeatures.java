/*
 * The root element of one per-scan archive entry. `AnnotationWriter` fills in scanId and features
 * and marshals it to `<scanId>.xml`. The `GlycanScansAnnotation` adapter reuses it as the scan
 * element.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The features found on one scan, with the matched peaks. */
@XmlRootElement(name = "scanFeatures")
public class ScanFeatures {
	private Integer scanId;
	private List<GlycanFeature> features = new ArrayList<GlycanFeature>();
	/**
	 * Neither the `GlycanScansAnnotation` adapter nor the shown writer fills this list, so scans
	 * built there carry no peak elements.
	 */
	private List<Peak> scanPeaks = new ArrayList<Peak>();

	@XmlAttribute(name = "scanId")
	public Integer getScanId() {
		return scanId;
	}

	public void setScanId(Integer scanId) {
		this.scanId = scanId;
	}

	@XmlElement(name = "feature")
	public List<GlycanFeature> getFeatures() {
		return features;
	}

	@XmlElement(name = "peak")
	public List<Peak> getScanPeaks() {
		return scanPeaks;
	}
}
