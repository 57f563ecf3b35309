/*
 * Subcommand of spaces that creates a space. It converts the size text to a byte count with
 * Sizes.parseSize. That count goes to the space manager, reached through the parent command's
 * volume manager, along with the optional volume group, name, UUID and file system type and an
 * indeterminate progress bar showing percentage text.
 */
package com.sshtools.volman.app;

import com.sshtools.volman.core.FileSystemType;
import com.sshtools.volman.core.Sizes;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "create", mixinStandardHelpOptions = true, description = "Create a new space with a given UUID, account name and size.")
public class CreateSpace implements Callable<Integer> {

	@ParentCommand
	private Spaces spaces;
	
	/**
	 * When the option is omitted, the empty Optional is passed straight to createSpace, as are the
	 * other optional arguments.
	 */
	@Option(names = { "-t", "--fs-type" }, description = "The type of file system to format the volume as.")
	private Optional<FileSystemType> fileSystemType;

	@Option(names = { "-g", "--volume-group" }, description = "The name of the volume group to create the space on. If not provided, the first group with enough space will be used.")
	private Optional<String> volumeGroup;

	@Parameters(index = "0", description = "Size can be expressed as <number>[<unit>]. When <unit> is omitted it is assumed to be raw bytes. ")
	private String size;
	
	@Parameters(index = "1", arity = "0..1")
	private Optional<String> name;
	
	@Parameters(index = "2", arity = "0..1", description = "Unique identifier. If omitted, one will be generated.")
	private Optional<UUID> uuid;

	@Override
	public Integer call() throws Exception {
		var volMgr = spaces.getVolumeManager();
		volMgr.getManagerContext().getSpaceManager().createSpace(volumeGroup, Sizes.parseSize(size), uuid, name, fileSystemType, volMgr.getTerminal().progressBuilder().withMessage("Creating space.").withIndeterminate().withPercentageText().build());
		// This is reached only if createSpace returns normally; an exception from it propagates
		// out of call instead of producing a 0 exit code.
		return 0;
	}
}
