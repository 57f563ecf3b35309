/*
 * Space asks a share provider only when at least one is available.
 */
package com.sshtools.volman.core;

public interface ShareProvider {

	boolean isShared(Volume volume);
}
