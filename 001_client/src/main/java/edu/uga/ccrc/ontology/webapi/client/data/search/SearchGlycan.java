package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Search for glycans of the given glycan type.
 */
public class SearchGlycan {

    private String type;

    @XmlAttribute(name = "type", required = true)
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}
