/*
 * Carries a job error as a three-member D-Bus struct made of an object path, a numeric code and a
 * message, decoded in Position order. It is the declared type of the Job GetError property.
 */
package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

public class JobErrorStruct extends Struct {

	@Position(0)
	private final DBusPath path;

	@Position(1)
	private final int code;

	@Position(2)
	private final String message;

	public JobErrorStruct(DBusPath path, int code, String message) {
		this.path = path;
		this.code = code;
		this.message = message;
	}

	public DBusPath getPath() {
		return path;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
