/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * a glycan tree read from GlycoCT condensed or from its own notation, and its mass.
 *
 * Notation (own): END "--" residue "$" mass options, where END is R (the glycan's reducing
 * end), B or C (a fragment cut off at its root); a residue is its GlycoCT basetype name,
 * then "[pos:substituent]" for each substituent, then "(parentPos-childPos residue)" for each
 * child ("?" = unknown position). A child named Y or Z marks a cut-off branch of a Y or Z
 * fragment. Example: R--b-dglc-HEX-1:5[2:n-acetyl](4-1 b-dglc-HEX-1:5[2:n-acetyl])$MONO,Und,FreeEnd
 *
 * Masses come from the residues' composition classes (Hex, HexNAc, dHex, NeuAc, NeuGc, Pen,
 * HexA) and the mass options; any other residue throws. Leaves out drawing, other residue
 * types, repeats, ions and charges.
 */
package org.eurocarbdb.application.glycanbuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Glycan {
    private static final double[] H2O = { 18.010565, 18.01528 };
    private static final double[] H2 = { 2.015650, 2.01588 };
    /** Residue in a chain (monosaccharide less H2O): mono, average, derivatisable sites. */
    private static final Map<String, double[]> RESIDUE = Map.of(
            "Hex", new double[] { 162.052823, 162.1406, 5 },
            "HexNAc", new double[] { 203.079373, 203.1925, 5 },
            "dHex", new double[] { 146.057909, 146.1412, 4 },
            "NeuAc", new double[] { 291.095417, 291.2546, 7 },
            "NeuGc", new double[] { 307.090331, 307.2540, 8 },
            "Pen", new double[] { 132.042259, 132.1146, 4 },
            "HexA", new double[] { 176.032088, 176.1241, 5 });
    private static final Pattern RES_LINE = Pattern.compile("(\\d+)([bs]):(\\S+)");
    private static final Pattern LIN_LINE = Pattern.compile("\\d+:(\\d+)[a-z]\\((-?\\d+)\\+(-?\\d+)\\)(\\d+)[a-z]");

    /** One residue of the tree, or a cut mark (name Y or Z) where a branch was cut off. */
    static class Node {
        String name;
        int parentPosition = -1;
        int childPosition = -1;
        List<String> substituents = new ArrayList<String>();
        List<Node> children = new ArrayList<Node>();

        Node(String a_name) {
            this.name = a_name;
        }

        boolean isCut() {
            return name.equals("Y") || name.equals("Z");
        }
    }

    private String m_end;
    private Node m_root;
    private MassOptions m_massOptions;

    Glycan(String a_end, Node a_root, MassOptions a_options) {
        this.m_end = a_end;
        this.m_root = a_root;
        this.m_massOptions = a_options;
    }

    /** Reads GlycoCT condensed text (RES and LIN sections). */
    public static Glycan fromGlycoCTCondensed(String a_glycoCT) {
        Map<String, Node> t_residues = new HashMap<String, Node>();
        Map<String, String> t_substituents = new HashMap<String, String>();
        List<Node> t_roots = new ArrayList<Node>();
        for (String t_line : a_glycoCT.split("\\R")) {
            t_line = t_line.trim();
            Matcher t_res = RES_LINE.matcher(t_line);
            Matcher t_lin = LIN_LINE.matcher(t_line);
            if (t_res.matches()) {
                if (t_res.group(2).equals("s")) {
                    t_substituents.put(t_res.group(1), t_res.group(3));
                } else {
                    Node t_node = new Node(t_res.group(3));
                    t_residues.put(t_res.group(1), t_node);
                    t_roots.add(t_node);
                }
            } else if (t_lin.matches()) {
                Node t_parent = t_residues.get(t_lin.group(1));
                Node t_child = t_residues.get(t_lin.group(4));
                String t_substituent = t_substituents.get(t_lin.group(4));
                if (t_parent == null || (t_child == null && t_substituent == null))
                    throw new IllegalArgumentException("Bad GlycoCT link: " + t_line);
                int t_parentPosition = Integer.parseInt(t_lin.group(2));
                if (t_child == null) {
                    t_parent.substituents.add(position(t_parentPosition) + ":" + t_substituent);
                } else {
                    t_child.parentPosition = t_parentPosition;
                    t_child.childPosition = Integer.parseInt(t_lin.group(3));
                    t_parent.children.add(t_child);
                    t_roots.remove(t_child);
                }
            } else if (!t_line.isEmpty() && !t_line.equals("RES") && !t_line.equals("LIN")) {
                throw new IllegalArgumentException("Bad GlycoCT line: " + t_line);
            }
        }
        if (t_roots.size() != 1)
            throw new IllegalArgumentException("GlycoCT text is not one tree");
        return new Glycan("R", t_roots.get(0), new MassOptions());
    }

    /** Reads the notation written by toString(). */
    public static Glycan fromString(String a_text) {
        int t_dollar = a_text.indexOf('$');
        int t_dashes = a_text.indexOf("--");
        if (t_dollar < 0 || t_dashes < 0 || t_dashes > t_dollar)
            throw new IllegalArgumentException("Bad glycan notation: " + a_text);
        String t_end = a_text.substring(0, t_dashes);
        if (!t_end.equals("R") && !t_end.equals("B") && !t_end.equals("C"))
            throw new IllegalArgumentException("Bad glycan notation: " + a_text);
        int[] t_at = { t_dashes + 2 };
        Node t_root = parseNode(a_text.substring(0, t_dollar), t_at);
        if (t_at[0] != t_dollar || t_root.isCut())
            throw new IllegalArgumentException("Bad glycan notation: " + a_text);
        return new Glycan(t_end, t_root, MassOptions.fromText(a_text.substring(t_dollar + 1)));
    }

    private static Node parseNode(String a_text, int[] a_at) {
        Node t_node = new Node(readName(a_text, a_at));
        while (a_at[0] < a_text.length() && a_text.charAt(a_at[0]) == '[') {
            int t_close = a_text.indexOf(']', a_at[0]);
            if (t_close < 0)
                throw new IllegalArgumentException("Bad glycan notation: " + a_text);
            t_node.substituents.add(a_text.substring(a_at[0] + 1, t_close));
            a_at[0] = t_close + 1;
        }
        while (a_at[0] < a_text.length() && a_text.charAt(a_at[0]) == '(') {
            int t_space = a_text.indexOf(' ', a_at[0]);
            String[] t_positions = a_text.substring(a_at[0] + 1, Math.max(t_space, a_at[0] + 1)).split("-");
            if (t_space < 0 || t_positions.length != 2)
                throw new IllegalArgumentException("Bad glycan notation: " + a_text);
            a_at[0] = t_space + 1;
            Node t_child = parseNode(a_text, a_at);
            t_child.parentPosition = position(t_positions[0]);
            t_child.childPosition = position(t_positions[1]);
            if (a_at[0] >= a_text.length() || a_text.charAt(a_at[0]) != ')')
                throw new IllegalArgumentException("Bad glycan notation: " + a_text);
            a_at[0]++;
            t_node.children.add(t_child);
        }
        return t_node;
    }

    private static String readName(String a_text, int[] a_at) {
        int t_start = a_at[0];
        while (a_at[0] < a_text.length() && "[]() ".indexOf(a_text.charAt(a_at[0])) < 0)
            a_at[0]++;
        if (a_at[0] == t_start)
            throw new IllegalArgumentException("Bad glycan notation: " + a_text);
        return a_text.substring(t_start, a_at[0]);
    }

    private static String position(int a_position) {
        return a_position < 0 ? "?" : Integer.toString(a_position);
    }

    private static int position(String a_text) {
        return a_text.equals("?") ? -1 : Integer.parseInt(a_text);
    }

    public void setMassOptions(MassOptions a_options) {
        this.m_massOptions = a_options;
    }

    /**
     * Neutral mass: each residue adds its chain mass and (sites - 2) site increments; the
     * reducing end adds H2O and 2 increments (redEnd: H2 and one more), a B fragment root one
     * increment, a C root H2O and one increment; each Y cut takes one increment, each Z cut
     * one increment and H2O.
     */
    public double computeMass() {
        int t_column = m_massOptions.isMonoisotopic() ? 0 : 1;
        double t_increment = m_massOptions.siteIncrement();
        double t_mass = treeMass(m_root, t_column, t_increment);
        if (m_end.equals("R")) {
            t_mass += H2O[t_column] + 2 * t_increment;
            if (m_massOptions.isReduced())
                t_mass += H2[t_column] + t_increment;
        } else {
            t_mass += t_increment + (m_end.equals("C") ? H2O[t_column] : 0);
        }
        return t_mass;
    }

    private static double treeMass(Node a_node, int a_column, double a_increment) {
        if (a_node.isCut())
            return -a_increment - (a_node.name.equals("Z") ? H2O[a_column] : 0);
        double[] t_residue = RESIDUE.get(classify(a_node));
        double t_mass = t_residue[a_column] + (t_residue[2] - 2) * a_increment;
        for (Node t_child : a_node.children)
            t_mass += treeMass(t_child, a_column, a_increment);
        return t_mass;
    }

    /** Composition class of a residue from its GlycoCT basetype and substituents. */
    private static String classify(Node a_node) {
        String[] t_parts = a_node.name.split("\\|");
        List<String> t_modifications = new ArrayList<String>();
        for (int i = 1; i < t_parts.length; i++)
            t_modifications.add(t_parts[i].replace(":", ""));
        List<String> t_substituents = new ArrayList<String>();
        for (String t_substituent : a_node.substituents)
            t_substituents.add(t_substituent.substring(t_substituent.indexOf(':') + 1));
        List<String> t_base = Arrays.asList(t_parts[0].split("-"));
        if (t_base.contains("HEX") && t_substituents.isEmpty()) {
            if (t_modifications.isEmpty())
                return "Hex";
            if (t_modifications.equals(List.of("6d")))
                return "dHex";
            if (t_modifications.equals(List.of("6a")))
                return "HexA";
        }
        if (t_base.contains("HEX") && t_modifications.isEmpty() && t_substituents.equals(List.of("n-acetyl")))
            return "HexNAc";
        if (t_base.contains("PEN") && t_modifications.isEmpty() && t_substituents.isEmpty())
            return "Pen";
        if (t_base.contains("NON") && t_substituents.equals(List.of("n-acetyl")))
            return "NeuAc";
        if (t_base.contains("NON") && t_substituents.equals(List.of("n-glycolyl")))
            return "NeuGc";
        throw new IllegalArgumentException("Unknown residue: " + a_node.name + a_node.substituents);
    }

    /** The B or C fragment cut off above a_node, or the Y or Z fragment left without it. */
    Glycan fragment(Node a_node, String a_type) {
        if (a_type.equals("B") || a_type.equals("C"))
            return new Glycan(a_type, copy(a_node, null, null), m_massOptions);
        return new Glycan(m_end, copy(m_root, a_node, a_type), m_massOptions);
    }

    private static Node copy(Node a_node, Node a_cut, String a_cutName) {
        Node t_copy = new Node(a_node == a_cut ? a_cutName : a_node.name);
        t_copy.parentPosition = a_node.parentPosition;
        t_copy.childPosition = a_node.childPosition;
        if (a_node == a_cut)
            return t_copy;
        t_copy.substituents.addAll(a_node.substituents);
        for (Node t_child : a_node.children)
            t_copy.children.add(copy(t_child, a_cut, a_cutName));
        return t_copy;
    }

    /** Every residue below the root that is linked to a parent (not a cut mark). */
    List<Node> linkedResidues() {
        List<Node> t_nodes = new ArrayList<Node>();
        collect(m_root, t_nodes);
        t_nodes.remove(m_root);
        return t_nodes;
    }

    /** Number of residues (cut marks not counted). */
    int size() {
        List<Node> t_nodes = new ArrayList<Node>();
        collect(m_root, t_nodes);
        return t_nodes.size();
    }

    private static void collect(Node a_node, List<Node> a_nodes) {
        if (a_node.isCut())
            return;
        a_nodes.add(a_node);
        for (Node t_child : a_node.children)
            collect(t_child, a_nodes);
    }

    public String toString() {
        return m_end + "--" + text(m_root) + "$" + m_massOptions;
    }

    /** Residue text with substituents and children in sorted order, so equal trees read alike. */
    private static String text(Node a_node) {
        List<String> t_substituents = new ArrayList<String>(a_node.substituents);
        Collections.sort(t_substituents);
        List<String> t_children = new ArrayList<String>();
        for (Node t_child : a_node.children)
            t_children.add("(" + position(t_child.parentPosition) + "-" + position(t_child.childPosition) + " " + text(t_child) + ")");
        Collections.sort(t_children);
        StringBuilder t_text = new StringBuilder(a_node.name);
        for (String t_substituent : t_substituents)
            t_text.append('[').append(t_substituent).append(']');
        for (String t_child : t_children)
            t_text.append(t_child);
        return t_text.toString();
    }
}
