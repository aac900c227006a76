/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * thrown by SugarExporterGlycoCTCondensed.start when a sugar is not one tree.
 * Leaves out the visitor framework it belongs to.
 */
package org.eurocarbdb.MolecularFramework.util.visitor;

public class GlycoVisitorException extends Exception {
    private static final long serialVersionUID = 1L;

    public GlycoVisitorException(String a_message) {
        super(a_message);
    }
}
