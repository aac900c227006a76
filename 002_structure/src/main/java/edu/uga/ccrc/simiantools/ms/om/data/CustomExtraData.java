package edu.uga.ccrc.simiantools.ms.om.data;

/** Describes an extra value that features carry under its key (such as a score). */
public class CustomExtraData {
	public enum Type {
		Double
	}

	private String key;
	private String label;
	private String description;
	private Type type;

	public CustomExtraData(String key, String label, String description, Type type) {
		this.key = key;
		this.label = label;
		this.description = description;
		this.type = type;
	}

	public String getKey() {
		return key;
	}
}
