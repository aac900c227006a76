package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Fragment;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanSettings;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Method;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.ReducingEnd;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;

/** Shared test data: structures and a small permethylated, sodiated MS1/MS2 data set. */
final class TestData {
	static final String MAN3 = "N-Man3GlcNAc2";
	/** Permethylated Man3GlcNAc2 with Na+. */
	static final double MAN3_NA_MZ = 1171.584;
	/** Permethylated terminal Hex B ion with Na+ (B1 of Man3GlcNAc2). */
	static final double HEX_B1_NA_MZ = 241.105;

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

	/** Man3GlcNAc2 as the default database holds it. */
	static GlycanStructure man3() throws StructureHandlerException {
		for (GlycanStructure t_structure : new StructureHandlerJarFile().getStructures(filter(StructureHandlerJarFile.DEFAULT_DATABASE))) {
			if (t_structure.getId().equals(MAN3))
				return t_structure;
		}
		throw new AssertionError("no " + MAN3 + " in the default database");
	}

	/**
	 * Permethylated, free reducing end, Na+ (count 1), absolute accuracy 0.01, B and Y fragments.
	 * Scan 1 (MS1) has peaks 1: 500.0 and 2: MAN3_NA_MZ; scan 2 (MS2) was triggered by peak 2
	 * and has peaks 1: HEX_B1_NA_MZ and 2: 300.0.
	 */
	static Data data() {
		Data t_data = new Data();
		Method t_method = t_data.getDataHeader().getMethod();
		t_method.setMonoisotopic(true);
		t_method.setAccuracy(0.01);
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

		Scan t_ms1 = scan(1, 500.0, MAN3_NA_MZ);
		t_ms1.getSubScans().add(2);
		Scan t_ms2 = scan(2, HEX_B1_NA_MZ, 300.0);
		t_ms2.setPrecursor(t_ms1.getPeaklist().get(1));
		t_data.getScans().put(1, t_ms1);
		t_data.getScans().put(2, t_ms2);
		return t_data;
	}

	private static Scan scan(int msLevel, double... mzs) {
		Scan t_scan = new Scan();
		t_scan.setMsLevel(msLevel);
		for (double t_mz : mzs) {
			Peak t_peak = new Peak();
			t_peak.setId(t_scan.getPeaklist().size() + 1);
			t_peak.setMz(t_mz);
			t_peak.setIntensity(100.0);
			t_scan.getPeaklist().add(t_peak);
		}
		return t_scan;
	}
}
