/*
 * Describes the properties shared by logical volumes on the LVM D-Bus service and declares no
 * methods of its own. The DBusProperties annotation names each property with its Java type so
 * dbus-java can decode values fetched through the Properties interface. Every property here is
 * read-only.
 */
package com.sshtools.volman.lvm2.dbus;

import java.util.List;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.TypeRef;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.annotations.DBusProperties;
import org.freedesktop.dbus.annotations.DBusProperty;
import org.freedesktop.dbus.annotations.DBusProperty.Access;
import org.freedesktop.dbus.interfaces.DBusInterface;
import org.freedesktop.dbus.types.UInt32;
import org.freedesktop.dbus.types.UInt64;

/**
 * LVMVolume reads four of these by name: Uuid, Name, SizeBytes and Path. It unwraps SizeBytes from
 * UInt64 to a long and turns Path into a file path. Values typed as UInt32 or UInt64 are unsigned
 * on the bus.
 */
@DBusProperties({ @DBusProperty(name = "VolumeType", type = PropertyVolumeTypeStruct.class, access = Access.READ),
		@DBusProperty(name = "Permissions", type = PropertyPermissionsStruct.class, access = Access.READ),
		@DBusProperty(name = "AllocationPolicy", type = PropertyAllocationPolicyStruct.class, access = Access.READ),
		@DBusProperty(name = "FixedMinor", type = Boolean.class, access = Access.READ),
		@DBusProperty(name = "State", type = PropertyStateStruct.class, access = Access.READ),
		@DBusProperty(name = "TargetType", type = PropertyTargetTypeStruct.class, access = Access.READ),
		@DBusProperty(name = "ZeroBlocks", type = Boolean.class, access = Access.READ),
		@DBusProperty(name = "Health", type = PropertyHealthStruct.class, access = Access.READ),
		@DBusProperty(name = "SkipActivation", type = Boolean.class, access = Access.READ),
		@DBusProperty(name = "Tags", type = LvCommon.PropertyTagsType.class, access = Access.READ),
		@DBusProperty(name = "Roles", type = LvCommon.PropertyRolesType.class, access = Access.READ),
		@DBusProperty(name = "IsThinVolume", type = Boolean.class, access = Access.READ),
		@DBusProperty(name = "IsThinPool", type = Boolean.class, access = Access.READ),
		@DBusProperty(name = "Active", type = Boolean.class, access = Access.READ),
		@DBusProperty(name = "MovePv", type = DBusPath.class, access = Access.READ),
		@DBusProperty(name = "MetaDataSizeBytes", type = UInt64.class, access = Access.READ),
		@DBusProperty(name = "SyncPercent", type = UInt32.class, access = Access.READ),
		@DBusProperty(name = "CopyPercent", type = UInt32.class, access = Access.READ),
		@DBusProperty(name = "MetaDataPercent", type = UInt32.class, access = Access.READ),
		@DBusProperty(name = "SnapPercent", type = UInt32.class, access = Access.READ),
		@DBusProperty(name = "DataPercent", type = UInt32.class, access = Access.READ),
		@DBusProperty(name = "Attr", type = String.class, access = Access.READ),
		@DBusProperty(name = "HiddenLvs", type = LvCommon.PropertyHiddenLvsType.class, access = Access.READ),
		@DBusProperty(name = "Devices", type = LvCommon.PropertyDevicesType.class, access = Access.READ),
		@DBusProperty(name = "PoolLv", type = DBusPath.class, access = Access.READ),
		@DBusProperty(name = "OriginLv", type = DBusPath.class, access = Access.READ),
		@DBusProperty(name = "Vg", type = DBusPath.class, access = Access.READ),
		@DBusProperty(name = "SegType", type = LvCommon.PropertySegTypeType.class, access = Access.READ),
		@DBusProperty(name = "SizeBytes", type = UInt64.class, access = Access.READ),
		@DBusProperty(name = "Path", type = String.class, access = Access.READ),
		@DBusProperty(name = "Name", type = String.class, access = Access.READ),
		@DBusProperty(name = "Uuid", type = String.class, access = Access.READ) })
@DBusInterfaceName("com.redhat.lvmdbus1.LvCommon")
public interface LvCommon extends DBusInterface {

	// Each nested TypeRef interface exists only to carry its generic argument. A class literal
	// cannot express a parameterised type such as a list of strings, so the annotation refers to
	// these interfaces instead.
	public static interface PropertyTagsType extends TypeRef<List<String>> {
	}

	public static interface PropertyRolesType extends TypeRef<List<String>> {
	}

	// HiddenLvs decodes as a list of object paths, one per hidden volume.
	public static interface PropertyHiddenLvsType extends TypeRef<List<DBusPath>> {
	}

	// Devices decodes as a list of PropertyDevicesStruct values instead of plain strings or paths.
	public static interface PropertyDevicesType extends TypeRef<List<PropertyDevicesStruct>> {
	}

	public static interface PropertySegTypeType extends TypeRef<List<String>> {
	}

}
