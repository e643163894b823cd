// Stand-in for the framework's part, and no more: loads routers.xml, makes a SpringCamelContext on
// it, then reads requests from standard input, one JSON object a line whose "interfaceId" names a
// router bean, hands each to that router and prints its response JSON on one line. Logs and
// failed requests go to standard error.
package com.iexceed.obrorex;

import com.iexceed.obrorex.iface.ExternalServicesRouter;
import com.iexceed.obrorex.json.JSONObject;
import com.iexceed.obrorex.message.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.camel.spring.SpringCamelContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Start {

	public static void main(String[] pArgs) throws Exception {
		ClassPathXmlApplicationContext lSpring = new ClassPathXmlApplicationContext("routers.xml");
		SpringCamelContext lContext = new SpringCamelContext(lSpring);
		BufferedReader lReader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String lLine; (lLine = lReader.readLine()) != null;) {
			try {
				System.out.println(dispatch(lContext, lLine));
			} catch (Exception e) {
				System.err.println("Request failed: " + lLine);
				e.printStackTrace();
			}
		}
		lSpring.close();
	}

	// Hands one request line to the router bean its interfaceId names and gives back the response.
	public static JSONObject dispatch(SpringCamelContext pContext, String pRequest) throws Exception {
		Message lMessage = new Message();
		lMessage.getRequestObject().setRequestJson(new JSONObject(pRequest));
		pContext.getApplicationContext()
				.getBean(lMessage.getRequestObject().getRequestJson().getString("interfaceId"), ExternalServicesRouter.class)
				.serviceRequestDispatcher(lMessage, pContext);
		return lMessage.getResponseObject().getResponseJson();
	}
}
