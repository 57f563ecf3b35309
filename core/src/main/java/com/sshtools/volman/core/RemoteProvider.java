package com.sshtools.volman.core;

import java.util.Map;

public interface RemoteProvider {

	/**
	 * Starts the service and blocks until it stops. The result becomes the exit code.
	 */
	int start(Map<String, String> options) throws Exception;
}
