/*
 * Annotates one scan's peaks with glycan fragments. It parses the sequence, generates fragments
 * using the configured cleavage types and limits, then tries each fragment with every method ion,
 * each charge count, each ion exchange count and each neutral loss count. Each combination is
 * turned into an m/z and passed to FragmentMatcher. FragmentMatcher stores matches in data and
 * calls annotateFragments again for sub scans whose precursor is the matched peak, so the two
 * classes together walk down the scan tree. The derivatisation and isotope options are set on the
 * glycan before it is fragmented.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Fragment;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;

import java.util.List;

import org.apache.log4j.Logger;
import org.eurocarbdb.application.glycanbuilder.BuilderWorkspace;
import org.eurocarbdb.application.glycanbuilder.FragmentCollection;
import org.eurocarbdb.application.glycanbuilder.FragmentEntry;
import org.eurocarbdb.application.glycanbuilder.Fragmenter;
import org.eurocarbdb.application.glycanbuilder.Glycan;
import org.eurocarbdb.application.glycanbuilder.GlycanRendererAWT;
import org.eurocarbdb.application.glycanbuilder.MassOptions;

/**
 * Holds no state besides the static logger, and fragments are rebuilt on every call, so
 * FragmentMatcher can create a new instance for each recursive step.
 */
public class AnnotateFragments {

    private final static Logger logger = Logger
            .getLogger(AnnotateFragments.class);

    /**
     * Results are not returned but written into data by FragmentMatcher. For each fragment, the
     * calls to addMoleculeSettings number ions × maxAdductCount × exchange counts. For example, 2
     * ions, maxAdductCount 2, exchanges [Na, K] and maxExchangeCount 1 give Na counts 0 and 1 plus
     * K count 1, which is 3 per charge step and 12 in all.
     */
    public void annotateFragments(int scanIndex, int maxAdductCount, int maxExchangeCount, int maxLossCount, GlycanAnnotation annotation, List<Annotation> annotations, String sequence, Data data, AnalyteSettings settings, int precursorIndex) {

        double fragMz = 0;
        List<FragmentEntry> fragments = null;
        
        // Build a fragment store
        fragments = generateFragments(sequence, data, settings);
        
        // A null list means parsing or fragmenting threw, and the scan is left unannotated.
        if (fragments == null)
    		return;                
                
        // Loop fragments
        for (FragmentEntry fragment : fragments) {

            // The fragment mass comes from the fragmenter, computed under the mass options set on
            // the glycan in generateFragments.
            double plainMass = fragment.mass;

            // Every ion configured in the method is tried.
            for (IonSettings adduct : data.getDataHeader().getMethod().getIons()) {

                // Perform for each allowed adduct charge state
                for (int count = 1; count <= maxAdductCount; count++) {

                	double massWithAdduct = plainMass;

                    // Calculate Z for adduct
                    double z = calculateZ(count, adduct);

                    // With no exchange list, or an empty one, each charge state is matched once
                    // with no exchange and exchange count 0.
                    if (data.getDataHeader().getMethod().getIonExchanges() != null && data.getDataHeader().getMethod().getIonExchanges().size() != 0) {

                        // Loop through ion exchanges for all adduct charge states
                        for (IonSettings ionExchange : data.getDataHeader().getMethod().getIonExchanges()) {
	
	                        // exchangeCount starts at 0 for the first exchange type only, so the
	                        // unexchanged mass is matched once, under that type.
	                        for (int exchangeCount = (ionExchange == data.getDataHeader().getMethod().getIonExchanges().get(0)) ? 0 : 1; exchangeCount <= maxExchangeCount; exchangeCount++) {
	
	                            // Add ion exchange mass
	                        	double mass = massWithAdduct;
	                            // For exchange mass 22.99 and count 2 this adds 45.98 − 2 = 43.98;
	                            // at count 0 it adds nothing.
	                            mass +=  addIonExchange(ionExchange, exchangeCount);
	
	                            // Add Molecule/Neutral loss
	                            addMoleculeSettings(scanIndex, annotation, annotations, fragment, data, mass, z, fragMz, adduct, count, ionExchange, exchangeCount, settings, maxLossCount, precursorIndex);
	
	                        } // end for exchange count
                        }
                    } else {
                    	double mass = massWithAdduct;
                        // A null exchange with count 0 makes the matcher record no neutral
                        // exchange on the feature.
                        addMoleculeSettings(scanIndex, annotation, annotations, fragment, data, mass, z, fragMz, adduct, count, null, 0, settings, maxLossCount, precursorIndex);
                    }

                }// end for loop of adduct charge state

            } // End of loop for adduct
        }
    }

