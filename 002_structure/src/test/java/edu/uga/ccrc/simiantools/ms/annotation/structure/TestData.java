package edu.uga.ccrc.simiantools.ms.annotation.structure;

import static org.junit.Assert.assertEquals;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Fragment;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanSettings;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Method;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.ReducingEnd;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationWriter;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/** Shared test data: structures and a small permethylated, sodiated MS1/MS2 data set. */
final class TestData {
	static final String MAN3 = "N-Man3GlcNAc2";
	/** Permethylated Man3GlcNAc2 with Na+. */
	static final double MAN3_NA_MZ = 1171.584;
	/** Permethylated terminal Hex B ion with Na+ (B1 of Man3GlcNAc2). */
	static final double HEX_B1_NA_MZ = 241.105;
	/** Permethylated Man3 B ion with Na+ (B3 of Man3GlcNAc2). */
	static final double B3_NA_MZ = 649.305;
	/** Permethylated Man5GlcNAc2 with Na+. */
	static final double MAN5_NA_MZ = 1579.783;

	private TestData() {
	}

	static GlycanFilter filter(String database) {
		GlycanFilter t_filter = new GlycanFilter();
		t_filter.setDatabase(database);
		return t_filter;
	}

	static GlycanStructure structure(String id, String sequence) {
		GlycanStructure t_structure = new GlycanStructure();
		t_structure.setId(id);
		t_structure.setSequence(sequence);
		return t_structure;
	}

	/** Writes the default database's structures to the file db.xml in folder and returns its path. */
	static String defaultDatabaseFile(File folder) throws StructureHandlerException {
		String t_path = new File(folder, "db.xml").getPath();
		new StructureHandlerFileSystem().addStructures(new StructureHandlerJarFile().getStructures(filter(StructureHandlerJarFile.DEFAULT_DATABASE)), t_path);
		return t_path;
	}

	/** Man3GlcNAc2 as the default database holds it. */
	static GlycanStructure man3() throws StructureHandlerException {
		for (GlycanStructure t_structure : new StructureHandlerJarFile().getStructures(filter(StructureHandlerJarFile.DEFAULT_DATABASE))) {
			if (t_structure.getId().equals(MAN3))
				return t_structure;
		}
		throw new AssertionError("no " + MAN3 + " in the default database");
	}

	/**
	 * Permethylated, free reducing end, Na+ (count 1), absolute accuracies 0.01, no shift, B and Y
	 * fragments. Scan 1 (MS1) has peaks 1: 500.0 and 2: MAN3_NA_MZ; scan 2 (CID MS2) was triggered
	 * by peak 2 and has peaks 1: HEX_B1_NA_MZ and 2: 300.0.
	 */
	static Data data() {
		Data t_data = new Data();
		Method t_method = t_data.getDataHeader().getMethod();
		t_method.setMonoisotopic(true);
		t_method.setAccuracy(0.01);
		t_method.setAccuracyPpm(false);
		t_method.setFragAccuracy(0.01);
		t_method.setFragAccuracyPpm(false);
		t_method.setShift(0.0);
		t_method.setTrustMzCharge(false);
		IonSettings t_sodium = new IonSettings();
		t_sodium.setName("Sodium");
		t_sodium.setLabel("Na");
		t_sodium.setMass(22.98977);
		t_sodium.setCharge(1);
		t_sodium.getCounts().add(1);
		t_method.getIons().add(t_sodium);

		GlycanSettings t_glycan = new GlycanSettings();
		t_glycan.setPerDerivatisationType("perMe");
		ReducingEnd t_end = new ReducingEnd();
		t_end.setType("FreeEnd");
		t_glycan.setReducingEnd(t_end);
		for (String t_type : new String[] { "B", "Y" }) {
			Fragment t_fragment = new Fragment();
			t_fragment.setType(t_type);
			t_glycan.getGlycanFragments().add(t_fragment);
		}
		t_glycan.setMaxNumOfCleavages(1);
		AnalyteSettings t_analyte = new AnalyteSettings();
		t_analyte.setGlycanSettings(t_glycan);
		t_method.getAnalyteSettings().add(t_analyte);

		Scan t_ms1 = new Scan();
		t_ms1.setMsLevel(1);
		addPeaks(t_ms1, 500.0, MAN3_NA_MZ);
		t_data.getScans().put(1, t_ms1);
		addSubScan(t_data, 1, 2, HEX_B1_NA_MZ, 300.0);
		return t_data;
	}

