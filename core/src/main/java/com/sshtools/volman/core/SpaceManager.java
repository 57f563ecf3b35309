package com.sshtools.volman.core;

import com.sshtools.sequins.Progress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * A space is a volume, on any group of any storage provider, whose name is the space's UUID and
 * whose file system is labelled with the name of the account it is for.
 */
public class SpaceManager {

	private final ManagerContext context;

	public SpaceManager(ManagerContext context) {
		this.context = context;
	}

	/**
	 * One space per volume, valid or not.
	 */
	public List<Space> getSpaces() throws IOException {
		var spaces = new ArrayList<Space>();
		for (var group : getVolumeGroups()) {
			for (var volume : group.getVolumes())
				spaces.add(new Space(context, volume));
		}
		return spaces;
	}

	/**
	 * The UUIDs of the valid spaces that start or end with the given text, in any case.
	 */
	public List<UUID> matchUuids(String text) throws IOException {
		var lower = text.toLowerCase();
		return getSpaces().stream().filter(Space::isValid).map(Space::getUUID)
				.filter(uuid -> uuid.toString().startsWith(lower) || uuid.toString().endsWith(lower)).collect(Collectors.toList());
	}

	public Space getSpace(UUID uuid) throws IOException {
		return getSpaces().stream().filter(s -> s.isValid() && s.getUUID().equals(uuid)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException(String.format("No space with UUID %s.", uuid)));
	}

	/**
	 * Creates the volume on the named group, else on the first group with room, and formats it.
	 * The UUID defaults to a random one, the name to the user running the command and the type to
	 * EXT4. When formatting fails, the volume is removed again.
	 */
	public void createSpace(Optional<String> group, long size, Optional<UUID> uuid, Optional<String> name,
			Optional<FileSystemType> type, Progress progress) throws IOException {
		var volumeGroup = group.isPresent() ? context.getStorageProvider().getVolumeGroup(group.get())
				: getVolumeGroups().stream().filter(g -> g.getFree() >= size).findFirst()
						.orElseThrow(() -> new IllegalArgumentException(String.format("No volume group has %d bytes free.", size)));
		var result = volumeGroup.createVolume(size, uuid.orElseGet(UUID::randomUUID).toString(), progress);
		try {
			Commands.run(List.of("mkfs", "-t", type.orElse(FileSystemType.EXT4).name().toLowerCase(), "-L",
					name.orElse(System.getProperty("user.name")), result.getValue().getPath().toString()));
		} catch (IOException ioe) {
			result.undo();
			throw ioe;
		}
	}

	/**
	 * Unmounts the space first when it is mounted, removing its mount point.
	 */
	public void deleteSpace(UUID uuid, Progress progress) throws IOException {
		var space = getSpace(uuid);
		if (space.isMounted())
			context.getMountProvider().unmount(space.getVolume(), true);
		space.getVolume().remove(progress);
	}

	public void increaseSpace(UUID uuid, long amount, Progress progress) throws IOException {
		getSpace(uuid).getVolume().increaseSpace(amount);
	}

	private List<VolumeGroup> getVolumeGroups() throws IOException {
		var groups = new ArrayList<VolumeGroup>();
		for (var provider : context.getStorageProviders())
			groups.addAll(provider.getVolumeGroups());
		return groups;
	}
}
