/*
 * Annotates a scan with glycan fragments for one adduct chosen by the caller. The fragment types
 * and cleavage limits are picked from the settings by the scan's activation method, or else by its
 * MS level, or else from the global glycan settings. Each fragment is then expanded over charge
 * counts, ion exchange counts and neutral loss counts. Every resulting m/z goes to
 * FragmentMatcherGlycanBased together with the glycanScanAnnotation and the fragment name.
 * Fragment generation and mass options work as in AnnotateFragments, except that the types and
 * limits are passed in.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Fragment;
import edu.uga.ccrc.simiantools.ms.om.data.FragmentPerActivationMethod;
import edu.uga.ccrc.simiantools.ms.om.data.FragmentPerMsLevel;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;

import java.util.List;

import org.eurocarbdb.application.glycanbuilder.BuilderWorkspace;
import org.eurocarbdb.application.glycanbuilder.FragmentCollection;
import org.eurocarbdb.application.glycanbuilder.FragmentEntry;
import org.eurocarbdb.application.glycanbuilder.Fragmenter;
import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.GlycanRendererAWT;
import org.eurocarbdb.application.glycanbuilder.MassOptions;

/**
 * Keeps no fields, so every call works only from its arguments and data.
 */
public class AnnotateFragmentsGlycanBased {

	/**
	 * Unlike AnnotateFragments, only the given adduct is tried, so the work per fragment is
	 * maxAdductCount × exchange counts × loss counts. Nothing is returned; matches are written by
	 * the matcher.
	 */
	public void annotateFragments( GlycanScansAnnotation glycanScanAnnotation, int scanIndex, IonSettings adduct, int maxAdductCount, int maxExchangeCount, int maxLossCount, GlycanAnnotation annotation, List<Annotation> annotations, String sequence, Data data, AnalyteSettings settings, int precursorIndex ) {

		double fragMz = 0;
		List<FragmentEntry> fragments = null;
		int maxNumClvg = 0;
		int maxNumCr = 0;
		boolean match = false;
		boolean perActivationUsed = false;        
                
        // A non-empty per-activation list takes precedence: the per-MS-level list is then never
        // consulted, even when no activation entry matches.
        if (settings.getGlycanSettings().getPerActivation().size() != 0) {
        	perActivationUsed = true;
        	Scan scan = data.getScans().get(scanIndex);
            for ( FragmentPerActivationMethod f : settings.getGlycanSettings().getPerActivation()) {

            	// Only the scan's activation string is trimmed before the exact comparison, and
            	// the first matching entry wins.
            	if (f.getActivationMethod().equals(scan.getActivationMethode().trim())) {
            		// Build a fragment store
            		fragments = generateFragments(sequence, data, settings, f.getFragments(), f.getMaxNumOfCleavages(), f.getMaxNumOfCrossRingCleavages());
            		match = true;
            		break;
            	}
            }
            // With no matching activation entry, the global fragment types and limits are used.
            if (!match) {
        		// Build a fragment store
        		fragments = generateFragments(sequence, data, settings, settings.getGlycanSettings().getGlycanFragments(), settings.getGlycanSettings().getMaxNumOfCleavages(), settings.getGlycanSettings().getMaxNumOfCrossRingCleavages());
            }
        } else if (settings.getGlycanSettings().getPerMsLevel().size() != 0) {
        	Scan scan = data.getScans().get(scanIndex);
            for ( FragmentPerMsLevel f : settings.getGlycanSettings().getPerMsLevel()) {

            	// The first entry whose MS level equals the scan's level is used.
            	if (f.getMsLevel() == scan.getMsLevel()) {
            		// Build a fragment store
            		fragments = generateFragments(sequence, data, settings, f.getFragments(), f.getM_maxNumOfCleavages(), f.getM_maxNumOfCrossRingCleavages());
            		match = true;
            		break;
            	}
            }
            // With no matching MS level entry, the global fragment types and limits are used.
            if (!match) {
        		// Build a fragment store
        		fragments = generateFragments(sequence, data, settings, settings.getGlycanSettings().getGlycanFragments(), settings.getGlycanSettings().getMaxNumOfCleavages(), settings.getGlycanSettings().getMaxNumOfCrossRingCleavages());
            }
        } else {
    		// Build a fragment store
    		fragments = generateFragments(sequence, data, settings, settings.getGlycanSettings().getGlycanFragments(), settings.getGlycanSettings().getMaxNumOfCleavages(), settings.getGlycanSettings().getMaxNumOfCrossRingCleavages());       	
        }
        
        // A null list means parsing or fragmenting threw, so the scan gets no annotation.
        if (fragments == null)
    		return;                
                
        // Loop fragments
        for (FragmentEntry fragment : fragments) {

            double plainMass = fragment.mass;

                // Perform for each allowed adduct charge state
                for (int count = 1; count <= maxAdductCount; count++) {

                	double massWithAdduct = plainMass;

                    // Calculate Z for adduct
                    double z = calculateZ(count, adduct);

                    // With no exchange list, or an empty one, each charge state is matched once
                    // with a null exchange and count 0.
                    if (data.getDataHeader().getMethod().getIonExchanges() != null && data.getDataHeader().getMethod().getIonExchanges().size() != 0) {

                        // Loop through ion exchanges for all adduct charge states
                        for (IonSettings ionExchange : data.getDataHeader().getMethod().getIonExchanges()) {
	
	                        // Count 0 is included for the first exchange type only, so the
	                        // unexchanged mass is matched once.
	                        for (int exchangeCount = (ionExchange == data.getDataHeader().getMethod().getIonExchanges().get(0)) ? 0 : 1; exchangeCount <= maxExchangeCount; exchangeCount++) {
	
	                            // Add ion exchange mass
	                        	double mass = massWithAdduct;
	                            // For exchange mass 22.99 and count 1 this adds 21.99; at count 0
	                            // it adds nothing.
	                            mass +=  addIonExchange(ionExchange, exchangeCount);
	
	                            // Add Molecule/Neutral loss
	                            addMoleculeSettings(glycanScanAnnotation, scanIndex, annotation, annotations, fragment, data, mass, z, fragMz, adduct, count, ionExchange, exchangeCount, settings, maxLossCount, precursorIndex);
	
	                        } // end for exchange count
						}
					} else {
                    	double mass = massWithAdduct;
                        // A null exchange with count 0 means no neutral exchange is recorded for
                        // the match.
                        addMoleculeSettings(glycanScanAnnotation, scanIndex, annotation, annotations, fragment, data, mass, z, fragMz, adduct, count, null, 0, settings, maxLossCount, precursorIndex);
                    }

                }// end for loop of adduct charge state
        }
    }

