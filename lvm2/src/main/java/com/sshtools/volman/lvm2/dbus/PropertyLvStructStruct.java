package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;
import org.freedesktop.dbus.types.UInt64;

/**
 * Origin LV on this PV
 */
public class PropertyLvStructStruct extends Struct {
	/**
	 * Layout matches PropertyDevicesStructStruct: start and count in physical extents as unsigned
	 * 64-bit values, then the device name as a string.
	 */
	@Position(0)
	private final UInt64 start;
	@Position(1)
	private final UInt64 count;
	@Position(2)
	private final String name;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public PropertyLvStructStruct(UInt64 start, UInt64 count, String name) {
		this.start = start;
		this.count = count;
		this.name = name;
	}

	/**
	 * Start in PE
	 */
	public UInt64 getMember0() {
		return start;
	}

	/**
	 * Range in PE
	 */
	public UInt64 getMember1() {
		return count;
	}

	/**
	 * Device name
	 */
	public String getMember2() {
		return name;
	}
}
