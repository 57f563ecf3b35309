/*
 * Proxies operations on one logical volume of the LVM D-Bus service. Each method takes a timeout
 * and a map of variant options. Seven of the ten return an object path, Snapshot and WriteCacheLv
 * return structs, and Remove returns a Job to wait on.
 */
package com.sshtools.volman.lvm2.dbus;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.interfaces.DBusInterface;
import org.freedesktop.dbus.types.UInt64;
import org.freedesktop.dbus.types.Variant;

@DBusInterfaceName("com.redhat.lvmdbus1.Lv")
public interface Lv extends DBusInterface {
	/**
	 * LVMVolume.remove calls this with a 10000 timeout and an empty option map.
	 */
	Job Remove(int timeout, Map<String, Variant<?>> options);

	DBusPath Rename(String name, int timeout, Map<String, Variant<?>> options);

	DBusPath Move(DBusPath sourcePv, PropertyPeSegmentsStruct source, List<MoveStruct> ranges, int timeout,
			Map<String, Variant<?>> options);

	SnapshotStruct Snapshot(String name, UInt64 size, int timeout, Map<String, Variant<?>> options);

	DBusPath Resize(UInt64 size, List<ResizeStruct> pvDestsAndRanges, int timeout, Map<String, Variant<?>> options);

	DBusPath Activate(UInt64 controlFlags, int timeout, Map<String, Variant<?>> options);

	DBusPath Deactivate(UInt64 controlFlags, int timeout, Map<String, Variant<?>> options);

	DBusPath TagsAdd(List<String> tags, int timeout, Map<String, Variant<?>> options);

	DBusPath TagsDel(List<String> tags, int timeout, Map<String, Variant<?>> options);

	WriteCacheLvStruct WriteCacheLv(DBusPath cachePool, int timeout, Map<String, Variant<?>> options);
}
