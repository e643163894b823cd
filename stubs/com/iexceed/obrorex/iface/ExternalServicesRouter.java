// Stand-in for the framework's router contract (the framework is not in this repo): the framework
// hands each request to the bean that its interfaceId names through this method.
package com.iexceed.obrorex.iface;

import com.iexceed.obrorex.message.Message;
import com.iexceed.obrorex.utils.ExternalServicesRouterException;

import org.apache.camel.InvalidPayloadException;
import org.apache.camel.spring.SpringCamelContext;
import org.apache.commons.httpclient.URIException;

public abstract class ExternalServicesRouter {

	public abstract void serviceRequestDispatcher(Message pMessage, SpringCamelContext pContext)
			throws ExternalServicesRouterException, InvalidPayloadException, ClassNotFoundException, URIException;
}
