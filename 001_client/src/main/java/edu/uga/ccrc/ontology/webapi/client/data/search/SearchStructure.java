package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlElement;

/**
 * Search for glycans whose sequence is the given one.
 */
public class SearchStructure {

    private String sequence;

    @XmlElement(name = "sequence")
    public String getSequence() {
        return sequence;
    }

    public void setSequence(String value) {
        this.sequence = value;
    }
}
