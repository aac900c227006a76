/*
 * Holds one ontology annotation's values for JAXB, which reads them through the annotated getters
 * when writing XML and fills them through the setters when reading it. It has no root element
 * annotation, so it is written only as part of an enclosing element. The date is a plain String,
 * so it is kept exactly as given, with no parsing.
 */
package edu.uga.ccrc.ontology.webapi.client.data.glycan.id;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A ontology annotation: an empty element carrying the four annotation attributes.
 */
public class Ontology {
	private String annotationUri;
	private String author;
	/**
	 * The only one of the four attributes marked optional.
	 */
	private String authorAffiliation;
	private String annotationDate;

	// annotationUri
	@XmlAttribute(name = "annotationUri", required = true)
	public String getAnnotationUri() {
		return annotationUri;
	}

	public void setAnnotationUri(String annotationUri) {
		this.annotationUri = annotationUri;
	}

	// author
	@XmlAttribute(name = "author", required = true)
	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	// authorAffiliation
	@XmlAttribute(name = "authorAffiliation", required = false)
	public String getAuthorAffiliation() {
		return authorAffiliation;
	}

	public void setAuthorAffiliation(String authorAffiliation) {
		this.authorAffiliation = authorAffiliation;
	}

	// annotationDate
	@XmlAttribute(name = "annotationDate", required = true)
	public String getAnnotationDate() {
		return annotationDate;
	}

	public void setAnnotationDate(String annotationDate) {
		this.annotationDate = annotationDate;
	}
}
