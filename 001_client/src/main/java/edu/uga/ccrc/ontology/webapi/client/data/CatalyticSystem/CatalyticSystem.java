/*
 * Holds the kinetic parameters of one catalytic system so that JAXB can map it to and from a
 * CatalyticSystem XML element. The forward constant, the backward constant and the Michaelis
 * constant list become child elements, in that order. The reaction, enzyme and URI strings become
 * attributes. The annotations sit on the getters, so JAXB reads and writes through the getter and
 * setter pairs rather than the fields.
 */
package edu.uga.ccrc.ontology.webapi.client.data.CatalyticSystem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The names in propOrder are the Java property names taken from the getters, not the XML element
 * names, so a renamed getter has to be renamed here too or JAXB rejects the class.
 */
@XmlRootElement(name = "CatalyticSystem")
@XmlType(propOrder = { "forwardconstant", "backwardconstant",
		"michaelisConstantList" })

/**
 * Defines a catalytic system containing all the kinetic parameters
 */
public class CatalyticSystem {
	private CatalyticSystemForwardconstant forwardconstant;
	// This child element is named Backwardconstant with a capital B, while the forward one is
	// forwardconstant in lowercase, so input XML has to use these exact spellings.
	private CatalyticSystemBackwardconstant backwardconstant;
	// Starts as an empty list, so a new object has no MichaelisConstant children, and the getter
	// returns this same list so callers can add entries to it in place.
	private List<CatalyticSystemMichaelisConstant> michaelisConstantList = new ArrayList<CatalyticSystemMichaelisConstant>();
	// reactionURI, enzymeURI, enzymeNamespace and uriInEnzyO are marked required, but that flag
	// only describes the schema, and nothing here checks that a value was set.
	private String reactionURI;
	private String enzymeURI;
	private String enzymeNamespace;
	private String enzymeId;
	private String uriInEnzyO;
	private String uri;

	// Forward element
	@XmlElement(name = "forwardconstant")
	public CatalyticSystemForwardconstant getForwardconstant() {
		return forwardconstant;
	}

	public void setForwardconstant(
			CatalyticSystemForwardconstant forwardconstant) {
		this.forwardconstant = forwardconstant;
	}

	// Backward element
	@XmlElement(name = "Backwardconstant")
	public CatalyticSystemBackwardconstant getBackwardconstant() {
		return backwardconstant;
	}

	public void setBackwardconstant(
			CatalyticSystemBackwardconstant backwardconstant) {
		this.backwardconstant = backwardconstant;
	}

	// MichaelisConstant Elements
	@XmlElement(name = "MichaelisConstant")
	public List<CatalyticSystemMichaelisConstant> getMichaelisConstantList() {
		return this.michaelisConstantList;
	}

	public void setMichaelisConstantList(
			List<CatalyticSystemMichaelisConstant> michaelisConstantList) {
		this.michaelisConstantList = michaelisConstantList;
	}

	// ReactionURI Attribute
	@XmlAttribute(name = "reactionURI", required = true)
	public String getReactionURI() {
		return reactionURI;
	}

	/**
	 * Sets the assigned reaction URI
	 * 
	 * @param reactionURI
	 */
	public void setReactionURI(String reactionURI) {
		this.reactionURI = reactionURI;
	}

	// enzymeURI
	@XmlAttribute(name = "enzymeURI", required = true)
	public String getEnzymeURI() {
		return enzymeURI;
	}

	public void setEnzymeURI(String enzymeURI) {
		this.enzymeURI = enzymeURI;
	}

	// enzymeNamespace
	@XmlAttribute(name = "enzymeNamespace", required = true)
	public String getEnzymeNamespace() {
		return enzymeNamespace;
	}

	public void setEnzymeNamespace(String enzymeNamespace) {
		this.enzymeNamespace = enzymeNamespace;
	}

	// enzymeId
	@XmlAttribute(name = "enzymeId")
	public String getEnzymeId() {
		return enzymeId;
	}

	public void setEnzymeId(String enzymeId) {
		this.enzymeId = enzymeId;
	}

	// uriInEnzyO
	@XmlAttribute(name = "uriInEnzyO", required = true)
	public String getUriInEnzyO() {
		return uriInEnzyO;
	}

	public void setUriInEnzyO(String uriInEnzyO) {
		this.uriInEnzyO = uriInEnzyO;
	}

	// uri
	@XmlAttribute(name = "uri", required = false)
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
