/*
 * Wraps a repeated child element named class that holds Glycan_Class entries. The list starts
 * empty and its getter returns it directly.
 */
package edu.uga.ccrc.ontology.webapi.client.data.glycan.id;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Glycan_Classes {
	private List<Glycan_Class> classList = new ArrayList<Glycan_Class>();

	@XmlElement(name = "class")
	public List<Glycan_Class> getClassList() {
		return this.classList;
	}

	public void setClassList(List<Glycan_Class> classList) {
		this.classList = classList;
	}
}
