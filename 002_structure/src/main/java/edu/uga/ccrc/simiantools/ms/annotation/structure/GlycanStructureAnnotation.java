/*
 * Builds theoretical m/z values for every glycan structure loaded through a GlycanFilter and hands
 * each one to GlycanMatcher for matching against the data. For each analyte setting and structure,
 * annotateGlycanStructure walks every combination of ion adduct and count, ion exchange and count,
 * and neutral loss and count, turning each combination's mass into an m/z. The base mass comes
 * from GlycanBuilder after the structure is converted from GlyDe II to GlycoCT condensed, using
 * the configured derivatisation and isotope mode, plus any reducing-end mass. A GlycanAnnotation
 * is kept only if the shared feature counter moved while its combinations were matched.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Method;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;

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

public class GlycanStructureAnnotation {
	/**
	 * Taken from the data header in the constructor; supplies ions, exchanges, neutral losses,
	 * accuracy and the isotope mode.
	 */
	Method method = null;
	List<GlycanStructure> structures = new ArrayList<GlycanStructure>();	
	Data data;
	/**
	 * Ids start at 1 and are taken for every structure tried, so discarded annotations leave gaps
	 * in the numbering.
	 */
	int annotationIndex = 1;
	public GlycanStructureAnnotation(Data m_data, GlycanFilter gf) throws StructureHandlerException {
		// creating the workspace initialises GlycanBuilder
		new BuilderWorkspace(new GlycanRendererAWT());
		
		StructureHandlerFileSystem fs = new StructureHandlerFileSystem();
		
		data = m_data;
		method = m_data.getDataHeader().getMethod();
		
		// The structure list is fixed at construction and reused for every analyte setting.
		structures = fs.getStructures(gf);
	}
	
	public void annotateGlycanStructure() {
		double mass = 0, plainMass = 0, massWithAdduct = 0, glycanMz = 0, z = 0;
		
		for(AnalyteSettings analytesettings : method.getAnalyteSettings()) {
			for(GlycanStructure glycan : structures) {
				GlycanAnnotation temp = new GlycanAnnotation();
				temp.setId(annotationIndex++);
				
				int tempFeatureIndex = data.featureIndex;
				
				plainMass = calculateMass(glycan, analytesettings);
				// A mass of exactly 0 signals a failed conversion or mass computation, so the
				// structure is skipped for this analyte setting.
				if(plainMass == 0) continue;
				plainMass += addReducingEnd(glycan, analytesettings);
		
				for(IonSettings ions : method.getIons()) {
					for(int i : ions.getCounts()) {
						massWithAdduct = plainMass;

						// z is the adduct's charge times its count; e.g. charge 1 with count 2
						// gives z = 2.
						z = calculateZ(i, ions);
	
						if(method.getIonExchanges() != null && method.getIonExchanges().size() != 0) {
							for(IonSettings exchanges : method.getIonExchanges()) {
								mass = massWithAdduct;
								// Count 0 adds nothing, so the glycan is also matched with no
								// exchange, once, under the first exchange type, before the
								// configured counts are tried.
								mass += addIonExchange(glycan, exchanges, 0);
								if(exchanges == method.getIonExchanges().get(0)) addMoleculeSettings(data, glycan, mass, z, glycanMz, ions, i, exchanges, 0, analytesettings, temp);
								for(int j : exchanges.getCounts()) {
									mass = massWithAdduct;
									mass += addIonExchange(glycan, exchanges, j);
									
									addMoleculeSettings(data, glycan, mass, z, glycanMz, ions, i, exchanges, j, analytesettings, temp);
								}
							}
						}
						else {
							mass = massWithAdduct;
							addMoleculeSettings(data, glycan, mass, z, glycanMz, ions, i, null, 0, analytesettings, temp);
						}
						
					}
				}
				// keep the annotation only if at least one feature was added for it
				if(tempFeatureIndex != data.featureIndex) data.getAnnotation().add(temp);
			}
		}
	}

	private double calculateMass(GlycanStructure glycan, AnalyteSettings analytesettings) {
		try {
			String t_glycoCT = convertSequence(glycan.getSequence());
			if(t_glycoCT == null) return 0;
			Glycan t_glycan = Glycan.fromGlycoCTCondensed(t_glycoCT);
			// The GlycanBuilder string stored here is later cut at its first '$' by
			// GlycanMatcherScanBased for the annotation sequence.
			glycan.setGWBSequence(t_glycan.toString());
			MassOptions t_massOptions = collectMassOptions(analytesettings);
			t_glycan.setMassOptions(t_massOptions);
		
			double t_mass = t_glycan.computeMass();

			return t_mass;
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	private MassOptions collectMassOptions(AnalyteSettings analytesettings) {
		MassOptions t_massOptions = new MassOptions();
		
		// Only the five listed names pass through; any other value, including a different letter
		// case, falls back to underivatised "Und".
		if(analytesettings.getGlycanSettings().getPerDerivatisationType().equals("perMe"))
			t_massOptions.setDerivatization("perMe");
		else
		if(analytesettings.getGlycanSettings().getPerDerivatisationType().equals("perMe(C^13)"))
			t_massOptions.setDerivatization("perMe(C^13)");
		else
		if(analytesettings.getGlycanSettings().getPerDerivatisationType().equals("perDMe"))
			t_massOptions.setDerivatization("perDMe");
		else
		if(analytesettings.getGlycanSettings().getPerDerivatisationType().equals("perAc"))
			t_massOptions.setDerivatization("perAc");
		else
		if(analytesettings.getGlycanSettings().getPerDerivatisationType().equals("perDAc"))
			t_massOptions.setDerivatization("perDAc");
		else
			t_massOptions.setDerivatization("Und");
		
		// The method's monoisotopic flag alone picks between monoisotopic and average masses.
		if(method.getMonoisotopic())
			t_massOptions.setIsotope("MONO");
		else
			t_massOptions.setIsotope("AVG");
		
		return t_massOptions;
	}
	
	private static String convertSequence(final String a_glyde) throws GlycoVisitorException, SugarImporterException {
		// Any parse or export error yields null, which calculateMass turns into a mass of 0, so
		// the declared exceptions never reach the caller.
		try {
		SugarImporterGlydeII t_importer = new SugarImporterGlydeII();
		Sugar t_sugar = t_importer.parse(a_glyde);
		SugarExporterGlycoCTCondensed t_exporter = new SugarExporterGlycoCTCondensed();
		t_exporter.start(t_sugar);
		return t_exporter.getHashCode();
		}
		catch(Exception e) {
			return null;
		}
	}
	
	private double addReducingEnd(GlycanStructure glycan, AnalyteSettings analytesettings) {
		double changeValue = 0;
		// Any reducing-end type other than "FreeEnd" adds its configured mass; a free end adds
		// nothing.
		if(!(analytesettings.getGlycanSettings().getReducingEnd().getType().equals("FreeEnd"))) {
			changeValue += analytesettings.getGlycanSettings().getReducingEnd().getMass();
		}
		else return 0;
		return changeValue;
	}
	
	private double addAdduct(IonSettings ions) {
		return ions.getMass();
	}
	
	private double calculateZ(int count, IonSettings ions) {
		return ions.getCharge() * count;
	}
	
	private double addIonExchange(GlycanStructure glycan, IonSettings exchanges, int count) {
		// Each exchanged ion adds its mass and removes 1, e.g. mass 23 with count 2 gives 46 - 2 =
		// 44; count 0 gives 0.
		return (exchanges.getMass() * count) - count;
	}
	
	private double addNutralLoss(GlycanStructure glycan, MoleculeSettings neutralLoss, int count, double mass) {
		return neutralLoss.getMass()*count;
	}
	
	private double addStructureAccuracyPpm(GlycanStructure glycan, double mass) {
		return method.getAccuracy();
	}
	
	private void addStructureAccuracy(GlycanStructure glycan, double mass) {
		
	}
	
	private double calculateGlycanStructureMz(GlycanStructure glycan, double mass, double z, double glycanMz, IonSettings ions) {
		// A zero charge, which an adduct count of 0 produces, is treated as 1 so the division
		// stays defined.
		if(z == 0) z = 1;
		// The adduct mass is added once after the division, e.g. mass 2000, z 2 and ion mass 1.007
		// give 1001.007.
		return (mass) / (z) + (ions.getMass());
	}
	
	private void addMoleculeSettings(Data data, GlycanStructure glycan, double mass, double z, double glycanMz, IonSettings ions, int i, IonSettings exchanges, int j, AnalyteSettings analytesettings, GlycanAnnotation temp) {
		
		// The glycanMz argument is not read; it is overwritten with the m/z computed for each case
		// below.
		GlycanMatcher matcher = new GlycanMatcher();
		// With no neutral losses configured, there is one match per combination. With losses, the
		// first loops from count 0, which covers the unreduced mass, the others from count 1.
		if(method.getNeutralLoss().size() == 0) {
			glycanMz = calculateGlycanStructureMz(glycan, mass, z, glycanMz, ions);
			matcher.matchGlycanStructure(data, glycan, glycanMz, z, ions, i, exchanges, j, null, 0, analytesettings, temp);	
		}
		
		for(MoleculeSettings neutralLoss : method.getNeutralLoss()) {
			int l = neutralLoss.getCount();
			
			// Example: with mass 2000, a first loss of 18 with count 2 tries 2000, 1982 and 1964,
			// and a second loss of 17 with count 1 tries only 1983.
			for(int o = (neutralLoss == method.getNeutralLoss().get(0)) ? 0 : 1 ; o <= l; o++) {									
				// Different loss types are never combined; each is subtracted from the same
				// starting mass.
				double lossMass = mass - addNutralLoss(glycan, neutralLoss, o, mass);
				glycanMz = calculateGlycanStructureMz(glycan, lossMass, z, glycanMz, ions);
				matcher.matchGlycanStructure(data, glycan, glycanMz, z, ions, i, exchanges, j, neutralLoss, o, analytesettings, temp);
			}
		}
		
	}
}
