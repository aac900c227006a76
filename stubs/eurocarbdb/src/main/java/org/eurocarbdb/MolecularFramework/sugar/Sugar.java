/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * a sugar as read by SugarImporterGlydeII and written by SugarExporterGlycoCTCondensed.
 * Holds residues (GlycoCT names such as b-dglc-HEX-1:5 or n-acetyl) and their links to
 * their parents only; leaves out repeats, alternatives, unknown parts and the rest of the
 * library's object model.
 */
package org.eurocarbdb.MolecularFramework.sugar;

import java.util.ArrayList;
import java.util.List;

public class Sugar {
    /** One residue: its GlycoCT name, whether it is a substituent, its link to its parent. */
    public static class Unit {
        public final String name;
        public final boolean substituent;
        public Unit parent = null;
        /** Linked position on the parent and on this residue, -1 when unknown. */
        public int parentPosition = -1;
        public int childPosition = -1;

        public Unit(String a_name, boolean a_substituent) {
            this.name = a_name;
            this.substituent = a_substituent;
        }
    }

    private List<Unit> m_units = new ArrayList<Unit>();

    public List<Unit> getUnits() {
        return m_units;
    }
}
