package com.sshtools.volman.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.UserPrincipal;
import java.util.List;
import java.util.UUID;

/**
 * A volume seen as a space. A volume whose name is no UUID has the zero UUID and is not valid.
 */
public class Space {

	private static final UUID ZERO = new UUID(0, 0);

	private final ManagerContext context;
	private final Volume volume;

	Space(ManagerContext context, Volume volume) {
		this.context = context;
		this.volume = volume;
	}

	public Volume getVolume() {
		return volume;
	}

	public UUID getUUID() {
		try {
			return UUID.fromString(volume.getName());
		} catch (IllegalArgumentException iae) {
			return ZERO;
		}
	}

	public boolean isValid() {
		return !getUUID().equals(ZERO);
	}

	/**
	 * The label of the file system on the volume, which is the name of the account the space is
	 * for, or empty when there is none.
	 */
	public String getLabel() {
		try {
			return Commands.run(List.of("blkid", "-o", "value", "-s", "LABEL", volume.getPath().toString())).trim();
		} catch (IOException ioe) {
			return "";
		}
	}

	public UserPrincipal getOwner() throws IOException {
		return FileSystems.getDefault().getUserPrincipalLookupService().lookupPrincipalByName(getLabel());
	}

	public GroupPrincipal getGroup() throws IOException {
		return FileSystems.getDefault().getUserPrincipalLookupService().lookupPrincipalByGroupName(getLabel());
	}

	/**
	 * The mount point, whether or not the space is mounted.
	 */
	public String getPath() {
		return context.getMountProvider().getMountPoint(volume).toString();
	}

	public boolean isMounted() {
		return context.getMountProvider().isMounted(volume);
	}

	public boolean isShared() {
		return !context.getShareProviders().isEmpty() && context.getShareProvider().isShared(volume);
	}

	/**
	 * The total bytes of the mounted file system, 0 when not mounted.
	 */
	public long getSize() {
		return usage(true);
	}

	/**
	 * The usable bytes of the mounted file system, 0 when not mounted.
	 */
	public long getFree() {
		return usage(false);
	}

	private long usage(boolean total) {
		try {
			if (!isMounted())
				return 0;
			var store = Files.getFileStore(context.getMountProvider().getMountPoint(volume));
			return total ? store.getTotalSpace() : store.getUsableSpace();
		} catch (IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
	}
}
