package com.sshtools.volman.core;

import java.io.IOException;

/**
 * The result of an action that can be taken back, e.g. when a later step fails.
 */
public interface UndoableResult<T> {

	T getValue();

	void undo() throws IOException;
}
