package com.sshtools.volman.core;

/**
 * Found through ServiceLoader; the available factories create providers, highest weight first.
 */
public interface ShareProviderFactory {

	boolean isAvailable();

	int getWeight();

	ShareProvider create();
}
