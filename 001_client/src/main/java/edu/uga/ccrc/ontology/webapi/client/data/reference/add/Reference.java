/*
 * Maps a reference element for JAXB, with name and uri written as attributes and each list entry
 * as its own annotationGroup child. Because the constructor creates the list, a new reference
 * writes no annotationGroup elements, and callers can add to the list through the getter without a
 * null check.
 */
package edu.uga.ccrc.ontology.webapi.client.data.reference.add;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A reference: its annotation groups, each a repeated annotationGroup element with no wrapper,
 * plus its name and uri.
 */
@XmlRootElement(name = "reference")
public class Reference
{
	private List<ReferenceAnnotationGroup> annotationGroupList;
	private String name;
	private String uri;
	
	public Reference()
	{
		// setAnnotationGroupList replaces this list outright, so after that call the list passed
		// in is the one read and written, even if it is null.
		annotationGroupList = new ArrayList<ReferenceAnnotationGroup>();
	}
	
	@XmlElement(name = "annotationGroup")
	public List<ReferenceAnnotationGroup> getAnnotationGroupList()
	{
		return annotationGroupList;
	}
	public void setAnnotationGroupList(List<ReferenceAnnotationGroup> annotationGroupList)
	{
		this.annotationGroupList = annotationGroupList;
	}
	
	@XmlAttribute(name = "name", required = true)
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	
	@XmlAttribute(name = "uri", required = false)
	public String getUri()
	{
		return uri;
	}
	public void setUri(String uri)
	{
		this.uri = uri;
	}
}
