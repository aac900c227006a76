package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One MS data file with its settings and the annotation results. Scans are keyed by scan number
 * from 1; the maps keep their keys in ascending order.
 */
public class Data {
	/** Next feature id; the matchers take it and count it up for every feature they add. */
	public int featureIndex = 0;

	private DataHeader dataHeader = new DataHeader();
	private List<Annotation> annotation = new ArrayList<Annotation>();
	private Map<Integer, Scan> scans = new TreeMap<Integer, Scan>();
	private Map<Integer, ScanFeatures> scanFeatures = new TreeMap<Integer, ScanFeatures>();
	private Map<Integer, List<String>> annotatedScan = new TreeMap<Integer, List<String>>();

	public DataHeader getDataHeader() {
		return dataHeader;
	}

	public List<Annotation> getAnnotation() {
		return annotation;
	}

	public Map<Integer, Scan> getScans() {
		return scans;
	}

	public Map<Integer, ScanFeatures> getScanFeatures() {
		return scanFeatures;
	}

	/** Ids of the glycans annotated on each scan, keyed by scan number. */
	public Map<Integer, List<String>> getAnnotatedScan() {
		return annotatedScan;
	}

	/**
	 * @return the number of the first scan of MS level 1, or -1 if there is none
	 */
	public int getFirstMS1Scan() {
		for (Map.Entry<Integer, Scan> t_entry : scans.entrySet()) {
			if (t_entry.getValue().getMsLevel() == 1)
				return t_entry.getKey();
		}
		return -1;
	}
}
