/*
 * Base annotation with an optional integer id written as an XML attribute; @XmlSeeAlso makes
 * GlycanAnnotation known to JAXB.
 */
package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso(GlycanAnnotation.class)
public class Annotation {
	private Integer id;

	@XmlAttribute(name = "id")
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
