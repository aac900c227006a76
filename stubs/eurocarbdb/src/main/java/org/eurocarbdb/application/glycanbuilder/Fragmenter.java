/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * the B, C, Y and Z fragments of one glycosidic cleavage at each link of the tree. Leaves
 * out cross-ring (A and X) fragments and several cleavages at once: A/X switches and the
 * cross-ring limit are taken but nothing is computed for them, and any cleavage limit of 1
 * or more gives the single cleavages.
 */
package org.eurocarbdb.application.glycanbuilder;

public class Fragmenter {
    private boolean m_computeB = true;
    private boolean m_computeC = true;
    private boolean m_computeY = true;
    private boolean m_computeZ = true;
    private int m_maxNoCleavages = 1;

    public Fragmenter() {
    }

    public void setComputeAFragments(boolean a_compute) {
    }

    public void setComputeBFragments(boolean a_compute) {
        this.m_computeB = a_compute;
    }

    public void setComputeCFragments(boolean a_compute) {
        this.m_computeC = a_compute;
    }

    public void setComputeXFragments(boolean a_compute) {
    }

    public void setComputeYFragments(boolean a_compute) {
        this.m_computeY = a_compute;
    }

    public void setComputeZFragments(boolean a_compute) {
        this.m_computeZ = a_compute;
    }

    public void setMaxNoCleavages(int a_max) {
        this.m_maxNoCleavages = a_max;
    }

    public void setMaxNoCrossRings(int a_max) {
    }

    /** Fragments named by ion type and residue count (e.g. B2, Y3), each structure once. */
    public FragmentCollection computeAllFragments(Glycan a_glycan) {
        FragmentCollection t_collection = new FragmentCollection();
        if (m_maxNoCleavages < 1)
            return t_collection;
        for (Glycan.Node t_node : a_glycan.linkedResidues()) {
            if (m_computeB)
                add(t_collection, a_glycan.fragment(t_node, "B"), "B");
            if (m_computeC)
                add(t_collection, a_glycan.fragment(t_node, "C"), "C");
            if (m_computeY)
                add(t_collection, a_glycan.fragment(t_node, "Y"), "Y");
            if (m_computeZ)
                add(t_collection, a_glycan.fragment(t_node, "Z"), "Z");
        }
        return t_collection;
    }

    private static void add(FragmentCollection a_collection, Glycan a_fragment, String a_type) {
        a_collection.add(new FragmentEntry(a_fragment, a_type + a_fragment.size()));
    }
}
