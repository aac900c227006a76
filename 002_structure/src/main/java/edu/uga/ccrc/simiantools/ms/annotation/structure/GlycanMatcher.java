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

import org.apache.log4j.Logger;

/**
 * Matches a precursor m/z against the first MS1 scan only. Each hit is stored in Data's scan
 * features, and every sub-scan whose precursor equals the hit peak is annotated.
 */
public class GlycanMatcher {
	private static final Logger logger = Logger.getLogger(GlycanMatcher.class);

	public void matchGlycanStructure(Data data, GlycanStructure struct, double mz, double charge, IonSettings ion, int ionCount, IonSettings neutralExchange, int neutralExchangeCount, MoleculeSettings neutralloss, int neutrallossCount, AnalyteSettings analyteSettings, GlycanAnnotation annotation) {
		// match this mz with the first MS1 scan.
		try {
			List<Annotation> annotations = data.getAnnotation();
			AnnotateFragments annFragments = new AnnotateFragments();
			int peakIndex = 0;  // to store the index of the corresponding peak
	
			// only match in the first MS1 in data file
			int iFirstMS1Scan = data.getFirstMS1Scan();
	
	
			// Nothing on the annotation is set when there is no MS1 scan; the catch below passes
			// the failure on to the caller.
			if (iFirstMS1Scan < 0) {
				throw new Exception("Data is null or no scans exist!");
			}
	
			boolean matched = false; // used to see if the precursor has been matched to any fragments' mz.
	
			// check if peaks are in error range
				annotation.setGlycanId(struct.getId());
				// Keeps the text before the first "$"; a sequence without one throws and ends the
				// whole method.
				annotation.setSequence(struct.getGWBSequence().substring(0, struct.getGWBSequence().indexOf("$")));
	
				annotation.setM_perDerivatisationType(analyteSettings.getGlycanSettings().getPerDerivatisationType());
			
				for (Peak peak: data.getScans().get(iFirstMS1Scan).getPeaklist() ){
					++peakIndex;
	
					// Tolerance here is always absolute: no ppm option and no shift.
					if (peak.getMz() == mz || (Math.abs(peak.getMz() - mz) <= data.getDataHeader().getMethod().getAccuracy())
							|| Math.abs(peak.getMz() + mz) <= data.getDataHeader().getMethod().getAccuracy()) {
						matched = true;
	
						// create a new feature for this annotation
						// it will be added to the scan features of the first MS1 scan
						GlycanFeature feature = new GlycanFeature();
						// assign feature id:
						feature.setId(Integer.toString(data.featureIndex++));
						feature.setSequence(struct.getGWBSequence().substring(0, struct.getGWBSequence().indexOf("$")));
						feature.setCharge((int) charge);
	
	
						double deviation = (Math.abs(peak.getMz() - mz) / mz) * 1000000;
	
						feature.setDeviation(deviation); // in ppm
	
						// ions
						IonAdduct iono = new IonAdduct();
						iono.setCharge(ion.getCharge());
						iono.setCount( ionCount);
						iono.setLabel(ion.getLabel());
						iono.setMass(ion.getMass());
						iono.setName(ion.getName());
						feature.getIons().add(iono);
						if (neutralExchange != null) {
							// neutral exchange
							IonAdduct neutre = new IonAdduct();
							neutre.setCharge(neutralExchange.getCharge());
							neutre.setCount( neutralExchangeCount);
							neutre.setLabel(neutralExchange.getLabel());
							neutre.setName(neutralExchange.getName());
							feature.getNeutralexchange().add(neutre);
						}
						if (neutralloss != null) {
							// neutral loss
							feature.getNeutralLoss().add(neutralloss.copy( neutrallossCount));
						}
	
						// m/z:
						feature.setMz(mz);
						// peak (index)
						feature.getPeaks().add(peakIndex);
	
						// annotation
						feature.setAnnotationId(annotation.getId());
	
						// precursor is set to -1 in case of MS1
						feature.setPrecursor(-1);
	
	
						// add feature to the scan features in Data
	
						/**
						 * If have never been set, create a ScanFeature object in Data
						 */
	
						if (data.getScanFeatures().get(iFirstMS1Scan) == null) {
							// Peaks and features are appended together, one of each per match, so
							// here the two lists grow in step.
							ScanFeatures sf = new ScanFeatures();
							sf.getFeatures().add(feature);
							sf.getScanPeaks().add(peak);
							sf.setScanId(iFirstMS1Scan);
							data.getScanFeatures().put( iFirstMS1Scan, sf);
	
						} else {
	
							data.getScanFeatures().get( iFirstMS1Scan).getScanPeaks().add(peak);
							data.getScanFeatures().get( iFirstMS1Scan).getFeatures().add(feature);
	
						}
	
	
						/*
						 * Now, go through scans to find the ones that were triggered by this
						 * precursor peak and annotate these as well if we find some
						 */
	
						for (Scan scan : data.getScans().values()) {
							for (Integer subScanID : scan.getSubScans()) {
								// Needs an exact precursor m/z match; scans without a precursor
								// are skipped.
								if (data.getScans().get(subScanID).getPrecursor() != null && 
										peak.getMz().equals(data.getScans().get(subScanID).getPrecursor().getMz())) {
									annFragments.annotateFragments(subScanID, ionCount, neutralExchangeCount, neutrallossCount, annotation, annotations, struct.getGWBSequence(), data, analyteSettings, data.getScans().get(subScanID).getPrecursor().getId());
								}						
							}
						}

					}
				}

		} catch (Exception e) {
			logger.error("Error in GlycanMatcher.", e);
			throw new RuntimeException(e);
		}
		
	}

}
