/*
 * Stand-in for LVM's lvmdbus service (com.redhat.lvmdbus1), for machines without device-mapper.
 * It serves only the objects and calls that volume-manager makes, with the signatures that lvmdbus
 * takes. Each volume is a sparse file in the state folder attached to a loop device, so
 * mkfs, mount, blkid and resize2fs work on it for real. State lives as long as the process.
 */
package com.sshtools.volman.lvmdbus;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.annotations.Position;
import org.freedesktop.dbus.bin.EmbeddedDBusDaemon;
import org.freedesktop.dbus.connections.BusAddress;
import org.freedesktop.dbus.connections.impl.DBusConnection;
import org.freedesktop.dbus.connections.impl.DBusConnectionBuilder;
import org.freedesktop.dbus.exceptions.DBusException;
import org.freedesktop.dbus.interfaces.DBusInterface;
import org.freedesktop.dbus.interfaces.ObjectManager;
import org.freedesktop.dbus.interfaces.Properties;
import org.freedesktop.dbus.types.UInt64;
import org.freedesktop.dbus.types.Variant;

/**
 * Runs its own bus at the given address and takes the name com.redhat.lvmdbus1 on it. Every call
 * finishes its work before it answers, so each job it returns is already complete; a failure is
 * the job's error, as lvmdbus reports it.
 */
public class LvmDbus implements ObjectManager, Closeable {

	static final String ROOT = "/com/redhat/lvmdbus1";
	static final int FAILED = 5;

	@DBusInterfaceName("com.redhat.lvmdbus1.Manager")
	public interface ManagerService extends DBusInterface {
		Created PvCreate(String dev, int tmo, Map<String, Variant<?>> options);

		Created VgCreate(String name, List<DBusPath> pvs, int tmo, Map<String, Variant<?>> options);
	}

	@DBusInterfaceName("com.redhat.lvmdbus1.Vg")
	public interface VgService extends DBusInterface {
		Created LvCreate(String name, UInt64 size, List<Range> pvDestsAndRanges, int tmo, Map<String, Variant<?>> options);
	}

	@DBusInterfaceName("com.redhat.lvmdbus1.Lv")
	public interface LvService extends DBusInterface {
		DBusPath Remove(int tmo, Map<String, Variant<?>> options);
	}

	@DBusInterfaceName("com.redhat.lvmdbus1.Job")
	public interface JobService extends DBusInterface {
		boolean Wait(int timeout);

		void Remove();
	}

	/**
	 * The path of the object made, or /, and the path of the job that made it.
	 */
	public static class Created extends Struct {
		@Position(0)
		private final DBusPath object;
		@Position(1)
		private final DBusPath job;

		public Created(DBusPath object, DBusPath job) {
			this.object = object;
			this.job = job;
		}
	}

	/**
	 * A physical volume and a range of its extents; LvCreate takes a list of them and ignores it.
	 */
	public static class Range extends Struct {
		@Position(0)
		private final DBusPath pv;
		@Position(1)
		private final UInt64 start;
		@Position(2)
		private final UInt64 count;

		public Range(DBusPath pv, UInt64 start, UInt64 count) {
			this.pv = pv;
			this.start = start;
			this.count = count;
		}
	}

	public static class JobError extends Struct {
		@Position(0)
		private final int code;
		@Position(1)
		private final String message;

		public JobError(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}

	private final Closeable daemon;
	private final DBusConnection connection;
	private final Path state;
	private final Map<String, Node> nodes = new LinkedHashMap<>();
	private int next;

	public LvmDbus(String address, Path state) throws IOException, DBusException {
		this.state = Files.createDirectories(state);
		daemon = bus(address);
		connection = DBusConnectionBuilder.forAddress(address).withShared(false).build();
		connection.exportObject(ROOT, this);
		connection.exportObject(ROOT + "/Manager", new Manager());
		connection.requestBusName("com.redhat.lvmdbus1");
	}

	/**
	 * Starts a bus, with nothing served on it, at the address.
	 */
	public static Closeable bus(String address) throws IOException {
		var busAddress = BusAddress.of(address);
		// A socket left by an earlier run would refuse the bind.
		if (busAddress.hasParameter("path"))
			Files.deleteIfExists(Paths.get(busAddress.getParameterValue("path")));
		var daemon = new EmbeddedDBusDaemon(busAddress.getListenerAddress());
		daemon.startInBackgroundAndWait(10000);
		return daemon;
	}

