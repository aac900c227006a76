package edu.uga.ccrc.ontology.webapi.client.data.glycan.id;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A glycan: its sequence, its classes, its glycoconjugates and its annotation groups. propOrder
 * names the element properties only; name and uri are attributes.
 */
@XmlRootElement(name = "glycan")
@XmlType(propOrder = { "sequence", "classes", "glycoconjugates", "annotationGroupList" })
public class Glycan {
	private String sequence;
	private Glycan_Classes classes;
	private GlycanConjugates glycoconjugates;
	// Starts empty. Each entry is written as its own annotationGroup element, with no wrapper.
	private List<AnnotationGroup> annotationGroupList = new ArrayList<AnnotationGroup>();
	private String name;
	private String uri;

	// sequence Element
	@XmlElement(name = "sequence")
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	// classes Element, null until set
	@XmlElement(name = "classes")
	public Glycan_Classes getClasses() {
		return classes;
	}

	public void setClasses(Glycan_Classes classes) {
		this.classes = classes;
	}

	// glycoconjugates Element, null until set
	@XmlElement(name = "glycoconjugates")
	public GlycanConjugates getGlycoconjugates() {
		return glycoconjugates;
	}

	public void setGlycoconjugates(GlycanConjugates glycoconjugates) {
		this.glycoconjugates = glycoconjugates;
	}

	// AnnotationGroup Elements
	@XmlElement(name = "annotationGroup")
	public List<AnnotationGroup> getAnnotationGroupList() {
		return this.annotationGroupList;
	}

	public void setAnnotationGroupList(List<AnnotationGroup> annotationGroupList) {
		this.annotationGroupList = annotationGroupList;
	}

	// name Attribute
	@XmlAttribute(name = "name", required = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// uri Attribute
	@XmlAttribute(name = "uri", required = false)
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
