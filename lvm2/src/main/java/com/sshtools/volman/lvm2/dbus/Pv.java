/*
 * Declares the client-side DBus view of one LVM physical volume, which a DBus connection turns
 * into a remote proxy for calls on that object. The three operations each take a timeout and an
 * options map of variants and return a DBusPath, in the style of the Manager and Vg calls. State
 * is not cached here: every annotated property is read-only and is fetched from the remote object.
 * List-valued properties point to nested TypeRef interfaces, and the Lv property's elements are
 * PropertyLvStruct values, each pairing an LV path with its segments of start, count and name.
 */
package com.sshtools.volman.lvm2.dbus;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.TypeRef;
import org.freedesktop.dbus.annotations.DBusInterfaceName;
import org.freedesktop.dbus.annotations.DBusProperties;
import org.freedesktop.dbus.annotations.DBusProperty;
import org.freedesktop.dbus.interfaces.DBusInterface;
import org.freedesktop.dbus.types.UInt64;
import org.freedesktop.dbus.types.Variant;

/**
 * Physical Volume object
 * 
 * 
 * Pv
 */
@DBusProperties({
		// An annotation can only take a plain Class literal, so List<String> cannot be named here
		// directly. The nested PropertyTagsType interface keeps the full generic type through its
		// TypeRef parameter, letting the property's list type be resolved. PeSegments and Lv
		// follow the same pattern, while scalar properties use their wrapper classes directly.
		@DBusProperty(name = "Tags", type = Pv.PropertyTagsType.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "PeSegments", type = Pv.PropertyPeSegmentsType.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Exportable", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Allocatable", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Missing", type = Boolean.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Lv", type = Pv.PropertyLvType.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Vg", type = DBusPath.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "PeAllocCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "PeCount", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "PeStart", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "BaSizeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "BaStart", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MdaFreeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "MdaSizeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "DevSizeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "UsedBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "FreeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "SizeBytes", type = UInt64.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Fmt", type = String.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Name", type = String.class, access = DBusProperty.Access.READ),
		@DBusProperty(name = "Uuid", type = String.class, access = DBusProperty.Access.READ) })
@DBusInterfaceName("com.redhat.lvmdbus1.Pv")
public interface Pv extends DBusInterface {
	
	/**
	 * Remove a PV
	 */
	DBusPath Remove(int tmo, Map<String, Variant<?>> options);

	/**
	 * Re-sizes the PV on the underlying device
	 */
	DBusPath ReSize(UInt64 new_size_bytes, int tmo, Map<String, Variant<?>> options);

	/**
	 * Enables/Disables allocation on specific physical volume(s)
	 */
	DBusPath AllocationEnabled(boolean yes, int tmo, Map<String, Variant<?>> options);
	
	/**
	 * Property Tags
	 * list[str] - Tags associated with the PV
	 */
	public interface PropertyTagsType extends TypeRef<List<String>>  {
    }
	
	/**
	 * Property PeSegments
	 * list - Physical Extent (PE) segment information
	 */
	public interface PropertyPeSegmentsType extends TypeRef<List<PropertyPeSegmentsStruct>>  {
    }
	
	/**
	 * Property Lv
	 * list - LV that this PV contains
	 */
	public interface PropertyLvType extends TypeRef<List<PropertyLvStruct>>  {
    }
}
