/*
 * Stand-in (stubs/eurocarbdb) for the library class of this name that 002_structure calls.
 * Plain: the callers create it for its side effects only, and the stand-in needs none.
 * Leaves out settings, dictionaries on disk and drawing.
 */
package org.eurocarbdb.application.glycanbuilder;

public class BuilderWorkspace {
    public BuilderWorkspace(GlycanRendererAWT a_renderer) {
    }
}
