package edu.uga.ccrc.simiantools.ms.annotation.structure;

import static org.junit.Assert.assertEquals;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A water loss of count up to 2 and a CO2 loss of count up to 1 that fits no peak, Man3GlcNAc2
 * found with no loss (scan 1 peak 2) before Man5GlcNAc2 found with two (scan 1 peak 1), whose
 * sub-scan 3 holds its B1 ion less two waters.
 */
public class NeutralLossTest {
	private static final double WATER = 18.010565;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Data data;
	private String database;

	@Before
	public void data() throws Exception {
		data = TestData.data();
		data.getScans().get(1).getPeaklist().get(0).setMz(TestData.MAN5_NA_MZ - 2 * WATER);
		TestData.addSubScan(data, 1, 1, TestData.HEX_B1_NA_MZ - 2 * WATER);
		MoleculeSettings t_water = new MoleculeSettings();
		t_water.setMass(WATER);
		t_water.setCount(2);
		data.getDataHeader().getMethod().getNeutralLoss().add(t_water);
		MoleculeSettings t_co2 = new MoleculeSettings();
		t_co2.setMass(43.989829);
		t_co2.setCount(1);
		data.getDataHeader().getMethod().getNeutralLoss().add(t_co2);
		database = TestData.defaultDatabaseFile(folder.getRoot());
	}

	@Test
	public void plainFlow() throws Exception {
		new GlycanStructureAnnotation(data, TestData.filter(database)).annotateGlycanStructure();
		assertLosses(scanFeatures());
	}

	@Test
	public void scanBasedFlow() throws Exception {
		try {
			new GlycanStructureAnnotationScanBased(data, TestData.filter(database)).annotateGlycanStructure();
			assertLosses(scanFeatures());
		}
		finally {
			for (int t_scan = 1; t_scan <= 3; t_scan++)
				new File(t_scan + ".zip").delete();
		}
	}

	@Test
	public void glycanBasedFlow() throws Exception {
		String t_archive = new File(folder.getRoot(), "all.zip").getPath();
		new GlycanStructureAnnotationGlycanBased(data, TestData.filter(database), folder.newFolder().getPath(), t_archive, false, null).annotateGlycanStructure(null);
		assertLosses(TestData.readArchive(t_archive));
	}

	private Map<Integer, List<GlycanFeature>> scanFeatures() {
		Map<Integer, List<GlycanFeature>> t_scans = new TreeMap<Integer, List<GlycanFeature>>();
		for (ScanFeatures t_scan : data.getScanFeatures().values())
			t_scans.put(t_scan.getScanId(), t_scan.getFeatures());
		return t_scans;
	}

	/** Each feature is found once and keeps the loss count it was found with; the B1 ion less two waters is found with its loss. */
	private void assertLosses(Map<Integer, List<GlycanFeature>> scans) {
		List<GlycanFeature> t_ms1 = scans.get(1);
		assertEquals(2, t_ms1.size());
		for (GlycanFeature t_feature : t_ms1) {
			boolean t_man5 = t_feature.getMz() > 1500;
			assertEquals((t_man5 ? TestData.MAN5_NA_MZ : TestData.MAN3_NA_MZ) - (t_man5 ? 2 : 0) * WATER, t_feature.getMz(), 0.001);
			assertEquals(t_man5 ? 2 : 0, t_feature.getNeutralLoss().get(0).getCount());
			assertEquals(WATER, t_feature.getNeutralLoss().get(0).getMass(), 1e-9);
		}
		assertEquals(1, scans.get(2).size());
		assertEquals(1, scans.get(3).size());
		assertEquals(TestData.HEX_B1_NA_MZ - 2 * WATER, scans.get(3).get(0).getMz(), 0.001);
		assertEquals(2, scans.get(3).get(0).getNeutralLoss().get(0).getCount());
		assertEquals(2, data.getDataHeader().getMethod().getNeutralLoss().get(0).getCount());
	}
}
