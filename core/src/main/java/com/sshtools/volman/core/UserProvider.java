/*
 * Looks up the numeric user ID and group ID for a name, one method for each.
 */
package com.sshtools.volman.core;

import java.io.IOException;

public interface UserProvider {

	long getUID(String name) throws IOException;

	long getGID(String name) throws IOException;
}
