package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum(value = String.class)
public enum TerminalType {

    @XmlEnumValue(value = "no")
    NOT_TERMINAL("N"),
    /**
     * Every possible terminal (matching glycan structure has to end in this
     * terminal)
     */
    @XmlEnumValue(value = "global")
    UNIVERSAL("U"),
    /**
     * One ore more possible terminal (matching glycan structure has to contain
     * this terminal)
     */
    @XmlEnumValue(value = "local")
    EXISTENTIAL("E");
    private final String value;

    TerminalType(String v) {
        value = v;
    }

    public String xmlValue() {
        return value;
    }

    /**
     * Compares against the one-letter codes N, U and E rather than the XML names, so "global" or
     * "local" returns null. Null input also returns null.
     */
    public static TerminalType convert(String v) {
        for (TerminalType inst : values()) {
            if (inst.xmlValue().equals(v)) {
                return inst;
            }
        }
        return null;
    }
}