    /* (non-Javadoc)
     * Creates a list of fragments and their basic features
     */
    private List<FragmentEntry> generateFragments(String sequence, Data data, AnalyteSettings settings) {

        new BuilderWorkspace( new GlycanRendererAWT() );
        Fragmenter t_fragmenter = new Fragmenter();
                
        // Every type is switched off first, so only the types listed in the settings are computed.
        // Type strings must match exactly; unknown strings are ignored and repeats have no further
        // effect.
        t_fragmenter.setComputeBFragments( false );
        t_fragmenter.setComputeYFragments( false );
        t_fragmenter.setComputeCFragments( false );
        t_fragmenter.setComputeZFragments( false );
        t_fragmenter.setComputeAFragments( false );
        t_fragmenter.setComputeXFragments( false );

        for (Fragment fragment : settings.getGlycanSettings().getGlycanFragments()) {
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
        
        // The cleavage limits come from the global glycan settings; the per-activation and
        // per-MS-level limits are not consulted here.
        t_fragmenter.setMaxNoCleavages( settings.getGlycanSettings().getMaxNumOfCleavages() );
        t_fragmenter.setMaxNoCrossRings( settings.getGlycanSettings().getMaxNumOfCrossRingCleavages() );

        try {
            // Any exception from parsing the sequence or fragmenting is printed, and null is
            // returned.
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
        
        // Only these five derivatisation names are passed through; any other value becomes "Und".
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
        
        // The method's monoisotopic flag chooses between MONO and AVG masses for every fragment.
        if (data.getDataHeader().getMethod().getMonoisotopic())
            t_massOptions.setIsotope("MONO");
        else
            t_massOptions.setIsotope("AVG");        
        
        return t_massOptions;
    }
    
    /**
     * Returns the reducing-end mass, or 0 when the reducing-end type is "FreeEnd".
     */
    private double addReducingEnd(AnalyteSettings settings) {

        // If we have a reducing end mod
        double changeValue = 0;

        if (!settings.getGlycanSettings().getReducingEnd().getType().equals("FreeEnd")) {
            // Add the reducing end mass
            changeValue += settings.getGlycanSettings().getReducingEnd().getMass();
        } else
        	changeValue = 0;

        return changeValue;
    }

    private double addAdduct(IonSettings adduct) {
        return adduct.getMass();

    }

    private double calculateZ(int count, IonSettings adduct) {
        double z = adduct.getCharge() * count;
        return z;
    }

    private double addIonExchange(IonSettings ionExchange, int count) {
        // Ion exchange mass, less one proton per exchange
        return ionExchange.getMass() * count - count;

    }

    /**
     * The result depends only on the loss mass and count, e.g. 18.01 × 2 = 36.02.
     */
    private double addNutralLoss(MoleculeSettings nutralLoss,  int count, double mass) {
        return nutralLoss.getMass() * count;
    }

    private double addStructureAccuracyPpm(Data data, double mass) {
        return data.getDataHeader().getMethod().getAccuracy();

    }

    private void addStructureAccuracy( GlycanStructure structure, double mass ) {
    }

    /**
     * The incoming glycanMz value is overwritten, so the result depends only on mass, z and the
     * adduct mass.
     */
    private double calculateFragmentMz(double mass, double z, double glycanMz, IonSettings adduct) {

        // Treat an uncharged state as single charge to avoid division by zero
        if (z == 0)
            z = 1;

        // The adduct mass is added once after dividing; mass 1000 at z 2 with adduct mass 1.007
        // gives 501.007.
        glycanMz = mass / z + adduct.getMass();

        return glycanMz;
    }

    /**
     * Produces every neutral-loss variant of one adduct and exchange combination and hands each
     * m/z to a new FragmentMatcher.
     */
    private void addMoleculeSettings(int scanIndex, GlycanAnnotation annotation, List<Annotation> annotations, FragmentEntry fragment,  Data data, double mass, double z, double fragMz, IonSettings adduct, int count, IonSettings ionExchange, int exchangeCount, AnalyteSettings settings, int maxLossCount, int precursorIndex) {
		  
    	FragmentMatcher matcher = new FragmentMatcher();
        
        // When no losses are configured, the loop below runs zero times, so this single unmodified
        // match is the only one made.
        if (data.getDataHeader().getMethod().getNeutralLoss().size() == 0) {
            fragMz = calculateFragmentMz(mass, z, fragMz, adduct);
            
			matcher.matchFragment(scanIndex, annotation, annotations, fragment.getStructure(), data, fragMz, z, adduct, count, ionExchange, exchangeCount, null, 0, settings, precursorIndex);
        }

        // A fragment can have multiple neutral losses
        for (MoleculeSettings nutralLoss : data.getDataHeader().getMethod().getNeutralLoss()) {

            // Loop through all neutral loss counts; count 0 (the unchanged mass) for the first loss only
            for (int i = (nutralLoss == data.getDataHeader().getMethod().getNeutralLoss().get(0)) ? 0 : 1; i <= maxLossCount; i++) {

                // Minus mass
                double lossMass = mass - addNutralLoss(nutralLoss, i, mass);

                // Loss mass 18.01 at i = 2 on mass 1200 gives 1163.98; at z 1 with adduct mass
                // 1.007 the m/z is 1164.987.
                fragMz = calculateFragmentMz(lossMass, z, fragMz, adduct);
                            
                matcher.matchFragment(scanIndex, annotation, annotations, fragment.getStructure(), data, fragMz, z, adduct, count, ionExchange, exchangeCount, nutralLoss, i, settings, precursorIndex);

            }

        }
    }
}
