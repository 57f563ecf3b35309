/*
 * Subcommand of spaces that grows an existing space by an added amount rather than to a new total.
 * The size text is converted to bytes by Sizes.parseSize. The partial UUID is resolved to exactly
 * one space as in the other space commands, and both go to increaseSpace with an indeterminate
 * progress bar.
 */
package com.sshtools.volman.app;

import com.sshtools.volman.core.Optionals;
import com.sshtools.volman.core.Sizes;

import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "increase", mixinStandardHelpOptions = true, description = "Increase the amount of storage available to a space.")
public class IncreaseSpace implements Callable<Integer> {

	@ParentCommand
	private Spaces spaces;
	
	@Parameters(index = "0", description = "Amount of storage to be added to the existing space. The size can be expressed as <number>[<unit>]. When <unit> is omitted it is assumed to be raw bytes. ")
	private String size;

	@Parameters(index = "1", description = "The UUID of the space to resize. You may use a partial string from either the start or the end of the UUID, but the match must be unambiguous.")
	private String uuid;

	@Override
	public Integer call() throws Exception {
		var volMgr = spaces.getVolumeManager();
		var spaceManager =  volMgr.getManagerContext().getSpaceManager();
		// Java evaluates arguments left to right, so the UUID is resolved before parseSize runs,
		// and a UUID that matches nothing is reported even when the size text is also invalid.
		spaceManager.increaseSpace(
			Optionals.singleOrEmpty(spaceManager.matchUuids(uuid), "The results are ambiguous. Provide a more specific UUID.").orElseThrow(
			() ->
				new IllegalArgumentException("No UUID matches.")), 
			Sizes.parseSize(size),  
			volMgr.getTerminal().progressBuilder().withMessage("Increasing space.").withIndeterminate().build()
		);
		return 0;
	}
}
