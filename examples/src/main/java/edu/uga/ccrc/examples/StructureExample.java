/*
 * Runs the three annotation flows on the same small data set and prints what each yields. Data is
 * rebuilt before each flow because annotation writes features into the Data object it is given.
 * The plain and scan-based flows get a file copy of the default database, while the glycan-based
 * flow gets the jar database directly. The glycan-based flow's per-glycan folder and archive are
 * read back afterwards and listed.
 */
package edu.uga.ccrc.examples;

import edu.uga.ccrc.simiantools.ms.annotation.structure.GlycanStructureAnnotation;
import edu.uga.ccrc.simiantools.ms.annotation.structure.GlycanStructureAnnotationGlycanBased;
import edu.uga.ccrc.simiantools.ms.annotation.structure.GlycanStructureAnnotationScanBased;
import edu.uga.ccrc.simiantools.ms.annotation.structure.StructureHandlerFileSystem;
import edu.uga.ccrc.simiantools.ms.annotation.structure.StructureHandlerJarFile;
import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Fragment;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanSettings;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Method;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.ReducingEnd;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXB;

/**
 * Annotates a small permethylated, sodiated data set built in code (an MS1 scan and a CID MS2
 * scan of its peak at m/z 1171.58) with the structures of the default database, by the plain,
 * the scan-based and the glycan-based flow, printing the features found and the files written.
 */
public class StructureExample
{
	public static void main(String[] args) throws Exception
	{
		// A fresh temporary folder per run holds the database copy, the per-glycan folder and the
		// archive.
		File t_folder = Files.createTempDirectory( "structure-example" ).toFile();
		GlycanFilter t_jar = new GlycanFilter();
		t_jar.setDatabase( StructureHandlerJarFile.DEFAULT_DATABASE );
		// the plain and scan-based flows read a structure file: copy the default database to one
		GlycanFilter t_file = new GlycanFilter();
		t_file.setDatabase( new File( t_folder, "structures.xml" ).getPath() );
		// Reads every structure from the jar database and appends them to structures.xml, which
		// does not yet exist in the new folder.
		new StructureHandlerFileSystem().addStructures( new StructureHandlerJarFile().getStructures( t_jar ), t_file.getDatabase() );
		System.out.println( "default database copied to " + t_file.getDatabase() );

		System.out.println( "features are printed as: scan, computed m/z, charge, ion type (glycan-based flow only), sequence" );
		System.out.println( "(a fragment's sequence starts with B-- for the non-reducing side, R-- for the reducing side, where Y marks the cut)" );
		System.out.println( "plain flow:" );
		Data t_data = data();
		new GlycanStructureAnnotation( t_data, t_file ).annotateGlycanStructure();
		print( t_data.getScanFeatures() );

		System.out.println( "scan-based flow:" );
		t_data = data();
		new GlycanStructureAnnotationScanBased( t_data, t_file ).annotateGlycanStructure();
		print( t_data.getScanFeatures() );
		// Each scan that received features gets a <scan>.zip relative to the working directory,
		// not t_folder. So this loop rebuilds those paths from the scan ids.
		for ( Integer t_scan : t_data.getScanFeatures().keySet() )
		{
			System.out.println( "  wrote " + new File( t_scan + ".zip" ).getAbsolutePath() + " (this flow always writes <scan>.zip in the working directory)" );
		}

		System.out.println( "glycan-based flow:" );
		t_data = data();
		File t_perGlycan = new File( t_folder, "per-glycan" );
		String t_archive = new File( t_folder, "annotation.zip" ).getPath();
		// The per-glycan folder path and the archive path are outputs. Once this call returns,
		// both are read back below.
		new GlycanStructureAnnotationGlycanBased( t_data, t_jar, t_perGlycan.getPath(), t_archive, true, null ).annotateGlycanStructure( null );
		// listFiles returns entries in no set order, so they are sorted to keep the output stable.
		File[] t_glycans = t_perGlycan.listFiles();
		Arrays.sort( t_glycans );
		for ( File t_glycan : t_glycans )
		{
			System.out.println( "  wrote " + t_glycan );
			// Each per-glycan file unmarshals to a GlycanScansAnnotation that maps a scan id to
			// that glycan's features in the scan.
			GlycanScansAnnotation t_features = JAXB.unmarshal( t_glycan, GlycanScansAnnotation.class );
			for ( Map.Entry<Integer, List<GlycanFeature>> t_entry : t_features.getScanAnnotations().entrySet() )
			{
				print( t_entry.getKey(), t_entry.getValue() );
			}
		}
		// The archive entries are only listed by name, not parsed.
		try ( ZipFile t_zip = new ZipFile( t_archive ) )
		{
			for ( ZipEntry t_entry : Collections.list( t_zip.entries() ) )
			{
				System.out.println( "  wrote " + t_archive + " entry " + t_entry.getName() );
			}
		}
	}

