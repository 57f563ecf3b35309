package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * DBus return object
 * 
 * 
 * VgCreate
 */
public class VgCreateStruct extends Struct {
	/**
	 * Returned by Manager.VgCreate. Both members are object paths, so the VG path must stay at
	 * position 0 and the job path at 1.
	 */
	@Position(0)
	private final DBusPath vgPath;
	@Position(1)
	private final DBusPath jobPath;

	/**
	 * DBus constructor Constructs a new object
	 */
	public VgCreateStruct(DBusPath vgPath, DBusPath jobPath) {
		this.vgPath = vgPath;
		this.jobPath = jobPath;
	}

	/**
	 * Object path of created VG
	 */
	public DBusPath getMember0() {
		return vgPath;
	}

	/**
	 * Object path of created Job
	 */
	public DBusPath getMember1() {
		return jobPath;
	}
}
