/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * one fragment of a glycan with its neutral mass, its name (ion type and number of residues,
 * e.g. B2) and its structure. Leaves out charges, scores and drawing.
 */
package org.eurocarbdb.application.glycanbuilder;

public class FragmentEntry {
    public double mass;
    public String name;
    private String m_structure;

    FragmentEntry(Glycan a_fragment, String a_name) {
        this.mass = a_fragment.computeMass();
        this.name = a_name;
        this.m_structure = a_fragment.toString();
    }

    /** The fragment in the Glycan notation, with its mass options after the "$". */
    public String getStructure() {
        return m_structure;
    }
}
