/*
 * Enumerates the linkage codes d, h and o, each using one lowercase letter both as its XML value
 * and as its xmlValue().
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum(value = String.class)
public enum LinkageTypeType {

    @XmlEnumValue(value = "d")
    D("d"),
    @XmlEnumValue(value = "h")
    H("h"),
    @XmlEnumValue(value = "o")
    O("o");
    private final String value;

    LinkageTypeType(String v) {
        value = v;
    }

    public String xmlValue() {
        return value;
    }

    /**
     * Scans the three constants with a case-sensitive equals: convert("h") returns H, while
     * convert("x") or convert(null) returns null.
     */
    public static LinkageTypeType convert(String v) {
        for (LinkageTypeType inst : values()) {
            if (inst.xmlValue().equals(v)) {
                return inst;
            }
        }
        return null;
    }
}
