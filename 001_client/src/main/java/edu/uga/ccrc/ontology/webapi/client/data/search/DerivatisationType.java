/*
 * Maps the three derivatisation codes to Java constants, using the same lowercase string for the
 * XML form and for xmlValue().
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum(value = String.class)
public enum DerivatisationType {

    @XmlEnumValue(value = "none")
    NONE("none"),
    @XmlEnumValue(value = "pme")
    PME("pme"),
    @XmlEnumValue(value = "pac")
    PAC("pac");
    private final String value;

    DerivatisationType(String v) {
        value = v;
    }

    public String xmlValue() {
        return value;
    }

    /**
     * Scans values() for an exact, case-sensitive match. convert("pac") gives PAC, while "PAC",
     * null or an unknown code gives null, so callers must handle the null.
     */
    public static DerivatisationType convert(String v) {
        for (DerivatisationType inst : values()) {
            if (inst.xmlValue().equals(v)) {
                return inst;
            }
        }
        return null;
    }
}
