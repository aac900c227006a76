/*
 * Holds a mass criterion as XML attributes: a target mass, an interval whose unit comes from
 * IntervalType, and a DerivatisationType.
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlAttribute;

public class SearchMass {

    /**
     * Boxed Doubles start null. required=true only marks the attribute as mandatory in a generated
     * schema; it does not stop a null being set here.
     */
    private Double mass;
    private Double interval;
    private IntervalType intervalType;
    private DerivatisationType derivatisation;

    @XmlAttribute(name = "mass", required = true)
    public Double getMass() {
        return mass;
    }

    public void setMass(Double value) {
        this.mass = value;
    }

    @XmlAttribute(name = "interval", required = true)
    public Double getInterval() {
        return interval;
    }

    public void setInterval(Double value) {
        this.interval = value;
    }

    /**
     * Enums are written by their XmlEnumValue strings, so PPM appears as ppm.
     */
    @XmlAttribute(name = "interval_type", required = true)
    public IntervalType getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(IntervalType value) {
        this.intervalType = value;
    }

    @XmlAttribute(name = "derivatisation", required = true)
    public DerivatisationType getDerivatisation() {
        return derivatisation;
    }

    public void setDerivatisation(DerivatisationType value) {
        this.derivatisation = value;
    }

}
