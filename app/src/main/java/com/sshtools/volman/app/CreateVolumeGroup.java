/*
 * Subcommand of volume-groups that asks the storage provider to create a volume group from a name
 * and a path, both interpreted by that provider, showing a progress bar while it runs.
 */
package com.sshtools.volman.app;

import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "create", mixinStandardHelpOptions = true, description = "Create a new volume group.")
public class CreateVolumeGroup implements Callable<Integer> {

	@ParentCommand
	private VolumeGroups volumeGroups;

	@Parameters(index = "0", description = "The name of the volume group. The meaning of this depends on the provider.")
	private String name;

	@Parameters(index = "1", description = "The path to the volume group file. The meaning of this depends on the provider.")
	private String path;

	@Override
	public Integer call() throws Exception {
		var volMgr = volumeGroups.getVolumeManager();
		// This uses getStorageProvider, a single provider from the manager context, not the
		// provider list that volume-groups iterates when listing.
		volMgr.getManagerContext().getStorageProvider().createVolumeGroup(name, path, volMgr.getTerminal().progressBuilder().withMessage("Creating space.").build());
		return 0;
	}
}
