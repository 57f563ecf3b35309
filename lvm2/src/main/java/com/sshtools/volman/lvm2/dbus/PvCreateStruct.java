package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * DBus return object
 */
public class PvCreateStruct extends Struct {
	/**
	 * Uses the same two-path layout as VgCreateStruct: the created PV path at position 0, then the
	 * job path.
	 */
	@Position(0)
	private final DBusPath path;
	@Position(1)
	private final DBusPath job;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public PvCreateStruct(DBusPath path, DBusPath job) {
		this.path = path;
		this.job = job;
	}

	/**
	 * Object path of created PV
	 */
	public DBusPath getMember0() {
		return path;
	}

	/**
	 * Object path of created Job
	 */
	public DBusPath getMember1() {
		return job;
	}
}
