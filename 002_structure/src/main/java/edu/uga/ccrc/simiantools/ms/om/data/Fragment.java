package edu.uga.ccrc.simiantools.ms.om.data;

public class Fragment {
	private String type;

	/** Fragment ion type: A, B, C, X, Y or Z. */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
