/*
 * Implements the storage provider on top of the LVM D-Bus service, reached over a private system
 * bus connection opened in the constructor. Volume groups are found by scanning the managed
 * objects for group paths. Each group and volume wraps its remote proxy together with a Properties
 * proxy, and the getters read their values from it. Creating groups and volumes starts remote jobs
 * that LVMJobHelper waits out, while growing a volume runs the lvextend and resize2fs commands in
 * turn.
 */
package com.sshtools.volman.lvm2;

import com.sshtools.sequins.Progress;
import com.sshtools.volman.core.StorageProvider;
import com.sshtools.volman.core.UndoableResult;
import com.sshtools.volman.core.Volume;
import com.sshtools.volman.core.VolumeGroup;
import com.sshtools.volman.lvm2.dbus.Job;
import com.sshtools.volman.lvm2.dbus.Lv;
import com.sshtools.volman.lvm2.dbus.Manager;
import com.sshtools.volman.lvm2.dbus.MoveStruct;
import com.sshtools.volman.lvm2.dbus.Vg;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.connections.impl.DBusConnection;
import org.freedesktop.dbus.connections.impl.DBusConnectionBuilder;
import org.freedesktop.dbus.exceptions.DBusException;
import org.freedesktop.dbus.interfaces.ObjectManager;
import org.freedesktop.dbus.interfaces.Properties;
import org.freedesktop.dbus.types.UInt64;
import org.freedesktop.dbus.types.Variant;

public class LVMStorageProvider implements StorageProvider {

	final static String BUS_NAME = "com.redhat.lvmdbus1";
	/**
	 * Passed as the interface argument to each Properties.Get call in these classes.
	 */
	final static String ORG_FREEDESKTOP_DBUS_PROPERTIES = "org.freedesktop.DBus.Properties";

	private DBusConnection bus;
	private Manager manager;
	private ObjectManager objectManager;

	public LVMStorageProvider() {
		try {
			// withShared(false) gives this provider its own connection. Bus failures are rethrown
			// as IllegalStateException because the constructor declares no checked exception.
			bus = DBusConnectionBuilder.forSystemBus().withShared(false).build();
			manager = bus.getRemoteObject(BUS_NAME, "/com/redhat/lvmdbus1/Manager", Manager.class);
			objectManager = bus.getRemoteObject(BUS_NAME, "/com/redhat/lvmdbus1", ObjectManager.class);
		} catch (DBusException e) {
			throw new IllegalStateException("Failed to connect to bus.", e);
		}
	}

	@Override
	public List<VolumeGroup> getVolumeGroups() throws IOException {
		var l = new ArrayList<LVMVolumeGroup>();
		for (var object : objectManager.GetManagedObjects().entrySet()) {
			// matches() needs the whole path to fit, so /com/redhat/lvmdbus1/Vg/0 is kept while
			// /com/redhat/lvmdbus1/Vg/0/x or any non-Vg path is skipped.
			if (object.getKey().toString().matches("/com/redhat/lvmdbus1/Vg/\\d+")) {
				try {
					l.add(new LVMVolumeGroup(bus.getRemoteObject(BUS_NAME, object.getKey().toString(), Vg.class)));
				} catch (DBusException dbe) {
					// A group that fails to load aborts the whole listing rather than being
					// skipped.
					throw new IOException(String.format("Could not load volume group %s.", object.getKey()), dbe);
				}
			}
		}
		return Collections.unmodifiableList(l);
	}

	/**
	 * Makes the file or device at the path a physical volume, then a group of that one volume.
	 */
	@Override
	public void createVolumeGroup(String name, String path, Progress progress) throws IOException {
		try {
			// Member1 of the PvCreate reply names the job to wait on. The job's Result is then
			// passed to VgCreate as the only physical volume, and both calls use a 0 timeout and
			// empty options.
			var pvJob = bus.getRemoteObject(BUS_NAME, manager.PvCreate(path, 0, new HashMap<>()).getMember1().getPath(), Job.class);
			var pvPath = new LVMJobHelper(pvJob, bus).waitFor(progress);
			var vgJob = bus.getRemoteObject(BUS_NAME, manager.VgCreate(name, List.of(pvPath), 0, new HashMap<>()).getMember1().getPath(), Job.class);
			// The same Progress receives percentages from both jobs, one after the other.
			new LVMJobHelper(vgJob, bus).waitFor(progress);
		} catch (DBusException dbe) {
			throw new IOException(String.format("Failed to create volume group %s.", name), dbe);
		}
	}

	/**
	 * Non-static so it can use the provider's bus. Each getter makes a remote Properties call
	 * instead of caching the value.
	 */
	class LVMVolume implements Volume {

		private final LVMVolumeGroup group;
		private final Lv lv;
		private final Properties properties;

		LVMVolume(LVMVolumeGroup group, Lv lv) throws DBusException {
			this.lv = lv;
			this.group = group;
			properties = bus.getRemoteObject(BUS_NAME, lv.getObjectPath().toString(), Properties.class);
		}

		@Override
		public VolumeGroup getGroup() {
			return group;
		}

