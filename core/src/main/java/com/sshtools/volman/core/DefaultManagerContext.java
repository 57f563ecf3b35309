/*
 * Builds and caches the providers of each kind and hands out the one to use. load runs
 * ServiceLoader once per factory type, keeps the available factories, sorts them by descending
 * weight and creates a provider from each, caching the unmodifiable list. select then picks a
 * provider by class name: the command-line preference first, else the configuration key
 * <kind>Provider, else the first in the list. The space manager is made lazily, once, on this
 * context.
 */
package com.sshtools.volman.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import javax.json.JsonObject;

/**
 * Finds the providers of each kind through ServiceLoader. Only the providers of available
 * factories are made, each once, highest weight first. The provider of a kind is the preferred
 * one, given by its class on the command line or in the configuration file, else the first.
 */
public class DefaultManagerContext implements ManagerContext {

	/**
	 * Consulted for keys such as storageProvider only when no class has been set for that kind.
	 */
	private final JsonObject configuration;
	/**
	 * Keyed by factory type; each list is made once and reused, so every caller of this context
	 * gets the same provider instances.
	 */
	private final Map<Class<?>, List<?>> providers = new HashMap<>();
	/**
	 * Keyed by kind, using the strings that select also turns into configuration keys.
	 */
	private final Map<String, Class<?>> preferred = new HashMap<>();
	private SpaceManager spaceManager;

	public DefaultManagerContext(JsonObject configuration) {
		this.configuration = configuration;
	}

	/**
	 * Shows the output of the commands that the core runs.
	 */
	public DefaultManagerContext verbose(boolean verbose) {
		// A static flag on Commands, so it affects every context in the process, not only this
		// one.
		Commands.verbose = verbose;
		return this;
	}

	public void setPreferredStorageProvider(Class<? extends StorageProvider> storageProvider) {
		preferred.put("storage", storageProvider);
	}

	public void setPreferredMountProvider(Class<? extends MountProvider> mountProvider) {
		preferred.put("mount", mountProvider);
	}

	public void setPreferredShareProvider(Class<? extends ShareProvider> shareProvider) {
		preferred.put("share", shareProvider);
	}

	public void setPreferredUserProvider(Class<? extends UserProvider> userProvider) {
		preferred.put("user", userProvider);
	}

	public void setPreferredRemoteProvider(Class<? extends RemoteProvider> remoteProvider) {
		preferred.put("remote", remoteProvider);
	}

	@Override
	public synchronized SpaceManager getSpaceManager() {
		if (spaceManager == null)
			spaceManager = new SpaceManager(this);
		return spaceManager;
	}

	@Override
	public StorageProvider getStorageProvider() {
		return select("storage", getStorageProviders());
	}

	@Override
	public List<StorageProvider> getStorageProviders() {
		return load(StorageProviderFactory.class, StorageProviderFactory::isAvailable, StorageProviderFactory::getWeight, StorageProviderFactory::create);
	}

	@Override
	public MountProvider getMountProvider() {
		return select("mount", getMountProviders());
	}

	@Override
	public List<MountProvider> getMountProviders() {
		return load(MountProviderFactory.class, MountProviderFactory::isAvailable, MountProviderFactory::getWeight, MountProviderFactory::create);
	}

	@Override
	public UserProvider getUserProvider() {
		return select("user", getUserProviders());
	}

	@Override
	public List<UserProvider> getUserProviders() {
		return load(UserProviderFactory.class, UserProviderFactory::isAvailable, UserProviderFactory::getWeight, UserProviderFactory::create);
	}

	@Override
	public ShareProvider getShareProvider() {
		return select("share", getShareProviders());
	}

	@Override
	public List<ShareProvider> getShareProviders() {
		return load(ShareProviderFactory.class, ShareProviderFactory::isAvailable, ShareProviderFactory::getWeight, ShareProviderFactory::create);
	}

	@Override
	public RemoteProvider getRemoteProvider() {
		return select("remote", getRemoteProviders());
	}

	@Override
	public List<RemoteProvider> getRemoteProviders() {
		return load(RemoteProviderFactory.class, RemoteProviderFactory::isAvailable, RemoteProviderFactory::getWeight, f -> f.create(this));
	}

	@SuppressWarnings("unchecked")
	private synchronized <F, P> List<P> load(Class<F> factoryType, Predicate<F> available, ToIntFunction<F> weight, Function<F, P> create) {
		// computeIfAbsent under the method's lock keeps two threads from loading one factory type
		// twice. The comparator puts b before a, so weights 0 and 10 give the 10 first.
		return (List<P>) providers.computeIfAbsent(factoryType, k -> ServiceLoader.load(factoryType).stream().map(ServiceLoader.Provider::get)
				.filter(available).sorted((a, b) -> Integer.compare(weight.applyAsInt(b), weight.applyAsInt(a))).map(create)
				.collect(Collectors.toUnmodifiableList()));
	}

	/**
	 * The class given on the command line wins over the one named in the configuration, e.g.
	 * {"storageProvider": "com.sshtools.volman.lvm2.LVMStorageProvider"}.
	 */
	private <P> P select(String kind, List<P> available) {
		var preferredClass = preferred.get(kind);
		// For the kind storage, the key is storageProvider; the null default leaves name null when
		// the key is missing.
		var name = preferredClass == null ? configuration.getString(kind + "Provider", null) : preferredClass.getName();
		if (name == null) {
			// With no preference and nothing available, this throws rather than returning null.
			if (available.isEmpty())
				throw new IllegalStateException(String.format("No %s provider is available.", kind));
			return available.get(0);
		}
		// Compares the exact runtime class name, so a subclass of the preferred class does not
		// match; if no provider matches, a named choice throws.
		return available.stream().filter(p -> p.getClass().getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalStateException(String.format("The %s provider '%s' is not available.", kind, name)));
	}
}
