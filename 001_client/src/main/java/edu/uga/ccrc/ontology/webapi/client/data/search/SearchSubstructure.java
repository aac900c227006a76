/*
 * Holds a substructure criterion: the sequence text as a child element, with reducing and terminal
 * as attributes.
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class SearchSubstructure {

    private String sequence;
    /**
     * As a primitive, this is false by default and is always written.
     */
    private boolean reducing;
    private TerminalType terminal;

    @XmlElement(name = "sequence")
    public String getSequence() {
        return sequence;
    }

    public void setSequence(String value) {
        this.sequence = value;
    }

    @XmlAttribute(name = "reducing", required = true)
    public boolean isReducing() {
        return reducing;
    }

    public void setReducing(boolean value) {
        this.reducing = value;
    }

    /**
     * TerminalType is written by its XmlEnumValue strings no, global and local, not by the single
     * letters that its xmlValue() returns.
     */
    @XmlAttribute(name = "terminal", required = true)
    public TerminalType getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalType value) {
        this.terminal = value;
    }
}
