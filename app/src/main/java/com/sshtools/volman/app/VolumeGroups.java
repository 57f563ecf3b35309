/*
 * Parent command for volume group subcommands that, run alone, lists every volume group of every
 * storage provider in one table. Each row names the provider class alongside the group's name,
 * size, free space and path.
 */
package com.sshtools.volman.app;

import com.sshtools.sequins.Cell;
import com.sshtools.sequins.Row;
import com.sshtools.sequins.Table;
import com.sshtools.sequins.Table.Alignment;

import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.ParentCommand;

@Command(name = "volume-groups", mixinStandardHelpOptions = true, description = "List all volume gruops.", subcommands = { CreateVolumeGroup.class })
public class VolumeGroups implements Callable<Integer> {

	@ParentCommand
	private VolumeManager volumeManager;

	@Override
	public Integer call() throws Exception {
		var table = new Table(volumeManager.getTerminal(), "Provider", "Name", "Size", "Free", "Path");
		// Registered before any rows are added; Long cell values are shown as formatted sizes cut
		// to the column width w.
		table.cellRenderer(Long.class, (c, w) ->	volumeManager.getTerminal().createSequence().maxTextLength(w).size((Long)c.value()));
		for (var provider : volumeManager.getManagerContext().getStorageProviders()) {
			provider.getVolumeGroups().forEach(p -> {
				table.row(
					new Row(
							new Cell(provider.getClass().getName()),
							new Cell(p.getName()),
							new Cell(p.getSize()).alignment(Alignment.RIGHT),
							new Cell(p.getFree()).alignment(Alignment.RIGHT),
							new Cell(p.getPath().toString())));
			});
		}
		table.draw();
		return 0;
	}

	public VolumeManager getVolumeManager() {
		return volumeManager;
	}
}
