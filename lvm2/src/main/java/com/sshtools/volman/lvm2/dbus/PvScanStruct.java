package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * Struct containing major and minor numbers
 */
public class PvScanStruct extends Struct {
	/**
	 * Plain int marshals as a signed 32-bit DBus value, so the struct signature is two int32s,
	 * major then minor.
	 */
	@Position(0)
	private final int major;
	@Position(1)
	private final int minor;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public PvScanStruct(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	/**
	 * Major number
	 */
	public int getMember0() {
		return major;
	}

	/**
	 * Minor number
	 */
	public int getMember1() {
		return minor;
	}
}
