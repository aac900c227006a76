/*
 * One peak of a scan, written as XML attributes. A feature refers to it either by its position in
 * the scan's peak list (counted from 1) or by its id.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAttribute;

public class Peak {
	/**
	 * All fields are nullable wrappers, so any of them left unset is simply not written as an
	 * attribute.
	 */
	private Integer id;
	private Double mz;
	private Double intensity;
	private Integer precursorCharge;

	@XmlAttribute(name = "id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@XmlAttribute(name = "mz")
	public Double getMz() {
		return mz;
	}

	public void setMz(Double mz) {
		this.mz = mz;
	}

	@XmlAttribute(name = "intensity")
	public Double getIntensity() {
		return intensity;
	}

	public void setIntensity(Double intensity) {
		this.intensity = intensity;
	}

	/** Charge of this peak as a precursor, if the instrument reported it; else null. */
	@XmlAttribute(name = "precursorCharge")
	public Integer getPrecursorCharge() {
		return precursorCharge;
	}

	public void setPrecursorCharge(Integer precursorCharge) {
		this.precursorCharge = precursorCharge;
	}
}
