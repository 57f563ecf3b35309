package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * DBus return object
 */
public class LvCreateStripedStruct extends Struct {
	/**
	 * Positions fix the wire order of the struct members and must match the constructor's
	 * parameter order, which dbus-java uses to rebuild the struct.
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
	public LvCreateStripedStruct(DBusPath path, DBusPath job) {
		this.path = path;
		this.job = job;
	}

	/**
	 * The object path of the newly created LV
	 */
	public DBusPath getMember0() {
		return path;
	}

	/**
	 * The object path of a job if one was started
	 */
	public DBusPath getMember1() {
		return job;
	}
}
