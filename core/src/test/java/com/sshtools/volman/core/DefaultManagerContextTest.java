/*
 * Tests how DefaultManagerContext picks providers: factories that are not available are left out,
 * the rest are ordered by weight, and a configured or preferred class must name an available
 * factory or the lookup throws IllegalStateException.
 */
package com.sshtools.volman.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sshtools.sequins.Progress;

import java.util.List;

import javax.json.Json;

import org.junit.jupiter.api.Test;

/**
 * The storage providers here are the factories of META-INF/services in the test resources.
 */
class DefaultManagerContextTest {

	/**
	 * Acts as both factory and provider, and create returns itself, so each provider's class shows
	 * which factory made it.
	 */
	public static class Light implements StorageProviderFactory, StorageProvider {
		@Override
		public boolean isAvailable() {
			return true;
		}

		@Override
		public int getWeight() {
			return 1;
		}

		@Override
		public StorageProvider create() {
			return this;
		}

		@Override
		public List<VolumeGroup> getVolumeGroups() {
			return List.of();
		}

		@Override
		public void createVolumeGroup(String name, String path, Progress progress) {
		}
	}

	/**
	 * Its weight of 5 against Light's 1 should put it first and make it the default provider.
	 */
	public static class Heavy extends Light {
		@Override
		public int getWeight() {
			return 5;
		}
	}

	/**
	 * It has Heavy's weight, so only its unavailability can keep it out of first place.
	 */
	public static class Unavailable extends Heavy {
		@Override
		public boolean isAvailable() {
			return false;
		}
	}

	/**
	 * A null name leaves the configuration object empty, so no storage provider is configured.
	 */
	private static DefaultManagerContext context(String storageProvider) {
		var configuration = Json.createObjectBuilder();
		if (storageProvider != null)
			configuration.add("storageProvider", storageProvider);
		return new DefaultManagerContext(configuration.build());
	}

	@Test
	void firstByWeightWithoutUnavailable() {
		var context = context(null);
		var providers = context.getStorageProviders();
		// Heavy before Light by weight, and Unavailable absent.
		assertEquals(List.of(Heavy.class, Light.class), providers.stream().map(Object::getClass).collect(java.util.stream.Collectors.toList()));
		assertSame(providers.get(0), context.getStorageProvider());
		// A second call must return the very same list instance.
		assertSame(providers, context.getStorageProviders());
	}

	@Test
	void preferredWinsOverConfigured() {
		var context = context(Heavy.class.getName());
		assertEquals(Heavy.class, context.getStorageProvider().getClass());
		// A preferred class set later overrides the configured one.
		context.setPreferredStorageProvider(Light.class);
		assertEquals(Light.class, context.getStorageProvider().getClass());
		// A preferred class whose factory is unavailable makes the lookup throw, naming that
		// class.
		context.setPreferredStorageProvider(Unavailable.class);
		assertTrue(assertThrows(IllegalStateException.class, context::getStorageProvider).getMessage().contains(Unavailable.class.getName()));
	}

	@Test
	void configuredMustBeAvailable() {
		// A configured name that matches no factory fails in the same way and is named in the
		// message.
		assertTrue(assertThrows(IllegalStateException.class, context("no.such.Class")::getStorageProvider).getMessage().contains("no.such.Class"));
	}

	@Test
	void noneOfAKind() {
		var context = context(null);
		assertEquals(List.of(), context.getShareProviders());
		// With no share factory the list is empty but the single lookup throws.
		assertTrue(assertThrows(IllegalStateException.class, context::getShareProvider).getMessage().contains("share"));
	}
}
