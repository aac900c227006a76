/*
 * Declares a source of glycan structures that returns those selected by a glycan filter and stores
 * new structures, one or many, under a given path.
 */
package edu.uga.ccrc.simiantools.ms.annotation.structure;

import edu.uga.ccrc.simiantools.ms.om.data.GlycanFilter;

import java.util.List;

public interface IStructureHandler {
    List<GlycanStructure> getStructures(GlycanFilter gf) throws StructureHandlerException;
    boolean addStructure(GlycanStructure structure, String pathToStructures) throws StructureHandlerException;
    boolean addStructures(List<GlycanStructure> structures, String pathToStructures) throws StructureHandlerException;
}
