/*
 * JAXB type for one annotation group of a reference. It has six lists of comment, ontology,
 * literature, biologicalSource, database and provenance elements, reusing the glycan id package's
 * element types. It also has optional status and annotationGroupUri attributes. The propOrder
 * writes the lists in that order, each as repeated elements without a wrapper. The type has no
 * root-element annotation, and every value passes through its getters and setters.
 */
package edu.uga.ccrc.ontology.webapi.client.data.reference.add;

import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.BiologicalSource;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Comment;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Database;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Literature;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Ontology;
import edu.uga.ccrc.ontology.webapi.client.data.glycan.id.Provenance;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"commentList", "ontologyList", "literatureList", "biologicalSourceList", "databaseList", "provenanceList"})
public class ReferenceAnnotationGroup
{
	private List<Comment> commentList;
	private List<Ontology> ontologyList;
	private List<Literature> literatureList;
	private List<BiologicalSource> biologicalSourceList;
	private List<Database> databaseList;
	private List<Provenance> provenanceList;
	private String status;
	private String annotationGroupUri;
			
	// Every list starts empty, so callers and unmarshalling can append through the getters; an
	// empty list writes no elements.
	public ReferenceAnnotationGroup()
	{
		commentList = new ArrayList<Comment>();
		ontologyList = new ArrayList<Ontology>();
		literatureList = new ArrayList<Literature>();
		biologicalSourceList = new ArrayList<BiologicalSource>();
		databaseList = new ArrayList<Database>();
		provenanceList = new ArrayList<Provenance>();
	}
	
	// Returns the live list, not a copy; changes the caller makes show up when the object is
	// marshalled.
	@XmlElement(name = "comment")
	public List<Comment> getCommentList()
	{
		return commentList;
	}
	// Replaces the list reference as given; a null list writes no comment elements and makes the
	// getter return null.
	public void setCommentList(List<Comment> commentList)
	{
		this.commentList = commentList;
	}
	
	@XmlElement(name = "ontology")
	public List<Ontology> getOntologyList()
	{
		return ontologyList;
	}
	public void setOntologyList(List<Ontology> ontologyList)
	{
		this.ontologyList = ontologyList;
	}
	
	@XmlElement(name = "literature")
	public List<Literature> getLiteratureList()
	{
		return literatureList;
	}
	public void setLiteratureList(List<Literature> literatureList)
	{
		this.literatureList = literatureList;
	}
	
	@XmlElement(name = "biologicalSource")
	public List<BiologicalSource> getBiologicalSourceList()
	{
		return biologicalSourceList;
	}
	public void setBiologicalSourceList(List<BiologicalSource> biologicalSourceList)
	{
		this.biologicalSourceList = biologicalSourceList;
	}
	
	@XmlElement(name = "database")
	public List<Database> getDatabaseList()
	{
		return databaseList;
	}
	public void setDatabaseList(List<Database> databaseList)
	{
		this.databaseList = databaseList;
	}
	
	@XmlElement(name = "provenance")
	public List<Provenance> getProvenanceList()
	{
		return provenanceList;
	}
	public void setProvenanceList(List<Provenance> provenanceList)
	{
		this.provenanceList = provenanceList;
	}
	
	// A plain string with no value check; while null, the attribute is omitted.
	@XmlAttribute(name = "status")
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	
	// Like status, this attribute is optional and is left out of the XML while null.
	@XmlAttribute(name = "annotationGroupUri")
	public String getAnnotationGroupUri()
	{
		return annotationGroupUri;
	}
	public void setAnnotationGroupUri(String annotationGroupUri)
	{
		this.annotationGroupUri = annotationGroupUri;
	}
}
