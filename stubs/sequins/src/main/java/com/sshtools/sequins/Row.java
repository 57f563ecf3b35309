/*
 * Stand-in for the maker's terminal library: only the members that volume-manager calls.
 */
package com.sshtools.sequins;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A table row of texts or cells; a plain value becomes a left-aligned cell.
 */
public class Row {

	private final List<Cell> cells;

	public Row(Object... values) {
		cells = Arrays.stream(values).map(v -> v instanceof Cell ? (Cell) v : new Cell(v)).collect(Collectors.toList());
	}

	List<Cell> cells() {
		return cells;
	}
}
