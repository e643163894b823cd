// Stand-in for the framework's message: the request JSON a router reads and the response JSON it
// sets. A response starts empty.
package com.iexceed.obrorex.message;

import com.iexceed.obrorex.json.JSONObject;

public class Message {

	private final RequestObject requestObject = new RequestObject();
	private final ResponseObject responseObject = new ResponseObject();

	public RequestObject getRequestObject() {
		return requestObject;
	}

	public ResponseObject getResponseObject() {
		return responseObject;
	}

	public static class RequestObject {
		private JSONObject requestJson = new JSONObject();

		public JSONObject getRequestJson() {
			return requestJson;
		}

		public void setRequestJson(JSONObject pRequestJson) {
			requestJson = pRequestJson;
		}
	}

	public static class ResponseObject {
		private JSONObject responseJson = new JSONObject();

		public JSONObject getResponseJson() {
			return responseJson;
		}

		public void setResponseJson(JSONObject pResponseJson) {
			responseJson = pResponseJson;
		}
	}
}
