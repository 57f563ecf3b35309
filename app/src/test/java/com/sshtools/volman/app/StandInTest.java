/*
 * Once per test class, starts LvmDbus on the bus at DBUS_SYSTEM_BUS_ADDRESS, with its state kept
 * under target/lvmdbus, and creates group vg0 on a 1G file. Subclasses add groups with group and
 * reach storage through a fresh context.
 */
package com.sshtools.volman.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sshtools.volman.core.Sizes;
import com.sshtools.volman.core.StorageProvider;
import com.sshtools.volman.lvmdbus.LvmDbus;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Runs the lvmdbus stand-in at the bus address that surefire sets, with a group vg0 of 1G.
 */
abstract class StandInTest extends CommandTest {

	static final long MB = 1024 * 1024;
	static final Path STATE = Paths.get("target", "lvmdbus").toAbsolutePath();
	static LvmDbus lvm;

	@BeforeAll
	static void startStandIn() throws Exception {
		lvm = new LvmDbus(System.getenv("DBUS_SYSTEM_BUS_ADDRESS"), STATE);
		group("vg0", "1G");
	}

	@AfterAll
	static void stopStandIn() {
		lvm.close();
	}

	/**
	 * Sizes a file named after the group to serve as its physical volume, then creates the group
	 * on it through the volume-groups command.
	 */
	static void group(String name, String size) throws IOException {
		var file = STATE.resolve(name + ".pv");
		try (var raf = new RandomAccessFile(file.toFile(), "rw")) {
			raf.setLength(Sizes.parseSize(size));
		}
		assertEquals(0, run("volume-groups", "create", name, file.toString()).code());
	}

	static StorageProvider storage() {
		return new VolumeManager().getManagerContext().getStorageProvider();
	}

	/**
	 * Runs a system command, e.g. mkfs, and returns what it printed.
	 */
	static String sh(String... command) throws IOException, InterruptedException {
		// Stderr is merged into the output, so a failing command's error appears in the assertion
		// message.
		var process = new ProcessBuilder(command).redirectErrorStream(true).start();
		var output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
		return output;
	}
}