	/** Permethylated, free reducing end, Na+, m/z accuracy 0.01, B and Y fragments of one cleavage. */
	private static Data data()
	{
		Data t_data = new Data();
		Method t_method = t_data.getDataHeader().getMethod();
		t_method.setMonoisotopic( true );
		t_method.setAccuracy( 0.01 );
		t_method.setAccuracyPpm( false );
		t_method.setFragAccuracy( 0.01 );
		t_method.setFragAccuracyPpm( false );
		t_method.setShift( 0.0 );
		t_method.setTrustMzCharge( false );
		IonSettings t_sodium = new IonSettings();
		t_sodium.setName( "Sodium" );
		t_sodium.setLabel( "Na" );
		t_sodium.setMass( 22.98977 );
		t_sodium.setCharge( 1 );
		t_sodium.getCounts().add( 1 );
		t_method.getIons().add( t_sodium );

		GlycanSettings t_glycan = new GlycanSettings();
		t_glycan.setPerDerivatisationType( "perMe" );
		ReducingEnd t_end = new ReducingEnd();
		t_end.setType( "FreeEnd" );
		t_glycan.setReducingEnd( t_end );
		for ( String t_type : new String[] { "B", "Y" } )
		{
			Fragment t_fragment = new Fragment();
			t_fragment.setType( t_type );
			t_glycan.getGlycanFragments().add( t_fragment );
		}
		t_glycan.setMaxNumOfCleavages( 1 );
		AnalyteSettings t_analyte = new AnalyteSettings();
		t_analyte.setGlycanSettings( t_glycan );
		t_method.getAnalyteSettings().add( t_analyte );

		// scan() numbers the MS1 peaks 1 to 3. Peak 1, at 1171.584, is permethylated Man3GlcNAc2
		// with Na+ (1148.594 + 22.98977), and the MS2 precursor repeats that value.
		Scan t_ms1 = scan( 1, 1171.584, 1345.673, 1500.0 );
		// 241.105 and 649.305 match the Na+ B1 and B3 ions of permethylated Man3GlcNAc2, as
		// TestData lists them.
		Scan t_ms2 = scan( 2, 241.105, 300.142, 545.269, 649.305, 400.0 );
		t_ms2.setActivationMethode( "CID" );
		// The precursor is a separate Peak that carries MS1 peak 1's id and m/z. A feature's
		// precursor number is this peak id, as the plain-flow test checks.
		Peak t_precursor = new Peak();
		t_precursor.setId( 1 );
		t_precursor.setMz( 1171.584 );
		t_ms2.setPrecursor( t_precursor );
		// The parent names its sub-scan by its key in getScans(), so this 2 must match the key
		// used in the put below.
		t_ms1.getSubScans().add( 2 );
		t_data.getScans().put( 1, t_ms1 );
		t_data.getScans().put( 2, t_ms2 );
		return t_data;
	}

	/**
	 * Peaks get ids 1, 2, 3 and so on in argument order, each with intensity 100. The precursor id
	 * 1 in data() relies on this, referring to the first m/z given.
	 */
	private static Scan scan(int a_msLevel, double... a_mzs)
	{
		Scan t_scan = new Scan();
		t_scan.setMsLevel( a_msLevel );
		for ( double t_mz : a_mzs )
		{
			Peak t_peak = new Peak();
			t_peak.setId( t_scan.getPeaklist().size() + 1 );
			t_peak.setMz( t_mz );
			t_peak.setIntensity( 100.0 );
			t_scan.getPeaklist().add( t_peak );
		}
		return t_scan;
	}

	/**
	 * Each line is labelled with the ScanFeatures object's own scan id, not the map key.
	 */
	private static void print(Map<Integer, ScanFeatures> a_scans)
	{
		for ( ScanFeatures t_scan : a_scans.values() )
		{
			print( t_scan.getScanId(), t_scan.getFeatures() );
		}
	}

	/**
	 * A null fragment type leaves that field out of the line, so lines for such features have one
	 * field fewer.
	 */
	private static void print(int a_scan, List<GlycanFeature> a_features)
	{
		for ( GlycanFeature t_feature : a_features )
		{
			System.out.println( String.format( "  scan %d: m/z %.3f, z=%d%s, %s", a_scan, t_feature.getMz(), t_feature.getCharge(),
					t_feature.getFragmentType() == null ? "" : ", " + t_feature.getFragmentType(), t_feature.getSequence() ) );
		}
	}
}
