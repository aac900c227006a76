/*
 * Two detail levels, each tied to the lowercase string that getDetailLevel returns; for example,
 * FULL gives "full".
 */
package edu.uga.ccrc.ontology.webapi.client.data.glycan;

public enum InformationDetail {
	FULL("full"), GLYCAN("glycan");
	
	private String informationDetail = null;
	
	InformationDetail (String detail){
		this.informationDetail = detail;
	}

	public String getDetailLevel(){
		return this.informationDetail;
	}
}
