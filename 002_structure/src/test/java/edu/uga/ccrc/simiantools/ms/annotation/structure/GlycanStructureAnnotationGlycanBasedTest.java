/*
 * Tests the glycan-based flow, where `GlycanStructureAnnotationGlycanBased` writes one XML file
 * per matched glycan into the files directory and then one zip archive. `run` reads that archive
 * back as features per scan. The cases cover MS1 and fragment scores, filters, cancelling, ppm
 * matching after a shift with trusted charge, how fragment settings are chosen, scans numbered
 * from 3, exchange types, and an archive path that cannot be written.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.uga.ccrc.simiantools.ms.annotation.filter.Filter;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Fragment;
import edu.uga.ccrc.simiantools.ms.om.data.FragmentPerActivationMethod;
import edu.uga.ccrc.simiantools.ms.om.data.FragmentPerMsLevel;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Method;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlycanStructureAnnotationGlycanBasedTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Both paths are rebuilt before each test under that test's temporary folder, so no file or
	 * archive carries over between tests.
	 */
	private File files;
	private String archive;

	@Before
	public void paths() {
		files = new File(folder.getRoot(), "files");
		archive = new File(folder.getRoot(), "all.zip").getPath();
	}

	@Test
	public void writesFilePerGlycanAndArchivePerScanWithScores() throws Exception {
		Data t_data = TestData.dataWithMs3();
		// The second peak of scan 2 is the one left unannotated. Giving it 700 makes the scan
		// total 900 against the 200 of the B1 and B3 peaks, which yields the intensity score
		// asserted below.
		t_data.getScans().get(2).getPeaklist().get(1).setIntensity(700.0);
		Map<Integer, List<GlycanFeature>> t_scans = run(t_data, true, null, null);

		// Only Man3 matches, so exactly one per-glycan file is written.
		assertArrayEquals(new String[] { TestData.MAN3 + ".xml" }, files.list());
		assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(t_scans.keySet().toArray()));
		GlycanFeature t_ms1 = t_scans.get(1).get(0);
		assertEquals(1, t_scans.get(1).size());
		assertEquals(TestData.MAN3_NA_MZ, t_ms1.getMz(), 0.001);
		// sub-scan 2: peaks 1 (B1) and 3 (B3) of 3 annotated, 200 of 900 intensity
		assertEquals(2 / 3.0, t_ms1.getDoubleProp().get("counting_score"), 1e-9);
		assertEquals(200 / 900.0, t_ms1.getDoubleProp().get("intensity_score"), 1e-9);
		assertFragmentTypes(t_scans.get(2), "B1", "B3");
		// Fragment features of scan 2 point to MS1 peak 2, the peak matched as the whole glycan.
		assertEquals(2, t_scans.get(2).get(0).getPrecursor().intValue());
		assertFragmentTypes(t_scans.get(3), "B1");
		GlycanAnnotation t_annotation = (GlycanAnnotation) t_data.getAnnotation().get(0);
		assertEquals(TestData.MAN3, t_annotation.getGlycanId());
		assertEquals(t_annotation.getId(), t_ms1.getAnnotationId());
		// The annotation's scores are keyed by the scan number as a string. Here scan "2" holds
		// the same 2/3 counting score.
		assertEquals(2 / 3.0, t_annotation.getScores().get("2"), 1e-9);
	}

	@Test
	public void disabledFilterIsIgnoredAndEnabledFilterSkipsWhatItDoesNotMatch() throws Exception {
		Data t_data = TestData.data();
		TestData.addPeaks(t_data.getScans().get(1), TestData.MAN5_NA_MZ);
		// The disabled filter would reject Man3 but is ignored. The enabled one rejects Man5, so
		// the added Man5 peak yields no file. Passing false for defaultDb reads the database from
		// a copied file.
		run(t_data, false, Arrays.asList(filter(false, TestData.MAN3), filter(true, "N-Man5GlcNAc2")), null);
		assertArrayEquals(new String[] { TestData.MAN3 + ".xml" }, files.list());
	}

	@Test
	public void cancelStopsTheRun() throws Exception {
		final StringBuilder t_seen = new StringBuilder();
		// The monitor records each gog id it is given and reports cancelled once two ids have been
		// seen.
		IControlProgressMonitor t_monitor = new IControlProgressMonitor() {
			public void setCurrentGog(String gogId) {
				t_seen.append(gogId).append(' ');
			}

			public void setCurrentIndex(int annotationIndex) {
			}

			public boolean isCanceled() {
				// `split` drops trailing empty strings, so "A " gives length 1 and "A B " gives 2.
				// Cancelling therefore starts while the second glycan is current.
				return t_seen.toString().split(" ").length == 2;
			}
		};
		run(TestData.data(), true, null, t_monitor);
		assertEquals(TestData.MAN3 + " N-Man5GlcNAc2 ", t_seen.toString());
		// The first glycan's file exists, the second's was never written, and no archive is made
		// after cancelling.
		assertArrayEquals(new String[] { TestData.MAN3 + ".xml" }, files.list());
		assertFalse(new File(archive).exists());
	}

	@Test
	public void ms1PeaksMatchWithinPpmAfterShiftAndAtTrustedChargeOnly() throws Exception {
		Data t_data = TestData.data();
		Method t_method = t_data.getDataHeader().getMethod();
		t_method.setAccuracyPpm(true);
		t_method.setAccuracy(5.0);
		t_method.setShift(0.5);
		t_method.setTrustMzCharge(true);
		List<Peak> t_peaks = t_data.getScans().get(1).getPeaklist();
		// exact after the shift but of charge 2; 4.3 ppm off, charge 1; 17 ppm off
		t_peaks.get(0).setMz(TestData.MAN3_NA_MZ - 0.5);
		t_peaks.get(0).setPrecursorCharge(2);
		t_peaks.get(1).setMz(TestData.MAN3_NA_MZ - 0.495);
		t_peaks.get(1).setPrecursorCharge(1);
		TestData.addPeaks(t_data.getScans().get(1), TestData.MAN3_NA_MZ - 0.48);
		List<GlycanFeature> t_ms1 = run(t_data, true, null, null).get(1);
		assertEquals(1, t_ms1.size());
		// Peak 1 fails the trusted charge of 1 and the added third peak lies beyond 5 ppm, so peak
		// 2 is the only match.
		assertEquals(Arrays.asList(2), t_ms1.get(0).getPeaks());
	}

	@Test
	public void fragmentSettingsAreChosenByActivationMethodThenMsLevel() throws Exception {
		// the global settings ask for Y ions only, which scan 2 does not hold
		Data t_data = TestData.data();
		GlycanSettings t_settings = t_data.getDataHeader().getMethod().getAnalyteSettings().get(0).getGlycanSettings();
		t_settings.getGlycanFragments().remove(0);
		FragmentPerActivationMethod t_etd = new FragmentPerActivationMethod();
		t_etd.setActivationMethod("ETD");
		FragmentPerActivationMethod t_cid = new FragmentPerActivationMethod();
		t_cid.setActivationMethod("CID");
		t_cid.setMaxNumOfCleavages(1);
		t_cid.getFragments().add(fragment("B"));
		t_settings.getPerActivation().addAll(Arrays.asList(t_etd, t_cid));
		// The ETD entry is listed first, yet scan 2 gets only B1. So the CID entry supplies its
		// fragments, and its one-cleavage limit rules out B3.
		assertFragmentTypes(run(t_data, true, null, null).get(2), "B1");

		t_data = TestData.data();
		t_settings = t_data.getDataHeader().getMethod().getAnalyteSettings().get(0).getGlycanSettings();
		t_settings.getGlycanFragments().remove(0);
		// The same check by MS level: the MS3 entry comes first, but the MS2 entry with B ions and
		// one cleavage governs scan 2.
		FragmentPerMsLevel t_ms3 = new FragmentPerMsLevel();
		t_ms3.setMsLevel(3);
		FragmentPerMsLevel t_ms2 = new FragmentPerMsLevel();
		t_ms2.setMsLevel(2);
		t_ms2.setM_maxNumOfCleavages(1);
		t_ms2.getFragments().add(fragment("B"));
		t_settings.getPerMsLevel().addAll(Arrays.asList(t_ms3, t_ms2));
		assertFragmentTypes(run(t_data, true, null, null).get(2), "B1");
	}

	@Test
	public void subScanIsAnnotatedWhenScansAreNotNumberedFrom1() throws Exception {
		// With scans numbered from 3, scan 4 is the MS1 scan's sub-scan and must still receive its
		// B1 fragment.
		assertFragmentTypes(run(TestData.dataNumberedFrom3(), true, null, null).get(4), "B1");
	}

	@Test
	public void unexchangedGlycanIsMatchedOnceUnderTwoExchangeTypes() throws Exception {
		// The method defines two exchange types. The glycan with no exchange must still give a
		// single MS1 feature, not one per type.
		assertEquals(1, run(TestData.dataWithTwoExchanges(), true, null, null).get(1).size());
	}

	@Test(expected = RuntimeException.class)
	public void archiveThatCannotBeWrittenFailsTheRun() throws Exception {
		// The directory "missing" is never created, so opening the archive fails. The run is
		// expected to surface this as a `RuntimeException`.
		archive = new File(folder.getRoot(), "missing/all.zip").getPath();
		run(TestData.data(), true, null, null);
	}

	/** Runs the flow on the default database (from the jar, or else copied to a file); returns the archive's features per scan. */
	private Map<Integer, List<GlycanFeature>> run(Data data, boolean defaultDb, List<Filter> filters, IControlProgressMonitor monitor) throws Exception {
		// When defaultDb is true, the resource name is handed to the jar handler; otherwise the
		// same database is copied into the temporary folder and read as a file.
		String t_database = defaultDb ? StructureHandlerJarFile.DEFAULT_DATABASE : TestData.defaultDatabaseFile(folder.getRoot());
		new GlycanStructureAnnotationGlycanBased(data, TestData.filter(t_database), files.getPath(), archive, defaultDb, filters).annotateGlycanStructure(monitor);
		// Returns null when no archive was written, as happens after a cancel.
		return new File(archive).exists() ? TestData.readArchive(archive) : null;
	}

	/**
	 * Checks in both directions: every feature's type is among the given types, and each given
	 * type occurs on at least one feature.
	 */
	private static void assertFragmentTypes(List<GlycanFeature> features, String... types) {
		List<String> t_types = Arrays.asList(types);
		for (GlycanFeature t_feature : features)
			assertTrue(t_feature.getFragmentType(), t_types.contains(t_feature.getFragmentType()));
		for (String t_type : types)
			assertTrue(t_type, features.stream().anyMatch(f -> t_type.equals(f.getFragmentType())));
	}

	private static Fragment fragment(String type) {
		Fragment t_fragment = new Fragment();
		t_fragment.setType(type);
		return t_fragment;
	}

	/** A filter that matches every structure but the one with the given id. */
	private static Filter filter(final boolean enabled, final String rejectedId) {
		// The filter passes every structure except rejectedId. When disabled, the flow is expected
		// to skip it entirely.
		return new Filter() {
			public boolean isEnabled() {
				return enabled;
			}

			public boolean isMatch(GlycanStructure structure) {
				return !structure.getId().equals(rejectedId);
			}
		};
	}
}
