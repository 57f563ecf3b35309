/*
 * Stand-in for the maker's terminal library: only the members that volume-manager calls.
 */
package com.sshtools.sequins;

import java.io.PrintWriter;
import java.util.Optional;

/**
 * Reports how far a long task has got, as a percentage when one is known.
 */
public interface Progress {

	void progressed(Optional<Integer> percent);

	/**
	 * Builds a progress that prints its message on the terminal, then each percentage it is given.
	 */
	public static class Builder {
		private final PrintWriter writer;
		private String message = "";
		private boolean percentageText;

		Builder(PrintWriter writer) {
			this.writer = writer;
		}

		public Builder withMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder withIndeterminate() {
			return this;
		}

		public Builder withPercentageText() {
			percentageText = true;
			return this;
		}

		public Progress build() {
			writer.println(message);
			return percent -> {
				if (percentageText)
					percent.ifPresent(pc -> writer.println(pc + "%"));
			};
		}
	}
}
