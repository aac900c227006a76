package edu.uga.ccrc.ontology.webapi.client.data;

/**
 * One entry of a list reply: the id the object is stored under and its uri. The uri stays null
 * when the entry has none.
 */
public class ListObject {
	private String id = null;
	private String uri = null;

	public String getId() {
		return id;
	}

	public void setId(String a_id) {
		this.id = a_id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String a_uri) {
		this.uri = a_uri;
	}

}
