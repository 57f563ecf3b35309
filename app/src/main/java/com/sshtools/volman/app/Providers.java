/*
 * Lists the registered providers as a two-column table, one row per provider, in the group order
 * storage, mount, user, share and remote. The type column is a fixed label for each group and the
 * name column is the provider's implementation class name.
 */
package com.sshtools.volman.app;

import com.sshtools.sequins.Row;
import com.sshtools.sequins.Table;

import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.ParentCommand;

@Command(name = "providers", mixinStandardHelpOptions = true, description = "List all available providers.")
public class Providers implements Callable<Integer> {

	@ParentCommand
	private VolumeManager volumeManager;

	@Override
	public Integer call() throws Exception {

		var table = new Table(volumeManager.getTerminal(), "Type", "Name");
		var managerContext = volumeManager.getManagerContext();
		managerContext.getStorageProviders().forEach(p -> {
			table.row(new Row("Storage", p.getClass().getName()));
		});
		managerContext.getMountProviders().forEach(p -> {
			table.row(new Row("Mount", p.getClass().getName()));
		});
		managerContext.getUserProviders().forEach(p -> {
			table.row(new Row("User", p.getClass().getName()));
		});
		managerContext.getShareProviders().forEach(p -> {
			table.row(new Row("Share", p.getClass().getName()));
		});
		managerContext.getRemoteProviders().forEach(p -> {
			table.row(new Row("Remote", p.getClass().getName()));
		});
		// The lines above only add rows; nothing is printed until draw.
		table.draw();
		return 0;
	}
}
