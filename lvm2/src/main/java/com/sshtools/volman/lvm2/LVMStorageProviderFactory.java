package com.sshtools.volman.lvm2;

import com.sshtools.volman.core.StorageProvider;
import com.sshtools.volman.core.StorageProviderFactory;

import org.freedesktop.dbus.connections.impl.DBusConnectionBuilder;
import org.freedesktop.dbus.exceptions.DBusException;
import org.freedesktop.dbus.exceptions.DBusExecutionException;
import org.freedesktop.dbus.interfaces.Peer;

/**
 * The provider counts as available only if a system bus connection can be made and the lvmdbus
 * service answers a ping on it.
 */
public class LVMStorageProviderFactory implements StorageProviderFactory {

	@Override
	public boolean isAvailable() {
		try {
			var bus = DBusConnectionBuilder.forSystemBus().build();
			try {
				bus.getRemoteObject(LVMStorageProvider.BUS_NAME, "/com/redhat/lvmdbus1/Manager", Peer.class).Ping();
			} finally {
				// Disconnects even when the lookup fails, so probing leaves no connection open.
				bus.disconnect();
			}
			return true;
		} catch (DBusException | DBusExecutionException dbe) {
			return false;
		}
	}

	@Override
	public int getWeight() {
		return 0;
	}

	@Override
	public StorageProvider create() {
		return new LVMStorageProvider();
	}
}
