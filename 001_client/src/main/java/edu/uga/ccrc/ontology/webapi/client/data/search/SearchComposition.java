/*
 * Holds a composition criterion as repeated component child elements, each a ComponentType with a
 * name and min and max counts, plus two boolean flags written as attributes.
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class SearchComposition {

    private List<ComponentType> componentList = new ArrayList<ComponentType>();
    /**
     * Defaults to false as a Java primitive. A primitive is always written, so false cannot be
     * told apart from a value that was never set.
     */
    private boolean allowOtherResidues;
    private boolean allowBackTracking = false;

    @XmlElement(name = "component")
    public List<ComponentType> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<ComponentType> components) {
        this.componentList = components;
    }

    @XmlAttribute(name = "allow_other_residues", required = true)
    public boolean isAllowOtherResidues() {
        return allowOtherResidues;
    }

    /**
     * The attribute names mix styles, allow_other_residues and allowBackTracking, and each must
     * match the reader exactly.
     */
    @XmlAttribute(name = "allowBackTracking", required = true)
    public boolean isAllowBackTracking() {
        return allowBackTracking;
    }

    public void setAllowOtherResidues(boolean value) {
        this.allowOtherResidues = value;
    }

    public void setAllowBackTracking(boolean value) {
        this.allowBackTracking = value;
    }
}
