/*
 * Holds one container node of a nested glycan search query. Its JAXB-annotated getters expose
 * eight lists, each written as a repeated child element. A Unionset can nest Subset, Unionset and
 * ComplementarySet nodes and also list leaf criteria, so a query forms a tree under the
 * glycan-search root. It has the same fields and element names as Subset and ComplementarySet.
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Unionset {

    /**
     * The fully qualified java.util.List is the same type as the imported List used further down;
     * the two spellings behave alike.
     */
    private java.util.List<Subset> subset = new ArrayList<Subset>();
    private java.util.List<Unionset> unionset = new ArrayList<Unionset>();
    private java.util.List<ComplementarySet> complementarySet = new ArrayList<ComplementarySet>();
    /**
     * Leaf criteria lists start empty like the containers, so an unused kind writes nothing.
     */
    private List<SearchStructure> searchStructure = new ArrayList<SearchStructure>();
    private List<SearchSubstructure> searchSubstructure = new ArrayList<SearchSubstructure>();
    private List<SearchMass> searchMass = new ArrayList<SearchMass>();
    private List<SearchComposition> searchComposition = new ArrayList<SearchComposition>();
    private List<SearchGlycan> searchByGlycanType = new ArrayList<SearchGlycan>();

    @XmlElement(name = "subset")
    public java.util.List<Subset> getSubset() {
        return subset;
    }

    /**
     * Stores the caller's list directly, with no copy. A null argument replaces the empty default,
     * and the getter then returns null. Every setter below does the same.
     */
    public void setSubset(java.util.List<Subset> subset) {
        this.subset = subset;
    }

    @XmlElement(name = "unionset")
    public java.util.List<Unionset> getUnionset() {
        return unionset;
    }

    public void setUnionset(java.util.List<Unionset> unionset) {
        this.unionset = unionset;
    }

    @XmlElement(name = "complementary_set")
    public java.util.List<ComplementarySet> getComplementarySet() {
        return complementarySet;
    }

    public void setComplementarySet(java.util.List<ComplementarySet> complementarySet) {
        this.complementarySet = complementarySet;
    }

    @XmlElement(name = "search_structure")
    public List<SearchStructure> getSearchStructure() {
        return searchStructure;
    }

    public void setSearchStructure(List<SearchStructure> searchStructure) {
        this.searchStructure = searchStructure;
    }

    @XmlElement(name = "search_substructure")
    public List<SearchSubstructure> getSearchSubstructure() {
        return searchSubstructure;
    }

    public void setSearchSubstructure(List<SearchSubstructure> searchSubstructure) {
        this.searchSubstructure = searchSubstructure;
    }

    @XmlElement(name = "search_mass")
    public List<SearchMass> getSearchMass() {
        return searchMass;
    }

    public void setSearchMass(List<SearchMass> searchMass) {
        this.searchMass = searchMass;
    }

    @XmlElement(name = "search_composition")
    public List<SearchComposition> getSearchComposition() {
        return searchComposition;
    }

    public void setSearchComposition(List<SearchComposition> searchComposition) {
        this.searchComposition = searchComposition;
    }

    /**
     * Maps to search_byGlycanType, the same element name used by the other containers and the
     * root, so a node of this kind reads alike at every level.
     */
    @XmlElement(name = "search_byGlycanType")
    public List<SearchGlycan> getSearchByGlycanType() {
        return searchByGlycanType;
    }

    public void setSearchByGlycanType(List<SearchGlycan> searchByGlycanType) {
        this.searchByGlycanType = searchByGlycanType;
    }
}
