package com.sshtools.volman.lvm2.dbus;

import org.freedesktop.dbus.Struct;
import org.freedesktop.dbus.annotations.Position;

/**
 * Property TargetType, a code and its description
 */
public class PropertyTargetTypeStruct extends Struct {
	@Position(0)
	private final String code;
	@Position(1)
	private final String description;

	/**
	 * DBus constructor
	 *
	 * Constructs a new object
	 */
	public PropertyTargetTypeStruct(String code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Code
	 */
	public String getMember0() {
		return code;
	}

	/**
	 * Description
	 */
	public String getMember1() {
		return description;
	}
}
