package com.sshtools.volman.lvm2.dbus;

import java.util.List;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * Property lv
 * Origin LV on this PV
 */
public class PropertyLvStruct extends Struct {
	@Position(0)
	private final DBusPath path;
	/**
	 * Segments are PropertyLvStructStruct entries. Pv exposes a list of these structs through its
	 * read-only Lv property, so one PV can report several LVs.
	 */
	@Position(1)
	private final List<PropertyLvStructStruct> segments;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public PropertyLvStruct(DBusPath path, List<PropertyLvStructStruct> segments) {
		this.path = path;
		this.segments = segments;
	}

	/**
	 * Object path of the LV
	 */
	public DBusPath getMember0() {
		return path;
	}

	/**
	 * Segment information
	 */
	public List<PropertyLvStructStruct> getMember1() {
		return segments;
	}
}
