package com.sshtools.volman.core;

import com.sshtools.sequins.Progress;

import java.io.IOException;
import java.nio.file.Path;

public interface Volume {

	VolumeGroup getGroup();

	String getUuid();

	String getName();

	long getSize();

	/**
	 * The block device of the volume.
	 */
	Path getPath();

	void remove(Progress progress) throws IOException;

	/**
	 * Grows the volume and its file system by the given number of bytes.
	 */
	void increaseSpace(long amount) throws IOException;

	/**
	 * Grows the volume and its file system to the given number of bytes.
	 */
	void increaseSpaceTo(long size) throws IOException;
}
