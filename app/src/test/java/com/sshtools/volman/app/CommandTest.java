/*
 * Runs the command line in-process with System.out, System.err and System.in swapped for buffers,
 * and returns the exit code and everything printed. The streams are restored in finally. answer is
 * synchronized because the swap affects the whole process.
 */
package com.sshtools.volman.app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs volume-manager as its main does, with what it prints captured and its input given.
 */
abstract class CommandTest {

	record Result(int code, String out) {
	}

	static Result run(String... args) {
		return answer("", args);
	}

	static synchronized Result answer(String input, String... args) {
		var out = System.out;
		var err = System.err;
		var in = System.in;
		var buffer = new ByteArrayOutputStream();
		var print = new PrintStream(buffer, true);
		System.setOut(print);
		System.setErr(print);
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		try {
			return new Result(VolumeManager.commandLine().execute(args), buffer.toString());
		} finally {
			System.setOut(out);
			System.setErr(err);
			System.setIn(in);
		}
	}
}
