/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * a reducing-end type as found by ResidueDictionary. Holds its name only; leaves out every
 * other residue property.
 */
package org.eurocarbdb.application.glycanbuilder;

public class ResidueType {
    private String m_name;

    ResidueType(String a_name) {
        this.m_name = a_name;
    }

    String getName() {
        return m_name;
    }
}
