package jp.garsaza.garuda.backend.net.exception;

/**
 * Thrown when no connection to the Core could be opened (no Core listening).
 */
public class GarudaConnectionNotInitializedException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The cause keeps the exception from the failed connect attempt.
	 */
	public GarudaConnectionNotInitializedException(String message, Throwable cause) {
		super(message, cause);
	}
}
