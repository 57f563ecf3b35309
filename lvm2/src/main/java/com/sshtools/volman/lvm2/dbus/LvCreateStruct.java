package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * DBus return object
 */
public class LvCreateStruct extends Struct {
	@Position(0)
	private final DBusPath path;
	/**
	 * The second member is typed Job, not DBusPath as in PvCreateStruct or VgCreateStruct, so this
	 * struct's DBus signature differs from those create results.
	 */
	@Position(1)
	private final Job job;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public LvCreateStruct(DBusPath path, Job job) {
		this.path = path;
		this.job = job;
	}

	/**
	 * The object path of the newly created LV
	 */
	public DBusPath getPath() {
		return path;
	}

	/**
	 * The job associated with the creation
	 */
	public Job getJob() {
		return job;
	}
}