	/**
	 * Serves at DBUS_SYSTEM_BUS_ADDRESS until stopped, keeping the volumes in the folder given, by
	 * default /var/tmp/lvmdbus.
	 */
	public static void main(String[] args) throws Exception {
		var address = System.getenv("DBUS_SYSTEM_BUS_ADDRESS");
		var lvm = new LvmDbus(address, Paths.get(args.length > 0 ? args[0] : "/var/tmp/lvmdbus"));
		Runtime.getRuntime().addShutdownHook(new Thread(lvm::close));
		System.out.println("lvmdbus stand-in serving at " + address);
		new CountDownLatch(1).await();
	}

	@Override
	public String getObjectPath() {
		return ROOT;
	}

	@Override
	public synchronized Map<DBusPath, Map<String, Map<String, Variant<?>>>> GetManagedObjects() {
		return nodes.values().stream().filter(n -> !(n instanceof Job)).collect(Collectors
				.toMap(n -> new DBusPath(n.path), n -> Map.of("com.redhat.lvmdbus1." + n.kind, n.GetAll(null)), (a, b) -> a, LinkedHashMap::new));
	}

	/**
	 * Detaches the loop devices and deletes their files, then stops the bus.
	 */
	@Override
	public synchronized void close() {
		for (var node : new ArrayList<>(nodes.values())) {
			try {
				if (node instanceof Lv)
					((Lv) node).delete();
			} catch (Exception e) {
				System.err.println(e.getMessage());
			}
		}
		connection.disconnect();
		try {
			daemon.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Does the work at once and answers with a complete job, whose Result is the path of what the
	 * work made and whose GetError holds its failure.
	 */
	synchronized Created job(Callable<Node> work) {
		var job = new Job();
		try {
			job.result = work.call().path;
		} catch (Exception e) {
			job.error = new JobError(FAILED, e.getMessage());
		}
		return new Created(new DBusPath("/"), new DBusPath(job.path));
	}

	static String run(String... command) throws IOException, InterruptedException {
		var process = new ProcessBuilder(command).redirectErrorStream(true).start();
		var output = new String(process.getInputStream().readAllBytes()).trim();
		if (process.waitFor() != 0)
			throw new IOException(String.format("'%s' failed. %s", String.join(" ", command), output));
		return output;
	}

	/**
	 * An object on the bus, with properties read live. Get answers whatever interface name the
	 * caller passes.
	 */
	abstract class Node implements Properties {
		final String kind;
		final String path;

		Node(String kind) {
			this.kind = kind;
			path = ROOT + "/" + kind + "/" + next++;
			nodes.put(path, this);
			try {
				connection.exportObject(path, this);
			} catch (DBusException e) {
				throw new IllegalStateException(e);
			}
		}

		abstract Map<String, Variant<?>> properties();

		void unexport() {
			nodes.remove(path);
			connection.unExportObject(path);
		}

		@Override
		public String getObjectPath() {
			return path;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <A> A Get(String interfaceName, String propertyName) {
			synchronized (LvmDbus.this) {
				return (A) properties().get(propertyName);
			}
		}

		@Override
		public <A> void Set(String interfaceName, String propertyName, A value) {
			throw new UnsupportedOperationException(String.format("Property %s is read only.", propertyName));
		}

		@Override
		public Map<String, Variant<?>> GetAll(String interfaceName) {
			synchronized (LvmDbus.this) {
				return properties();
			}
		}
	}

	class Manager implements ManagerService {

		@Override
		public String getObjectPath() {
			return ROOT + "/Manager";
		}

		/**
		 * The file or device given becomes a physical volume of its own size.
		 */
		@Override
		public Created PvCreate(String dev, int tmo, Map<String, Variant<?>> options) {
			return job(() -> {
				var path = Paths.get(dev);
				if (!Files.exists(path))
					throw new IOException(String.format("Device %s not found.", dev));
				if (nodes.values().stream().anyMatch(n -> n instanceof Pv && ((Pv) n).dev.equals(dev)))
					throw new IOException(String.format("Physical volume '%s' is already in use.", dev));
				return new Pv(dev, Files.isRegularFile(path) ? Files.size(path) : Long.parseLong(run("blockdev", "--getsize64", dev)));
			});
		}

		@Override
		public Created VgCreate(String name, List<DBusPath> pvs, int tmo, Map<String, Variant<?>> options) {
			return job(() -> {
				if (nodes.values().stream().anyMatch(n -> n instanceof Vg && ((Vg) n).name.equals(name)))
					throw new IOException(String.format("A volume group called %s already exists.", name));
				var members = new ArrayList<Pv>();
				for (var pv : pvs) {
					var node = nodes.get(pv.getPath());
					if (!(node instanceof Pv) || ((Pv) node).vg != null)
						throw new IOException(String.format("%s is not an unused physical volume.", pv.getPath()));
					members.add((Pv) node);
				}
				return new Vg(name, members);
			});
		}
	}

	class Pv extends Node {
		final String dev;
		final long size;
		Vg vg;

		Pv(String dev, long size) {
			super("Pv");
			this.dev = dev;
			this.size = size;
		}

		@Override
		Map<String, Variant<?>> properties() {
			return Map.of("Name", new Variant<>(dev), "SizeBytes", new Variant<>(new UInt64(size)));
		}
	}

	class Vg extends Node implements VgService {
		final String name;
		final List<Pv> pvs;
		final List<Lv> lvs = new ArrayList<>();

		Vg(String name, List<Pv> pvs) {
			super("Vg");
			this.name = name;
			this.pvs = pvs;
			pvs.forEach(pv -> pv.vg = this);
		}

		long size() {
			return pvs.stream().mapToLong(pv -> pv.size).sum();
		}

		long free() throws IOException {
			var used = 0l;
			for (var lv : lvs)
				used += lv.size();
			return size() - used;
		}

		@Override
		Map<String, Variant<?>> properties() {
			try {
				return Map.of("Name", new Variant<>(name), "SizeBytes", new Variant<>(new UInt64(size())), "FreeBytes",
						new Variant<>(new UInt64(free())), "Lvs", new Variant<>(lvs.stream().map(lv -> new DBusPath(lv.path)).collect(Collectors.toList()), "ao"));
			} catch (IOException ioe) {
				throw new IllegalStateException(ioe);
			}
		}

		/**
		 * Refuses a name already taken in the group and a size larger than the free space.
		 */
		@Override
		public Created LvCreate(String lvName, UInt64 size, List<Range> pvDestsAndRanges, int tmo, Map<String, Variant<?>> options) {
			return job(() -> {
				if (lvs.stream().anyMatch(lv -> lv.name.equals(lvName)))
					throw new IOException(String.format("Logical volume %s already exists in volume group %s.", lvName, name));
				if (size.longValue() > free())
					throw new IOException(String.format("Volume group %s has insufficient free space for %d bytes.", name, size.longValue()));
				return new Lv(this, lvName, size.longValue());
			});
		}
	}

	class Lv extends Node implements LvService {
		final Vg vg;
		final String name;
		final String uuid = UUID.randomUUID().toString();
		final Path file;
		final String device;

		Lv(Vg vg, String name, long size) throws IOException, InterruptedException {
			super("Lv");
			this.vg = vg;
			this.name = name;
			file = state.resolve(path.substring(path.lastIndexOf('/') + 1) + ".img");
			try (var raf = new RandomAccessFile(file.toFile(), "rw")) {
				raf.setLength(size);
			}
			try {
				device = run("losetup", "-f", "--show", file.toString());
			} catch (IOException ioe) {
				Files.delete(file);
				unexport();
				throw ioe;
			}
			vg.lvs.add(this);
		}

		/**
		 * The length of the backing file, which lvextend changes.
		 */
		long size() throws IOException {
			return Files.size(file);
		}

		@Override
		Map<String, Variant<?>> properties() {
			try {
				return Map.of("Uuid", new Variant<>(uuid), "Name", new Variant<>(name), "SizeBytes", new Variant<>(new UInt64(size())), "Path",
						new Variant<>(device));
			} catch (IOException ioe) {
				throw new IllegalStateException(ioe);
			}
		}

		@Override
		public DBusPath Remove(int tmo, Map<String, Variant<?>> options) {
			return job(() -> {
				delete();
				return vg;
			}).job;
		}

		void delete() throws IOException, InterruptedException {
			run("losetup", "-d", device);
			Files.delete(file);
			vg.lvs.remove(this);
			unexport();
		}
	}

	class Job extends Node implements JobService {
		String result = "/";
		JobError error = new JobError(0, "");

		Job() {
			super("Job");
		}

		@Override
		Map<String, Variant<?>> properties() {
			return Map.of("Complete", new Variant<>(true), "Percent", new Variant<>(100.0), "Result", new Variant<>(new DBusPath(result)),
					"GetError", new Variant<>(error, "(is)"));
		}

		@Override
		public boolean Wait(int timeout) {
			return true;
		}

		@Override
		public void Remove() {
			synchronized (LvmDbus.this) {
				unexport();
			}
		}
	}
}
