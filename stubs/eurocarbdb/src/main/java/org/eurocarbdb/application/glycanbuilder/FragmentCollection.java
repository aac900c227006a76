/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * the fragments Fragmenter computed, each structure once. Leaves out sorting, merging and
 * drawing.
 */
package org.eurocarbdb.application.glycanbuilder;

import java.util.ArrayList;
import java.util.List;

public class FragmentCollection {
    private List<FragmentEntry> m_fragments = new ArrayList<FragmentEntry>();

    void add(FragmentEntry a_entry) {
        for (FragmentEntry t_entry : m_fragments) {
            if (t_entry.getStructure().equals(a_entry.getStructure()))
                return;
        }
        m_fragments.add(a_entry);
    }

    public List<FragmentEntry> getFragments() {
        return m_fragments;
    }
}
