// Stand-in for the framework's JSON exception, on org.json.
package com.iexceed.obrorex.json;

public class JSONException extends org.json.JSONException {

	public JSONException(String pMessage) {
		super(pMessage);
	}
}
