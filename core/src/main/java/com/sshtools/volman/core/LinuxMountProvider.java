/*
 * Mounts and unmounts volumes by running mount and umount, and decides whether a volume is mounted
 * by reading /proc/mounts. The mount point comes from the volume name alone, so mount, unmount and
 * isMounted all agree on it.
 */
package com.sshtools.volman.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Mounts each volume at /srv/volman/&lt;volume name&gt; with the system's mount and umount.
 */
public class LinuxMountProvider implements MountProvider {

	/**
	 * LinuxMountProviderFactory checks this too, and offers the provider only where the file
	 * exists.
	 */
	static final Path MOUNTS = Paths.get("/proc/mounts");

	@Override
	public void mount(Volume volume, Optional<FileSystemType> type, long uid) throws IOException {
		var mountPoint = getMountPoint(volume);
		// The directory must exist before mount runs; createDirectories does nothing when it
		// already exists.
		Files.createDirectories(mountPoint);
		var cmd = new ArrayList<>(List.of("mount"));
		type.ifPresent(t -> cmd.addAll(List.of("-t", t.name().toLowerCase())));
		cmd.addAll(List.of(volume.getPath().toString(), mountPoint.toString()));
		Commands.run(cmd);
		// Set after mounting, so it changes the owner of the mounted file system's root rather
		// than the directory beneath it.
		Files.setAttribute(mountPoint, "unix:uid", (int) uid);
	}

	@Override
	public void unmount(Volume volume, boolean removeMountpoint) throws IOException {
		var mountPoint = getMountPoint(volume);
		Commands.run(List.of("umount", mountPoint.toString()));
		if (removeMountpoint)
			Files.delete(mountPoint);
	}

	@Override
	public Path getMountPoint(Volume volume) {
		return Paths.get("/srv/volman", volume.getName());
	}

	/**
	 * Mounted when /proc/mounts lists the mount point, the second field of each line.
	 */
	@Override
	public boolean isMounted(Volume volume) {
		var mountPoint = getMountPoint(volume).toString();
		try {
			// Each /proc/mounts line is space-separated, so field 1 is the mount point.
			return Files.readAllLines(MOUNTS).stream().anyMatch(l -> l.split(" ")[1].equals(mountPoint));
		} catch (IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
	}
}
