package com.sshtools.volman.core;

/**
 * Found through ServiceLoader; the available factories create providers, highest weight first.
 */
public interface StorageProviderFactory {

	boolean isAvailable();

	int getWeight();

	StorageProvider create();
}
