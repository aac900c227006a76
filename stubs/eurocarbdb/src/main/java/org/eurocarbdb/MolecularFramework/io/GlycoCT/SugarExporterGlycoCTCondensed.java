/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * writes a Sugar as GlycoCT condensed text: a RES section ("1b:b-dglc-HEX-1:5",
 * "2s:n-acetyl"), residues numbered depth-first from the root with children in order of
 * parent position, then a LIN section ("1:1d(2+1)2n" for a substituent, "2:1o(4+1)3d" for a
 * glycosidic link; -1 = unknown position). Leaves out the REP, UND and other sections and
 * the library's canonical sort.
 */
package org.eurocarbdb.MolecularFramework.io.GlycoCT;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eurocarbdb.MolecularFramework.sugar.Sugar;
import org.eurocarbdb.MolecularFramework.util.visitor.GlycoVisitorException;

public class SugarExporterGlycoCTCondensed {
    private String m_text = "";

    public SugarExporterGlycoCTCondensed() {
    }

    public void start(Sugar a_sugar) throws GlycoVisitorException {
        List<Sugar.Unit> t_order = new ArrayList<Sugar.Unit>();
        for (Sugar.Unit t_unit : a_sugar.getUnits()) {
            if (t_unit.parent == null)
                visit(a_sugar, t_unit, t_order);
        }
        if (t_order.size() != a_sugar.getUnits().size() || t_order.get(0).substituent)
            throw new GlycoVisitorException("The sugar is not one tree");
        StringBuilder t_res = new StringBuilder("RES\n");
        StringBuilder t_lin = new StringBuilder("LIN\n");
        for (int i = 0; i < t_order.size(); i++) {
            Sugar.Unit t_unit = t_order.get(i);
            t_res.append(i + 1).append(t_unit.substituent ? "s:" : "b:").append(t_unit.name).append('\n');
            if (t_unit.parent != null) {
                boolean t_amino = t_unit.substituent && t_unit.name.startsWith("n-");
                t_lin.append(i).append(':').append(t_order.indexOf(t_unit.parent) + 1).append(t_amino ? 'd' : 'o')
                        .append('(').append(t_unit.parentPosition).append('+').append(t_unit.childPosition).append(')')
                        .append(i + 1).append(t_unit.substituent ? 'n' : 'd').append('\n');
            }
        }
        m_text = t_res.toString() + (t_order.size() > 1 ? t_lin.toString() : "");
    }

    private static void visit(Sugar a_sugar, Sugar.Unit a_unit, List<Sugar.Unit> a_order) {
        a_order.add(a_unit);
        List<Sugar.Unit> t_children = new ArrayList<Sugar.Unit>();
        for (Sugar.Unit t_unit : a_sugar.getUnits()) {
            if (t_unit.parent == a_unit)
                t_children.add(t_unit);
        }
        t_children.sort(Comparator.comparingInt((Sugar.Unit u) -> u.parentPosition).thenComparing(u -> u.name));
        for (Sugar.Unit t_child : t_children)
            visit(a_sugar, t_child, a_order);
    }

    /** The GlycoCT condensed text written by the last start(). */
    public String getHashCode() {
        return m_text;
    }
}
