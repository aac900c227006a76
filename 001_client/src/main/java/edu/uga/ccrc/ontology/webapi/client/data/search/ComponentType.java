/*
 * Describes one component of a composition search: a name with min and max counts, written as
 * required XML attributes, plus repeated substituent child elements.
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class ComponentType {

    /**
     * Starts empty so substituents can be added through the getter; an empty list writes no
     * substituent elements.
     */
    private List<SubstituentType> substituentList = new ArrayList<SubstituentType>();
    private String name;
    /**
     * BigInteger allows counts of any size. Nothing here checks that min is at most max or that
     * either is non-negative.
     */
    private BigInteger min;
    private BigInteger max;

    @XmlElement(name = "substituent")
    public List<SubstituentType> getSubstituentList() {
        return substituentList;
    }

    public void setSubstituentList(List<SubstituentType> substituentList) {
        this.substituentList = substituentList;
    }

    @XmlAttribute(name = "name", required = true)
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @XmlAttribute(name = "min", required = true)
    public BigInteger getMin() {
        return min;
    }

    public void setMin(BigInteger value) {
        this.min = value;
    }

    @XmlAttribute(name = "max", required = true)
    public BigInteger getMax() {
        return max;
    }

    public void setMax(BigInteger value) {
        this.max = value;
    }
}
