/*
 * Stand-in for the maker's terminal library: only the members that volume-manager calls.
 */
package com.sshtools.sequins;

import com.sshtools.sequins.Table.Alignment;

/**
 * One value of a table row, drawn by the table's renderer for its class.
 */
public class Cell {

	private final Object value;
	private Alignment alignment = Alignment.LEFT;

	public Cell(Object value) {
		this.value = value;
	}

	public Cell alignment(Alignment alignment) {
		this.alignment = alignment;
		return this;
	}

	public Object value() {
		return value;
	}

	Alignment alignment() {
		return alignment;
	}
}
