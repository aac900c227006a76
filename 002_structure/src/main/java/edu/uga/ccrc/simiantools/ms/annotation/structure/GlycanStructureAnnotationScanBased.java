package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.DataHeader;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Method;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eurocarbdb.MolecularFramework.io.GlycoCT.SugarExporterGlycoCTCondensed;
import org.eurocarbdb.MolecularFramework.io.Glyde.SugarImporterGlydeII;
import org.eurocarbdb.MolecularFramework.io.SugarImporterException;
import org.eurocarbdb.MolecularFramework.sugar.Sugar;
import org.eurocarbdb.MolecularFramework.util.visitor.GlycoVisitorException;
import org.eurocarbdb.application.glycanbuilder.BuilderWorkspace;
import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.GlycanRendererAWT;
import org.eurocarbdb.application.glycanbuilder.MassOptions;

/*
 * Main class to handle glycan structure annotation.
 * Has access to structure handler, method parameters and uses glycan matcher
 * for matching a glycan composition or structure to the molecular masses from mass spectrometry data.
 * Creates a .zip annotation file per scan.
 */
public class GlycanStructureAnnotationScanBased {
	// input parameters
	Method method = null;				// input method
	DataHeader dataHeader = null;		// input dataHeader
	List<GlycanStructure> structures = new ArrayList<GlycanStructure>(); // structures to match
	Data data;							// output data
	
	AnnotationWriter ann = new AnnotationWriter();					
	
	/**
	 * Reset to 1 for every peak, so annotation ids restart per peak and repeat across peaks.
	 */
	int annotationIndex = 1;
	/**
	 * Reset to 0 for every analyte setting, then counted up per peak, so every setting gives the
	 * first peak id 1.
	 */
	int peakIndex = 0;

	private static final Logger logger = Logger.getLogger(GlycanStructureAnnotationScanBased.class);
	
	/**
	 * Constructor
	 * @param data object containing input data
	 * @param gf filter used to select the structures
	 * @throws StructureHandlerException
	 */
	public GlycanStructureAnnotationScanBased(Data data, GlycanFilter gf) throws StructureHandlerException {
        // Created only for its side effects; the instance is not kept.
        new BuilderWorkspace(new GlycanRendererAWT());
    	// Structures always come from the file-system handler; this class has no default-database
    	// choice.
    	StructureHandlerFileSystem fs = new StructureHandlerFileSystem();
		this.data = data;
		dataHeader = data.getDataHeader();
		method = dataHeader.getMethod();
		structures = fs.getStructures(gf);
	};

