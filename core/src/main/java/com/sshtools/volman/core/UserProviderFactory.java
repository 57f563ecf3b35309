package com.sshtools.volman.core;

/**
 * Found through ServiceLoader; the available factories create providers, highest weight first.
 */
public interface UserProviderFactory {

	boolean isAvailable();

	int getWeight();

	UserProvider create();
}