    /* (non-Javadoc)
     * Creates a list of fragments and their basic features
     */
    private List<FragmentEntry> generateFragments(String sequence, Data data, AnalyteSettings settings, List<Fragment> fragments, int maxNumClvg, int maxNumCr) {

        // The fragment types and limits are taken as parameters, so one builder serves the
        // per-activation, per-MS-level and global choices.
        new BuilderWorkspace( new GlycanRendererAWT() );
        Fragmenter t_fragmenter = new Fragmenter();
                
        t_fragmenter.setComputeBFragments( false );
        t_fragmenter.setComputeYFragments( false );
        t_fragmenter.setComputeCFragments( false );
        t_fragmenter.setComputeZFragments( false );
        t_fragmenter.setComputeAFragments( false );
        t_fragmenter.setComputeXFragments( false );

        // All types were switched off above, so only types named in the chosen list are computed;
        // matching is by exact string, and unknown names are ignored.
        for (Fragment fragment : fragments) {
        	if (fragment.getType().equals("B"))
        		t_fragmenter.setComputeBFragments( true );
        	if (fragment.getType().equals("Y"))
        		t_fragmenter.setComputeYFragments( true );
        	if (fragment.getType().equals("C"))
        		t_fragmenter.setComputeCFragments( true );
        	if (fragment.getType().equals("Z"))
        		t_fragmenter.setComputeZFragments( true );
        	if (fragment.getType().equals("A"))
        		t_fragmenter.setComputeAFragments( true );
        	if (fragment.getType().equals("X"))
        		t_fragmenter.setComputeXFragments( true );
        	
        }
        
        t_fragmenter.setMaxNoCleavages( maxNumClvg );
        t_fragmenter.setMaxNoCrossRings( maxNumCr );

        try {
            // Any exception from parsing or fragmenting is printed, and null is returned to the
            // caller.
            Glycan t_glycan = Glycan.fromString( sequence );
            t_glycan.setMassOptions( this.collectMassOptions( settings, data ) );
            FragmentCollection fc = t_fragmenter.computeAllFragments( t_glycan );
            return (List<FragmentEntry>)fc.getFragments();
            
        } catch( Exception e ) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Collect the derivatisation and isotope informations from settings
     * @param settings
     * @return MassOptions
     */
    private MassOptions collectMassOptions( AnalyteSettings settings, Data data ) {
        MassOptions t_massOptions = new MassOptions();
        
        // Only five derivatisation names are passed through; every other value maps to "Und".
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
        else t_massOptions.setDerivatization("Und");
        
        // The method's monoisotopic flag chooses MONO or AVG masses.
        if (data.getDataHeader().getMethod().getMonoisotopic())
            t_massOptions.setIsotope("MONO");
        else
            t_massOptions.setIsotope("AVG");        
        
        return t_massOptions;
    }
    
    private double calculateZ(int count, IonSettings adduct) {
        double z = adduct.getCharge() * count;
        return z;
    }

    /**
     * For example, mass 39.96 at count 2 gives 79.92 − 2 = 77.92.
     */
    private double addIonExchange(IonSettings ionExchange, int count) {
        // Ion exchange mass, less one proton per exchange
        return ionExchange.getMass() * count - count;

    }

    /**
     * The result depends only on the loss mass and count; the mass argument does not change it.
     */
    private double addNutralLoss(MoleculeSettings nutralLoss,  int count, double mass) {
        return nutralLoss.getMass() * count;
    }

    /**
     * The glycanMz argument is overwritten, so the result depends only on mass, z and the adduct
     * mass; z of 0 is treated as 1.
     */
    private double calculateFragmentMz(double mass, double z, double glycanMz, IonSettings adduct) {

        // Treat an uncharged state as single charge to avoid division by zero
        if (z == 0)
            z = 1;

        // Mass 1500 at z 3 with adduct mass 22.99 gives 500 + 22.99 = 522.99.
        glycanMz = mass / z + adduct.getMass();

        return glycanMz;
    }

    /**
     * Unlike AnnotateFragments, this uses if/else explicitly, and it also passes the
     * glycanScanAnnotation and fragment.name on to the matcher.
     */
    private void addMoleculeSettings(GlycanScansAnnotation glycanScanAnnotation, int scanIndex, GlycanAnnotation annotation, List<Annotation> annotations, FragmentEntry fragment,  Data data, double mass, double z, double fragMz, IonSettings adduct, int count, IonSettings ionExchange, int exchangeCount, AnalyteSettings settings, int maxLossCount, int precursorIndex) {
    	
        FragmentMatcherGlycanBased matcher = new FragmentMatcherGlycanBased();
        
        // With no losses configured, one match is made with a null loss and count 0.
        if (data.getDataHeader().getMethod().getNeutralLoss().size() == 0) {
            fragMz = calculateFragmentMz(mass, z, fragMz, adduct);

			matcher.matchFragment(glycanScanAnnotation, scanIndex, annotation, annotations, fragment.getStructure(), data, fragMz, z, adduct, count, ionExchange, exchangeCount, null, 0, settings, precursorIndex, fragment.name);
        } else {

	        // A fragment can have multiple neutral losses
	        for (MoleculeSettings nutralLoss : data.getDataHeader().getMethod().getNeutralLoss()) {
	
	            // Loop through all neutral loss counts; count 0 (the unchanged mass) for the first loss only
	            for (int i = (nutralLoss == data.getDataHeader().getMethod().getNeutralLoss().get(0)) ? 0 : 1; i <= maxLossCount; i++) {
	
	                // Minus mass
	                double lossMass = mass - addNutralLoss(nutralLoss, i, mass);
	
	                // Loss mass 18.01 at i = 1 on mass 1000 at z 1 with adduct mass 1.007 gives
	                // 982.997.
	                fragMz = calculateFragmentMz(lossMass, z, fragMz, adduct);
	                            
	                matcher.matchFragment(glycanScanAnnotation, scanIndex, annotation, annotations, fragment.getStructure(), data, fragMz, z, adduct, count, ionExchange, exchangeCount, nutralLoss, i, settings, precursorIndex, fragment.name);
	
	            }
	
	        }
        }
    }
}
