package com.sshtools.volman.core;

/**
 * Found through ServiceLoader; the available factories create providers, highest weight first.
 */
public interface MountProviderFactory {

	boolean isAvailable();

	int getWeight();

	MountProvider create();
}
