package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * DBus return object
 */
public class SnapshotStruct extends Struct {
	/**
	 * The created snapshot comes first and its origin second. Both are DBusPath, so swapping
	 * positions would exchange the two paths without any type error.
	 */
	@Position(0)
	private final DBusPath snapshot;
	@Position(1)
	private final DBusPath origin;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public SnapshotStruct(DBusPath snapshot, DBusPath origin) {
		this.snapshot = snapshot;
		this.origin = origin;
	}

	/**
	 * Object path of created snapshot
	 */
	public DBusPath getMember0() {
		return snapshot;
	}

	/**
	 * Object path of snapshot source
	 */
	public DBusPath getMember1() {
		return origin;
	}
}
