/*
 * A named pool that reports its size and free bytes, lists its volumes and creates new ones.
 */
package com.sshtools.volman.core;

import com.sshtools.sequins.Progress;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface VolumeGroup {

	String getName();

	long getSize();

	/**
	 * SpaceManager compares this with the requested size to pick the first group with room for a
	 * new space.
	 */
	long getFree();

	Path getPath();

	List<Volume> getVolumes() throws IOException;

	/**
	 * Undoing the result removes the volume again.
	 */
	UndoableResult<Volume> createVolume(long size, String name, Progress progress) throws IOException;
}
