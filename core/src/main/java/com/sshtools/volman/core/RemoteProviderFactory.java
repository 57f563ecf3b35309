package com.sshtools.volman.core;

/**
 * Found through ServiceLoader; the available factories create providers, highest weight first.
 * A remote provider serves the context that creates it.
 */
public interface RemoteProviderFactory {

	boolean isAvailable();

	int getWeight();

	RemoteProvider create(ManagerContext context);
}
