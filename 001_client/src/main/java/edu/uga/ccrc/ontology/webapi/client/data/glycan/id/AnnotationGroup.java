/*
 * Binds a group of annotations for JAXB: comments, provenance, ontology terms, literature,
 * databases and biological sources, each as a repeated child element, plus an optional
 * annotationGroupUri attribute. Every list starts empty, and each getter returns the stored list.
 * Callers fill the group either by adding to those lists or by replacing a whole list through its
 * setter.
 */
package edu.uga.ccrc.ontology.webapi.client.data.glycan.id;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order as comment, provenance, ontology, literature, database and then
 * biologicalSource, using the getter property names, so a renamed getter has to be renamed here as
 * well.
 */
@XmlType(propOrder = { "commentList", "provenanceList", "ontologyList", "literatureList", "databaseList", "biologicalSourceList" })
public class AnnotationGroup {
	// Passing null to a setter replaces the empty default, and after that the matching getter
	// returns null instead of an empty list.
	private List<Comment> commentList = new ArrayList<Comment>();
	private List<Provenance> provenanceList = new ArrayList<Provenance>();
	private List<Ontology> ontologyList = new ArrayList<Ontology>();
	private List<Literature> literatureList = new ArrayList<Literature>();
	private List<Database> databaseList = new ArrayList<Database>();
	private List<BiologicalSource> biologicalSourceList = new ArrayList<BiologicalSource>();
	// Optional attribute, and JAXB writes nothing for it while it is null.
	private String annotationGroupUri;

	// Comment Elements
	@XmlElement(name = "comment")
	public List<Comment> getCommentList() {
		return this.commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	// Provenance Elements
	@XmlElement(name = "provenance")
	public List<Provenance> getProvenanceList() {
		return this.provenanceList;
	}

	public void setProvenanceList(List<Provenance> provenanceList) {
		this.provenanceList = provenanceList;
	}

	// Ontology Elements
	@XmlElement(name = "ontology")
	public List<Ontology> getOntologyList() {
		return this.ontologyList;
	}

	public void setOntologyList(List<Ontology> ontologyList) {
		this.ontologyList = ontologyList;
	}

	// Literature Elements
	@XmlElement(name = "literature")
	public List<Literature> getLiteratureList() {
		return this.literatureList;
	}

	public void setLiteratureList(List<Literature> literatureList) {
		this.literatureList = literatureList;
	}

	// Database Elements
	@XmlElement(name = "database")
	public List<Database> getDatabaseList() {
		return this.databaseList;
	}

	public void setDatabaseList(List<Database> databaseList) {
		this.databaseList = databaseList;
	}

	// Biological Source Elements
	@XmlElement(name = "biologicalSource")
	public List<BiologicalSource> getBiologicalSourceList() {
		return this.biologicalSourceList;
	}

	public void setBiologicalSourceList(
			List<BiologicalSource> biologicalSourceList) {
		this.biologicalSourceList = biologicalSourceList;
	}

	// annotationGroupUri Attribute
	@XmlAttribute(name = "annotationGroupUri", required = false)
	public String getAnnotationGroupUri() {
		return annotationGroupUri;
	}

	public void setAnnotationGroupUri(String annotationGroupUri) {
		this.annotationGroupUri = annotationGroupUri;
	}
}
