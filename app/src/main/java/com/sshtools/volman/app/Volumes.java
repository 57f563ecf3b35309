/*
 * Lists volumes as a terminal table, using the root command's shared terminal and manager context.
 * Without an argument it walks every storage provider in the context and each of its volume
 * groups, adding one row per volume that also shows the provider's class name and the group. With
 * a group name it asks only the context's single storage provider for that group and prints name,
 * UUID, size and path.
 */
package com.sshtools.volman.app;

import com.sshtools.sequins.Cell;
import com.sshtools.sequins.Row;
import com.sshtools.sequins.Table;
import com.sshtools.sequins.Table.Alignment;
import com.sshtools.volman.core.StorageProvider;

import java.io.IOException;
import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Parameters;
import picocli.CommandLine.ParentCommand;

@Command(name = "volumes", mixinStandardHelpOptions = true, description = "List all volumes on a specific or all volume groups.")

public class Volumes implements Callable<Integer> {

	@ParentCommand
	private VolumeManager volumeManager;

	@Parameters(description = "Optional volume group to show.", arity = "0..1")
	private String volumeGroup;

	@Override
	public Integer call() throws Exception {

		var terminal = volumeManager.getTerminal();
		if (volumeGroup == null) {
			var table = new Table(volumeManager.getTerminal(), "Provider", "Group", "Name", "UUID", "Size", "Path");
			// Cells whose value is a Long are drawn through the sequence's size formatting, cut to
			// the column width w.
			table.cellRenderer(Long.class, (c, w) -> {
				return terminal.createSequence().maxTextLength(w).size((Long) c.value());
			});
			for (StorageProvider provider : volumeManager.getManagerContext().getStorageProviders()) {
				provider.getVolumeGroups().forEach(vg -> {
					// getVolumes throws IOException, which the forEach lambda cannot pass on. It
					// is rethrown unchecked, which aborts the whole listing.
					try {
						vg.getVolumes().forEach(p -> table.row(new Row(new Cell(provider.getClass().getSimpleName()),
								new Cell(vg.getName()), new Cell(p.getName()), new Cell(p.getUuid()),
								new Cell(p.getSize()).alignment(Alignment.RIGHT), new Cell(p.getPath().toString()))));
					} catch (IOException e) {
						throw new IllegalStateException("Failed to list volume.", e);
					}
				});
			}
			table.draw();
		} else {
			var storageProvider = volumeManager.getManagerContext().getStorageProvider();
			var table = new Table(terminal, "Name", "UUID", "Size", "Path");
			// Here an IOException from getVolumes propagates out of call directly.
			var volumeGroupObj = storageProvider.getVolumeGroup(volumeGroup);
			volumeGroupObj.getVolumes()
					.forEach(p -> table.row(new Row(new Cell(p.getName()), new Cell(p.getUuid()),
							new Cell(p.getSize()).alignment(Alignment.RIGHT), new Cell(p.getPath().toString()))));

			table.cellRenderer(Long.class, (c, w) -> {
				return terminal.createSequence().maxTextLength(w).size((Long) c.value());
			});
			table.draw();
		}
		return 0;
	}
}
