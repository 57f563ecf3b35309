package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * Write cache
 */
public class WriteCacheLvStruct extends Struct {
	/**
	 * Both members share the DBusPath type, so the signature cannot catch a swap. The data LV must
	 * remain at position 0.
	 */
	@Position(0)
	private final DBusPath dataLv;
	@Position(1)
	private final DBusPath metaLv;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public WriteCacheLvStruct(DBusPath dataLv, DBusPath metaLv) {
		this.dataLv = dataLv;
		this.metaLv = metaLv;
	}

	/**
	 * First object path of the result
	 */
	public DBusPath getMember0() {
		return dataLv;
	}

	/**
	 * Second object path of the result
	 */
	public DBusPath getMember1() {
		return metaLv;
	}
}
