package com.sshtools.volman.lvm2.dbus;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.annotations.DBusProperty;
import org.freedesktop.dbus.interfaces.DBusInterface;
import org.freedesktop.dbus.types.UInt64;
import org.freedesktop.dbus.types.Variant;

/**
 * This is the root of the LVM DBus hierarchy.
 * 
 * 
 * Manager
 */
@DBusProperty(name = "Version", type = String.class, access = DBusProperty.Access.READ)
@DBusInterfaceName("com.redhat.lvmdbus1.Manager")
public interface Manager extends DBusInterface {
	/**
	 * Attempts to initialize device(s) for use with LVM
	 */
	PvCreateStruct PvCreate(String dev, int tmo, Map<String, Variant<?>> options);

	/**
	 * Attempts to create a volume group with the specified physical volumes
	 * (currently these are specified by user supplied paths such as /dev/sda)
	 */
	VgCreateStruct VgCreate(String name, List<DBusPath> pvs, int tmo, Map<String, Variant<?>> options);

	/**
	 * Re-reads physical volume information
	 */
	UInt64 Refresh();

	/**
	 * Initiates dump of flight recorder to a file
	 */
	void FlightRecorderDump();

	/**
	 * For a given LVM identifier (i.e. vgname or vgname/lvname check to see if
	 * exists, if so return dbus object path if not return '/'
	 */
	DBusPath LookUpByLvmId(String lvm_id);

	/**
	 * Sets the use of LVM shell mode which increases performance by an order of
	 * magnitude, but also means there is a persistent instance of LVM running
	 */
	boolean UseLvmShell(boolean use_shell);

	/**
	 * Java method names become DBus member names, so this and the other methods keep their remote
	 * capitalisation and parameter order.
	 */
	int ExternalEvent(String event_reason);

	/**
	 * major_minors marshals as an array of (int32, int32) structs built from PvScanStruct.
	 */
	DBusPath PvScan(boolean activate, boolean cache, List<String> device_paths, List<PvScanStruct> major_minors, int tmo, Map<String, Variant<?>> options);
}
