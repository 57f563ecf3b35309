package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;
import org.freedesktop.dbus.types.UInt64;

/**
 * Move
 */
public class MoveStruct extends Struct {
	/**
	 * Member order (path, start, count) defines the DBus signature. Vg.Move and Lv.Move take a list
	 * of these as destinations, and Vg.LvCreate as its physical volume ranges.
	 */
	@Position(0)
	private final DBusPath pvPath;
	@Position(1)
	private final UInt64 peStart;
	@Position(2)
	private final UInt64 peCount;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public MoveStruct(DBusPath pvPath, UInt64 peStart, UInt64 peCount) {
		this.pvPath = pvPath;
		this.peStart = peStart;
		this.peCount = peCount;
	}

	/**
	 * Object path of the PV
	 */
	public DBusPath getMember0() {
		return pvPath;
	}

	/**
	 * The PE start, if 0 -> whole device range
	 */
	public UInt64 getMember1() {
		return peStart;
	}

	/**
	 * The PE range, ignored if pe_start is 0
	 */
	public UInt64 getMember2() {
		return peCount;
	}
}
