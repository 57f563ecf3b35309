/*
 * Mounts the volume of one space, picked by a partial UUID, through the mount provider of the
 * manager context. The UUID must match exactly one space before anything is mounted. The file
 * system type is handed on as given, possibly empty, and the owner UID comes from --owner or,
 * failing that, from a lookup of the space owner's name.
 */
package com.sshtools.volman.app;

import com.sshtools.volman.core.FileSystemType;
import com.sshtools.volman.core.Optionals;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Optional;
import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "mount", mixinStandardHelpOptions = true, description = "Mount the space's volume to its position in the file heirarchy.")
public class MountSpace implements Callable<Integer> {

	@ParentCommand
	private Spaces spaces;
	
	/**
	 * When omitted, the owner comes from the space's own owner account.
	 */
	@Option(names = { "-o", "--owner" }, description = "The UID of the owner of the mount.")
	private Optional<Long> owner;

	@Parameters(index = "0", description = "The UUID of the space to mount.")
	private String uuid;
	
	/**
	 * Left empty when omitted, so the mount provider receives an empty Optional.
	 */
	@Parameters(index = "1", arity = "0..1", description = "The filesystem type.")
	private Optional<FileSystemType> fileSystemType;

	@Override
	public Integer call() throws Exception {
		var ctx = spaces.getVolumeManager().getManagerContext();
		var sm =  ctx.getSpaceManager();
		var users = ctx.getUserProvider();
		var selected = Optionals.singleOrEmpty(sm.matchUuids(uuid), "The results are ambiguous. Provide a more specific UUID.").orElseThrow(() ->
			new IllegalArgumentException("No UUID matches."));
		var space = sm.getSpace(selected);
		// The owner name is looked up only when no --owner was given, and an IOException from that
		// lookup stops the mount.
		ctx.getMountProvider().mount(space.getVolume(), fileSystemType, owner.orElseGet(() -> {
			try {
				return users.getUID(space.getOwner().getName());
			} catch (IOException e) {
				// The supplier cannot throw checked exceptions, so the IOException is rethrown
				// unchecked.
				throw new UncheckedIOException(e);
			}
		}));
		return 0;
	}
}