	/**
	 * Annotate structure matches every method setting (analyte, reducing end) and every peak of the first MS1 scan with every glycan structure.
	 * @throws IOException 
	 * 
	 */
	public void annotateGlycanStructure() throws IOException {
		double mass = 0.0;
		double plainMass = 0.0;
		double massWithAdduct = 0.0;
		double glycanMz = 0.0;
		double z = 0.0; 
        try {
                // Only peaks of the first MS1 scan are annotated. A negative index is thrown as an
                // exception and ends up in the catch below, which passes it on as an IOException.
                int iFirstMS1Scan = data.getFirstMS1Scan();
                
                if (iFirstMS1Scan < 0)
                        throw new Exception("Data is null or no scans exist!");
                
                for(AnalyteSettings settings : method.getAnalyteSettings()) {
                        peakIndex = 0;
                        // Every structure is matched against every peak, so work grows as settings
                        // × peaks × structures × adducts × counts × exchanges × losses.
                        for( Peak peak : data.getScans().get(iFirstMS1Scan).getPeaklist())
                        {
                        		// we use peakIndex as the id of the peak
                        		annotationIndex = 1;
                        		// Incremented before first use, so the first peak gets id 1.
                        		peakIndex++;
                                for(GlycanStructure structure : structures) {
                                        GlycanAnnotation annotation = new GlycanAnnotation();
                                        annotation.setId(annotationIndex++);
                                        int currentFeatureIndex = data.featureIndex;
                                        plainMass = calculateMass(structure, settings);
                                        // 0.0 marks a failed conversion or mass computation. The
                                        // structure is skipped for this peak, but its annotation
                                        // id is already used.
                                        if (plainMass == 0.0)
                                                continue;
                                        plainMass += addReducingEnd(structure, settings);
                                        for(IonSettings adduct : method.getIons()) {
                                                // Each listed count is used directly as a charge
                                                // count, not as the upper end of a range. Example:
                                                // counts [1, 3] give z = charge × 1 and charge × 3.
                                                for( int count : adduct.getCounts() ) {	
                                                        massWithAdduct = plainMass;
                                                        z = calculateZ(count, adduct);
                                                        if( (method.getIonExchanges() == null) || (method.getIonExchanges().size() == 0) ) {
                                                                mass = massWithAdduct;
                                                                addMoleculeSettings(peak, peakIndex, data, structure, mass, z, glycanMz, adduct, count, null, 0, settings, annotation);
                                                        }
                                                        else {
                                                                // Count 0 is matched first, under the first ion exchange
                                                                // only, which is the plain mass tagged with that exchange.
                                                                // A 0 in getCounts() repeats that match.
                                                                for(IonSettings ionExchange : method.getIonExchanges()) {
                                                                		// consider ion exchange with index 0
                                                                        mass = massWithAdduct;
                                                                        mass += addIonExchange(structure, ionExchange, 0);
                                                                        if(ionExchange == method.getIonExchanges().get(0)) addMoleculeSettings(peak, peakIndex, data, structure, mass, z, glycanMz, adduct, count, ionExchange, 0, settings, annotation);
                                                                        // consider ion exchange with multiple indices
                                                                        for( Integer i : ionExchange.getCounts() ) {
                                                                                int exchangeCount = i;
                                                                                mass = massWithAdduct;
                                                                                mass += addIonExchange(structure, ionExchange, exchangeCount);
                                                                                addMoleculeSettings(peak, peakIndex, data, structure, mass, z, glycanMz, adduct, count, ionExchange, exchangeCount, settings, annotation);
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                        // keep the annotation only if new features were found
                                        if( currentFeatureIndex != data.featureIndex) {
                                                data.getAnnotation().add(annotation);
                                        }
                                }
                                // create .zip here
                                ann.createAnnZipFilePerScan(data);
                        }
                }
        }
        catch (Exception e) {
                logger.error("Error in GlycanStructureAnnotationScanBased.", e);          
                throw new IOException(e);
        }
}
	
	/**
	 * Calculate mass calls GlycanWorkbench library to calculate the mass of a given glycan structure.
	 * @param structure A given glycan structure
	 * @param settings Glycan mass options and reducing ends
	 * @return double Mass
	 */
	private double calculateMass(GlycanStructure structure, AnalyteSettings settings) {
	        try {
	                String t_glycoCT = convertSequence(structure.getSequence());
	                
	                if (t_glycoCT == null) {
	                        return 0.0;
	                }
	
	                Glycan t_glycan = Glycan.fromGlycoCTCondensed(t_glycoCT);
	                structure.setGWBSequence(t_glycan.toString());
	
	                t_glycan.setMassOptions(collectMassOptions(settings));
	
	                return t_glycan.computeMass();
	        }
	        catch (Exception e) {
	                e.printStackTrace();
	                // Any failure yields 0.0, which the caller treats as "skip this structure".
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
		// Derivatization names are matched exactly, and unknown values fall back to "Und". No
		// reducing-end type is set here, so the reducing end enters the mass only through
		// addReducingEnd.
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
	 * @return double Mass of the reducing end, 0 for a free end
	 */
	private double addReducingEnd(GlycanStructure structure, AnalyteSettings settings) {
	        double changeValue = 0;
	        // Every type except "FreeEnd" adds the configured mass, because the mass options in
	        // this class carry no reducing end.
	        if(!settings.getGlycanSettings().getReducingEnd().getType().equals("FreeEnd")){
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
	 * Add structure accuracy parts per million.
	 * 
	 * @param structure
	 * @param mass
	 * @return double Accuracy
	 */
	private double addStructureAccuracyPpm(GlycanStructure structure, double mass) {
	        return method.getAccuracy();
	}
	
	/**
	 * Add structure accuracy.
	 * @param structure
	 * @param mass
	 */
	private void addStructureAccuracy(GlycanStructure structure, double mass) {
	}

	/**
	 * Calculate glycan structure mass divided by charge (m/z).
	 * mz = mass / z + mass of adduct.
	 * @param structure 
	 * @param mass 
	 * @param z 
	 * @param glycanMz 
	 * @param adduct
	 * @return double mass divided by charge (m/z)
	 */
	private double calculateGlycanStructureMz(GlycanStructure structure, double mass, double z, double glycanMz, IonSettings adduct) {
	        // A zero charge is treated as 1 so the division below stays finite. Example: mass
	        // 1000, z 2 and adduct mass 1.007 give 501.007.
	        if( z == 0) {
	                z = 1;
	        }
	        return mass / z + adduct.getMass();
	}


	/**
	 * Generates ranges for calculated values.
	 * Calls other methods for various calculations.
	 * @param peak
	 * @param peakIndex
	 * @param data 
	 * @param structure
	 * @param mass 
	 * @param z 
	 * @param glycanMz 
	 * @param adduct 
	 * @param count 
	 * @param ionExchange 
	 * @param exchangeCount
	 * @param settings 
	 * @param annotation 
	 */
	private void addMoleculeSettings(Peak peak, int peakIndex, Data data, GlycanStructure structure, double mass, double z, double glycanMz, 
			IonSettings adduct, int count, IonSettings ionExchange, int exchangeCount, 
			AnalyteSettings settings, GlycanAnnotation annotation) {
	        
		GlycanMatcherScanBased matcher = new GlycanMatcherScanBased();		
		// Without neutral losses the unreduced mass is matched once here. With neutral losses, i =
		// 0 below, for the first loss only, covers it instead.
		if(method.getNeutralLoss().size() == 0) {
		        glycanMz = calculateGlycanStructureMz(structure, mass, z, glycanMz, adduct);
		        // GlycanMatching------------------------------
		        // if a counting match is found, write result and calculated masses to glycanScanAnnotation
		        matcher.matchGlycanStructure(peak, peakIndex, data, structure, glycanMz, z, adduct, count, ionExchange, exchangeCount, null, 0, settings, annotation);
		        // --------------------------------------------
		}
		 for(MoleculeSettings neutralLoss : method.getNeutralLoss()) {
		         int index = neutralLoss.getCount();
		         // The bound is inclusive. Example: loss mass 18 with count 2 matches mass, mass −
		         // 18 and mass − 36.
		         for(int i = (neutralLoss == method.getNeutralLoss().get(0)) ? 0 : 1; i <= index; i++) {
		                 // mass after losing i times this neutral loss
		                 double lossMass = mass - addNutralLoss(structure, neutralLoss, i, mass);
		                 glycanMz = calculateGlycanStructureMz(structure, lossMass, z, glycanMz, adduct);
		                 // GlycanMatching------------------------------
		                 // if a counting match is found, write result and calculated masses to glycanScanAnnotation
		                 matcher.matchGlycanStructure(peak, peakIndex, data, structure, glycanMz, z, adduct, count, ionExchange, exchangeCount, neutralLoss, i, settings, annotation);
		                 //---------------------------------------------
		         }
		 }
	}
}
