/*
 * Stand-in for the maker's terminal library: only the members that volume-manager calls.
 */
package com.sshtools.sequins;

import java.text.MessageFormat;

/**
 * Builds a line of text. ANSI attributes are written only when a console is attached, and
 * maxTextLength cuts the visible text, never the attributes.
 */
public class Sequence {

	public enum Color {
		RED(31), YELLOW(33);

		private final int code;

		Color(int code) {
			this.code = code;
		}
	}

	private static final String[] UNITS = { "B", "K", "M", "G", "T" };

	private final StringBuilder buffer = new StringBuilder();
	private final boolean ansi = System.console() != null;
	private int length;
	private int maxTextLength = Integer.MAX_VALUE;

	public Sequence fg(Color color) {
		return sgr(color.code);
	}

	public Sequence defaultFg() {
		return sgr(39);
	}

	public Sequence boldOn() {
		return sgr(1);
	}

	public Sequence boldOff() {
		return sgr(22);
	}

	public Sequence underlineOn() {
		return sgr(4);
	}

	public Sequence off() {
		return sgr(0);
	}

	public Sequence str(Object text) {
		var str = String.valueOf(text);
		var room = Math.max(0, maxTextLength - length);
		if (str.length() > room)
			str = str.substring(0, room);
		buffer.append(str);
		length += str.length();
		return this;
	}

	public Sequence ch(char ch) {
		return str(ch);
	}

	public Sequence ch(int count, char ch) {
		return str(String.valueOf(ch).repeat(count));
	}

	public Sequence num(int num) {
		return str(num);
	}

	public Sequence nl() {
		return str(System.lineSeparator());
	}

	public Sequence tab() {
		return ch('\t');
	}

	public Sequence span(String text, int width) {
		return str(String.format("%-" + width + "s", text));
	}

	public Sequence yesNo(boolean yes) {
		return str(yes ? "Yes" : "No");
	}

	/**
	 * Bytes in the largest unit of 1024 that holds at least one, e.g. 1G, 1.5M or 512B.
	 */
	public Sequence size(long bytes) {
		var unit = 0;
		var value = (double) bytes;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return str((value == Math.floor(value) ? String.valueOf((long) value) : String.format("%.1f", value)) + UNITS[unit]);
	}

	public Sequence msg(String pattern, Object... args) {
		return str(MessageFormat.format(pattern, args));
	}

	public Sequence maxTextLength(int maxTextLength) {
		this.maxTextLength = maxTextLength;
		return this;
	}

	/**
	 * The number of visible characters, attributes left out.
	 */
	int length() {
		return length;
	}

	@Override
	public String toString() {
		return buffer.toString();
	}

	private Sequence sgr(int code) {
		if (ansi)
			buffer.append("\033[").append(code).append('m');
		return this;
	}
}