		@Override
		public String getUuid() {
			return properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "Uuid");
		}

		@Override
		public String getName() {
			return properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "Name");
		}

		@Override
		public long getSize() {
			// SizeBytes arrives as an unsigned 64-bit D-Bus value and is narrowed to a Java long.
			return ((UInt64) properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "SizeBytes")).longValue();
		}

		@Override
		public Path getPath() {
			return Paths.get((String) properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "Path"));
		}

		@Override
		public void remove(Progress progress) throws IOException {
			var removeOptions = new HashMap<String, Variant<?>>();
			// Asks the service to remove the volume with a 10000 timeout and no options.
			lv.Remove(10000, removeOptions);
		}

		@Override
		public void increaseSpace(long amount) throws IOException {
			// Bytes are truncated to whole mebibytes, so 1610612736 becomes +1536M and any amount
			// under 1048576 becomes +0M.
			changeSize("+" + String.valueOf((amount / 1024 / 1024)) + "M");
		}

		@Override
		public void increaseSpaceTo(long size) throws IOException {
			// Without the plus sign lvextend treats the value as the new total size, so 2147483648
			// bytes gives 2048M.
			changeSize(String.valueOf(size / 1024 / 1024) + "M");
		}

		/**
		 * Runs lvextend and then resize2fs on the volume's device path. Each command blocks until
		 * it exits, with its stderr passed through to this process. A nonzero exit throws before
		 * the next step, so the file system is resized only after the volume has grown. An
		 * interrupt is rethrown as IOException.
		 */
		void changeSize(String sizeStr) throws IOException {
			var cmd = Arrays.asList("lvextend", "-L", sizeStr, getPath().toString());
			var p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			try {
				if (p.waitFor() != 0)
					throw new IOException(
							"Failed to extend logical volume. '" + String.join(" ", cmd) + "' exited with code "
									+ p.exitValue());
			} catch (InterruptedException e) {
				throw new IOException("Interrupted.", e);
			}
			cmd = Arrays.asList("resize2fs", getPath().toString());
			p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
			try {
				if (p.waitFor() != 0)
					throw new IOException(
							"Failed to extend logical volume's file system. '" + String.join(" ", cmd)
									+ "' exited with code " + p.exitValue());
			} catch (InterruptedException e) {
				throw new IOException("Interrupted.", e);
			}
		}
	}

	/**
	 * Reads its values through a Properties proxy on the group's object path, in the same way as
	 * LVMVolume.
	 */
	class LVMVolumeGroup implements VolumeGroup {

		private Vg vg;
		private Properties properties;

		LVMVolumeGroup(Vg vg) throws DBusException {
			this.vg = vg;
			properties = bus.getRemoteObject(BUS_NAME, vg.getObjectPath().toString(), Properties.class);
		}

		@Override
		public String getName() {
			return properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "Name");
		}

		@Override
		public long getSize() {
			return ((UInt64) properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "SizeBytes")).longValue();
		}

		@Override
		public List<Volume> getVolumes() throws IOException {
			// Lvs holds the object paths of the group's volumes. Each path becomes a new
			// LVMVolume, any failure aborts the call, and the list returned can be modified.
			var volumePaths = (List<DBusPath>) properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "Lvs");
			var volumes = new ArrayList<Volume>();
			for (var volumePath : volumePaths) {
				try {
					var volumeObject = bus.getRemoteObject(BUS_NAME, volumePath.toString(), Lv.class);
					volumes.add(new LVMVolume(this, volumeObject));
				} catch (DBusException e) {
					throw new IOException("Failed to get volume.", e);
				}
			}

			return volumes;
		}

		@Override
		public Path getPath() {
			// Built from the group name, so a group named data gives /dev/data.
			return Paths.get("/dev", getName());
		}

		@Override
		public long getFree() {
			return ((UInt64) properties.Get(ORG_FREEDESKTOP_DBUS_PROPERTIES, "FreeBytes")).longValue();
		}

		@Override
		public UndoableResult<Volume> createVolume(long size, String name, Progress progress) throws IOException {
			var createOptions = new HashMap<String, Variant<?>>();
			var pvDestsAndRanges = new ArrayList<MoveStruct>();
			// Passes no destination ranges, a 0 timeout and no options. The reply's job is waited
			// out, and its Result is the new volume's object path.
			var result = vg.LvCreate(name, new UInt64(size), pvDestsAndRanges, 0, createOptions);
			try {
				var newVolPath = new LVMJobHelper(result.getJob(), bus).waitFor(progress);
				var volumeObject = bus.getRemoteObject(BUS_NAME, newVolPath.toString(), Lv.class);
				var vol = new LVMVolume(this, volumeObject);
				// Returning the volume together with a way to delete it lets the caller roll back
				// the creation.
				return new UndoableResult<Volume>() {

					@Override
					public Volume getValue() {
						return vol;
					}

					@Override
					public void undo() throws IOException {
						// Undo removes the volume through the same Progress that was given at
						// creation.
						vol.remove(progress);
					}
				};
			} catch (DBusException dbe) {
				throw new IOException("Failed to create volume.", dbe);
			}
		}
	}
}
