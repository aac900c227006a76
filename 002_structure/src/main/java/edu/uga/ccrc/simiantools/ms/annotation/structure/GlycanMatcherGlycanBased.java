package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.AnalyteSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.IonAdduct;
import edu.uga.ccrc.simiantools.ms.om.data.IonSettings;
import edu.uga.ccrc.simiantools.ms.om.data.MoleculeSettings;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Matches a precursor m/z against the first MS1 scan and files each hit in glycanScanAnnotations.
 * It then annotates and scores sub-scans whose rounded precursor m/z matches the hit peak.
 */
public class GlycanMatcherGlycanBased {
	private static final Logger logger = Logger.getLogger(GlycanMatcherGlycanBased.class);
	
	public void matchGlycanStructure(Data data, GlycanScansAnnotation glycanScanAnnotations, GlycanStructure struct, double mz, double charge, IonSettings ion, int ionCount, IonSettings neutralExchange, int neutralExchangeCount, MoleculeSettings neutralloss, int neutrallossCount, AnalyteSettings analyteSettings, GlycanAnnotation annotation) {
		// match this mz with the first MS1 scan.
		try {
			List<Annotation> annotations = data.getAnnotation();
			AnnotateFragmentsGlycanBased annFragments = new AnnotateFragmentsGlycanBased();
			// Sub-scans already annotated in this call. If several MS1 peaks round to the same
			// precursor, the sub-scan is annotated only for the first one.
			HashMap<Integer, String> avoideDuplicateAnnotation = new HashMap<Integer, String>();
			int peakIndex = 0;  // to store the index of the corresponding peak
			double glycanError = 0d;
			double shiftedPeakMz = 0d;

			boolean matchedFlag = false; // used to see if the precursor has been matched to any fragments' mz.

			// check if peaks are in error range

			annotation.setGlycanId(struct.getId());
			// The GWB sequence is cut at the first "$"; the plain sequence is taken as is.
			annotation.setSequenceGWB(struct.getGWBSequence().substring(0, struct.getGWBSequence().indexOf("$")));
			annotation.setSequence(struct.getSequence());
			annotation.setM_perDerivatisationType(analyteSettings.getGlycanSettings().getPerDerivatisationType());

			// only match in the first MS1 in data file

			int iFirstMS1Scan = data.getFirstMS1Scan();


			if (iFirstMS1Scan < 0) {

				throw new Exception("Data is null or no scans exist!");
			}

			/// match peaks in the first MS1 scan
			Iterator<Peak> ms1iter = data.getScans().get(iFirstMS1Scan).getPeaklist().iterator();


			while (ms1iter.hasNext()) {

				Peak peak = ms1iter.next();
				
				++peakIndex;
				
				if (data.getDataHeader().getMethod().getAccuracyPpm()) {
					// Relative tolerance uses the unshifted peak, e.g. 5 ppm at m/z 2000 gives
					// 0.01.
					glycanError = data.getDataHeader().getMethod().getAccuracy() / 1000000 * peak.getMz();
				} else {
					glycanError = data.getDataHeader().getMethod().getAccuracy();
				}
				shiftedPeakMz = peak.getMz() + data.getDataHeader().getMethod().getShift();
				// skip peaks whose trusted precursor charge does not match
				if(data.getDataHeader().getMethod().getTrustMzCharge() && peak.getPrecursorCharge() != null && peak.getPrecursorCharge().intValue() != (int) charge){
					continue;
				}

				if (shiftedPeakMz == mz ||
						(Math.abs(shiftedPeakMz - mz) <= glycanError)) {

					matchedFlag = true;

					// create a new feature for this annotation
					// it will be added to the features of the first MS1 scan in the glycan scan annotation
					GlycanFeature feature = new GlycanFeature();
					// assign feature id:
					feature.setId(Integer.toString(data.featureIndex++));
					feature.setSequence(struct.getGWBSequence().substring(0, struct.getGWBSequence().indexOf("$")));

					feature.setCharge((int) charge);

					// Deviation uses the shifted peak m/z, as the match does.
					double deviation = (Math.abs(shiftedPeakMz - mz) / mz) * 1000000;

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


					// add feature to the glycan scan annotation of the first MS1 scan

					if (glycanScanAnnotations.getScanAnnotations().get(iFirstMS1Scan) == null){

						List<GlycanFeature> feature_temp = new ArrayList<GlycanFeature>();
						feature_temp.add(feature);
						glycanScanAnnotations.getScanAnnotations().put(iFirstMS1Scan, feature_temp);
					} else {
						glycanScanAnnotations.getScanAnnotations().get(iFirstMS1Scan).add(feature);
					}


					// we annotated the parent scan..

					if (data.getAnnotatedScan().get(iFirstMS1Scan) == null) {
						List<String> annotations1 = new ArrayList<String>() ;
						annotations1.add(struct.getId());
						data.getAnnotatedScan().put(iFirstMS1Scan, annotations1);
					} else {
						data.getAnnotatedScan().get(iFirstMS1Scan).add(struct.getId());
					}
			
				// Consider all scans from the first MS1 on
					for (int ms : data.getScans().keySet()) {
						if (ms >= iFirstMS1Scan) {
							for (Integer scanId : data.getScans().get(ms).getSubScans()) {
								if (data.getScans().get(scanId).getPrecursor() == null)
								{
									continue;
								}
								
								
								// Rounding to the nearest whole m/z is much looser than the
								// tolerance above. For example, 1233.6 and 1234.4 both give 1234,
								// while 1234.5 rounds up to 1235.
								double roundedSubscanPrecursorMz = Math.round(data.getScans().get(scanId).getPrecursor().getMz());
								double roundedPeakMz = Math.round(peak.getMz());
								// if the rounded precursor mz matches the rounded mz of the current peak and this sub-scan was not annotated before
								if (roundedSubscanPrecursorMz == roundedPeakMz && avoideDuplicateAnnotation.get(scanId) == null) {

									// keep a reference to glycan annotations associated
									// with the parent scan

									if (data.getAnnotatedScan().get(scanId) == null) {
										List<String> annotations1 = new ArrayList<String>();
										annotations1.add(annotation.getGlycanId());
										data.getAnnotatedScan().put(scanId, annotations1);
										avoideDuplicateAnnotation.put(scanId, "seen");
									} else {
										data.getAnnotatedScan().get(scanId).add(annotation.getGlycanId());
										avoideDuplicateAnnotation.put(scanId, "seen");
									}

									annFragments.annotateFragments(glycanScanAnnotations, scanId, ion,  ionCount, neutralExchangeCount, neutrallossCount, annotation, annotations, struct.getGWBSequence(), data, analyteSettings, data.getScans().get(scanId).getPrecursor().getId());

									if(glycanScanAnnotations.getScanAnnotations().get(scanId) !=null){
										// counting score: annotated peaks (each counted once) over all peaks of the sub-scan
										HashMap<Integer, Integer> peaksessential = new HashMap<Integer, Integer>();
										for (GlycanFeature f : glycanScanAnnotations.getScanAnnotations().get(scanId)) {
										
											// Only each feature's first peak is kept, and each
											// peak counts once. For example, 5 features on 3
											// distinct peaks over 12 peaks give 0.25.
											peaksessential.put(f.getPeaks().get(0), 1);
										}
										double dNumAnnotations = peaksessential.keySet().size();						
										
										double dNumPeaks = data.getScans().get(scanId).getPeaklist().size();
										double score = dNumAnnotations / dNumPeaks;
										annotation.getScores().put ("" + scanId, score);
										
										// Scores go on the MS1 feature. A later sub-scan matched
										// by the same peak overwrites them.
										feature.getDoubleProp().put(GlycanStructureAnnotationGlycanBased.countingScoreData.getKey(), score);
										
										
										// intensity score: annotated peak intensity over total intensity of the sub-scan
										double sumIntensityAnnotated = 0d;
										double sumIntensityAll = 0d;
										for (Peak peak2 : data.getScans().get(scanId).getPeaklist()) {
											sumIntensityAll += peak2.getIntensity();
										}
										if (peaksessential.keySet() != null && peaksessential.keySet().size() != 0){
											HashMap<Integer, Integer> peaksMapId = new HashMap<Integer, Integer>();
											int Idxtemp = 0;
											for (Peak peak2 : data.getScans().get(scanId).getPeaklist()){
												// Maps peak id to list position, so annotated
												// intensities can be looked up by id.
												peaksMapId.put(peak2.getId(), Idxtemp);
												Idxtemp++;
											}
											for (int peakids : peaksessential.keySet()){
												sumIntensityAnnotated += data.getScans().get(scanId).getPeaklist().get(peaksMapId.get(peakids)).getIntensity();
											}
										}
										// Example: 300 annotated over 1200 total gives 0.25. A
										// total of zero gives NaN or Infinity.
										double score_i = sumIntensityAnnotated / sumIntensityAll;
									  
									  feature.getDoubleProp().put(GlycanStructureAnnotationGlycanBased.intensityScoreData.getKey(), score_i);
									  
									
									}

								}						
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any error stops the remaining peaks of this structure and is passed on to the caller.
			logger.error("Error matching glycans in GlycanMatcherGlycanBased.", e);
			throw new RuntimeException(e);
		}
		
	}

}
