package edu.uga.ccrc.simiantools.ms.annotation.structure;

/** A structure database could not be read or written. */
public class StructureHandlerException extends Exception {
	private static final long serialVersionUID = 1L;

	public StructureHandlerException(String message) {
		super(message);
	}

	public StructureHandlerException(String message, Throwable cause) {
		super(message, cause);
	}
}
