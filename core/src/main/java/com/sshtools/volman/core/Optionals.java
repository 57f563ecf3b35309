package com.sshtools.volman.core;

import java.util.List;
import java.util.Optional;

public final class Optionals {

	private Optionals() {
	}

	/**
	 * Empty for no element, the element for one, and an IllegalArgumentException with the given
	 * message for several.
	 */
	public static <T> Optional<T> singleOrEmpty(List<T> list, String ambiguousMessage) {
		if (list.size() > 1)
			throw new IllegalArgumentException(ambiguousMessage);
		return list.stream().findFirst();
	}
}
