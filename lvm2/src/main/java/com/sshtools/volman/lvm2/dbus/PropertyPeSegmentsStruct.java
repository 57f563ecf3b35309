package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;
import org.freedesktop.dbus.types.UInt64;

/**
 * Property PeSegments
 * Physical Extent (PE) segment, also the source range that Vg.Move and Lv.Move take
 */
public class PropertyPeSegmentsStruct extends Struct {
	@Position(0)
	private final UInt64 start;
	@Position(1)
	private final UInt64 count;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public PropertyPeSegmentsStruct(UInt64 start, UInt64 count) {
		this.start = start;
		this.count = count;
	}

	/**
	 * First extent of the segment
	 */
	public UInt64 getMember0() {
		return start;
	}

	/**
	 * Number of extents in the segment
	 */
	public UInt64 getMember1() {
		return count;
	}
}
