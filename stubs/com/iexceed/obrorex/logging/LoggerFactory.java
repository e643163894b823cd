// Stand-in for the framework's logger factory, on java.util.logging.
package com.iexceed.obrorex.logging;

public class LoggerFactory {

	private static final LoggerFactory FACTORY = new LoggerFactory();

	public static LoggerFactory getLoggerFactory() {
		return FACTORY;
	}

	public Logger getFrameWorksLogger(String pArea, String pName) {
		return new Logger(java.util.logging.Logger.getLogger(pName));
	}
}
