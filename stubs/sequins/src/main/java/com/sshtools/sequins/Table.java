/*
 * Stand-in for the maker's terminal library: only the members that volume-manager calls.
 */
package com.sshtools.sequins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Draws rows under bold headers, each column as wide as its widest text. Cells are rendered at
 * draw time, by the renderer registered for the class of their value.
 */
public class Table {

	public enum Alignment {
		LEFT, RIGHT
	}

	private final Terminal terminal;
	private final String[] headers;
	private final List<Row> rows = new ArrayList<>();
	private final Map<Class<?>, BiFunction<Cell, Integer, Sequence>> renderers = new HashMap<>();

	public Table(Terminal terminal, String... headers) {
		this.terminal = terminal;
		this.headers = headers;
	}

	public Table row(Row row) {
		rows.add(row);
		return this;
	}

	public <T> Table cellRenderer(Class<T> type, BiFunction<Cell, Integer, Sequence> renderer) {
		renderers.put(type, renderer);
		return this;
	}

	public void draw() {
		var widths = new int[headers.length];
		var rendered = new ArrayList<List<Sequence>>();
		var header = new ArrayList<Sequence>();
		for (var i = 0; i < headers.length; i++) {
			header.add(terminal.createSequence().str(headers[i]));
			widths[i] = headers[i].length();
		}
		for (var row : rows) {
			var line = new ArrayList<Sequence>();
			for (var i = 0; i < row.cells().size(); i++) {
				var cell = row.cells().get(i);
				var value = cell.value();
				var renderer = value == null ? null : renderers.get(value.getClass());
				var seq = renderer == null ? terminal.createSequence().str(value) : renderer.apply(cell, Integer.MAX_VALUE);
				widths[i] = Math.max(widths[i], seq.length());
				line.add(seq);
			}
			rendered.add(line);
		}
		var writer = terminal.getWriter();
		writer.println(terminal.createSequence().boldOn().str(line(header, null, widths)).boldOff());
		for (var i = 0; i < rows.size(); i++)
			writer.println(line(rendered.get(i), rows.get(i).cells(), widths));
	}

	private String line(List<Sequence> texts, List<Cell> cells, int[] widths) {
		var line = new StringBuilder();
		for (var i = 0; i < texts.size(); i++) {
			var pad = " ".repeat(widths[i] - texts.get(i).length());
			var right = cells != null && cells.get(i).alignment() == Alignment.RIGHT;
			line.append(i == 0 ? "" : "  ").append(right ? pad : "").append(texts.get(i)).append(right ? "" : pad);
		}
		return line.toString().stripTrailing();
	}
}
