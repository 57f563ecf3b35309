package com.sshtools.volman.core;

import java.io.IOException;
import java.util.List;

/**
 * Looks accounts up with getent, which fails for an unknown name.
 */
public class LinuxUserProvider implements UserProvider {

	@Override
	public long getUID(String name) throws IOException {
		return id("passwd", name);
	}

	@Override
	public long getGID(String name) throws IOException {
		return id("group", name);
	}

	/**
	 * The third field of the entry, e.g. 1 for "daemon:x:1:1:daemon:/usr/sbin:/usr/sbin/nologin".
	 */
	private long id(String database, String name) throws IOException {
		return Long.parseLong(Commands.run(List.of("getent", database, name)).split(":")[2]);
	}
}
