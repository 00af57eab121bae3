package jp.garsaza.platform.widget.controllability.transform;

import java.io.IOException;
import java.util.List;

/**
 * A wrapper class to strore an error list read from the external process'
 * standard error stream.
 */
public class ProcessException extends IOException {

	private final int status;
	private final List<String> stderr;

	/**
	 * Default constructor.
	 * 
	 * @param status
	 *            process status on {@link Process#exitValue()}.
	 * @param stderr
	 *            process' error message stream.
	 */
	public ProcessException(int status, List<String> stderr) {
		// The message holds only the exit code; the stderr lines are available through
		// getMessages.
		super("External process has been exited with code " + status + '!');
		this.status = status;
		// The list is kept as given, not copied.
		this.stderr = stderr;
	}

	/**
	 * Returns with the process status. Can never be {@code 0}.
	 * 
	 * @return the process status on {@link Process#exitValue()}
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * Returns with a list of error message.
	 * 
	 * @return the list of error message read from the standard error stream.
	 */
	public List<String> getMessages() {
		return this.stderr;
	}
}
