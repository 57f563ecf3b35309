package com.sshtools.volman.lvm2.dbus;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.TypeRef;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.annotations.DBusProperties;
import org.freedesktop.dbus.annotations.DBusProperty;
import org.freedesktop.dbus.interfaces.DBusInterface;
import org.freedesktop.dbus.types.UInt32;
import org.freedesktop.dbus.types.UInt64;
import org.freedesktop.dbus.types.Variant;

/**
 * Volume group object
 * 
 * 
 * Vg
 */
@DBusProperties({ @DBusProperty(name = "Name", type = String.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Tags", type = Vg.PropertyTagsType.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Pvs", type = Vg.PropertyPvsType.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Lvs", type = Vg.PropertyLvsType.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Writeable", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Readable", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Resizeable", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Exportable", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Partial", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "AllocContiguous", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "AllocCling", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "AllocNormal", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "AllocAnywhere", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Clustered", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MdaUsedCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MdaSizeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MdaFree", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MdaCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Seqno", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "SnapCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "LvCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "PvCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MaxPv", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MaxLv", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Profile", type = String.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "FreeCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "ExtentCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "ExtentSizeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "SysId", type = String.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "FreeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "SizeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Fmt", type = String.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Uuid", type = String.class, access = DBusProperty.Access.READ) })
@DBusInterfaceName("com.redhat.lvmdbus1.Vg")
public interface Vg extends DBusInterface {

	/**
	 * Rename a volume group
	 */
	DBusPath Rename(String new_name, int tmo, Map<String, Variant<?>> options);

	/**
	 * Remove a volume group
	 */
	DBusPath Remove(int tmo, Map<String, Variant<?>> options);

	/**
	 * Changes attributes of a volume group
	 */
	DBusPath Change(int tmo, Map<String, Variant<?>> options);

	/**
	 * Attempts to reduce a volume group with the specified physical volumes
	 * (currently these are specified by object path to unused pv's, or 'all' for all
	 * missing
	 */
	DBusPath Reduce(boolean missing, List<DBusPath> pv_object_paths, int tmo, Map<String, Variant<?>> options);

	/**
	 * Extend a volume group with the specified physical volumes (currently these are
	 * specified by object path
	 */
	DBusPath Extend(List<DBusPath> pv_object_paths, int tmo, Map<String, Variant<?>> options);

	/**
	 * Moves part (or all) of source logical volume to new location
	 */
	DBusPath Move(DBusPath pv_src_obj, PropertyPeSegmentsStruct pv_source_range, List<MoveStruct> pv_dests_and_ranges, int tmo,
			Map<String, Variant<?>> options);

	/**
	 * Creates a new Logical Volume using best fit logic for disk placement
	 */
	LvCreateStruct LvCreate(String name, UInt64 size_bytes, List<MoveStruct> pv_dest_ranges, int tmo,
			Map<String, Variant<?>> options);

	/**
	 * Creates a new linear Logical Volume using first fit logic for disk placement
	 */
	LvCreateLinearStruct LvCreateLinear(String name, UInt64 size_bytes, boolean thin_pool, int tmo,
			Map<String, Variant<?>> options);

	/**
	 * Creates a new striped Logical Volume
	 */
	LvCreateStripedStruct LvCreateStriped(String name, UInt64 size_bytes, UInt32 num_stripes, UInt32 stripe_size_kb,
			boolean thin_pool, int tmo, Map<String, Variant<?>> options);

	/**
	 * Creates a new mirrored Logical Volume
	 */
	LvCreateMirrorStruct LvCreateMirror(String name, UInt64 size_bytes, UInt32 num_copies, int tmo,
			Map<String, Variant<?>> options);

	/**
	 * Creates a new RAID Logical Volume
	 */
	LvCreateRaidStruct LvCreateRaid(String name, String raid_type, UInt64 size_bytes, UInt32 num_stripes,
			UInt32 stripe_size_kb, int tmo, Map<String, Variant<?>> options);

	/**
	 * Creates a cache pool.
	 */
	CreateCachePoolStruct CreateCachePool(DBusPath data_lv, DBusPath meta_lv, int tmo, Map<String, Variant<?>> options);

	/**
	 * Creates a thin pool from 2 LV(s)
	 */
	CreateThinPoolStruct CreateThinPool(DBusPath data_lv, DBusPath meta_lv, int tmo, Map<String, Variant<?>> options);

	/**
	 * Add the specified tags to the given PVs
	 */
	DBusPath PvTagsAdd(List<DBusPath> pvs_obj_path, List<String> add_tags, int tmo, Map<String, Variant<?>> options);

	/**
	 * Remove the specified tags from the given PVs
	 */
	DBusPath PvTagsDel(List<DBusPath> pvs_obj_path, List<String> del_tags, int tmo, Map<String, Variant<?>> options);

	/**
	 * This will add the specified tag
	 */
	DBusPath TagsAdd(List<String> tags, int tmo, Map<String, Variant<?>> options);

	/**
	 * Remove the specified tags from the Vg
	 */
	DBusPath TagsDel(List<String> tags, int tmo, Map<String, Variant<?>> options);

	/**
	 * Sets the allocation policy
	 */
	DBusPath AllocationPolicySet(String policy, int tmo, Map<String, Variant<?>> options);

	/**
	 * Sets the maximum number of PVs
	 */
	DBusPath MaxPvSet(UInt64 number, int tmo, Map<String, Variant<?>> options);

	/**
	 * Generate a new UUID for the VG
	 */
	DBusPath UuidGenerate(int tmo, Map<String, Variant<?>> options);

	/**
	 * Sets the maximum number of LVs
	 */
	DBusPath MaxLvSet(UInt64 number, int tmo, Map<String, Variant<?>> options);

	/**
	 * Activate a volume group
	 */
	DBusPath Activate(UInt64 mode, int tmo, Map<String, Variant<?>> options);

	/**
	 * Deactivate a volume group
	 */
	DBusPath Deactivate(UInt64 mode, int tmo, Map<String, Variant<?>> options);

	/**
	 * Property Tags list[str] - Tags associated with the Volume Group
	 */
	public interface PropertyTagsType extends TypeRef<List<String>> {
	}

	/**
	 * Property Pvs list - Physical volumes
	 */
	public interface PropertyPvsType extends TypeRef<List<DBusPath>> {
	}

	/**
	 * Property Lvs list - Logical volumes
	 */
	public interface PropertyLvsType extends TypeRef<List<DBusPath>> {
	}
}
