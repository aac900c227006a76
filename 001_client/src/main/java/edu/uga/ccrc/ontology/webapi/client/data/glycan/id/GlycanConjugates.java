/*
 * Wraps a repeated glycoconjugate child element for JAXB. The list starts empty and the getter
 * returns it directly, so entries can be added in place.
 */
package edu.uga.ccrc.ontology.webapi.client.data.glycan.id;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class GlycanConjugates {
	private List<GlycanGlycoconjugate> glycoconjugateList = new ArrayList<GlycanGlycoconjugate>();

	@XmlElement(name = "glycoconjugate")
	public List<GlycanGlycoconjugate> getGlycoconjugateList() {
		return this.glycoconjugateList;
	}

	public void setGlycoconjugateList(
			List<GlycanGlycoconjugate> glycoconjugateList) {
		this.glycoconjugateList = glycoconjugateList;
	}
}
