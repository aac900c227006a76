/*
 * Compares one computed fragment m/z with every peak of a scan. Each peak within the method
 * accuracy becomes a GlycanFeature, stored under that scan index in data's scan feature map. The
 * feature records the adduct, the optional exchange and neutral loss, the peak position, the
 * annotation id and the precursor. After a match, each sub scan whose precursor m/z equals that
 * peak is annotated through AnnotateFragments, which calls back into this class, so the annotation
 * descends level by level.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.IonAdduct;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;

import java.util.List;

public class FragmentMatcher {

    public void matchFragment( int scanIndex, GlycanAnnotation annotation, List<Annotation> annotations, String seq, Data data, double glycanMz, double charge, IonSettings adduct, int count, IonSettings ionExchange, int exchangeCount, MoleculeSettings neutralLoss, int lossCount, AnalyteSettings settings, int precursorIndex  ) {

        // Used only to annotate sub scans of matched peaks.
        AnnotateFragments annFragments = new AnnotateFragments();
        int index = 0;        
        boolean matchFlag = false;

        // Loop peaks              
        for( Peak peak : data.getScans().get( scanIndex ).getPeaklist() ) {

            // The counter is incremented before the test, so stored peak positions are 1-based;
            // the first peak is 1.
            index ++;
            
            // Peak matches exactly or within the method accuracy
            if( peak.getMz() == glycanMz || ( java.lang.Math.abs( peak.getMz() - glycanMz ) <= data.getDataHeader().getMethod().getAccuracy() ) || java.lang.Math.abs( peak.getMz() + glycanMz ) <= data.getDataHeader().getMethod().getAccuracy() ) {

                // The tolerance test compares an absolute m/z difference with the method accuracy;
                // ppm is computed only afterwards, for the record.
                matchFlag = true;

                GlycanFeature feature = new GlycanFeature();

                // Set id for feature
                feature.setId( Integer.toString( data.featureIndex ++ ) );
                
                // Keep only the sequence part before '$'
                feature.setSequence( seq.substring( 0, seq.indexOf( "$" ) ) );

                // The double charge is truncated to an int.
                feature.setCharge( (int)charge );

                // Calc deviation in ppm
                double deviation = ( ( java.lang.Math.abs( peak.getMz() - glycanMz ) / glycanMz ) * 1000000 );
                // A peak at 1000.005 against 1000.000 gives 0.005 / 1000 × 1,000,000 = 5 ppm.
                feature.setDeviation( deviation );
                
                // Add ion
                IonAdduct ion = new IonAdduct();
                ion.setCharge( adduct.getCharge() );
                ion.setCount( count );
                ion.setLabel( adduct.getLabel() );
                ion.setMass( adduct.getMass() );
                ion.setName( adduct.getName() );
                feature.getIons().add( ion );

                // Add ion exchange
                if( ionExchange != null ) {

                    // Add ion
                    IonAdduct exchange = new IonAdduct();
                    exchange.setCharge( ionExchange.getCharge() );
                    exchange.setCount( exchangeCount );
                    exchange.setLabel( ionExchange.getLabel() );
                    exchange.setName( ionExchange.getName() );
                    feature.getNeutralexchange().add( exchange );

                }

                // Add molecule settings
                if( neutralLoss != null ) {

                    // Add neutral loss, with its count
                    feature.getNeutralLoss().add( neutralLoss.copy( lossCount ) );

                }

                feature.setMz( glycanMz );

                // Add
                feature.getPeaks().add( index );

                // Links the feature to the glycan annotation that produced it.
                feature.setAnnotationId( annotation.getId() );

                // Add the parent index
                feature.setPrecursor( precursorIndex );

                // Check for existing scan features
                if( data.getScanFeatures().get( scanIndex ) == null ) {
                    // The entry for a scan is created at its first match; later matches append to
                    // it.
                    ScanFeatures scanFeatures = new ScanFeatures();
                    scanFeatures.getFeatures().add( feature );
                    scanFeatures.getScanPeaks().add( peak );
                    scanFeatures.setScanId( scanIndex );
                    data.getScanFeatures().put( scanIndex, scanFeatures );
                } else {
                    // The peak is appended once per matching feature, so a peak matched by several
                    // fragments appears more than once.
                    data.getScanFeatures().get( scanIndex ).getScanPeaks().add( peak );
                    data.getScanFeatures().get( scanIndex ).getFeatures().add( feature );
                }

                // Annotate sub scans whose precursor is this peak
                for (int i : data.getScans().get( scanIndex ).getSubScans()) {
                	
                	
                	// Precursor m/z is compared with equals, so only identical values count. The
                	// matched adduct, exchange and loss counts become the maximum counts for the
                	// sub scan, and its precursor id becomes precursorIndex.
                	if (data.getScans().get( i ).getPrecursor().getMz().equals( peak.getMz() )) {
                		// Glycan matching on spectrum
                		annFragments.annotateFragments( i, count, exchangeCount, lossCount, annotation, annotations, seq, data, settings, data.getScans().get(  i ).getPrecursor().getId());
                	}
                }
            }
        }
    }
}
