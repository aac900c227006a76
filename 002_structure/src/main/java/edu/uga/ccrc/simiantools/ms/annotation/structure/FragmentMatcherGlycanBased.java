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
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Matches one candidate m/z against every peak of the scan at scanIndex. Each matching peak gets a
 * GlycanFeature filed under scanIndex in glycanScanAnnotation. Sub-scans whose precursor m/z
 * equals that peak are then annotated and scored as well.
 */
public class FragmentMatcherGlycanBased {
	private static final Logger logger = Logger.getLogger(FragmentMatcherGlycanBased.class);

	/**
	 * Nothing is thrown to the caller; all errors are logged. The nested try blocks mean a failure
	 * skips only the current sub-scan or the current peak, not the rest of the scan.
	 */
	public void matchFragment(GlycanScansAnnotation glycanScanAnnotation, int scanIndex, GlycanAnnotation annotation, List<Annotation> annotations, String sequences, Data data, double mz, double charge, IonSettings ion, int ionCount, IonSettings neutralExchange, int neutralExchangeCount, MoleculeSettings neutralloss, int neutrallossCount, AnalyteSettings analyteSettings, int precursorScanId, String fragmentType) {
		// match this mz with fragments
		AnnotateFragmentsGlycanBased annFragments = new AnnotateFragmentsGlycanBased();
		
		int peakIndex = 0;  // to store the index of the corresponding peak
		int featureIndex = 0;
		
		boolean matched = false;  // used to see if the precursor has been matched to any fragments' mz
		double fragmentError = 0d;
		
		double fragMz = 0d;
		
		try {
			Iterator<Peak> iter = data.getScans().get(scanIndex).getPeaklist().iterator();
			while (iter.hasNext()) {
				Peak peakFrag = iter.next();
				try {
			
					++peakIndex;
					/**
					 * use relative (ppm) accuracy
					 */
					if (data.getDataHeader().getMethod().getFragAccuracyPpm()) {
						// Relative tolerance scales with the peak, e.g. 10 ppm at m/z 1000 gives
						// 10 / 1000000 * 1000 = 0.01.
						fragmentError = data.getDataHeader().getMethod().getFragAccuracy() / 1000000 * peakFrag.getMz();
					} else {
						fragmentError = data.getDataHeader().getMethod().getFragAccuracy();
					}

						// The shifted peak m/z is used for the match test and for the deviation
						// below.
						fragMz = peakFrag.getMz() + data.getDataHeader().getMethod().getShift();
					
					if (fragMz == mz ||
							(Math.abs(fragMz - mz) <= fragmentError)) {
						// peak matched
						matched = true;

						// create a new feature for this annotation
						// it will be added to the features of this scan in the glycan scan annotation
						GlycanFeature feature = new GlycanFeature();
						// assign feature id:
						feature.setId(Integer.toString(data.featureIndex++));
						// Keeps the text before the first "$". Without a "$" this throws, and the
						// peak loop's catch skips the peak after featureIndex has already
						// advanced.
						feature.setSequence(sequences.substring(0, sequences.indexOf("$")));
						// Charge is truncated to an int.
						feature.setCharge((int) charge);
						feature.setFragmentType(fragmentType);
						
						
						// Absolute deviation in ppm, so the sign is lost, e.g. shifted peak
						// 1000.005 against mz 1000 gives 5.
						double deviation = (Math.abs(fragMz - mz) / mz) * 1000000;
						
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
						// peak (id)
						feature.getPeaks().add(peakFrag.getId());
						
						// annotation
						feature.setAnnotationId(annotation.getId());

						feature.setPrecursor(precursorScanId);
						
						List<GlycanFeature> feature_temp;
						if ((glycanScanAnnotation.getScanAnnotations().get(scanIndex)) == null){
						
							feature_temp = new ArrayList<GlycanFeature>();
							feature_temp.add(feature);
							glycanScanAnnotation.getScanAnnotations().put(scanIndex, feature_temp);
						}
						else{
							glycanScanAnnotation.getScanAnnotations().get(scanIndex).add(feature);
							
						}


						/*
						 * Check if the peak triggering the glycan annotation 
						 * has triggered an MSn scan, annotate it
						 * and keep reference to these scan numbers in data
						 */
						for (Integer subScanID : data.getScans().get(scanIndex).getSubScans()) {
							try {
								// Boxed equals needs an exact m/z match. A sub-scan without a
								// precursor throws here and is only logged.
								if (peakFrag.getMz().equals(data.getScans().get(subScanID).getPrecursor().getMz())) {
									// we've got an msn scan to be handled:
									// keep a reference to glycan annotations associated
									// with the parent scan
									
									if (data.getAnnotatedScan().get(subScanID) == null) {
										List<String> annotations1 = new ArrayList<String>();
										annotations1.add(annotation.getGlycanId());
										data.getAnnotatedScan().put(subScanID, annotations1);
									} else {
										data.getAnnotatedScan().get(subScanID).add(annotation.getGlycanId());
									}
									// Fragment features for the sub-scan go into the same
									// glycanScanAnnotation, which the score below reads.
									annFragments.annotateFragments(glycanScanAnnotation, subScanID, ion,  ionCount, neutralExchangeCount, neutrallossCount, annotation, annotations, sequences, data, analyteSettings, data.getScans().get(subScanID).getPrecursor().getId());
									
									double score = 0d;
									if(glycanScanAnnotation != null && glycanScanAnnotation.getScanAnnotations() != null && glycanScanAnnotation.getScanAnnotations().get(subScanID) !=null){
										double dNumAnnotations = glycanScanAnnotation.getScanAnnotations().get(subScanID).size();
										double dNumPeaks = data.getScans().get(subScanID).getPeaklist().size();
										// Counts features, not distinct peaks, e.g. 3 features
										// over 12 peaks give 0.25. An empty peak list gives
										// Infinity.
										score = dNumAnnotations / dNumPeaks;
										annotation.getScores().put ("" + subScanID, score);

									} else {
										// Thrown only so the catch below logs it; the remaining
										// sub-scans still run.
										throw new Exception("No annotation for: Scan Index: " + scanIndex + ", peak id: " + peakFrag.getId() + ", annotation id: " + annotation.getGlycanId() + ". Unable to calculate score for sub-scan: " + subScanID);
									}

								}
							} catch (Exception e) {
								logger.error("Error in i loop of FragmentMatcherGlycanBased.", e);
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					logger.error("Error in peak loop of FragmentMatcherGlycanBased.", e);
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			logger.error("Error in FragmentMatcherGlycanBased.", e);
			e.printStackTrace();
		}
		
	}

}
