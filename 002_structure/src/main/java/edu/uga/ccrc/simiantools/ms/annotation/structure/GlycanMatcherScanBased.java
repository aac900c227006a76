/*
 * Checks one peak against one computed glycan m/z and, on a match, records a GlycanFeature and
 * annotates fragment scans. The caller supplies the structure and the charge, adduct, exchange and
 * neutral-loss combination that produced glycanMz. Each feature takes the next id from the shared
 * data.featureIndex counter and is filed under the first MS1 scan's ScanFeatures entry. Subscans
 * whose precursor m/z equals the peak m/z are then passed to AnnotateFragments with the same
 * annotation. Any exception, including a negative first MS1 scan index, is logged and swallowed,
 * so the caller gets no failure signal.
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

import org.apache.log4j.Logger;

public class GlycanMatcherScanBased { 
	private static final Logger logger = Logger.getLogger(GlycanMatcherScanBased.class);
	
	public void matchGlycanStructure(Peak peak, int peakIndex, Data data, GlycanStructure structure, double glycanMz, double charge, IonSettings adduct, int addCount, IonSettings ionExchange, int exchangeCount, MoleculeSettings neutralLoss, int neutralLossCount, AnalyteSettings analytesettings, GlycanAnnotation annotation) {
		try {
			List<Annotation> annotations = data.getAnnotation();
			AnnotateFragments annFragments = new AnnotateFragments();
			int iFirstMS1Scan = data.getFirstMS1Scan();
			// A negative index leaves no MS1 scan to file features under, so the whole match is
			// abandoned through the catch block.
			if(iFirstMS1Scan < 0) throw new Exception("Data is null or no scans exist!");
			
			boolean matchFlag = false;
			
			annotation.setGlycanId(structure.getId());
			// The GlycanBuilder sequence is cut at its first '$'; with no '$' present,
			// substring(0, -1) throws and the match ends in the catch block.
			annotation.setSequence((structure.getGWBSequence()).substring(0, (structure.getGWBSequence().indexOf("$"))));
			annotation.setM_perDerivatisationType(analytesettings.getGlycanSettings().getPerDerivatisationType());
			// The accuracy is compared directly with the m/z difference, so it is in m/z units,
			// not ppm; e.g. accuracy 0.5 accepts a peak at 1000.3 for glycanMz 1000.0.
			if(peak.getMz().doubleValue() == glycanMz || (Math.abs(peak.getMz().doubleValue() - glycanMz) <= data.getDataHeader().getMethod().getAccuracy()) || Math.abs(peak.getMz()+glycanMz) <= data.getDataHeader().getMethod().getAccuracy()) {
				matchFlag = true;
				
				GlycanFeature feature = new GlycanFeature();
				
				// The post-increment changes data.featureIndex, so a caller can compare the
				// counter before and after to tell whether anything matched.
				feature.setId("" + data.featureIndex++);
				feature.setSequence((structure.getGWBSequence()).substring(0, (structure.getGWBSequence().indexOf("$"))));
				feature.setCharge((int) charge);
				
				// deviation in ppm
				double deviation = Math.abs(peak.getMz().doubleValue() - glycanMz)/glycanMz * Math.pow(10, 6);
				
				// For a peak at 1000.001 and glycanMz 1000.000 the deviation is 0.001 / 1000 * 1e6
				// = 1 ppm; the absolute value makes it unsigned.
				feature.setDeviation(deviation);
				
				IonAdduct ion = new IonAdduct();
				ion.setCharge(adduct.getCharge());
				ion.setCount(addCount);
				ion.setLabel(adduct.getLabel());
				ion.setMass(adduct.getMass());
				ion.setName(adduct.getName());
				feature.getIons().add(ion);
				
				if(ionExchange != null) {
					IonAdduct exchange = new IonAdduct();
					exchange.setCharge(ionExchange.getCharge());
					exchange.setCount(exchangeCount);
					exchange.setLabel(ionExchange.getLabel());
					exchange.setName(ionExchange.getName());
					feature.getNeutralexchange().add(exchange);
				}
				
				if(neutralLoss != null) {
					feature.getNeutralLoss().add(neutralLoss.copy(neutralLossCount));
				}
				
				feature.setMz(glycanMz);
				feature.getPeaks().add(peakIndex);
				feature.setAnnotationId(annotation.getId());
				feature.setPrecursor(-1);
				// The peak and feature lists of the first MS1 scan grow in step, one entry each
				// per match, so a peak matching several structures is stored once per match.
				if(data.getScanFeatures().get(iFirstMS1Scan) == null) {
					ScanFeatures scanFetures = new ScanFeatures();
					scanFetures.getFeatures().add(feature);
					scanFetures.getScanPeaks().add(peak);
					scanFetures.setScanId(iFirstMS1Scan);
					data.getScanFeatures().put(iFirstMS1Scan, scanFetures);
				}
				else {
					data.getScanFeatures().get(iFirstMS1Scan).getScanPeaks().add(peak);					
					data.getScanFeatures().get(iFirstMS1Scan).getFeatures().add(feature);
				}
				
				//Annotate subscans
				for(Scan scan : data.getScans().values()) {
					for(Integer subscanid : scan.getSubScans()) {
						if(data.getScans().get(subscanid).getPrecursor() == null) continue;
						// Double.equals needs the exact same value, so a precursor m/z differing
						// by any rounding is not annotated; the precursor id is passed along to
						// the fragment annotation.
						if(data.getScans().get(subscanid).getPrecursor().getMz().equals(peak.getMz())) {
							annFragments.annotateFragments(subscanid, addCount, exchangeCount, neutralLossCount, annotation, annotations, structure.getGWBSequence(), data, analytesettings, data.getScans().get(subscanid).getPrecursor().getId());
						}
					}
				}
			}
		}
		catch(Exception e) {
			// Errors are only logged; if the failure happens in the subscan loop, the feature has
			// already been stored.
			logger.error("Error in GlycanMatcherScanBased.", e);
			e.printStackTrace();
		}
	}
}
