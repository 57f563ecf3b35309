package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;
import org.freedesktop.dbus.types.UInt64;

/**
 * PE resize
 */
public class ResizeStruct extends Struct {
	/**
	 * Member order is the path, then the two UInt64 values. Constructor parameters must follow the
	 * same order for dbus-java to rebuild the struct.
	 */
	@Position(0)
	private final DBusPath path;
	@Position(1)
	private final UInt64 start;
	@Position(2)
	private final UInt64 count;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public ResizeStruct(DBusPath path, UInt64 start, UInt64 count) {
		this.path = path;
		this.start = start;
		this.count = count;
	}

	/**
	 * Object path of the PV
	 */
	public DBusPath getMember0() {
		return path;
	}

	/**
	 * The PE start
	 */
	public UInt64 getMember1() {
		return start;
	}

	/**
	 * The PE range
	 */
	public UInt64 getMember2() {
		return count;
	}
}
