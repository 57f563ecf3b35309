/*
 * Checks size parsing with binary suffixes, and that a list becomes an Optional only when it has
 * at most one element.
 */
package com.sshtools.volman.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class RulesTest {

	@Test
	void parseSize() {
		assertEquals(512, Sizes.parseSize("512"));
		assertEquals(2048, Sizes.parseSize("2k"));
		// Suffixes multiply by powers of 1024 and appear here in either case: 2k is 2048, 64M is
		// 64 << 20.
		assertEquals(64l << 20, Sizes.parseSize("64M"));
		assertEquals(3l << 30, Sizes.parseSize("3g"));
		assertEquals(1l << 40, Sizes.parseSize("1T"));
		// An unknown suffix, a suffix with no number, a fraction and a negative value are each
		// rejected, and the message contains the bad text.
		for (var bad : List.of("12Q", "M", "1.5G", "-1"))
			assertTrue(assertThrows(IllegalArgumentException.class, () -> Sizes.parseSize(bad)).getMessage().contains(bad));
	}

	@Test
	void singleOrEmpty() {
		assertEquals(Optional.empty(), Optionals.singleOrEmpty(List.of(), "ambiguous"));
		assertEquals(Optional.of("a"), Optionals.singleOrEmpty(List.of("a"), "ambiguous"));
		// Two or more elements throw with exactly the message given.
		assertEquals("ambiguous", assertThrows(IllegalArgumentException.class, () -> Optionals.singleOrEmpty(List.of("a", "b"), "ambiguous")).getMessage());
	}
}
