package com.sshtools.volman.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Runs the system commands that the core needs, e.g. mkfs and mount.
 */
final class Commands {

	/**
	 * When set, the output of each command is shown as it finishes.
	 */
	static volatile boolean verbose;

	private Commands() {
	}

	/**
	 * Returns what the command printed, and throws an IOException naming the command when it
	 * fails.
	 */
	static String run(List<String> command) throws IOException {
		var process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output;
		try (InputStream in = process.getInputStream()) {
			output = new String(in.readAllBytes(), Charset.defaultCharset());
		}
		try {
			var exit = process.waitFor();
			if (verbose)
				System.out.print(output);
			if (exit != 0)
				throw new IOException(String.format("'%s' exited with code %d. %s", String.join(" ", command), exit, output.trim()));
		} catch (InterruptedException e) {
			throw new IOException("Interrupted.", e);
		}
		return output;
	}
}
