/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * reads a GLYDE-II document into a Sugar. Reads "residue" elements (partid, subtype
 * base_type or substituent, ref ending in G=<GlycoCT name>) and "residue_link" elements
 * (from = child partid, to = parent partid) whose first "atom_link" gives the positions:
 * the first number in its "from" atom on the child, in its "to" atom on the parent (none =
 * unknown). Leaves out every other part of GLYDE-II (aglycons, repeats, coordinates).
 */
package org.eurocarbdb.MolecularFramework.io.Glyde;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eurocarbdb.MolecularFramework.io.SugarImporterException;
import org.eurocarbdb.MolecularFramework.sugar.Sugar;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class SugarImporterGlydeII {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public SugarImporterGlydeII() {
    }

    public Sugar parse(String a_glyde) throws SugarImporterException {
        Document t_document;
        try {
            DocumentBuilder t_builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Report faults by exception only, without the parser's printout.
            t_builder.setErrorHandler(new DefaultHandler());
            t_document = t_builder.parse(new InputSource(new StringReader(a_glyde.trim())));
        } catch (Exception e) {
            throw new SugarImporterException("GLYDE-II text is not well-formed XML", e);
        }
        Sugar t_sugar = new Sugar();
        Map<String, Sugar.Unit> t_units = new HashMap<String, Sugar.Unit>();
        NodeList t_residues = t_document.getElementsByTagName("residue");
        for (int i = 0; i < t_residues.getLength(); i++) {
            Element t_residue = (Element) t_residues.item(i);
            String t_subtype = t_residue.getAttribute("subtype");
            String t_ref = t_residue.getAttribute("ref");
            String t_partId = t_residue.getAttribute("partid");
            int t_name = t_ref.lastIndexOf("G=");
            if (!t_subtype.equals("base_type") && !t_subtype.equals("substituent"))
                throw new SugarImporterException("Unknown residue subtype: " + t_subtype);
            if (t_name < 0 || t_partId.isEmpty() || t_units.containsKey(t_partId))
                throw new SugarImporterException("Bad residue, partid " + t_partId + ", ref " + t_ref);
            Sugar.Unit t_unit = new Sugar.Unit(t_ref.substring(t_name + 2), t_subtype.equals("substituent"));
            t_units.put(t_partId, t_unit);
            t_sugar.getUnits().add(t_unit);
        }
        NodeList t_links = t_document.getElementsByTagName("residue_link");
        for (int i = 0; i < t_links.getLength(); i++) {
            Element t_link = (Element) t_links.item(i);
            Sugar.Unit t_child = t_units.get(t_link.getAttribute("from"));
            Sugar.Unit t_parent = t_units.get(t_link.getAttribute("to"));
            NodeList t_atoms = t_link.getElementsByTagName("atom_link");
            if (t_child == null || t_parent == null || t_child.parent != null || t_atoms.getLength() == 0)
                throw new SugarImporterException("Bad residue_link from " + t_link.getAttribute("from") + " to " + t_link.getAttribute("to"));
            Element t_atom = (Element) t_atoms.item(0);
            t_child.parent = t_parent;
            t_child.childPosition = position(t_atom.getAttribute("from"));
            t_child.parentPosition = position(t_atom.getAttribute("to"));
        }
        int t_roots = 0;
        for (Sugar.Unit t_unit : t_sugar.getUnits()) {
            if (t_unit.parent == null)
                t_roots += t_unit.substituent ? 2 : 1;
        }
        if (t_roots != 1)
            throw new SugarImporterException("GLYDE-II residues do not form one tree");
        return t_sugar;
    }

    private static int position(String a_atom) {
        Matcher t_number = NUMBER.matcher(a_atom);
        return t_number.find() ? Integer.parseInt(t_number.group()) : -1;
    }
}
