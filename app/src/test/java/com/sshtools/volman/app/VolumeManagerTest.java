/*
 * Tests the command line without storage: usage, version, help on every subcommand, provider
 * listing, error output with and without -v, and choosing providers by configuration file or
 * option. The class extends CommandTest directly, so no LvmDbus service runs and no Storage
 * provider is listed.
 */
package com.sshtools.volman.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sshtools.volman.lvmdbus.LvmDbus;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import picocli.CommandLine;

/**
 * The jobs that need no storage: run while the lvmdbus stand-in is not.
 */
class VolumeManagerTest extends CommandTest {

	@Test
	void usageAndVersion() {
		var usage = run();
		assertEquals(0, usage.code());
		assertTrue(usage.out().startsWith("Usage: volume-manager"));
		var version = run("--version");
		assertEquals(0, version.code());
		assertTrue(version.out().trim().matches("\\d+\\.\\d+\\.\\d+(-SNAPSHOT)?"), version.out());
	}

	@Test
	void helpOnEveryCommand() {
		var commands = new ArrayList<List<String>>();
		// The root's empty path is counted too, so 12 is the root plus its 11 subcommands at every
		// depth.
		collect(VolumeManager.commandLine(), List.of(), commands);
		assertEquals(12, commands.size());
		for (var command : commands) {
			var args = new ArrayList<>(command);
			args.add("-h");
			var help = run(args.toArray(new String[0]));
			assertEquals(0, help.code(), command.toString());
			assertTrue(help.out().startsWith("Usage: volume-manager"), help.out());
		}
	}

	/**
	 * Adds the current path, then recurses into each subcommand with its name appended, depth
	 * first.
	 */
	private static void collect(CommandLine cmd, List<String> path, List<List<String>> commands) {
		commands.add(path);
		cmd.getSubcommands().forEach((name, sub) -> {
			var subPath = new ArrayList<>(path);
			subPath.add(name);
			collect(sub, subPath, commands);
		});
	}

	@Test
	void providersWithoutBus() throws Exception {
		var providers = run("providers");
		assertEquals(0, providers.code());
		assertTrue(providers.out().matches("(?s)Type +Name.*Mount +com.sshtools.volman.core.LinuxMountProvider.*User +.*Remote +.*"), providers.out());
		assertFalse(providers.out().contains("Storage"));
		// A bus on which no lvmdbus serves.
		try (var bus = LvmDbus.bus(System.getenv("DBUS_SYSTEM_BUS_ADDRESS"))) {
			// Storage must still be missing while a bus is open that no LvmDbus service answers
			// on.
			assertFalse(run("providers").out().contains("Storage"));
		}
	}

	@Test
	void failingCommand() {
		var failed = run("spaces", "delete", "abc");
		assertEquals(1, failed.code());
		assertEquals("No UUID matches.", failed.out().trim());
		// -v prints the stack trace; every frame with a location must end with its closing
		// parenthesis.
		var verbose = run("-v", "spaces", "delete", "abc");
		assertEquals(1, verbose.code());
		var frames = verbose.out().lines().filter(l -> l.trim().startsWith("at ")).toList();
		assertTrue(frames.size() > 5);
		assertTrue(frames.stream().allMatch(l -> l.indexOf('(') < 0 || l.endsWith(")")), verbose.out());
	}

	@Test
	void chosenProviders() throws Exception {
		var configuration = Files.createTempFile("configuration", ".json");
		Files.writeString(configuration, "{\"storageProvider\": \"no.such.Class\"}");
		// The configured class matches no provider that was created, so select throws and the
		// command exits with 1.
		var configured = run("-C", configuration.toString(), "volumes", "vg0");
		assertEquals(1, configured.code());
		assertEquals("The storage provider 'no.such.Class' is not available.", configured.out().trim());
		Files.writeString(configuration, "{\"userProvider\": \"com.sshtools.volman.core.LinuxUserProvider\"}");
		// A configured user provider that is available lets the command succeed.
		assertEquals(0, run("-C", configuration.toString(), "spaces").code());
		// The option is converted to a class while parsing, so an unknown name is a usage error
		// with code 2, unlike the same name in the configuration.
		var option = run("-S", "no.such.Class", "volumes");
		assertEquals(2, option.code());
		assertTrue(option.out().startsWith("Invalid value for option '--storage-provider': cannot convert 'no.such.Class'"));
		Files.delete(configuration);
	}
}
