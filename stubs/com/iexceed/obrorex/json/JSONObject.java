// Stand-in for the framework's JSON object, on org.json: a nested object comes back as this type.
package com.iexceed.obrorex.json;

public class JSONObject extends org.json.JSONObject {

	public JSONObject() {
		super();
	}

	public JSONObject(String pSource) {
		super(pSource);
	}

	@Override
	public JSONObject getJSONObject(String pKey) {
		org.json.JSONObject lObject = super.getJSONObject(pKey);
		return lObject instanceof JSONObject ? (JSONObject) lObject : new JSONObject(lObject.toString());
	}
}
