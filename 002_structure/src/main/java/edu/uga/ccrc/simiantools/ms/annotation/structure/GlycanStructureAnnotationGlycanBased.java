package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.annotation.filter.Filter;
import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.CustomExtraData;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.DataHeader;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Method;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationWriter;

import java.util.ArrayList;
import java.util.List;

import org.eurocarbdb.MolecularFramework.io.GlycoCT.SugarExporterGlycoCTCondensed;
import org.eurocarbdb.MolecularFramework.io.Glyde.SugarImporterGlydeII;
import org.eurocarbdb.MolecularFramework.io.SugarImporterException;
import org.eurocarbdb.MolecularFramework.sugar.Sugar;
import org.eurocarbdb.MolecularFramework.util.visitor.GlycoVisitorException;
import org.eurocarbdb.application.glycanbuilder.BuilderWorkspace;
import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.GlycanRendererAWT;
import org.eurocarbdb.application.glycanbuilder.MassOptions;
import org.eurocarbdb.application.glycanbuilder.ResidueDictionary;

/**
 * Annotates one glycan at a time. For every analyte setting, each structure is expanded over
 * adducts, charge counts, ion exchanges and neutral losses. Each resulting m/z goes to
 * GlycanMatcherGlycanBased, and the scan annotations are written per structure under
 * m_tempFilePath and collected into m_finalArchive.
 */
public class GlycanStructureAnnotationGlycanBased {
	// input parameters
	Method method = null;				// input method
	DataHeader dataHeader = null;		// input dataHeader
	List<GlycanStructure> structures = new ArrayList<GlycanStructure>(); // structures to match
	Data data;							// output data

	/**
	 * Number of structures returned by the handler. annotationIndex is not reset between analyte
	 * settings, so with more than one setting it runs past this value.
	 */
	int total;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	/**
	 * Serves as the progress index and as the id of both annotation objects. It grows once per
	 * structure visited, including filtered-out structures and those whose mass cannot be
	 * computed.
	 */
	int annotationIndex = 1;

	public int getAnnotationIndex() {
		return annotationIndex;
	}
	public void setAnnotationIndex(int annotationIndex) {
		this.annotationIndex = annotationIndex;
	}

	GlycanScansAnnotation glycanScanAnnotations = null;
	AnnotationWriter writer = new AnnotationWriter();
	/**
	 * Ids of every structure that reached annotation, in visit order, across all analyte settings.
	 * It is never cleared, and it includes ids for which no scan file was written.
	 */
	List<String> glycanIds = new ArrayList<String>();

	// filters deciding whether a structure is analyzed at all
	List<Filter> preFilters = new ArrayList<Filter>();

	// recording counting score and intensity score
	public static final CustomExtraData countingScoreData = new CustomExtraData("counting_score","Counting Score","Generic Method", CustomExtraData.Type.Double);
	public static final CustomExtraData intensityScoreData = new CustomExtraData("intensity_score","Intensity Score","Second Method", CustomExtraData.Type.Double);

	String m_tempFilePath = null;
	String m_finalArchive = null;

	IControlProgressMonitor monitorControl = null;
	
	/**
	 * Constructor.
	 * @param data object containing input data
	 * @param gf filter used to select the structures
	 * @param path temporary file path for annotation files
	 * @param archiveName name of the final archive
	 * @param isDefaultDb true to use the default structure database
	 * @param preFilters filters applied before a structure is analyzed
	 * @throws StructureHandlerException
	 */
	public GlycanStructureAnnotationGlycanBased(Data data, GlycanFilter gf, String path, String archiveName, boolean isDefaultDb, List<Filter> preFilters) throws StructureHandlerException {
        // Created only for its side effects; the instance is not kept.
        new BuilderWorkspace(new GlycanRendererAWT());

    	StructureHandlerFileSystem fs = null;
    	StructureHandlerJarFile fj = null;
    	if( !isDefaultDb ){ // if using custom database
    		fs = new StructureHandlerFileSystem();
    		structures = fs.getStructures(gf);
    	}
    	else{ // if using default database
    		fj = new StructureHandlerJarFile();
    		structures = fj.getStructures(gf);
    	}
    	total = structures.size();
		this.data = data;
		dataHeader = data.getDataHeader();
		method = dataHeader.getMethod();
		// A null list keeps the empty default, so every structure is analyzed.
		if( preFilters != null ){
			this.preFilters = preFilters;
		}
		m_tempFilePath = path;
		m_finalArchive = archiveName;
		// Each construction adds both score columns to the header of the given Data again, so two
		// instances on one Data add them twice.
		addFeatureCustomExtraData();
	}

