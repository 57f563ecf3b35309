/*
 * Unmounts the volume of one space, picked by a partial UUID, through the mount provider of the
 * manager context, and can also remove its mountpoint directory.
 */
package com.sshtools.volman.app;

import com.sshtools.volman.core.Optionals;

import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "unmount", mixinStandardHelpOptions = true, description = "Unmount the space's volume from its position in the file heirarchy.")
public class UnmountSpace implements Callable<Integer> {

	@ParentCommand
	private Spaces spaces;
	
	/**
	 * Left off by default, so the mountpoint directory remains after unmounting.
	 */
	@Option(names = { "-r", "--remove-mountpoint" }, description = "Whether to remove the mountpoint directory as well.")
	private boolean remove = false;
	
	@Parameters(index = "0", description = "The UUID of the space to unmount.")
	private String uuid;

	@Override
	public Integer call() throws Exception {
		var ctx = spaces.getVolumeManager().getManagerContext();
		var sm =  ctx.getSpaceManager();
		// No match throws IllegalArgumentException and several matches are reported with the
		// ambiguity message, so nothing is unmounted unless exactly one space is chosen.
		var selected = Optionals.singleOrEmpty(sm.matchUuids(uuid), "The results are ambiguous. Provide a more specific UUID.").orElseThrow(() ->
			new IllegalArgumentException("No UUID matches."));
		var space = sm.getSpace(selected);
		// The mount provider decides what removing the mountpoint involves.
		ctx.getMountProvider().unmount(space.getVolume(), remove);
		// Exit code 0 is returned only once the unmount call finishes without throwing.
		return 0;
	}
}
