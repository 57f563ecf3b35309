/*
 * Subcommand of spaces that deletes one space identified by a full or partial UUID. The text is
 * resolved through matchUuids and narrowed by Optionals.singleOrEmpty. The match is confirmed at
 * the terminal when interactive is set, and only then passed to deleteSpace with an indeterminate
 * progress bar.
 */
package com.sshtools.volman.app;

import com.sshtools.volman.core.Optionals;

import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "delete", mixinStandardHelpOptions = true, description = "The UUID of the space to delete. You may use a partial string from either the start or the end of the UUID, but the match must be unambiguous.")
public class DeleteSpace implements Callable<Integer> {

	@ParentCommand
	private Spaces spaces;
	
	@Option(names = { "-i", "--interactive" }, description = "Whether to prompt to confirm deletion of the space. Default is to prompt. Use option with care.")
	private boolean interactive = true;

	@Parameters(index = "0", description = "The UUID of the space to delete.")
	private String uuid;

	@SuppressWarnings("resource")
	@Override
	public Integer call() throws Exception {
		var volMgr = spaces.getVolumeManager();
		var sm =  volMgr.getManagerContext().getSpaceManager();
		// singleOrEmpty is given the ambiguity message for the case of several matches; an empty
		// result becomes an IllegalArgumentException through orElseThrow.
		var selected = Optionals.singleOrEmpty(sm.matchUuids(uuid), "The results are ambiguous. Provide a more specific UUID.").orElseThrow(() ->
			new IllegalArgumentException("No UUID matches."));
		if (interactive) {
			if (!volMgr.getTerminal().noYes("Are you sure you wish to delete the space '%s'", selected)) {
				// Exit code 2 marks a declined confirmation, distinct from 0 on success, and
				// nothing is deleted.
				return 2;
			}
		}
		sm.deleteSpace(selected, volMgr.getTerminal().progressBuilder().withMessage("Deleting space").withIndeterminate().build());
		return 0;
	}
}
