/*
 * Checks volume groups and volumes against the LvmDbus service, through both the CLI listings and
 * the StorageProvider API. It covers listing and creating groups, creating a volume and watching
 * free space drop, and formatting, mounting and extending the volume with system tools. It ends by
 * undoing the creation.
 */
package com.sshtools.volman.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

class StorageTest extends StandInTest {

	@Test
	void volumeGroups() throws Exception {
		group("vg1", "64M");
		var list = run("volume-groups").out();
		// The free column of vg0 is matched as \S+ because other tests may hold volumes in it; the
		// new vg1 has all of its 64M free.
		assertTrue(list.matches("(?s)Provider +Name +Size +Free +Path\\R.*LVMStorageProvider +vg0 +1G +\\S+ +/dev/vg0\\R.*"), list);
		assertTrue(list.matches("(?s).*LVMStorageProvider +vg1 +64M +64M +/dev/vg1\\R.*"), list);
		// A missing device makes the LVM job fail; the CLI exits with 1 and prints the job's error
		// code and message.
		var missing = run("volume-groups", "create", "vg2", "/no/such/file");
		assertEquals(1, missing.code());
		assertTrue(missing.out().contains("LVM job failed with error code 5. Device /no/such/file not found."), missing.out());
		assertTrue(run("providers").out().matches("(?s).*Storage +com.sshtools.volman.lvm2.LVMStorageProvider\\R.*"));
	}

	@Test
	void volumesFormattedMountedAndGrown() throws Exception {
		var group = storage().getVolumeGroup("vg0");
		var free = group.getFree();
		var created = group.createVolume(16 * MB, "plain", p -> {
		});
		var volume = created.getValue();
		var device = volume.getPath().toString();
		// Free space drops by exactly the volume size.
		assertEquals(free - 16 * MB, group.getFree());
		assertTrue(run("volumes").out().matches("(?s)Provider +Group +Name +UUID +Size +Path\\R.*LVMStorageProvider +vg0 +plain +" + volume.getUuid() + " +16M +" + device + "\\R.*"));
		assertTrue(run("volumes", "vg0").out().matches("(?s)Name +UUID +Size +Path\\R.*plain.*"));
		var nosuch = run("volumes", "nosuch");
		assertEquals(1, nosuch.code());
		assertEquals("No volume group named 'nosuch'.", nosuch.out().trim());

		assertTrue(device.startsWith("/dev/loop"));
		sh("mkfs", "-t", "ext4", device);
		var mountPoint = Files.createTempDirectory("mnt").toString();
		sh("mount", device, mountPoint);
		sh("umount", mountPoint);
		Files.delete(Paths.get(mountPoint));
		// lvextend grows the volume outside the API; the assertions after it expect the volume to
		// report 32M and the group to report its free space less 32M.
		sh("lvextend", "-L", "+16M", device);
		assertEquals(32 * MB, volume.getSize());
		assertEquals(free - 32 * MB, group.getFree());
		// Undoing the creation returns all the free space and leaves vg0 with no volumes.
		created.undo();
		assertEquals(free, group.getFree());
		assertEquals(List.of(), group.getVolumes());
	}

	@Test
	void createVolumeRefusedBeyondFree() throws Exception {
		var group = storage().getVolumeGroup("vg0");
		// One byte more than the free space must be refused with an IOException.
		var refused = assertThrows(IOException.class, () -> group.createVolume(group.getFree() + 1, "big", p -> {
		}));
		assertTrue(refused.getMessage().contains("insufficient free space"), refused.getMessage());
	}
}