	/** data() with peak 3: B3_NA_MZ in scan 2, and scan 3 (CID MS3) triggered by it with peak 1: HEX_B1_NA_MZ. */
	static Data dataWithMs3() {
		Data t_data = data();
		addPeaks(t_data.getScans().get(2), B3_NA_MZ);
		addSubScan(t_data, 2, 3, HEX_B1_NA_MZ);
		return t_data;
	}

	/**
	 * data() in negative mode: the ion takes off H+ (charge -1), and MS1 peak 2, the precursor of
	 * scan 2, is Man3GlcNAc2 less H+. No fragment of scan 2 fits.
	 */
	static Data negativeData() {
		Data t_data = data();
		IonSettings t_ion = t_data.getDataHeader().getMethod().getIons().get(0);
		t_ion.setCharge(-1);
		t_ion.setMass(1.007276);
		double t_mz = MAN3_NA_MZ - 22.98977 - 1.007276;
		t_data.getScans().get(1).getPeaklist().get(1).setMz(t_mz);
		t_data.getScans().get(2).getPrecursor().setMz(t_mz);
		return t_data;
	}

	/** data() with two ion exchange types, Na+ and K+ for H+, each of count 1. */
	static Data dataWithTwoExchanges() {
		Data t_data = data();
		double[] t_masses = { 22.98977, 38.963707 };
		for (double t_mass : t_masses) {
			IonSettings t_exchange = new IonSettings();
			t_exchange.setMass(t_mass);
			t_exchange.setCharge(1);
			t_exchange.getCounts().add(1);
			t_data.getDataHeader().getMethod().getIonExchanges().add(t_exchange);
		}
		return t_data;
	}

	/** data() with its scans numbered 3 and 4, as a file whose first scans were left out gives them. */
	static Data dataNumberedFrom3() {
		Data t_data = data();
		Scan t_ms1 = t_data.getScans().remove(1);
		Scan t_ms2 = t_data.getScans().remove(2);
		t_data.getScans().put(3, t_ms1);
		t_data.getScans().put(4, t_ms2);
		t_ms1.getSubScans().set(0, 4);
		return t_data;
	}

	/**
	 * Adds the next scan, a CID scan one level below scan parent, triggered by the parent's peak
	 * peakId; its precursor is a copy of that peak, as a reader of MS files would give it.
	 */
	static Scan addSubScan(Data data, int parent, int peakId, double... mzs) {
		Scan t_parent = data.getScans().get(parent);
		Peak t_precursor = new Peak();
		t_precursor.setId(peakId);
		t_precursor.setMz(t_parent.getPeaklist().get(peakId - 1).getMz().doubleValue());
		Scan t_scan = new Scan();
		t_scan.setMsLevel(t_parent.getMsLevel() + 1);
		t_scan.setActivationMethode("CID");
		t_scan.setPrecursor(t_precursor);
		addPeaks(t_scan, mzs);
		int t_number = data.getScans().size() + 1;
		data.getScans().put(t_number, t_scan);
		t_parent.getSubScans().add(t_number);
		return t_scan;
	}

	/** The features of each scan entry of an archive the glycan-based flow wrote. */
	static Map<Integer, List<GlycanFeature>> readArchive(String archive) throws Exception {
		Map<Integer, List<GlycanFeature>> t_scans = new TreeMap<Integer, List<GlycanFeature>>();
		Unmarshaller t_unmarshaller = JAXBContext.newInstance(ScanFeatures.class).createUnmarshaller();
		try (ZipFile t_zip = new ZipFile(archive)) {
			for (ZipEntry t_entry : Collections.list(t_zip.entries())) {
				if (t_entry.getName().equals(AnnotationWriter.ANNOTATIONS_ENTRY))
					continue;
				ScanFeatures t_scan = (ScanFeatures) t_unmarshaller.unmarshal(t_zip.getInputStream(t_entry));
				assertEquals(t_scan.getScanId() + ".xml", t_entry.getName());
				t_scans.put(t_scan.getScanId(), t_scan.getFeatures());
			}
		}
		return t_scans;
	}

	/** Appends peaks of intensity 100 with ids counting on from the scan's last peak. */
	static void addPeaks(Scan scan, double... mzs) {
		for (double t_mz : mzs) {
			Peak t_peak = new Peak();
			t_peak.setId(scan.getPeaklist().size() + 1);
			t_peak.setMz(t_mz);
			t_peak.setIntensity(100.0);
			scan.getPeaklist().add(t_peak);
		}
	}
}
