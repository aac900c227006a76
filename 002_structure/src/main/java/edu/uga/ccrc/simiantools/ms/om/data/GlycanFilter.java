package edu.uga.ccrc.simiantools.ms.om.data;

/**
 * Selects the structure database to annotate with: a file path for the file-system handler, a
 * class-path resource name for the jar handler.
 */
public class GlycanFilter {
	private String database;

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}
}
