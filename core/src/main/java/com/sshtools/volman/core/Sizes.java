package com.sshtools.volman.core;

import java.util.regex.Pattern;

public final class Sizes {

	private static final Pattern SIZE = Pattern.compile("(\\d+)([KMGT]?)", Pattern.CASE_INSENSITIVE);

	private Sizes() {
	}

	/**
	 * Parses &lt;number&gt;[&lt;unit&gt;], where the unit is K, M, G or T in powers of 1024, and
	 * none means bytes. For example, 64M is 67108864.
	 */
	public static long parseSize(String size) {
		var matcher = SIZE.matcher(size.trim());
		if (!matcher.matches())
			throw new IllegalArgumentException(String.format("Invalid size '%s'. Use <number>[K|M|G|T].", size));
		var number = Long.parseLong(matcher.group(1));
		var unit = matcher.group(2).toUpperCase();
		return unit.isEmpty() ? number : number << (10 * ("KMGT".indexOf(unit) + 1));
	}
}
