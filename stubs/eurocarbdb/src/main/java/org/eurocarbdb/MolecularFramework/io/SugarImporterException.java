/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls:
 * thrown by SugarImporterGlydeII.parse on malformed input. Leaves out error codes.
 */
package org.eurocarbdb.MolecularFramework.io;

public class SugarImporterException extends Exception {
    private static final long serialVersionUID = 1L;

    public SugarImporterException(String a_message) {
        super(a_message);
    }

    public SugarImporterException(String a_message, Throwable a_cause) {
        super(a_message, a_cause);
    }
}
