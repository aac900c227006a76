package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One match of a computed glycan or fragment m/z to a peak: the ions, exchanges and losses that
 * make up the m/z, the peak index and the annotation it belongs to.
 */
public class GlycanFeature {
	private String id;
	private String sequence;
	private Integer charge;
	private Double deviation;
	private Double mz;
	private Integer annotationId;
	private Integer precursor;
	private String fragmentType;
	private List<IonAdduct> ions = new ArrayList<IonAdduct>();
	private List<IonAdduct> neutralexchange = new ArrayList<IonAdduct>();
	private List<MoleculeSettings> neutralLoss = new ArrayList<MoleculeSettings>();
	private List<Integer> peaks = new ArrayList<Integer>();
	private Map<String, Double> doubleProp = new HashMap<String, Double>();

	@XmlAttribute(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlElement(name = "sequence")
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	@XmlAttribute(name = "charge")
	public Integer getCharge() {
		return charge;
	}

	public void setCharge(Integer charge) {
		this.charge = charge;
	}

	/** Deviation of the peak from the computed m/z, in ppm. */
	@XmlAttribute(name = "deviation")
	public Double getDeviation() {
		return deviation;
	}

	public void setDeviation(Double deviation) {
		this.deviation = deviation;
	}

	/** The computed m/z. */
	@XmlAttribute(name = "mz")
	public Double getMz() {
		return mz;
	}

	public void setMz(Double mz) {
		this.mz = mz;
	}

	@XmlAttribute(name = "annotationId")
	public Integer getAnnotationId() {
		return annotationId;
	}

	public void setAnnotationId(Integer annotationId) {
		this.annotationId = annotationId;
	}

	/** -1 for an MS1 feature, else the id of the precursor peak of the scan. */
	@XmlAttribute(name = "precursor")
	public Integer getPrecursor() {
		return precursor;
	}

	public void setPrecursor(Integer precursor) {
		this.precursor = precursor;
	}

	/** The fragment's ion type and cut (e.g. B2); null for a whole glycan. */
	@XmlAttribute(name = "fragmentType")
	public String getFragmentType() {
		return fragmentType;
	}

	public void setFragmentType(String fragmentType) {
		this.fragmentType = fragmentType;
	}

	@XmlElement(name = "ion")
	public List<IonAdduct> getIons() {
		return ions;
	}

	@XmlElement(name = "neutralExchange")
	public List<IonAdduct> getNeutralexchange() {
		return neutralexchange;
	}

	@XmlElement(name = "neutralLoss")
	public List<MoleculeSettings> getNeutralLoss() {
		return neutralLoss;
	}

	/** Matched peaks: their position in the scan's peak list (from 1) or their id. */
	@XmlElement(name = "peak")
	public List<Integer> getPeaks() {
		return peaks;
	}

	/** Extra values keyed by the keys of the header's feature custom extra data. */
	@XmlElement(name = "doubleProp")
	public Map<String, Double> getDoubleProp() {
		return doubleProp;
	}
}
