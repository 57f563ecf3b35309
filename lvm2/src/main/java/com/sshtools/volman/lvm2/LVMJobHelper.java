/*
 * Blocks until a remote LVM job finishes, passing its percentage to a Progress while it runs. When
 * the job ends, it either returns the job's Result path or throws with the job's error code and
 * message. One Properties proxy for the job's object path is fetched in the constructor and reused
 * for every poll. The job is removed from the service whether the wait succeeds or fails.
 */
package com.sshtools.volman.lvm2;

import com.sshtools.sequins.Progress;
import com.sshtools.volman.lvm2.dbus.Job;

import java.io.IOException;
import java.util.Optional;

import org.freedesktop.dbus.DBusPath;
import org.freedesktop.dbus.connections.impl.DBusConnection;
import org.freedesktop.dbus.exceptions.DBusException;
import org.freedesktop.dbus.interfaces.Properties;

public class LVMJobHelper {
	private Job job;
	private Properties properties;

	public LVMJobHelper(Job job, DBusConnection bus) throws IOException {
		this.job = job;
		try {
			properties = bus.getRemoteObject(LVMStorageProvider.BUS_NAME, job.getObjectPath().toString(),
					Properties.class);
		} catch (DBusException e) {
			throw new IOException("Failed to get job properties.", e);
		}
	}

	public DBusPath waitFor(Progress progress) throws IOException {
		try {
			// Each false return from Wait, called with a timeout of 1, leads to one progress
			// report, so a long job produces a series of updates.
			while (!job.Wait(1)) {
				// The Percent double is rounded to the nearest int, so 42.6 is reported as 43.
				int pc = (int) Math
						.round((double) properties.Get(LVMStorageProvider.ORG_FREEDESKTOP_DBUS_PROPERTIES, "Percent"));
				progress.progressed(Optional.of(pc));
			}

			/* Finished */
			Object[] o = properties.Get(LVMStorageProvider.ORG_FREEDESKTOP_DBUS_PROPERTIES, "GetError");
			int error = (Integer) o[0];
			String message = (String) o[1];
			if (error != 0) {
				throw new IOException(String.format("LVM job failed with error code %d. %s", error, message));
			}
			return properties.Get(LVMStorageProvider.ORG_FREEDESKTOP_DBUS_PROPERTIES, "Result");
		} finally {
			try {
				// Failures while removing the job are swallowed so they never replace the returned
				// path or the exception already thrown by the wait.
				job.Remove();
			} catch (Exception e) {
			}
		}
	}
}