	/**
	 * Add custom score to feature extra data.
	 */
	protected void addFeatureCustomExtraData() {
		dataHeader.getFeatureCustomExtraData().add(countingScoreData);
		dataHeader.getFeatureCustomExtraData().add(intensityScoreData);
	}
	
	/**
	 * Annotate method for glycan based annotation.
	 * Divides into two parts:
	 * 1. Iterate through all glycan structure to generate features annotations
	 * 2. Iterate through all scans to generate scan annotation
	 * @param _monitorControl progress monitor, may be null
	 */
	public void annotateGlycanStructure(IControlProgressMonitor _monitorControl) {
		try {
			double mass = 0.0;
			double plainMass = 0.0;
			double massWithAdduct = 0.0;
			double glycanMz = 0.0;
			double z = 0.0;
			boolean continueFlag = false;

			monitorControl = _monitorControl;
             
             for( AnalyteSettings settings : method.getAnalyteSettings() ) {
                     for( GlycanStructure structure : structures ) {
                    	 	// check if the glycan structure should be analyzed
                    	 	continueFlag = false;
	                   	 	// A structure is analyzed only if every enabled filter matches;
	                   	 	// disabled filters are ignored. The loop does not stop at the first
	                   	 	// miss, so isMatch still runs on every enabled filter.
	                   	 	for( Filter filter : preFilters ){
	                   	 		if( filter.isEnabled() && !filter.isMatch(structure) ){
	                   	 			continueFlag = true;
	                   	 			// this structure must not be analyzed because it does not match an enabled pre-filter
	                   	 		}
	                   	 	}
	                   	 	
	                   	 	// Progress is reported before the filter result is applied, so skipped
	                   	 	// structures advance it too. Cancelling returns at once, and
	                   	 	// generateScansAnnotationFiles is not called for the current analyte
	                   	 	// setting.
	                   	 	if( monitorControl != null ){
	                   	 		monitorControl.setCurrentGog(structure.getId());
	                   	 		monitorControl.setCurrentIndex(annotationIndex);
	                   	 		if( monitorControl.isCanceled() ) return; // process aborted: abort analysis
	                   	 	}
	
	                   	 	if( continueFlag ) {
	                   	 		// pre-filter is not satisfied, continue to analyze next glycan structure
	                   	 		annotationIndex++;
	                   	 		continue;
	                   	 	}

	                   	 	// initialize glycan scan based annotation
                        	glycanScanAnnotations = new GlycanScansAnnotation();
                        	GlycanAnnotation annotation = new GlycanAnnotation(); // annotation, calculate mz
                        	
                        	// init glycan scan based annotation
                        	glycanScanAnnotations.setAnnotationId(annotationIndex);
                        	glycanScanAnnotations.setGlycanId(structure.getId());
                        	// Recorded before the mass check below, so a structure skipped there
                        	// still appears in glycanIds.
                        	glycanIds.add(structure.getId());
                        	
                        	annotation.setId(annotationIndex++);
                        	// Snapshot taken before any matching for this structure.
                        	int currentFeatureIndex = data.featureIndex;
                        	plainMass = calculateMass(structure, settings);
                        	
                        	// 0.0 marks a sequence that could not be converted or whose mass
                        	// computation threw. No annotation is kept and no scan file is written
                        	// for it.
                        	if (plainMass == 0.0) {
                                     continue;
                        	}
                        	plainMass += addReducingEnd(structure, settings);
                        	
                        	for(IonSettings adduct : method.getIons()) {
                                 // Only the first count is read, as the highest charge count;
                                 // every count from 1 up to it is tried. Example: a first count of
                                 // 3 gives z = charge × 1, × 2 and × 3. An empty counts list
                                 // throws, and the catch below then ends the whole run.
                                 for( int count = 1; count <= adduct.getCounts().get(0); count++ ) {
                                         massWithAdduct = plainMass;
                                         z = calculateZ(count, adduct);
                                         if( (method.getIonExchanges() == null) || (method.getIonExchanges().size() == 0) ) {
                                                 mass = massWithAdduct;
                                                 addMoleculeSettings(data, glycanScanAnnotations, structure, mass, z, glycanMz, adduct, count, null, 0, settings, annotation);
                                         }
                                         else {
                                                 // Count 0 is matched first, under the first ion
                                                 // exchange only. addIonExchange returns 0 for it, so
                                                 // this is the plain mass tagged with the exchange, and
                                                 // a 0 in getCounts() repeats that match.
                                                 for(IonSettings ionExchange : method.getIonExchanges()) {
                                                         mass = massWithAdduct;
                                                         mass += addIonExchange(structure, ionExchange, 0);
                                                         if(ionExchange == method.getIonExchanges().get(0)) addMoleculeSettings(data, glycanScanAnnotations, structure, mass, z, glycanMz, adduct, count, ionExchange, 0, settings, annotation);

                                                         for( Integer i : ionExchange.getCounts() ) {
                                                                 int exchangeCount = i;
                                                                 mass = massWithAdduct;
                                                                 mass += addIonExchange(structure, ionExchange, exchangeCount);
                                                                 addMoleculeSettings(data, glycanScanAnnotations, structure, mass, z, glycanMz, adduct, count, ionExchange, exchangeCount, settings, annotation);
                                                         }
                                                 }
                                         }
                                 }
                        	}
                        	// keep the annotation only if new features were found
                        	if( currentFeatureIndex != data.featureIndex) {
                                     data.getAnnotation().add(annotation);
                        	}
                        	// write the scan annotations of this glycan structure
                    		if( glycanScanAnnotations.getScanAnnotations().keySet().size() != 0 ){ 
                    			writer.writeAnnotationsPerGlycan(glycanScanAnnotations, m_tempFilePath);
                    		}
                    		glycanScanAnnotations = null;
	         	 }
	         	 // Runs once per analyte setting, after all structures, with glycanIds accumulated
	         	 // over all settings so far.
	         	 writer.generateScansAnnotationFiles(m_tempFilePath, glycanIds, data, m_finalArchive);
             }
		}
		catch(Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Calculate mass calls GlycanWorkbench library to calculate the mass of a given glycan structure.
	 * @param structure A given glycan structure
	 * @param settings Glycan mass options and reducing ends
	 * @return double Mass
	 */
	private double calculateMass(GlycanStructure structure, AnalyteSettings settings)
	{
		try 
		{
			String t_glycoCT = convertSequence(structure.getSequence());
			if (t_glycoCT == null)
				return 0.0;

			Glycan t_glycan = Glycan.fromGlycoCTCondensed(t_glycoCT);
			// Stored on the structure even if the mass computation below throws.
			structure.setGWBSequence(t_glycan.toString());

			t_glycan.setMassOptions(collectMassOptions(settings));

			return t_glycan.computeMass();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure yields 0.0, which the caller treats as "skip this structure". A computed
			// mass of exactly 0.0 is skipped the same way.
			return 0.0;
		}
	}
	
	/**
	 * This method collects settings for mass calculations, provides settings to GlycanWorkbench Glycan.setMassOptions(MassOptions).
	 * @param settings Glycan mass options, reducing ends
	 * @return MassOptions mass options required to do mass calculations
	 */
	private MassOptions collectMassOptions(AnalyteSettings settings)
	{
		// Derivatization names are matched exactly and case-sensitively. Any other value falls
		// back to "Und".
		MassOptions t_massOptions = new MassOptions();

		// if derivatization is unknown, "Und" (undefined) is set

		if (settings.getGlycanSettings().getPerDerivatisationType().equals("perMe"))
			t_massOptions.setDerivatization("perMe");
		else if (settings.getGlycanSettings().getPerDerivatisationType().equals("perMe(C^13)"))
			t_massOptions.setDerivatization("perMe(C^13)");
		else if (settings.getGlycanSettings().getPerDerivatisationType().equals("perDMe"))
			t_massOptions.setDerivatization("perDMe");
		else if (settings.getGlycanSettings().getPerDerivatisationType().equals("perAc"))
			t_massOptions.setDerivatization("perAc");
		else if (settings.getGlycanSettings().getPerDerivatisationType().equals("perDAc"))
			t_massOptions.setDerivatization("perDAc");
		else
			t_massOptions.setDerivatization("Und");

		if (method.getMonoisotopic())
			t_massOptions.setIsotope("MONO");
		else
			t_massOptions.setIsotope("AVG");

		// Every reducing-end type is handed to the mass options here; addReducingEnd adds an
		// explicit mass only for type "other".
		t_massOptions.setReducingEndType(ResidueDictionary.findResidueType(settings.getGlycanSettings().getReducingEnd().getType()));
		
		return t_massOptions;
	}
	
	/**
	 * This method uses EuroCarbDBs SugarImporterGlyde and SugarExporterGlycoCTCondensed to transform the sequence to 
	 * GlycoCTCondensed. GlycoCTCondensed is the format that GlycanWorkbench can work with.
	 * @param a_glyde glycan sequence in Glyde format
	 * @return String glycan sequence in GlycoCTCondensed format, null if the conversion fails
	 * @throws GlycoVisitorException Sugar Export
	 * @throws SugarImporterException Sugar Import
	 */
	private static String convertSequence(String a_glyde) throws GlycoVisitorException, SugarImporterException
	{
		// Any exception from parsing or export is caught, so failures come back as null rather
		// than as the declared exceptions.
		try 
		{
			SugarImporterGlydeII t_importer = new SugarImporterGlydeII();
			Sugar t_sugar = t_importer.parse(a_glyde);
	
			SugarExporterGlycoCTCondensed t_exporter = new SugarExporterGlycoCTCondensed();
			t_exporter.start(t_sugar);

			return t_exporter.getHashCode();
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Add reducing end mass.
	 * @param structure
	 * @param settings
	 * @return double Mass of the reducing end, 0 unless its type is "other"
	 */
	private double addReducingEnd(GlycanStructure structure, AnalyteSettings settings) {
	        double changeValue = 0;
	        // Other types reach the mass through the reducing-end type set in collectMassOptions.
	        // Only "other" adds its configured mass here.
	        if(settings.getGlycanSettings().getReducingEnd().getType().equals("other")){
	                changeValue += settings.getGlycanSettings().getReducingEnd().getMass();
	        }
	        else {
	                return changeValue;
	        }
	        return changeValue;
	}
	
	/**
	 * Get mass of adduct.
	 * @param adduct
	 * @return double Mass of adduct
	 */
	private double addAdduct(IonSettings adduct) {
	        return adduct.getMass();
	}

	/**
	 * Calculate Charge Z, this is important for the calculation of mass divided by charge (m/z).
	 * Z = charge * count.
	 * @param count
	 * @param adduct
	 * @return double Charge count
	 */
	private double calculateZ(int count, IonSettings adduct) {
	        // Example: charge 1 and count 3 give z = 3. A charge of 0 gives z = 0, which
	        // calculateGlycanStructureMz treats as 1.
	        return adduct.getCharge() * count;
	}
	
	/**
	 * Calculate ion exchange.
	 * @param structure 
	 * @param ionExchange Setting for which type of ion is exchanged with which ion/element
	 * @param count Number of exchanged ions, may be zero
	 * @return Returns mass the ion exchanged by.
	 */
	private double addIonExchange(GlycanStructure structure, IonSettings ionExchange, int count) {
	        // Example: exchange mass 22.99 and count 2 give 22.99 × 2 − 2 = 43.98. Count 0 always
	        // gives 0.
	        return ionExchange.getMass() * count - count;
	}
	
	/**
	 * Neutral loss is an ionization elements which are not part of the detected ion.
	 * @param structure
	 * @param nutralLoss
	 * @param count
	 * @param mass
	 * @return double Neutral loss mass
	 */
	private double addNutralLoss(GlycanStructure structure, MoleculeSettings nutralLoss, int count, double mass) {
	        return nutralLoss.getMass() * count;
	}
	
	/**
	 * Calculate glycan structure mass divided by charge (m/z).
	 * mz = mass / z + mass of adduct
	 * @param structure
	 * @param mass
	 * @param z
	 * @param glycanMz
	 * @param adduct
	 * @return mass divided by charge (m/z)
	 */
	private double calculateGlycanStructureMz(GlycanStructure structure, double mass, double z, double glycanMz, IonSettings adduct) {
	        // A zero charge is treated as 1 so the division below stays finite. Example: mass
	        // 1000, z 2 and adduct mass 1.007 give 500 + 1.007 = 501.007.
	        if( z == 0) {
	                z = 1;
	        }
	        return mass / z + adduct.getMass();
	}
	
	/**
	 * Generates ranges for calculated values.
	 * Calls other methods for various calculations.
	 * @param data object to hold data
	 * @param glycanScanAnnotations Glycan scan annotations object
	 * @param structure
	 * @param mass
	 * @param z
	 * @param glycanMz
	 * @param adduct
	 * @param count
	 * @param ionExchange
	 * @param exchangeCount
	 * @param settings Reducing end and glycan settings
	 * @param annotation
	 */
	private void addMoleculeSettings(Data data, GlycanScansAnnotation glycanScanAnnotations, GlycanStructure structure, double mass, double z, double glycanMz, 
	IonSettings adduct, int count, IonSettings ionExchange, int exchangeCount, AnalyteSettings settings, GlycanAnnotation annotation) {
	        
		GlycanMatcherGlycanBased matcher = new GlycanMatcherGlycanBased();		
		// Without neutral losses the unreduced mass is matched once here. With neutral losses this
		// branch is skipped, because i = 0 below covers the unreduced mass.
		if(method.getNeutralLoss().size() == 0) {
		        glycanMz = calculateGlycanStructureMz(structure, mass, z, glycanMz, adduct);
		        // GlycanMatching------------------------------
		        // if a counting match is found, write result and calculated masses to glycanScanAnnotation
		        matcher.matchGlycanStructure(data, glycanScanAnnotations, structure, glycanMz, z, adduct, count, ionExchange, exchangeCount, null, 0, settings, annotation);
		        // --------------------------------------------
		}
		 for(MoleculeSettings neutralLoss : method.getNeutralLoss()) {
		         int index = neutralLoss.getCount();
		         // The bound is inclusive, so count n gives n + 1 matches. Example: loss mass 18
		         // with count 2 matches mass, mass − 18 and mass − 36. With several losses, the
		         // unreduced mass is matched under the first loss only.
		         for(int i = (neutralLoss == method.getNeutralLoss().get(0)) ? 0 : 1; i <= index; i++) {
		                 // mass after losing i times this neutral loss
		                 double lossMass = mass - addNutralLoss(structure, neutralLoss, i, mass);
		                 glycanMz = calculateGlycanStructureMz(structure, lossMass, z, glycanMz, adduct);
		                 // GlycanMatching------------------------------
		                 // if a counting match is found, write result and calculated masses to glycanScanAnnotation
		                 matcher.matchGlycanStructure(data, glycanScanAnnotations, structure, glycanMz, z, adduct, count, ionExchange, exchangeCount, neutralLoss, i, settings, annotation);
		                 //---------------------------------------------
		         }
		 }
	}
}
