package edu.uga.ccrc.ontology.webapi.client.data.superbolversion;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "superbol_version")
@XmlType(propOrder = { "description", "isobolVersionList" })
public class SuperbolVersion {

	private String description;
	private List<SuperbolVersionIsobolVersion> isobolVersionList = new ArrayList<SuperbolVersionIsobolVersion>();
	private BigInteger version;
	private String superbolUri;
	private String uri;

	/**
	 * @return the description
	 */
	@XmlElement(name = "description")
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the isobolVersionList
	 */
	@XmlElement(name = "isobol_version")
	public List<SuperbolVersionIsobolVersion> getIsobolVersionList() {
		return isobolVersionList;
	}

	/**
	 * @param list
	 *            the isobolVersionList to set
	 */
	public void setIsobolVersionList(List<SuperbolVersionIsobolVersion> list) {
		isobolVersionList = list;
	}

	/**
	 * @return the version
	 */
	@XmlAttribute(name = "version", required = true)
	public BigInteger getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(BigInteger version) {
		this.version = version;
	}

	/**
	 * @return the superbolUri
	 */
	@XmlAttribute(name = "superbol_uri")
	public String getSuperbolUri() {
		return superbolUri;
	}

	/**
	 * @param superbolUri
	 *            the superbolUri to set
	 */
	public void setSuperbolUri(String superbolUri) {
		this.superbolUri = superbolUri;
	}

	/**
	 * @return the uri
	 */
	@XmlAttribute(name = "uri", required = false)
	public String getUri() {
		return uri;
	}

	/**
	 * @param uri
	 *            the uri to set
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

}
