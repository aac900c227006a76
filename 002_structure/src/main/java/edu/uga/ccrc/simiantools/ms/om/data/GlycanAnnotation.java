/*
 * Extends Annotation with a glycan's id, its sequence, its GlycanBuilder sequence, a
 * per-derivatisation type and scores. In XML, glycanId and perDerivatisationType are attributes,
 * while sequence, sequenceGWB and scores are elements.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/** The annotation of a glycan structure; features refer to it by id. */
public class GlycanAnnotation extends Annotation {
	private String glycanId;
	private String sequence;
	private String sequenceGWB;
	private String m_perDerivatisationType;
	/**
	 * A HashMap keyed by scan number as text, so iteration order follows neither numeric nor
	 * insertion order.
	 */
	private Map<String, Double> scores = new HashMap<String, Double>();

	@XmlAttribute(name = "glycanId")
	public String getGlycanId() {
		return glycanId;
	}

	public void setGlycanId(String glycanId) {
		this.glycanId = glycanId;
	}

	@XmlElement(name = "sequence")
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	@XmlElement(name = "sequenceGWB")
	public String getSequenceGWB() {
		return sequenceGWB;
	}

	public void setSequenceGWB(String sequenceGWB) {
		this.sequenceGWB = sequenceGWB;
	}

	/**
	 * The XML attribute name omits the m_ prefix that the accessors carry.
	 */
	@XmlAttribute(name = "perDerivatisationType")
	public String getM_perDerivatisationType() {
		return m_perDerivatisationType;
	}

	public void setM_perDerivatisationType(String perDerivatisationType) {
		m_perDerivatisationType = perDerivatisationType;
	}

	/** Scores keyed by the number of the scored scan. */
	@XmlElement(name = "scores")
	public Map<String, Double> getScores() {
		// The live map is returned, so callers add scores directly to it.
		return scores;
	}
}
