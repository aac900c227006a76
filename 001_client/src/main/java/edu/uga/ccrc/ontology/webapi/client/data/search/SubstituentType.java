package edu.uga.ccrc.ontology.webapi.client.data.search;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * One substituent of a composition component: a name with a min and max count, as in
 * ComponentType.
 */
public class SubstituentType {

    private String name;
    private BigInteger min;
    private BigInteger max;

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
