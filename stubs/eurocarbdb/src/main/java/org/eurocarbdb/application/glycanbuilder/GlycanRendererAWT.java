/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls.
 * Plain: nothing is drawn; all drawing is left out.
 */
package org.eurocarbdb.application.glycanbuilder;

public class GlycanRendererAWT {
    public GlycanRendererAWT() {
    }
}
