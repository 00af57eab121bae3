/*
 * Splits a launch command into arguments and starts it as a child process, in the given working
 * folder when one is set. The child's error output is merged into its standard output, and both
 * are passed straight through to this process's own output.
 */
package jp.garsaza.garuda.platform.commons.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.garsaza.garuda.platform.commons.exception.SystemException;

/**
 * Starts a gadget's launch command as a process. The command is split at blanks; a part in
 * double quotes stays whole.
 */
public class Launcher {

	private final String command_;
	private final String workingDir_;

	public Launcher(String command) {
		this(command, null);
	}

	public Launcher(String command, String workingDir) {
		command_ = command;
		workingDir_ = workingDir;
	}

	public Process start() throws SystemException {
		if (command_ == null || command_.trim().isEmpty()) {
			throw new SystemException("No launch command.");
		}
		List<String> parts = new ArrayList<String>();
		StringBuilder part = new StringBuilder();
		boolean quoted = false;
		// Quote characters toggle quoting and are dropped, and blanks outside quotes end a part.
		// So java -jar "my app.jar" -v gives [java, -jar, my app.jar, -v], and a"b c"d gives the
		// single part ab cd. Runs of blanks produce no empty parts.
		for (char c : command_.trim().toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (part.length() > 0) {
					parts.add(part.toString());
					part.setLength(0);
				}
			} else {
				part.append(c);
			}
		}
		if (part.length() > 0) {
			parts.add(part.toString());
		}
		ProcessBuilder builder = new ProcessBuilder(parts).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT);
		// A null folder leaves ProcessBuilder's default, the working folder of this process.
		if (workingDir_ != null) {
			builder.directory(new File(workingDir_));
		}
		try {
			return builder.start();
		} catch (IOException e) {
			throw new SystemException("Could not launch " + command_, e);
		}
	}
}
