/*
 * Offers the getent-based user provider, with weight 0, only when os.name is exactly Linux.
 */
package com.sshtools.volman.core;

public class LinuxUserProviderFactory implements UserProviderFactory {

	@Override
	public boolean isAvailable() {
		return System.getProperty("os.name").equals("Linux");
	}

	@Override
	public int getWeight() {
		return 0;
	}

	@Override
	public UserProvider create() {
		return new LinuxUserProvider();
	}
}
