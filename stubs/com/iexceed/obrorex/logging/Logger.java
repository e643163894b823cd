// Stand-in for the framework's logger: debug is java.util.logging's FINE, info its INFO.
package com.iexceed.obrorex.logging;

public class Logger {

	private final java.util.logging.Logger logger;

	Logger(java.util.logging.Logger pLogger) {
		logger = pLogger;
	}

	public void debug(String pMessage) {
		logger.fine(pMessage);
	}

	public void info(String pMessage) {
		logger.info(pMessage);
	}
}
