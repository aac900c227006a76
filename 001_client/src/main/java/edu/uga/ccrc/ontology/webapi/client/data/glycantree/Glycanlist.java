/*
 * Holds a list of GlycanlistUri entries that JAXB writes as repeated uri elements with no wrapper
 * element around them.
 */
package edu.uga.ccrc.ontology.webapi.client.data.glycantree;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Glycanlist
{
	private List<GlycanlistUri> uriList;

	public Glycanlist()
	{
		// Starts empty, so getUriList returns a non-null list on a new instance.
		uriList = new ArrayList<GlycanlistUri>();
	}

	@XmlElement(name = "uri")
	public List<GlycanlistUri> getUriList()
	{
		return uriList;
	}

	public void setUriList(List<GlycanlistUri> uriList)
	{
		this.uriList = uriList;
	}
}
