package com.obrorex.db.otp;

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

public class ProcessOTP {
 private static final Logger LOG                   = LoggerFactory.getLoggerFactory().getFrameWorksLogger("com.iexceed.obrorex.rest",ProcessOTP.class.toString());

 private static final SecureRandom gRandom                 = new SecureRandom();
 // Each OTP sent, with the payload it guards, by its RefNo
 private static final Map<String, JSONObject> gOTPs        = new ConcurrentHashMap<>();

	public void process(Message pMessage, SpringCamelContext pContext) throws ExternalServicesRouterException,
			InvalidPayloadException, ClassNotFoundException, URIException {
		JSONObject lRequest = pMessage.getRequestObject().getRequestJson();
		String lAction = lRequest.getString("action");
		if (lAction.equals("Generate")) {
			String lRefNo = UUID.randomUUID().toString();
			String lOTP = String.format("%06d", gRandom.nextInt(1000000));
			JSONObject lKept = new JSONObject();
			lKept.put("OTP", lOTP);
			lKept.put("payload", lRequest.getJSONObject("payload"));
			gOTPs.put(lRefNo, lKept);
			// No SMS or mail service here: the OTP is delivered to the log
			LOG.info("[FrameworkServices] =>OTP for RefNo " + lRefNo + " is " + lOTP);

			JSONObject lGenerateResponse = new JSONObject();
			lGenerateResponse.put("RefNo", lRefNo);
			JSONObject lResponse = new JSONObject();
			lResponse.put("generateOTPResponse", lGenerateResponse);
			pMessage.getResponseObject().setResponseJson(lResponse);
		}
	}
}
