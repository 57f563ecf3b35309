/*
 * Parent command for the space subcommands that, when run on its own, displays spaces. Without a
 * UUID argument it draws a table of all spaces, filtered by validity unless -z is given. With a
 * UUID it resolves the partial text to a single space and prints a detailed report. Subcommands
 * reach the shared volume manager through getVolumeManager.
 */
package com.sshtools.volman.app;

import com.sshtools.sequins.Cell;
import com.sshtools.sequins.Row;
import com.sshtools.sequins.Sequence;
import com.sshtools.sequins.Sequence.Color;
import com.sshtools.sequins.Table;
import com.sshtools.sequins.Table.Alignment;
import com.sshtools.sequins.Terminal;
import com.sshtools.volman.core.Optionals;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "spaces", mixinStandardHelpOptions = true, description = "Manage spaces.", subcommands = {CreateSpace.class, DeleteSpace.class, MountSpace.class, UnmountSpace.class, IncreaseSpace.class })
public class Spaces implements Callable<Integer> {

	// Defaults to false, so spaces whose isValid returns false are hidden from the list.
	@Option(names = { "-z", "--show-invalid" }, description = "Show all spaces, even those that appear to be invalid (e.g. zero UUID).")
	private boolean showInvalid;
		
	@Parameters(arity = "0..1", index = "0", description = "The UUID of the space to view. You may use a partial string from either the start or the end of the UUID, but the match must be unambiguous.")
	private String uuid;

	@ParentCommand
	private VolumeManager volumeManager;

	public VolumeManager getVolumeManager() {
		return volumeManager;
	}
	
	@Override
	public Integer call() throws Exception {
		// A null UUID means the optional positional was not supplied; showInvalid has no effect on
		// the single-space view.
		if(uuid == null)
			showAllSpaces();
		else
			showSpace(Optionals.singleOrEmpty(volumeManager.getManagerContext().getSpaceManager().matchUuids(uuid), "The results are ambiguous. Provide a more specific UUID.").orElseThrow(() ->
				new IllegalArgumentException("No UUID matches.")));
		return 0;
	}
	
	// Prints headed sections for identity and ownership, resource usage and volume size. UID and
	// GID are looked up through the user provider by owner and group name, not read from the
	// space.
	private void showSpace(UUID uuid) throws IOException {
		var context = volumeManager.getManagerContext();
		var space = context.getSpaceManager().getSpace(uuid);
		var terminal = volumeManager.getTerminal();
		var writer = terminal.getWriter();
		writer.println(terminal.createSequence()
			.nl()
			.boldOn()
			.underlineOn()
			.str("Space Details")
			.off()
			.nl()
			.toString());
		// Each line uses labelSeq for a bold yellow label and pads it to 15 columns with span. It
		// then resets bold and colour so the value after the colon prints plainly.
		writer.println(labelSeq(terminal).span("UUID", 15).boldOff().defaultFg().str(": ").str(uuid)
				.toString());
		writer.println(labelSeq(terminal).span("Label", 15).boldOff().defaultFg().str(": ").str(space.getLabel())
				.toString());
		writer.println(labelSeq(terminal).span("Owner", 15).boldOff().defaultFg().str(": ").str(space.getOwner().getName())
				.toString());
		writer.println(labelSeq(terminal).span("UID", 15).boldOff().defaultFg().str(": ").str(context.getUserProvider().getUID(space.getOwner().getName()))
				.toString());
		writer.println(labelSeq(terminal).span("Group", 15).boldOff().defaultFg().str(": ").str(space.getGroup().getName())
				.toString());
		writer.println(labelSeq(terminal).span("GID", 15).boldOff().defaultFg().str(": ").str(context.getUserProvider().getGID(space.getGroup().getName()))
				.toString());
		writer.println(labelSeq(terminal).span("Mounted", 15).boldOff().defaultFg().str(": ").yesNo(space.isMounted())
				.toString());
		writer.println(labelSeq(terminal).span("Shared", 15).boldOff().defaultFg().str(": ").yesNo(space.isShared())
				.toString());
		writer.println(labelSeq(terminal).span("Path", 15).boldOff().defaultFg().str(": ").str(space.getPath())
				.toString());
		// Size and free figures are shown only for a mounted space; an unmounted one goes straight
		// to the volume section.
		if(space.isMounted()) {
			writer.println(terminal.createSequence()
				.nl()
				.boldOn()
				.underlineOn()
				.str("Resource Usage")
				.off()
				.nl()
				.toString());
			// Shows the formatted size and, after a tab, the exact byte count through a
			// MessageFormat pattern.
			writer.println(labelSeq(terminal).span("Size", 15).boldOff().defaultFg().str(": ").size(space.getSize()).tab().msg("({0} bytes)", space.getSize())
					.toString());
			writer.println(labelSeq(terminal).span("Free", 15).boldOff().defaultFg().str(": ").size(space.getFree()).tab().msg("({0} bytes)", space.getFree())
					.toString());
		}
		writer.println(terminal.createSequence()
			.nl()
			.boldOn()
			.underlineOn()
			.str("Volume")
			.off()
			.nl()
			.toString());
		writer.println(labelSeq(terminal).span("Size", 15).boldOff().defaultFg().str(": ").size(space.getVolume().getSize()).tab().msg("({0} bytes)", space.getVolume().getSize())
				.toString());
	}
	
	// Returns a fresh sequence with bold and yellow already on; callers must turn both off after
	// the label.
	Sequence labelSeq(Terminal terminal) {
		return terminal.createSequence().boldOn().fg(Color.YELLOW);
	}

	// Builds one row per space that passes the validity filter, then registers renderers and
	// draws. Renderers are keyed by the value's class: Long values are drawn as formatted sizes
	// and Boolean values as Yes or a bold No.
	private void showAllSpaces() throws IOException {
		var terminal = volumeManager.getTerminal();
		var table = new Table(terminal, "Label", "UUID", "Mounted", "Shared", "Size", "Free");
		volumeManager.getManagerContext().getSpaceManager().getSpaces().forEach(p -> {
			if (showInvalid || p.isValid()) {
				table.row(
					new Row(
							new Cell(p.getLabel()),
							new Cell(p.getUUID().toString()),
							new Cell(p.isMounted()),
							new Cell(p.isShared()),
							new Cell(p.getSize()).alignment(Alignment.RIGHT),
							new Cell(p.getFree()).alignment(Alignment.RIGHT)
					));
			}
		});
		// Registered before draw; maxTextLength(w) limits the output to the column width w passed
		// in.
		table.cellRenderer(Long.class, (c, w) -> {
			return terminal.createSequence().maxTextLength(w).size((Long)c.value());
		});
		table.cellRenderer(Boolean.class, (c, w) -> {
			var seq = terminal.createSequence().maxTextLength(w);
			if ((Boolean) c.value())
				return seq.str("Yes");
			return seq.boldOn().str("No").boldOff();
		});
		table.draw();
	}
}
