/*
 * Serves as the root picocli command of the volume manager. main builds a CommandLine around a
 * fresh instance and runs it, and subcommands reach that instance through find so they share one
 * terminal and one manager context. Both are created on first request and then cached, so option
 * values such as the provider classes and verbose must already be parsed before getManagerContext
 * is first called. The context is built from a JSON configuration found by a fixed search order,
 * or from an empty JSON object when none is found.
 */
package com.sshtools.volman.app;

import com.sshtools.sequins.Terminal;
import com.sshtools.volman.core.DefaultManagerContext;
import com.sshtools.volman.core.ManagerContext;
import com.sshtools.volman.core.MountProvider;
import com.sshtools.volman.core.RemoteProvider;
import com.sshtools.volman.core.ShareProvider;
import com.sshtools.volman.core.StorageProvider;
import com.sshtools.volman.core.UserProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.json.Json;

import picocli.CommandLine;
import picocli.CommandLine.Command;
import picocli.CommandLine.Help;
import picocli.CommandLine.Option;

@Command(name = "volume-manager", mixinStandardHelpOptions = true, description = "Manages creation, deletion and resize of " + "shared volumes.", subcommands = { Providers.class, VolumeGroups.class, Volumes.class, Spaces.class, Remote.class }, versionProvider = ArtifactVersion.class)

public class VolumeManager implements Callable<Integer> {

	// Walks up the parent chain from the given command until it reaches one whose command object
	// is a VolumeManager. For a subcommand such as volumes this is one step up, and reaching the
	// root without a match throws IllegalStateException.
	public static VolumeManager find(CommandLine cmd) {
		if (cmd.getCommand() instanceof VolumeManager)
			return cmd.getCommand();
		else {
			var parent = cmd.getParent();
			if (parent == null)
				throw new IllegalStateException("Could not find parent command.");
			return find(parent);
		}
	}

	public static void main(String[] args) {
		System.exit(
		commandLine().execute(args));
	}

	// Boolean flags toggle, so a flag whose default is true, such as delete's -i, turns it off.
	static CommandLine commandLine() {
		return new CommandLine(new VolumeManager()).setExecutionExceptionHandler(new ExceptionHandler()).setToggleBooleanFlags(true);
	}

	@Option(names = { "-S", "--storage-provider" }, description = "The full class name of the storage provider to use.")
	private Class<? extends StorageProvider> storageProvider;

	@Option(names = { "-P", "--user-provider" }, description = "The full class name of the user provider to use.")
	private Class<? extends UserProvider> userProvider;

	@Option(names = { "-M", "--mount-provider" }, description = "The full class name of the mount provider to use.")
	private Class<? extends MountProvider> mountProvider;

	@Option(names = { "-H", "--share-provider" }, description = "The full class name of the share provider to use.")
	private Class<? extends ShareProvider> shareProvider;

	@Option(names = { "-R", "--remote-provider" }, description = "The full class name of the remote provider to use.")
	private Class<? extends RemoteProvider> remoteProvider;

	@Option(names = { "-C",
			"--configuration" }, description = "The path to a configuration file to use. If not supplied, will search $HOME/.volman/configuration.json and /etc/volman/configuration.json")
	private Path configuration;

	@Option(names = { "-v", "--verbose" }, description = "Show verbose errors and information.")
	private boolean verbose;

	// Both are cached after first use, and each getter creates its value once per VolumeManager
	// instance.
	private Terminal terminal;
	private ManagerContext context;

	public Terminal getTerminal() {
		if (terminal == null) {
			terminal = Terminal.create();
		}
		return terminal;
	}

	public ManagerContext getManagerContext() {
		if (context == null) {
			var defContext = createDefaultContext();
			// An option that was not given leaves its field null, so the matching preferred
			// provider is set to null.
			defContext.setPreferredStorageProvider(storageProvider);
			defContext.setPreferredMountProvider(mountProvider);
			defContext.setPreferredShareProvider(shareProvider);
			defContext.setPreferredUserProvider(userProvider);
			defContext.setPreferredRemoteProvider(remoteProvider);
			context = defContext;
		}
		return context;
	}

	DefaultManagerContext createDefaultContext() {
		var configurationPath = locateConfiguration();
		if (configurationPath != null) {
			// An explicit -C path is returned without an existence check, so a missing file fails
			// here with IOException and surfaces as IllegalStateException.
			try (var reader = Files.newBufferedReader(configurationPath)) {
				try (var parser = Json.createReader(reader)) {
					return new DefaultManagerContext(parser.readObject()).verbose(verbose);
				}
			} catch (IOException ioe) {
				throw new IllegalStateException("Could not read configuration.", ioe);
			}
		} else {
			// With no configuration file, the context still gets a JSON object, an empty one,
			// rather than null.
			return new DefaultManagerContext(Json.createObjectBuilder().build()).verbose(verbose);
		}
	}

	@Override
	public Integer call() throws Exception {
		// Runs when no subcommand is named: it prints usage and returns 0.
		CommandLine.usage(this, System.out, Help.Ansi.AUTO);
		return 0;
	}

	public boolean isVerbose() {
		return verbose;
	}

	// Search order is the -C path, then configuration.json in the working directory but only when
	// a pom.xml sits there, then .config/volman/configuration.json under user.home, then
	// conf/configuration.json relative to the working directory. The first that exists wins, and
	// null means none was found.
	private Path locateConfiguration() {
		if (configuration != null) {
			// Passed in explicitly
			return configuration;
		}
		if (Files.exists(Paths.get("pom.xml"))) {
			// Look in development location
			var dev = Paths.get("configuration.json");
			if (Files.exists(dev))
				return dev;
		}
		// Look in user location
		var user = Paths.get(System.getProperty("user.home"), ".config", "volman", "configuration.json");
		if (Files.exists(user)) {
			return user;
		}
		var system = Paths.get("conf", "configuration.json");
		if (Files.exists(system)) {
			return system;
		}
		return null;
	}

}
