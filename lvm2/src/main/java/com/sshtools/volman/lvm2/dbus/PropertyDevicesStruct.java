package com.sshtools.volman.lvm2.dbus;

import java.util.List;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * Property devices
 * Device(s) and detailed segment information for an LV
 */
public class PropertyDevicesStruct extends Struct {
	@Position(0)
	private final DBusPath path;
	/**
	 * The list holds PropertyDevicesStructStruct entries, so this struct marshals as a path
	 * followed by an array of (start, count, name) structs.
	 */
	@Position(1)
	private final List<PropertyDevicesStructStruct> devices;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public PropertyDevicesStruct(DBusPath path, List<PropertyDevicesStructStruct> devices) {
		this.path = path;
		this.devices = devices;
	}

	/**
	 * Object path of the PV
	 */
	public DBusPath getMember0() {
		return path;
	}

	/**
	 * Segment information
	 */
	public List<PropertyDevicesStructStruct> getMember1() {
		return devices;
	}
}
