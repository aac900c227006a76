package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

public class DataHeader {
	private Method method = new Method();
	private List<CustomExtraData> featureCustomExtraData = new ArrayList<CustomExtraData>();

	public Method getMethod() {
		return method;
	}

	/** Extra values (such as scores) that features may carry in their double properties. */
	public List<CustomExtraData> getFeatureCustomExtraData() {
		return featureCustomExtraData;
	}
}
