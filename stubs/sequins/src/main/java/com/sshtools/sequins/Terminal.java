/*
 * Stand-in for the maker's terminal library: only the members that volume-manager calls.
 */
package com.sshtools.sequins;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/**
 * The console that commands write to and ask from: standard output and standard input.
 */
public class Terminal {

	private final PrintWriter writer = new PrintWriter(System.out, true);

	public static Terminal create() {
		return new Terminal();
	}

	public PrintWriter getWriter() {
		return writer;
	}

	public Sequence createSequence() {
		return new Sequence();
	}

	public Progress.Builder progressBuilder() {
		return new Progress.Builder(writer);
	}

	/**
	 * Asks a question that defaults to no, so only an answer starting with y agrees.
	 */
	public boolean noYes(String format, Object... args) {
		writer.print(String.format(format, args) + " [y/N]? ");
		writer.flush();
		try {
			var answer = new BufferedReader(new InputStreamReader(System.in)).readLine();
			return answer != null && answer.trim().toLowerCase().startsWith("y");
		} catch (IOException ioe) {
			throw new UncheckedIOException(ioe);
		}
	}
}
