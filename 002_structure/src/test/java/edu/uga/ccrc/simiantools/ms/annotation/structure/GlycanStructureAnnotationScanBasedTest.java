/*
 * Tests the scan-based flow, where `GlycanStructureAnnotationScanBased` annotates the data in
 * place, storing features per scan in the data's scanFeatures. It also writes `<scan>.zip` files
 * into the working directory, which each test deletes in a finally block. The cases cover MS1 and
 * MSn fragments, peak indexes under a second analyte setting, negative ions, scans numbered from
 * 3, exchange types, and data with no MS1 scan.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanSettings;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlycanStructureAnnotationScanBasedTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void annotatesMs1PeaksAndTheirSubScansAndWritesZipPerScan() throws Exception {
		Data t_data = TestData.dataWithMs3();
		try {
			// Here the database is always read from a file copied into the temporary folder, not
			// from the jar.
			new GlycanStructureAnnotationScanBased(t_data, TestData.filter(TestData.defaultDatabaseFile(folder.getRoot()))).annotateGlycanStructure();

			List<GlycanFeature> t_ms1 = t_data.getScanFeatures().get(1).getFeatures();
			assertEquals(1, t_ms1.size());
			assertEquals(TestData.MAN3_NA_MZ, t_ms1.get(0).getMz(), 0.001);
			assertEquals(1, t_ms1.get(0).getCharge().intValue());
			// the matched peak is the second of the MS1 scan
			assertEquals(Integer.valueOf(2), t_ms1.get(0).getPeaks().get(0));
			assertTrue(t_ms1.get(0).getSequence().startsWith("R--"));
			// sub-scan 2 of the MS1 peak: B1 on peak 1 and B3 on peak 3
			assertFragments(t_data, 2, 2, 1, TestData.HEX_B1_NA_MZ, 3, TestData.B3_NA_MZ);
			// sub-scan 3 of the B3 peak: its B1 on peak 1
			assertFragments(t_data, 3, 3, 1, TestData.HEX_B1_NA_MZ);
			for (int t_scan = 1; t_scan <= 3; t_scan++) {
				// The zips land in the working directory, one per scan, each holding the single
				// entry `<scan>.xml`.
				try (ZipFile t_zip = new ZipFile(t_scan + ".zip")) {
					assertNotNull(t_zip.getEntry(t_scan + ".xml"));
				}
			}
		}
		finally {
			// The zips are deleted even when an assertion fails, so none are left in the working
			// directory.
			for (int t_scan = 1; t_scan <= 3; t_scan++)
				new File(t_scan + ".zip").delete();
		}
	}

	@Test
	public void peaksKeepTheirIndexUnderASecondAnalyteSetting() throws Exception {
		// the second setting: underivatised, with Man3GlcNAc2 (Na+) as MS1 peak 3
		Data t_data = TestData.data();
		// A second analyte setting, underivatised because "Und" is not one of the listed
		// derivatisation types. It shares the first setting's reducing end.
		AnalyteSettings t_und = new AnalyteSettings();
		t_und.setGlycanSettings(new GlycanSettings());
		t_und.getGlycanSettings().setPerDerivatisationType("Und");
		t_und.getGlycanSettings().setReducingEnd(t_data.getDataHeader().getMethod().getAnalyteSettings().get(0).getGlycanSettings().getReducingEnd());
		t_data.getDataHeader().getMethod().getAnalyteSettings().add(t_und);
		TestData.addPeaks(t_data.getScans().get(1), 933.318);
		annotate(t_data);
		// MS1 features carry precursor -1. The underivatised match must still point to peak 3,
		// showing that peak positions are not renumbered for the second setting.
		assertFragments(t_data, 1, -1, 2, TestData.MAN3_NA_MZ, 3, 933.318);
	}

	@Test
	public void negativeIonMatchesOnlyThePeakAtItsMz() throws Exception {
		Data t_data = TestData.negativeData();
		annotate(t_data);
		List<GlycanFeature> t_ms1 = t_data.getScanFeatures().get(1).getFeatures();
		assertEquals(1, t_ms1.size());
		assertEquals(Integer.valueOf(2), t_ms1.get(0).getPeaks().get(0));
		// The negative sample yields no fragment on scan 2, so that scan gets no `ScanFeatures`
		// entry at all.
		assertNull(t_data.getScanFeatures().get(2));
	}

	@Test
	public void subScanIsAnnotatedWhenScansAreNotNumberedFrom1() throws Exception {
		Data t_data = TestData.dataNumberedFrom3();
		annotate(t_data);
		assertFragments(t_data, 4, 2, 1, TestData.HEX_B1_NA_MZ);
	}

	@Test
	public void unexchangedGlycanIsMatchedOnceUnderTwoExchangeTypes() throws Exception {
		Data t_data = TestData.dataWithTwoExchanges();
		annotate(t_data);
		assertEquals(1, t_data.getScanFeatures().get(1).getFeatures().size());
	}

	@Test(expected = IOException.class)
	public void dataWithoutMs1ScanFails() throws Exception {
		Data t_data = TestData.data();
		// Scan 1 is relabelled as MS2, which leaves the data without an MS1 scan; the flow is
		// expected to fail with `IOException`.
		t_data.getScans().get(1).setMsLevel(2);
		annotate(t_data);
	}

	/** Runs the flow on the default database and removes the zip files it writes. */
	private void annotate(Data data) throws Exception {
		try {
			new GlycanStructureAnnotationScanBased(data, TestData.filter(TestData.defaultDatabaseFile(folder.newFolder()))).annotateGlycanStructure();
		}
		finally {
			// Deletes a zip for every scan number whether or not one was written. The delete
			// result is ignored.
			for (Integer t_scan : data.getScans().keySet())
				new File(t_scan + ".zip").delete();
		}
	}

	/** Every feature of the scan has the precursor and one of the given peak / m/z pairs, and each pair is met. */
	static void assertFragments(Data data, int scan, int precursor, Object... peakMzPairs) {
		List<GlycanFeature> t_features = data.getScanFeatures().get(scan).getFeatures();
		// One flag per peak/m-z pair. With an odd number of arguments, the last one is ignored.
		boolean[] t_met = new boolean[peakMzPairs.length / 2];
		for (GlycanFeature t_feature : t_features) {
			assertEquals(precursor, t_feature.getPrecursor().intValue());
			boolean t_known = false;
			for (int i = 0; i < t_met.length; i++) {
				// Only a feature's first peak is compared, using `Integer` equality against the
				// boxed argument. The m/z must lie within 0.01.
				if (t_feature.getPeaks().get(0).equals(peakMzPairs[2 * i]) && Math.abs(t_feature.getMz() - (Double) peakMzPairs[2 * i + 1]) < 0.01)
					t_known = t_met[i] = true;
			}
			assertTrue(t_feature.getMz() + " on peak " + t_feature.getPeaks(), t_known);
		}
		for (boolean t_one : t_met)
			assertTrue(t_one);
	}
}
