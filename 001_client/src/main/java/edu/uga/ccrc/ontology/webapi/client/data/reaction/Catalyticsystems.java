/*
 * Wraps a list of plain strings that JAXB writes as repeated uri elements, one element per entry.
 */
package edu.uga.ccrc.ontology.webapi.client.data.reaction;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Catalyticsystems
{
	private List<String> catalyticsystemList;

	public Catalyticsystems()
	{
		// Starts empty, so the getter returns a non-null list on a new instance.
		catalyticsystemList = new ArrayList<String>();
	}

	@XmlElement(name = "uri")
	public List<String> getCatalyticsystemList()
	{
		return catalyticsystemList;
	}

	public void setCatalyticsystemList(List<String> catalyticsystemList)
	{
		this.catalyticsystemList = catalyticsystemList;
	}
}
