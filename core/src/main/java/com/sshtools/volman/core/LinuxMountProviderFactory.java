/*
 * Offers the Linux mount provider, with weight 0, only where /proc/mounts exists.
 */
package com.sshtools.volman.core;

import java.nio.file.Files;

public class LinuxMountProviderFactory implements MountProviderFactory {

	@Override
	public boolean isAvailable() {
		return Files.exists(LinuxMountProvider.MOUNTS);
	}

	@Override
	public int getWeight() {
		return 0;
	}

	@Override
	public MountProvider create() {
		return new LinuxMountProvider();
	}
}
