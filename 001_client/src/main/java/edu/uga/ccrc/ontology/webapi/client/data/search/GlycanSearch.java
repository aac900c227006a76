/*
 * Forms the root glycan-search element that a whole query is marshalled to or read from. Each node
 * kind appears at most once here: either a Subset, Unionset or ComplementarySet container, whose
 * lists hold further nodes, or a single leaf criterion such as a mass or composition search.
 * Unlike in the container classes, every field is a single object and starts null.
 */
package edu.uga.ccrc.ontology.webapi.client.data.search;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root name uses a hyphen while child elements use underscores. Changing any of these names
 * changes the XML the other side must accept.
 */
@XmlRootElement(name = "glycan-search")
public class GlycanSearch {

    /**
     * Fields stay null until set, and a null property writes no element. Nothing here stops a
     * caller from setting several of them at once.
     */
    private Subset subset;
    private Unionset unionset;
    private ComplementarySet complementarySet;
    private SearchStructure searchStructure;
    private SearchSubstructure searchSubstructure;
    private SearchMass searchMass;
    private SearchComposition searchComposition;
    private SearchGlycan searchByGlycanType;

    @XmlElement(name = "subset")
    public Subset getSubset() {
        return subset;
    }

    public void setSubset(Subset subset) {
        this.subset = subset;
    }

    @XmlElement(name = "unionset")
    public Unionset getUnionset() {
        return unionset;
    }

    public void setUnionset(Unionset unionset) {
        this.unionset = unionset;
    }

    /**
     * Uses the same element name as the lists in the container classes, so a complementary_set has
     * the same form at the root as inside another node.
     */
    @XmlElement(name = "complementary_set")
    public ComplementarySet getComplementarySet() {
        return complementarySet;
    }

    public void setComplementarySet(ComplementarySet complementarySet) {
        this.complementarySet = complementarySet;
    }

    @XmlElement(name = "search_structure")
    public SearchStructure getSearchStructure() {
        return searchStructure;
    }

    public void setSearchStructure(SearchStructure searchStructure) {
        this.searchStructure = searchStructure;
    }

    @XmlElement(name = "search_substructure")
    public SearchSubstructure getSearchSubstructure() {
        return searchSubstructure;
    }

    public void setSearchSubstructure(SearchSubstructure searchSubstructure) {
        this.searchSubstructure = searchSubstructure;
    }

    @XmlElement(name = "search_mass")
    public SearchMass getSearchMass() {
        return searchMass;
    }

    public void setSearchMass(SearchMass searchMass) {
        this.searchMass = searchMass;
    }

    @XmlElement(name = "search_composition")
    public SearchComposition getSearchComposition() {
        return searchComposition;
    }

    public void setSearchComposition(SearchComposition searchComposition) {
        this.searchComposition = searchComposition;
    }

    @XmlElement(name = "search_byGlycanType")
    public SearchGlycan getSearchByGlycanType() {
        return searchByGlycanType;
    }

    public void setSearchByGlycanType(SearchGlycan searchByGlycanType) {
        this.searchByGlycanType = searchByGlycanType;
    }
}
