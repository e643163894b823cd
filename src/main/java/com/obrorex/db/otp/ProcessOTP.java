/*
 * Runs a two-step one-time-password check in front of another router. A "Generate" request draws a
 * six-digit code, keeps it together with the request's payload in a static map shared by every
 * instance, and answers only a random RefNo. A later "Validate" request with that RefNo and the
 * right code takes the entry off the map and re-dispatches the kept payload to the router bean
 * named by the payload's interfaceId. That router's response becomes the reply. Any other action
 * leaves the response as it was.
 */
package com.obrorex.db.otp;

import com.iexceed.obrorex.iface.ExternalServicesRouter;
import com.iexceed.obrorex.json.JSONObject;
import com.iexceed.obrorex.logging.Logger;
import com.iexceed.obrorex.logging.LoggerFactory;
import com.iexceed.obrorex.message.Message;
import com.iexceed.obrorex.utils.ExternalServicesRouterException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.camel.InvalidPayloadException;
import org.apache.camel.spring.SpringCamelContext;
import org.apache.commons.httpclient.URIException;

public class ProcessOTP extends ExternalServicesRouter {
 private static final Logger LOG                   = LoggerFactory.getLoggerFactory().getFrameWorksLogger("com.iexceed.obrorex.rest",ProcessOTP.class.toString());

 private static final SecureRandom gRandom                 = new SecureRandom();
 // Each OTP sent, with the payload it guards, by its RefNo
 private static final Map<String, JSONObject> gOTPs        = new ConcurrentHashMap<>();

	@Override
	public void serviceRequestDispatcher(Message pMessage, SpringCamelContext pContext) throws ExternalServicesRouterException,
			InvalidPayloadException, ClassNotFoundException, URIException {
		process(pMessage, pContext);
	}

	public void process(Message pMessage, SpringCamelContext pContext) throws ExternalServicesRouterException,
			InvalidPayloadException, ClassNotFoundException, URIException {
		JSONObject lRequest = pMessage.getRequestObject().getRequestJson();
		String lAction = lRequest.getString("action");
		if (lAction.equals("Generate")) {
			String lRefNo = UUID.randomUUID().toString();
			// nextInt(1000000) yields 0 to 999999, and %06d pads it, so 4271 becomes "004271" and
			// every code has six digits.
			String lOTP = String.format("%06d", gRandom.nextInt(1000000));
			JSONObject lKept = new JSONObject();
			lKept.put("OTP", lOTP);
			// org.json's getJSONObject throws when the key is missing, so a Generate request
			// without a payload object fails here, before anything is stored.
			lKept.put("payload", lRequest.getJSONObject("payload"));
			// An entry leaves the map only through a successful validation, so a wrong code can be
			// retried against the same RefNo.
			gOTPs.put(lRefNo, lKept);
			// No SMS or mail service here: the OTP is delivered to the log
			LOG.info("[FrameworkServices] =>OTP for RefNo " + lRefNo + " is " + lOTP);

			JSONObject lGenerateResponse = new JSONObject();
			lGenerateResponse.put("RefNo", lRefNo);
			JSONObject lResponse = new JSONObject();
			lResponse.put("generateOTPResponse", lGenerateResponse);
			pMessage.getResponseObject().setResponseJson(lResponse);
		}
		else if (lAction.equals("Validate")) {
			// The request's own RefNo is echoed in the failure reply, so a request without one
			// throws rather than failing quietly.
			String lRefNo = lRequest.getString("RefNo");
			JSONObject lKept = gOTPs.get(lRefNo);
			// An OTP serves once: the first to take it off the map hands its payload on
			if (lKept != null && lKept.getString("OTP").equals(lRequest.getString("OTP")) && gOTPs.remove(lRefNo, lKept)) {
				JSONObject lPayload = lKept.getJSONObject("payload");
				// Swapping in the kept payload makes the next router read it as if it were the
				// original request, while the response object stays the one this call answers
				// with.
				pMessage.getRequestObject().setRequestJson(lPayload);
				pContext.getApplicationContext().getBean(lPayload.getString("interfaceId"), ExternalServicesRouter.class)
						.serviceRequestDispatcher(pMessage, pContext);
				return;
			}
			// An unknown RefNo, a wrong code and an already-used RefNo all end here with the same
			// failure reply.
			LOG.info("[FrameworkServices] =>OTP validation failed for RefNo " + lRefNo);
			JSONObject lValidateResponse = new JSONObject();
			lValidateResponse.put("RefNo", lRefNo);
			lValidateResponse.put("status", "failure");
			JSONObject lResponse = new JSONObject();
			lResponse.put("validateOTPResponse", lValidateResponse);
			pMessage.getResponseObject().setResponseJson(lResponse);
		}
	}
}
