package edu.uga.ccrc.simiantools.ms.om.io.xml;

import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Writes annotation results as XML: the features of one glycan per file, and zip archives holding
 * one entry (a scanFeatures element) per scan.
 */
public class AnnotationWriter {
	/** Name of the archive entry holding the data's annotations. */
	public static final String ANNOTATIONS_ENTRY = "annotations.xml";

	/**
	 * Writes the scan annotations of one glycan to &lt;path&gt;/&lt;glycanId&gt;.xml, replacing an
	 * older file.
	 */
	public void writeAnnotationsPerGlycan(GlycanScansAnnotation glycanScansAnnotation, String path) throws JAXBException {
		File t_directory = new File(path);
		t_directory.mkdirs();
		createMarshaller(GlycanScansAnnotation.class).marshal(glycanScansAnnotation, new File(t_directory, glycanScansAnnotation.getGlycanId() + ".xml"));
	}

	/**
	 * Reads back the files writeAnnotationsPerGlycan wrote for the given glycans (each glycan
	 * once; glycans without a file are passed over), collects their features per scan and writes
	 * the zip archiveName: one entry &lt;scanId&gt;.xml per scan and one ANNOTATIONS_ENTRY with
	 * the data's annotations.
	 */
	public void generateScansAnnotationFiles(String path, List<String> glycanIds, Data data, String archiveName) throws JAXBException, IOException {
		Map<Integer, ScanFeatures> t_scans = new TreeMap<Integer, ScanFeatures>();
		Unmarshaller t_unmarshaller = JAXBContext.newInstance(GlycanScansAnnotation.class).createUnmarshaller();
		for (String t_glycanId : new LinkedHashSet<String>(glycanIds)) {
			File t_file = new File(path, t_glycanId + ".xml");
			if (!t_file.exists())
				continue;
			GlycanScansAnnotation t_glycan = (GlycanScansAnnotation) t_unmarshaller.unmarshal(t_file);
			for (Map.Entry<Integer, List<GlycanFeature>> t_entry : t_glycan.getScanAnnotations().entrySet()) {
				ScanFeatures t_scan = t_scans.get(t_entry.getKey());
				if (t_scan == null) {
					t_scan = new ScanFeatures();
					t_scan.setScanId(t_entry.getKey());
					t_scans.put(t_entry.getKey(), t_scan);
				}
				t_scan.getFeatures().addAll(t_entry.getValue());
			}
		}
		Annotations t_annotations = new Annotations();
		t_annotations.getAnnotations().addAll(data.getAnnotation());
		Marshaller t_marshaller = createMarshaller(ScanFeatures.class, Annotations.class);
		try (ZipOutputStream t_zip = new ZipOutputStream(new FileOutputStream(archiveName))) {
			for (ScanFeatures t_scan : t_scans.values()) {
				t_zip.putNextEntry(new ZipEntry(t_scan.getScanId() + ".xml"));
				t_marshaller.marshal(t_scan, t_zip);
				t_zip.closeEntry();
			}
			t_zip.putNextEntry(new ZipEntry(ANNOTATIONS_ENTRY));
			t_marshaller.marshal(t_annotations, t_zip);
			t_zip.closeEntry();
		}
	}

	/**
	 * Writes, for every scan with features in the data, the zip &lt;scanId&gt;.zip in the working
	 * directory with the single entry &lt;scanId&gt;.xml, replacing an older archive.
	 */
	public void createAnnZipFilePerScan(Data data) throws JAXBException, IOException {
		Marshaller t_marshaller = createMarshaller(ScanFeatures.class);
		for (ScanFeatures t_scan : data.getScanFeatures().values()) {
			try (ZipOutputStream t_zip = new ZipOutputStream(new FileOutputStream(t_scan.getScanId() + ".zip"))) {
				t_zip.putNextEntry(new ZipEntry(t_scan.getScanId() + ".xml"));
				t_marshaller.marshal(t_scan, t_zip);
				t_zip.closeEntry();
			}
		}
	}

	private static Marshaller createMarshaller(Class<?>... a_classes) throws JAXBException {
		Marshaller t_marshaller = JAXBContext.newInstance(a_classes).createMarshaller();
		t_marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		return t_marshaller;
	}

	/** Root element of the archive's annotations entry. */
	@XmlRootElement(name = "annotations")
	public static class Annotations {
		private List<Annotation> annotations = new ArrayList<Annotation>();

		@XmlElement(name = "annotation")
		public List<Annotation> getAnnotations() {
			return annotations;
		}
	}
}
