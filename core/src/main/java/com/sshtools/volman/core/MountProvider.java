package com.sshtools.volman.core;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Optional;

public interface MountProvider {

	/**
	 * Mounts the volume at its mount point, with the mounted root owned by the given UID. An empty
	 * type leaves the choice of file system to the system.
	 */
	void mount(Volume volume, Optional<FileSystemType> type, long uid) throws IOException;

	void unmount(Volume volume, boolean removeMountpoint) throws IOException;

	Path getMountPoint(Volume volume);

	boolean isMounted(Volume volume);
}
