/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls.
 * Knows the reducing-end types FreeEnd and redEnd only (redEnd = reduced end, +H2 and one
 * more derivatisable site); leaves out every other residue and the dictionary files.
 */
package org.eurocarbdb.application.glycanbuilder;

public class ResidueDictionary {
    static final ResidueType FREE_END = new ResidueType("FreeEnd");
    static final ResidueType RED_END = new ResidueType("redEnd");

    /** Returns the type of that name, or null for any name but FreeEnd and redEnd. */
    public static ResidueType findResidueType(String a_name) {
        if (FREE_END.getName().equals(a_name))
            return FREE_END;
        if (RED_END.getName().equals(a_name))
            return RED_END;
        return null;
    }
}
