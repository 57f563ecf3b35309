/*
 * Picocli execution exception handler that prints the failure to the terminal of the enclosing
 * volume manager command. The message is shown in red, with a fixed text when it is null. In
 * verbose mode every throwable in the cause chain is printed with its stack frames. It then
 * returns the exit code the command spec configures for execution exceptions.
 */
package com.sshtools.volman.app;

import com.sshtools.sequins.Sequence.Color;

import picocli.CommandLine;
import picocli.CommandLine.IExecutionExceptionHandler;
import picocli.CommandLine.ParseResult;

public class ExceptionHandler implements IExecutionExceptionHandler {

	@Override
	public int handleExecutionException(Exception ex, CommandLine commandLine, ParseResult parseResult) throws Exception {
		var cmd = VolumeManager.find(commandLine);
		var term = cmd.getTerminal();
		var seq = term.createSequence();
		seq.fg(Color.RED);
		seq.str(ex.getMessage() == null ? "An unknown error occured." : ex.getMessage());
		seq.defaultFg();
		seq.nl();
		if (cmd.isVerbose()) {
			int indent = 0;
			Throwable nex = ex;
			while(nex != null) {
				if(indent > 0) {
					// A cause's message is indented two spaces less than its own frames. For the
					// first cause (indent 1), the message gets 8 spaces and its frames 10, while
					// the top exception's frames get 8.
					seq.ch(8 + ( indent - 1 ) * 2, ' ');
					seq.fg(Color.RED);
					seq.str(nex.getMessage() == null ? "No message." : nex.getMessage());
					seq.defaultFg();
					seq.nl();
				}
				for (var el : nex.getStackTrace()) {
					seq.ch(8 + indent * 2, ' ');
					seq.str("at ");
					if (el.getModuleName() != null) {
						seq.str(el.getModuleName());
						seq.ch('/');
					}
					seq.fg(Color.YELLOW);
					seq.str(el.getClassName());
					seq.ch('.');
					seq.str(el.getMethodName());
					seq.defaultFg();
					if (el.getFileName() != null) {
						seq.ch('(');
						seq.str(el.getFileName());
						if (el.getLineNumber() > -1) {
							seq.ch(':');
							seq.fg(Color.YELLOW);
							seq.num(el.getLineNumber());
							seq.defaultFg();
						}
						seq.ch(')');
					}
					seq.nl();
				}
				indent++;
				nex = nex.getCause();
			}

		}
		term.getWriter().println(seq.toString());
		return commandLine.getCommandSpec().exitCodeOnExecutionException();
	}
	
	VolumeManager find(CommandLine cmd) {
		if(cmd.getCommand() instanceof VolumeManager)
			return cmd.getCommand();
		else {
			var parent = cmd.getParent();
			if(parent == null) {
				throw new IllegalStateException("Could not find parent command.");
			}
			else {
				return find(cmd.getParent());
			}
		}
	}
}
