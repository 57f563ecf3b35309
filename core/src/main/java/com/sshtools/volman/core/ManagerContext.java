package com.sshtools.volman.core;

import java.util.List;

/**
 * Holds the providers of each kind and the space manager that works through them.
 */
public interface ManagerContext {

	SpaceManager getSpaceManager();

	StorageProvider getStorageProvider();

	List<StorageProvider> getStorageProviders();

	MountProvider getMountProvider();

	List<MountProvider> getMountProviders();

	UserProvider getUserProvider();

	List<UserProvider> getUserProviders();

	ShareProvider getShareProvider();

	List<ShareProvider> getShareProviders();

	RemoteProvider getRemoteProvider();

	List<RemoteProvider> getRemoteProviders();
}
