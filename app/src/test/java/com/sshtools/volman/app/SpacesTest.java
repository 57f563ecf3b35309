/*
 * Exercises the spaces subcommands end to end against group vg0: creating, listing, looking up
 * details by UUID fragment, mounting, growing, deleting with confirmation, and serving over HTTP.
 * The helpers read state back through the space manager of a fresh VolumeManager context rather
 * than through command output. Each test deletes what it created, so the space list returns to
 * where it started.
 */
package com.sshtools.volman.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sshtools.volman.core.Space;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SpacesTest extends StandInTest {

	/**
	 * Its last seven hex digits, 728950e, are the fragment that the details test looks up.
	 */
	static final String UUID1 = "0f8fad5b-d9cb-469f-a165-70867728950e";
	/**
	 * Shares its first group, 0f8fad5b, with UUID1, so the prefix 0f8f matches both spaces and is
	 * ambiguous.
	 */
	static final String UUID2 = "0f8fad5b-0000-4000-8000-000000000001";

	/**
	 * Each call builds a new context, so the result reflects the volumes as they are now.
	 */
	static List<String> uuids() throws IOException {
		return new VolumeManager().getManagerContext().getSpaceManager().getSpaces().stream().map(s -> s.getUUID().toString())
				.collect(Collectors.toList());
	}

	static Space space(String uuid) throws IOException {
		return new VolumeManager().getManagerContext().getSpaceManager().getSpace(UUID.fromString(uuid));
	}

	/**
	 * Prepends spaces create to the arguments and asserts exit code 0, using the command output as
	 * the failure message.
	 */
	static void create(String... args) {
		var create = new ArrayList<>(List.of("spaces", "create"));
		create.addAll(List.of(args));
		var created = run(create.toArray(new String[0]));
		assertEquals(0, created.code(), created.out());
	}

	static void delete(String uuid) {
		assertEquals(0, run("spaces", "delete", "-i", uuid).code());
	}

	/**
	 * Matches LinuxMountProvider, which mounts each volume under /srv/volman by its name; for a
	 * space, that name is the UUID.
	 */
	static Path mountPoint(String uuid) {
		return Paths.get("/srv/volman", uuid);
	}

	@Test
	void createAndList() throws Exception {
		var before = uuids();
		create("64M", "daemon");
		// The new space gets a random UUID, so it is found as the one UUID that was not present
		// before.
		var created = new ArrayList<>(uuids());
		created.removeAll(before);
		assertEquals(1, created.size());
		var random = space(created.get(0)).getVolume();
		assertEquals("vg0", random.getGroup().getName());
		// blkid -o export prints KEY=value lines; the label is the account name given to create,
		// and ext4 is what a plain create produced.
		assertTrue(sh("blkid", "-o", "export", random.getPath().toString()).matches("(?s).*LABEL=daemon\\R.*TYPE=ext4\\R.*"));

		create("-g", "vg0", "-t", "EXT2", "32M", "daemon", UUID1);
		assertTrue(sh("blkid", "-o", "export", space(UUID1).getVolume().getPath().toString()).contains("TYPE=ext2"));
		var list = run("spaces").out();
		// An unmounted space shows 0B for size and free, because usage is measured only on a
		// mounted file system.
		assertTrue(list.matches("(?s)Label +UUID +Mounted +Shared +Size +Free\\R.*daemon +" + UUID1 + " +No +No +0B +0B\\R.*"), list);
		assertTrue(list.contains("daemon  " + created.get(0)));

		// 5G is 5 << 30 = 5368709120 bytes, more than the 1G of vg0; the reason is on the second
		// line of the output.
		assertEquals("No volume group has 5368709120 bytes free.", run("spaces", "create", "5G", "daemon").out().lines().skip(1).findFirst().get());
		// Q is not one of K, M, G or T, so the size does not parse, and the message quotes the
		// input.
		assertTrue(run("spaces", "create", "12Q", "daemon").out().contains("'12Q'"));
		assertTrue(run("spaces", "create", "-g", "nosuch", "1M", "daemon").out().contains("No volume group named 'nosuch'."));
		delete(UUID1);
		delete(created.get(0));
		assertEquals(before, uuids());
	}

	@Test
	void groupChoiceAndUndo() throws Exception {
		// A 16M group: the 20M space cannot fit in it and is expected in vg0, while -g tiny forces
		// the 8M space into it.
		group("tiny", "16M");
		create("20M", "daemon", UUID1);
		assertEquals("vg0", space(UUID1).getVolume().getGroup().getName());
		create("-g", "tiny", "8M", "daemon", UUID2);
		assertEquals("tiny", space(UUID2).getVolume().getGroup().getName());
		delete(UUID1);
		delete(UUID2);

		// Creation gets as far as mkfs and fails there; the empty volume list that follows shows
		// that the volume made first is removed again.
		var failed = run("spaces", "create", "1K", "daemon");
		assertEquals(1, failed.code());
		assertTrue(failed.out().contains("'mkfs -t ext4 -L daemon /dev/loop"), failed.out());
		assertEquals(List.of(), storage().getVolumeGroup("vg0").getVolumes());
	}

	@Test
	void details() throws Exception {
		create("32M", "daemon", UUID1);
		create("32M", "daemon", UUID2);
		// A volume whose name is no UUID gets the zero UUID, so it is listed only with -z.
		var plain = storage().getVolumeGroup("vg0").createVolume(MB, "plain", p -> {
		});
		var details = run("spaces", "728950E");
		assertEquals(0, details.code());
		// Owner and group come from the label, daemon; the 32M volume shows as 32 × 1024 × 1024 =
		// 33,554,432 bytes.
		assertTrue(details.out().matches("(?s)\\R*Space Details\\R+UUID +: " + UUID1 + "\\RLabel +: daemon\\ROwner +: daemon\\RUID +: 1\\R"
				+ "Group +: daemon\\RGID +: 1\\RMounted +: No\\RShared +: No\\RPath +: /srv/volman/" + UUID1 + "\\R+Volume\\R+Size +: 32M\t\\(33,554,432 bytes\\)\\R"),
				details.out());
		assertTrue(run("spaces", "0F8FAD5B-D9").out().contains(UUID1));
		// 0f8f is a prefix of both UUID1 and UUID2.
		assertEquals("The results are ambiguous. Provide a more specific UUID.", run("spaces", "0f8f").out().trim());
		assertEquals("No UUID matches.", run("spaces", "00000000").out().trim());
		assertFalse(run("spaces").out().contains("00000000-0000-0000-0000-000000000000"));
		assertTrue(run("spaces", "-z").out().matches("(?s).*\\R +00000000-0000-0000-0000-000000000000 +No +No +0B +0B\\R.*"));
		plain.undo();
		delete(UUID1);
		delete(UUID2);
	}

	@Test
	void mountAndUnmount() throws Exception {
		create("32M", "daemon", UUID1);
		assertEquals(0, run("spaces", "mount", UUID1).code());
		// Without -o, the mounted root is owned by the label's account, daemon, UID 1.
		assertEquals(1, Files.getAttribute(mountPoint(UUID1), "unix:uid"));
		assertTrue(run("spaces").out().matches("(?s).*" + UUID1 + " +Yes +No +\\d.*"));
		assertTrue(run("spaces", UUID1).out().matches("(?s).*Mounted +: Yes.*Resource Usage\\R+Size +: \\d.*Free +: \\d.*"));
		assertEquals(0, run("spaces", "unmount", UUID1).code());
		assertFalse(space(UUID1).isMounted());
		// A plain unmount keeps the mount point directory; unmount -r below removes it.
		assertTrue(Files.isDirectory(mountPoint(UUID1)));
		// -o 5 sets the owner UID of the mounted root instead of the label's account.
		assertEquals(0, run("spaces", "mount", "-o", "5", UUID1).code());
		assertEquals(5, Files.getAttribute(mountPoint(UUID1), "unix:uid"));
		assertEquals(0, run("spaces", "unmount", "-r", UUID1).code());
		assertFalse(Files.exists(mountPoint(UUID1)));
		delete(UUID1);
	}

	@Test
	void increase() throws Exception {
		create("32M", "daemon", UUID1);
		assertEquals(0, run("spaces", "increase", "32M", UUID1).code());
		assertEquals(64 * MB, space(UUID1).getVolume().getSize());
		run("spaces", "mount", UUID1);
		// The volume is now 64M, so a mounted size above 48M shows that the file system grew with
		// it.
		assertTrue(space(UUID1).getSize() > 48 * MB);
		delete(UUID1);
	}

	@Test
	void delete() throws Exception {
		create("32M", "daemon", UUID1);
		// Answering n aborts with exit code 2 and keeps the space.
		assertEquals(2, answer("n\n", "spaces", "delete", UUID1).code());
		assertTrue(uuids().contains(UUID1));
		run("spaces", "mount", UUID1);
		// A mounted space can still be deleted, and its mount point goes with it.
		assertEquals(0, answer("y\n", "spaces", "delete", UUID1).code());
		assertFalse(uuids().contains(UUID1));
		assertFalse(Files.exists(mountPoint(UUID1)));
	}

	@Test
	void remote() throws Exception {
		create("32M", "daemon", UUID1);
		int port;
		// Binding port 0 takes a free port from the system; the socket is closed at once so the
		// server can bind that port.
		try (var socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		var url = new URL("http://localhost:" + port + "/spaces");
		// This thread holds answer's class lock for as long as it serves, so the test thread runs
		// no command until it is joined.
		var remote = new Thread(() -> run("remote", "-D", "port=" + port));
		remote.start();
		String body = null;
		// Polls up to 50 times, 100 ms apart, which is about five seconds, until the server
		// answers.
		for (var i = 0; body == null && i < 50; i++) {
			try (var in = url.openStream()) {
				body = new String(in.readAllBytes());
			} catch (IOException ioe) {
				Thread.sleep(100);
			}
		}
		// size and free are 0 because the space is not mounted.
		assertEquals("[{\"uuid\":\"" + UUID1 + "\",\"label\":\"daemon\",\"mounted\":false,\"shared\":false,\"size\":0,\"free\":0}]", body);
		// The interrupt ends the latch wait in HttpRemoteProvider.start, whose finally stops the
		// server, so the next connection must fail.
		remote.interrupt();
		remote.join(10000);
		assertThrows(IOException.class, () -> url.openStream().close());
		delete(UUID1);
	}
}
