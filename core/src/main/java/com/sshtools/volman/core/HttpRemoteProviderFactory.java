/*
 * Always available, with weight 0; it creates an HTTP remote provider that serves the context it
 * is given.
 */
package com.sshtools.volman.core;

public class HttpRemoteProviderFactory implements RemoteProviderFactory {

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public int getWeight() {
		return 0;
	}

	@Override
	public RemoteProvider create(ManagerContext context) {
		return new HttpRemoteProvider(context);
	}
}
