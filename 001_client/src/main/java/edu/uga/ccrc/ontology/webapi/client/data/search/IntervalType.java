/*
 * Lists the two units that SearchMass accepts for its interval, ppm and d, each written to XML as
 * its lowercase code.
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum(value = String.class)
public enum IntervalType {

    @XmlEnumValue(value = "ppm")
    PPM("ppm"),
    @XmlEnumValue(value = "d")
    D("d");
    private final String value;

    IntervalType(String v) {
        value = v;
    }

    public String xmlValue() {
        return value;
    }

    /**
     * Returns the constant whose code equals v exactly. Any other string gives null, including
     * "PPM" and null itself.
     */
    public static IntervalType convert(String v) {
        for (IntervalType inst : values()) {
            if (inst.xmlValue().equals(v)) {
                return inst;
            }
        }
        return null;
    }
}
