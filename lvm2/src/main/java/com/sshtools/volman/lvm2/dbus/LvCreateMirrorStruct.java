/*
 * Two object paths held as a D-Bus struct, and dbus-java maps them to and from the wire in
 * Position order.
 */
package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

public class LvCreateMirrorStruct extends Struct {

	@Position(0)
	private final DBusPath member0;

	@Position(1)
	private final DBusPath member1;

	public LvCreateMirrorStruct(DBusPath member0, DBusPath member1) {
		this.member0 = member0;
		this.member1 = member1;
	}

	public DBusPath getMember0() {
		return member0;
	}

	public DBusPath getMember1() {
		return member1;
	}
}
