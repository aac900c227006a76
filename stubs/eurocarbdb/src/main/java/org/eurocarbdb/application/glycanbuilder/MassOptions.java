/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * derivatisation, isotope (MONO or AVG) and reducing-end type for mass calculation. Each
 * derivatisation adds a fixed mass per derivatised site. Leaves out ions, charges, extra
 * derivatisations and custom reducing ends.
 */
package org.eurocarbdb.application.glycanbuilder;

import java.util.Map;

public class MassOptions {
    /** Per-site increment (monoisotopic, average) of each derivatisation. */
    private static final Map<String, double[]> SITE_INCREMENT = Map.of(
            "perMe", new double[] { 14.015650, 14.0266 },
            "perMe(C^13)", new double[] { 15.019005, 15.0191 },
            "perDMe", new double[] { 17.034481, 17.0451 },
            "perAc", new double[] { 42.010565, 42.0367 },
            "perDAc", new double[] { 45.029396, 45.0553 },
            "Und", new double[] { 0, 0 });

    private String m_derivatization = "Und";
    private String m_isotope = "MONO";
    /** Null is a free end. */
    private ResidueType m_reducingEndType = null;

    public MassOptions() {
    }

    public void setDerivatization(String a_derivatization) {
        if (!SITE_INCREMENT.containsKey(a_derivatization))
            throw new IllegalArgumentException("Unknown derivatization: " + a_derivatization);
        this.m_derivatization = a_derivatization;
    }

    public void setIsotope(String a_isotope) {
        if (!"MONO".equals(a_isotope) && !"AVG".equals(a_isotope))
            throw new IllegalArgumentException("Unknown isotope: " + a_isotope);
        this.m_isotope = a_isotope;
    }

    public void setReducingEndType(ResidueType a_type) {
        this.m_reducingEndType = a_type;
    }

    boolean isMonoisotopic() {
        return "MONO".equals(m_isotope);
    }

    /** Mass added per derivatised site. */
    double siteIncrement() {
        return SITE_INCREMENT.get(m_derivatization)[isMonoisotopic() ? 0 : 1];
    }

    boolean isReduced() {
        return m_reducingEndType == ResidueDictionary.RED_END;
    }

    /** The options as text: isotope, derivatisation, reducing end (read back by fromText). */
    public String toString() {
        return m_isotope + "," + m_derivatization + "," + (isReduced() ? "redEnd" : "FreeEnd");
    }

    static MassOptions fromText(String a_text) {
        String[] t_parts = a_text.split(",", -1);
        if (t_parts.length != 3)
            throw new IllegalArgumentException("Bad mass options: " + a_text);
        MassOptions t_options = new MassOptions();
        t_options.setIsotope(t_parts[0]);
        t_options.setDerivatization(t_parts[1]);
        t_options.setReducingEndType(ResidueDictionary.findResidueType(t_parts[2]));
        return t_options;
    }
}
