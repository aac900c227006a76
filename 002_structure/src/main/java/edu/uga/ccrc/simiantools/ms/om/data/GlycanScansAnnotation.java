/*
 * Groups one glycan's features by scan number and converts that map to and from XML through the
 * nested adapter. `marshal` turns each map entry into a `ScanFeatures` holding the scan id and the
 * entry's features, all wrapped in one `Scans` value. `unmarshal` rebuilds a `TreeMap` from those
 * scan elements. `AnnotationWriter` writes one of these objects per glycan, then reads them back
 * to merge the features into per-scan archive entries.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/** The features of one glycan structure on every scan it was found on, keyed by scan number. */
@XmlRootElement(name = "glycanScansAnnotation")
public class GlycanScansAnnotation {
	private Integer annotationId;
	private String glycanId;
	/**
	 * A `TreeMap` keeps the scans in ascending number, so marshalled scan elements come out in
	 * that order. A map passed to the setter replaces it, and that map's own iteration order then
	 * applies.
	 */
	private Map<Integer, List<GlycanFeature>> scanAnnotations = new TreeMap<Integer, List<GlycanFeature>>();

	@XmlAttribute(name = "annotationId")
	public Integer getAnnotationId() {
		return annotationId;
	}

	public void setAnnotationId(Integer annotationId) {
		this.annotationId = annotationId;
	}

	@XmlAttribute(name = "glycanId")
	public String getGlycanId() {
		return glycanId;
	}

	public void setGlycanId(String glycanId) {
		this.glycanId = glycanId;
	}

	/** Written as a scans element holding one scan element (a ScanFeatures) per scan. */
	@XmlElement(name = "scans")
	@XmlJavaTypeAdapter(ScanAnnotationsAdapter.class)
	public Map<Integer, List<GlycanFeature>> getScanAnnotations() {
		return scanAnnotations;
	}

	public void setScanAnnotations(Map<Integer, List<GlycanFeature>> scanAnnotations) {
		this.scanAnnotations = scanAnnotations;
	}

	/**
	 * The value the adapter hands to JAXB in place of the map: a list of `ScanFeatures`, each
	 * written as one scan element.
	 */
	public static class Scans {
		private List<ScanFeatures> scans = new ArrayList<ScanFeatures>();

		@XmlElement(name = "scan")
		public List<ScanFeatures> getScans() {
			return scans;
		}
	}

	/**
	 * Converts between the scan-keyed map and the `Scans` wrapper in both directions, so
	 * `GlycanScansAnnotation` can keep a plain map while the XML holds a list.
	 */
	public static class ScanAnnotationsAdapter extends XmlAdapter<Scans, Map<Integer, List<GlycanFeature>>> {
		@Override
		public Scans marshal(Map<Integer, List<GlycanFeature>> a_map) {
			Scans t_scans = new Scans();
			// Each entry becomes one scan element. For example, {5: [f1, f2]} gives a scan with
			// scanId 5 and two feature elements. The `ScanFeatures` scanPeaks list is left empty
			// here.
			for (Map.Entry<Integer, List<GlycanFeature>> t_entry : a_map.entrySet()) {
				ScanFeatures t_scan = new ScanFeatures();
				t_scan.setScanId(t_entry.getKey());
				// The features are added into the `ScanFeatures` object's own list, so the map's
				// list object itself is not attached to the scan element.
				t_scan.getFeatures().addAll(t_entry.getValue());
				t_scans.getScans().add(t_scan);
			}
			return t_scans;
		}

		@Override
		public Map<Integer, List<GlycanFeature>> unmarshal(Scans a_scans) {
			// Read back into a `TreeMap`, so scan order does not depend on the order of elements
			// in the file.
			Map<Integer, List<GlycanFeature>> t_map = new TreeMap<Integer, List<GlycanFeature>>();
			for (ScanFeatures t_scan : a_scans.getScans()) {
				// If two scan elements share an id, the later one replaces the earlier. A null
				// scanId makes the `TreeMap` put throw, since its natural ordering cannot compare
				// null. The `ScanFeatures` object's list is stored directly, not copied.
				t_map.put(t_scan.getScanId(), t_scan.getFeatures());
			}
			return t_map;
		}
	}
}
