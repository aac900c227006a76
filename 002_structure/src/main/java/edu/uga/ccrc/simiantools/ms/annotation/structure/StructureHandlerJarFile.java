package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

/**
 * Reads structures from a class-path resource named by the filter's database, in the file format
 * of StructureHandlerFileSystem. Resources are read-only: adding structures returns false.
 */
public class StructureHandlerJarFile implements IStructureHandler {
	/** The default structure database shipped in this jar: a few N-glycans. */
	public static final String DEFAULT_DATABASE = "edu/uga/ccrc/simiantools/ms/annotation/structure/default_structures.xml";

	public List<GlycanStructure> getStructures(GlycanFilter gf) throws StructureHandlerException {
		try (InputStream t_in = StructureHandlerJarFile.class.getClassLoader().getResourceAsStream(gf.getDatabase())) {
			if (t_in == null)
				throw new StructureHandlerException("No structure resource " + gf.getDatabase());
			return StructureHandlerFileSystem.read(new StreamSource(t_in));
		}
		catch (JAXBException | IOException e) {
			throw new StructureHandlerException("Unable to read structures from resource " + gf.getDatabase(), e);
		}
	}

	public boolean addStructure(GlycanStructure structure, String pathToStructures) {
		return false;
	}

	public boolean addStructures(List<GlycanStructure> structures, String pathToStructures) {
		return false;
	}
}
