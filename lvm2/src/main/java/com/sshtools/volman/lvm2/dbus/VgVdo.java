package com.sshtools.volman.lvm2.dbus;

import java.util.Map;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.interfaces.DBusInterface;
import org.freedesktop.dbus.types.UInt64;
import org.freedesktop.dbus.types.Variant;

/**
 * Volume group VDO functionality.  THis is used to track settings only
 * applicable to the entire volume group for VDO.
 */
@DBusInterfaceName("com.redhat.lvmdbus1.VgVdo")
public interface VgVdo extends DBusInterface {
	/**
	 * Create a VDO pool and LV
	 */
	CreateVdoPoolandLvStruct CreateVdoPoolandLv(String vdo_pool, String vdo_lv, UInt64 virt_size, UInt64 size_bytes, int tmo, Map<String, Variant<?>> options);

	/**
	 * Convert an existing LV into a VDO pool
	 */
	CreateVdoPoolStruct CreateVdoPool(DBusPath lv_path, String name, UInt64 vdo_pool_size, int tmo, Map<String, Variant<?>> options);
}
