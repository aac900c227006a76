package edu.uga.ccrc.simiantools.ms.annotation.structure;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A glycan structure of a structure database: its id and its sequence in GLYDE-II. The
 * GlycanBuilder sequence is set during annotation and is not stored in the database.
 */
public class GlycanStructure {
	private String id;
	private String sequence;
	private String GWBSequence;

	@XmlAttribute(name = "id", required = true)
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** The structure as a GLYDE-II document. */
	@XmlElement(name = "sequence", required = true)
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	/** GlycanBuilder notation with mass options ("...$..."); null until annotation sets it. */
	@XmlTransient
	public String getGWBSequence() {
		return GWBSequence;
	}

	public void setGWBSequence(String GWBSequence) {
		this.GWBSequence = GWBSequence;
	}
}
