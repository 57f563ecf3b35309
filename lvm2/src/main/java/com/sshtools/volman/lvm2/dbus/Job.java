/*
 * Declares the remote job object the LVM D-Bus service hands back for long operations, with its
 * properties listed so dbus-java can decode them. LVMJobHelper polls Wait until it returns true,
 * reads the outcome, then calls Remove.
 */
package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.ObjectPath;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.annotations.DBusProperties;
import org.freedesktop.dbus.annotations.DBusProperty;
import org.freedesktop.dbus.annotations.DBusProperty.Access;
import org.freedesktop.dbus.interfaces.DBusInterface;

@DBusProperties({ @DBusProperty(name = "Complete", type = Boolean.class, access = Access.READ_WRITE),
		@DBusProperty(name = "Percent", type = Double.class, access = Access.READ),
		@DBusProperty(name = "Result", type = ObjectPath.class, access = Access.READ),
		@DBusProperty(name = "GetError", type = JobErrorStruct.class, access = Access.READ) })
@DBusInterfaceName("com.redhat.lvmdbus1.Job")
public interface Job extends DBusInterface {
	void Remove();

	// The int is a timeout, and a false return means the job is still running.
	boolean Wait(int timeout);
}
