/*
 * Stores glycan structures in an XML file: getStructures reads the file named by the filter's
 * database, and the add methods read any existing file, append the new structures and write the
 * whole file back. A structures file with one entry per structure is unmarshalled into
 * GlycanStructures by read. read is shared with StructureHandlerJarFile so both handlers read the
 * same format. JAXB failures are wrapped in StructureHandlerException along with the path
 * involved.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

/**
 * Reads structures from the XML file named by the filter's database, and appends structures to
 * such a file (creating it if needed). The file is a glycanStructures element holding one
 * structure element (id attribute, GLYDE-II sequence) per structure.
 */
public class StructureHandlerFileSystem implements IStructureHandler {

	public List<GlycanStructure> getStructures(GlycanFilter gf) throws StructureHandlerException {
		try {
			// The database string is used as a file system path.
			return read(new StreamSource(new File(gf.getDatabase())));
		}
		catch (JAXBException e) {
			throw new StructureHandlerException("Unable to read structures from " + gf.getDatabase(), e);
		}
	}

	/**
	 * Wraps the single structure in a list so one write path serves both add methods.
	 */
	public boolean addStructure(GlycanStructure structure, String pathToStructures) throws StructureHandlerException {
		List<GlycanStructure> t_structures = new ArrayList<GlycanStructure>();
		t_structures.add(structure);
		return addStructures(t_structures, pathToStructures);
	}

	public boolean addStructures(List<GlycanStructure> structures, String pathToStructures) throws StructureHandlerException {
		File t_file = new File(pathToStructures);
		GlycanStructures t_database = new GlycanStructures();
		try {
			// An existing file is read first, so new structures are appended to its contents. A
			// missing file starts from an empty list and is created by the marshal call.
			if (t_file.exists())
				t_database.getStructures().addAll(read(new StreamSource(t_file)));
			// Ids are not compared, so adding a structure with an id already in the file stores it
			// twice.
			t_database.getStructures().addAll(structures);
			Marshaller t_marshaller = JAXBContext.newInstance(GlycanStructures.class).createMarshaller();
			t_marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			// Rewrites the whole file each time, old and new structures together.
			t_marshaller.marshal(t_database, t_file);
			// Returns true on every success; failures come out as exceptions.
			return true;
		}
		catch (JAXBException e) {
			throw new StructureHandlerException("Unable to add structures to " + pathToStructures, e);
		}
	}

	static List<GlycanStructure> read(Source a_source) throws JAXBException {
		// A new JAXB context is built on each call.
		JAXBContext t_context = JAXBContext.newInstance(GlycanStructures.class);
		return ((GlycanStructures) t_context.createUnmarshaller().unmarshal(a_source)).getStructures();
	}

	@XmlRootElement(name = "glycanStructures")
	public static class GlycanStructures {
		private List<GlycanStructure> structures = new ArrayList<GlycanStructure>();

		@XmlElement(name = "structure")
		public List<GlycanStructure> getStructures() {
			return structures;
		}
	}
}
