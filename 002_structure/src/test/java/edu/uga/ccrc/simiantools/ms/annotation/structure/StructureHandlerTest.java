/*
 * Tests the two structure sources. StructureHandlerFileSystem reads and appends a structure XML
 * file at the path a GlycanFilter names. StructureHandlerJarFile reads the default database
 * bundled in the jar and reports false on a write. Each test reads back through getStructures, so
 * writing and loading are checked together. A missing database must surface as
 * StructureHandlerException from either handler.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eurocarbdb.MolecularFramework.io.GlycoCT.SugarExporterGlycoCTCondensed;
import org.eurocarbdb.MolecularFramework.io.Glyde.SugarImporterGlydeII;
import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.MassOptions;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StructureHandlerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsStructureFileThroughFilter() throws Exception {
		File t_file = folder.newFile("db.xml");
		// A hand-written file with one structure. The sequence is wrapped in CDATA and must come
		// back as the raw text inside it.
		Files.writeString(t_file.toPath(), "<glycanStructures><structure id=\"G1\">"
				+ "<sequence><![CDATA[<GlydeII/>]]></sequence></structure></glycanStructures>");
		List<GlycanStructure> t_structures = new StructureHandlerFileSystem().getStructures(TestData.filter(t_file.getPath()));
		assertEquals(1, t_structures.size());
		assertEquals("G1", t_structures.get(0).getId());
		assertEquals("<GlydeII/>", t_structures.get(0).getSequence());
	}

	@Test
	public void addedStructuresAreAppendedAndLoadedBack() throws Exception {
		String t_path = new File(folder.getRoot(), "new.xml").getPath();
		StructureHandlerFileSystem t_handler = new StructureHandlerFileSystem();
		// addStructure on a path with no file yet returns true. The following addStructures call
		// appends rather than replaces, giving three structures in insertion order.
		assertTrue(t_handler.addStructure(TestData.man3(), t_path));
		assertTrue(t_handler.addStructures(Arrays.asList(TestData.structure("G2", "<a/>"), TestData.structure("G3", "b")), t_path));
		List<GlycanStructure> t_structures = t_handler.getStructures(TestData.filter(t_path));
		assertEquals(3, t_structures.size());
		assertEquals(TestData.MAN3, t_structures.get(0).getId());
		assertEquals(TestData.man3().getSequence(), t_structures.get(0).getSequence());
		assertEquals("<a/>", t_structures.get(1).getSequence());
		assertEquals("G3", t_structures.get(2).getId());
	}

	@Test
	public void defaultDatabaseIsReadFromJarAndEveryStructureWeighs() throws Exception {
		StructureHandlerJarFile t_handler = new StructureHandlerJarFile();
		List<GlycanStructure> t_structures = t_handler.getStructures(TestData.filter(StructureHandlerJarFile.DEFAULT_DATABASE));
		// There must be at least three structures. Each sequence must parse as GLYDE-II and
		// convert to a glycan whose permethylated mass exceeds 1000.
		assertTrue(t_structures.size() >= 3);
		for (GlycanStructure t_structure : t_structures) {
			double t_mass = permethylatedMass(t_structure.getSequence());
			if (t_structure.getId().equals(TestData.MAN3))
				assertEquals(1148.594, t_mass, 0.001);
			assertTrue(t_structure.getId(), t_mass > 1000);
		}
		// This handler does not write to the jar database: adding returns false instead of
		// throwing.
		assertFalse(t_handler.addStructure(t_structures.get(0), StructureHandlerJarFile.DEFAULT_DATABASE));
	}

	@Test
	public void missingDatabaseThrows() {
		try {
			// A file path that does not exist must throw, not return an empty list.
			new StructureHandlerFileSystem().getStructures(TestData.filter(new File(folder.getRoot(), "none.xml").getPath()));
			fail();
		}
		catch (StructureHandlerException e) {
		}
		try {
			// The jar handler likewise throws for a resource name it cannot find.
			new StructureHandlerJarFile().getStructures(TestData.filter("none.xml"));
			fail();
		}
		catch (StructureHandlerException e) {
		}
	}

	/**
	 * Converts GLYDE-II text to GlycoCT condensed with the exporter, builds a GlycanBuilder glycan
	 * from that text and computes its mass with perMe derivatization. Any parse or conversion
	 * exception propagates and fails the calling test.
	 */
	private static double permethylatedMass(String a_glyde) throws Exception {
		SugarExporterGlycoCTCondensed t_exporter = new SugarExporterGlycoCTCondensed();
		t_exporter.start(new SugarImporterGlydeII().parse(a_glyde));
		Glycan t_glycan = Glycan.fromGlycoCTCondensed(t_exporter.getHashCode());
		MassOptions t_options = new MassOptions();
		t_options.setDerivatization("perMe");
		t_glycan.setMassOptions(t_options);
		return t_glycan.computeMass();
	}
}
