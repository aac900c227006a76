/*
 * Checks the plain annotation flow end to end. Each test builds a small data set from TestData,
 * writes a structure database to a temporary file and runs GlycanStructureAnnotation on it. It
 * then inspects the annotations and per-scan features left on the Data object. The @Before method
 * sets up the shared case, and the other tests build their own variants (renumbered scans, a
 * negative ion, two ion exchanges) against a copy of the default database in a fresh folder.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plain flow on a database holding a structure with no GLYDE-II sequence, then Man3GlcNAc2. */
public class GlycanStructureAnnotationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Data data;

	@Before
	public void annotate() throws Exception {
		String t_path = new File(folder.getRoot(), "db.xml").getPath();
		// The first structure's sequence is not GLYDE-II text, so the database holds one structure
		// that must be skipped, followed by Man3GlcNAc2, the one that should be found.
		new StructureHandlerFileSystem().addStructures(Arrays.asList(TestData.structure("bad", "RES 1b:x"), TestData.man3()), t_path);
		data = TestData.data();
		// Annotation writes into data in place, and the tests read its annotations and scan
		// features afterwards.
		new GlycanStructureAnnotation(data, TestData.filter(t_path)).annotateGlycanStructure();
	}

	@Test
	public void ms1PeakAtStructureMzGetsFeatureAndAnnotation() {
		GlycanAnnotation t_annotation = (GlycanAnnotation) data.getAnnotation().get(0);
		assertEquals(TestData.MAN3, t_annotation.getGlycanId());
		// Scan 1 is the MS1 scan. Only peak 2 sits at MAN3_NA_MZ, and peak 1 at 500.0 fits
		// nothing, hence exactly one feature.
		List<GlycanFeature> t_features = data.getScanFeatures().get(1).getFeatures();
		assertEquals(1, t_features.size());
		GlycanFeature t_feature = t_features.get(0);
		assertEquals(TestData.MAN3_NA_MZ, t_feature.getMz(), 0.001);
		assertEquals(Arrays.asList(2), t_feature.getPeaks());
		assertEquals(t_annotation.getId(), t_feature.getAnnotationId());
		// -1 marks an MS1 feature, which has no precursor peak.
		assertEquals(-1, t_feature.getPrecursor().intValue());
		assertEquals(t_annotation.getSequence(), t_feature.getSequence());
	}

	@Test
	public void subScanOfMatchedPeakGetsFragmentFeatures() {
		// Scan 2 is the CID sub-scan of peak 2, with peak 1 at HEX_B1_NA_MZ and peak 2 at 300.0.
		// So every fragment feature must sit on peak 1 and name peak 2 as its precursor.
		List<GlycanFeature> t_features = data.getScanFeatures().get(2).getFeatures();
		assertFalse(t_features.isEmpty());
		for (GlycanFeature t_feature : t_features) {
			// The 0.01 tolerance equals the fragment accuracy that TestData.data() sets.
			assertEquals(TestData.HEX_B1_NA_MZ, t_feature.getMz(), 0.01);
			assertEquals(Arrays.asList(1), t_feature.getPeaks());
			assertEquals(2, t_feature.getPrecursor().intValue());
		}
	}

	@Test
	public void subScanIsAnnotatedWhenScansAreNotNumberedFrom1() throws Exception {
		Data t_data = TestData.dataNumberedFrom3();
		// Here the scans are keyed 3 and 4, and scan 3 lists 4 as its sub-scan. A lookup that
		// assumed numbering from 1 would miss the sub-scan.
		new GlycanStructureAnnotation(t_data, TestData.filter(TestData.defaultDatabaseFile(folder.newFolder()))).annotateGlycanStructure();
		assertFalse(t_data.getScanFeatures().get(4).getFeatures().isEmpty());
	}

	@Test
	public void negativeIonMatchesOnlyThePeakAtItsMz() throws Exception {
		Data t_data = TestData.negativeData();
		new GlycanStructureAnnotation(t_data, TestData.filter(TestData.defaultDatabaseFile(folder.newFolder()))).annotateGlycanStructure();
		// With charge -1 and ion mass 1.007276, peak 2 moves to 1171.584 − 22.98977 − 1.007276 ≈
		// 1147.587. Peak 1 at 500.0 still fits nothing.
		List<GlycanFeature> t_ms1 = t_data.getScanFeatures().get(1).getFeatures();
		assertEquals(1, t_ms1.size());
		assertEquals(Arrays.asList(2), t_ms1.get(0).getPeaks());
		// No fragment of scan 2 fits in negative mode, so scan 2 gets no ScanFeatures entry at
		// all, not merely an empty one.
		assertNull(t_data.getScanFeatures().get(2));
	}

	@Test
	public void unexchangedGlycanIsMatchedOnceUnderTwoExchangeTypes() throws Exception {
		Data t_data = TestData.dataWithTwoExchanges();
		new GlycanStructureAnnotation(t_data, TestData.filter(TestData.defaultDatabaseFile(folder.newFolder()))).annotateGlycanStructure();
		// The same unexchanged Man3GlcNAc2 ion is reachable under both the Na+ and the K+ exchange
		// settings. It must be reported as one feature, not one per exchange type.
		assertEquals(1, t_data.getScanFeatures().get(1).getFeatures().size());
	}

	@Test
	public void structureWithoutGlydeSequenceIsSkipped() {
		// A single annotation shows the structure with the non-GLYDE-II sequence was dropped
		// without stopping the run.
		assertEquals(1, data.getAnnotation().size());
		assertEquals(TestData.MAN3, ((GlycanAnnotation) data.getAnnotation().get(0)).getGlycanId());
	}
}
