/*
 * Starts the remote provider with the collected -D key=value pairs and returns whatever start
 * returns as the process exit code.
 */
package com.sshtools.volman.app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import picocli.CommandLine.Command;
import picocli.CommandLine.Option;
import picocli.CommandLine.ParentCommand;

@Command(name = "remote", mixinStandardHelpOptions = true, description = "Starts the volume manager as an API service (e.g. HTTP, DBus etc). This command will block until the service is shutdown.")
public class Remote implements Callable<Integer> {

	/**
	 * Each -D key=value occurrence adds one entry; the map starts empty, so start receives an
	 * empty map when no option is given.
	 */
	@Option(names = { "-D", "--remote-option" }, description = "Abitrary properties that are passed to the remote provider.")
	private Map<String, String> remoteOptions = new HashMap<>();

	@ParentCommand
	private VolumeManager volumeManager;

	public VolumeManager getVolumeManager() {
		return volumeManager;
	}
	
	@Override
	public Integer call() throws Exception {
		return volumeManager.getManagerContext().getRemoteProvider().start(remoteOptions);
	}
}
