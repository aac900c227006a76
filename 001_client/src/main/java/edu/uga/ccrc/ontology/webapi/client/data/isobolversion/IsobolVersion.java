/*
 * Maps the isobol_version XML element: molecule and superbol_version child lists plus description,
 * version, representative, isobol_uri and uri attributes. JAXB reads and writes every value
 * through the annotated getters and setters. The propOrder writes all molecule elements before any
 * superbol_version element.
 */
package edu.uga.ccrc.ontology.webapi.client.data.isobolversion;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "isobol_version")
@XmlType(propOrder={"moleculeList", "superbolVersionList"})
public class IsobolVersion
{
	private List<IsobolVersionMolecule> moleculeList;
	private List<IsobolVersionSuperbolVersion> superbolVersionList;
	private String description;
	private BigInteger version;
	private String representative;
	private String isobolUri;
	private String uri;
	
	// Both lists start empty, so callers and unmarshalling can append through the getters without
	// a null check.
	public IsobolVersion()
	{
		moleculeList = new ArrayList<IsobolVersionMolecule>();
		superbolVersionList = new ArrayList<IsobolVersionSuperbolVersion>();
	}
	
	// Returns the live list, so items a caller adds are marshalled; each item becomes one molecule
	// element with no wrapper.
	@XmlElement(name = "molecule")
	public List<IsobolVersionMolecule> getMoleculeList()
	{
		return moleculeList;
	}
	// Stores the given reference as it is; passing null makes getMoleculeList return null.
	public void setMoleculeList(List<IsobolVersionMolecule> moleculeList)
	{
		this.moleculeList = moleculeList;
	}
	
	@XmlElement(name = "superbol_version")
	public List<IsobolVersionSuperbolVersion> getSuperbolVersionList()
	{
		return superbolVersionList;
	}
	public void setSuperbolVersionList(
			List<IsobolVersionSuperbolVersion> superbolVersionList)
	{
		this.superbolVersionList = superbolVersionList;
	}
	
	@XmlAttribute(name = "description", required = true)
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	// BigInteger keeps the version attribute unbounded, so a value beyond the long range still
	// unmarshals.
	@XmlAttribute(name = "version", required = true)
	public BigInteger getVersion()
	{
		return version;
	}
	public void setVersion(BigInteger version)
	{
		this.version = version;
	}
	
	@XmlAttribute(name = "representative", required = true)
	public String getRepresentative()
	{
		return representative;
	}
	public void setRepresentative(String representative)
	{
		this.representative = representative;
	}
	
	@XmlAttribute(name = "isobol_uri")
	public String getIsobolUri()
	{
		return isobolUri;
	}
	public void setIsobolUri(String isobolUri)
	{
		this.isobolUri = isobolUri;
	}
	
	// Both isobol_uri and uri are optional attributes and are left out of the XML while null.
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
