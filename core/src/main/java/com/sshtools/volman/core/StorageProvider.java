package com.sshtools.volman.core;

import com.sshtools.sequins.Progress;

import java.io.IOException;
import java.util.List;

/**
 * A source of volume groups, from which the volumes of spaces are made.
 */
public interface StorageProvider {

	List<VolumeGroup> getVolumeGroups() throws IOException;

	default VolumeGroup getVolumeGroup(String name) throws IOException {
		for (var group : getVolumeGroups()) {
			if (group.getName().equals(name))
				return group;
		}
		throw new IllegalArgumentException(String.format("No volume group named '%s'.", name));
	}

	/**
	 * The meaning of both the name and the path depends on the provider.
	 */
	void createVolumeGroup(String name, String path, Progress progress) throws IOException;
}
