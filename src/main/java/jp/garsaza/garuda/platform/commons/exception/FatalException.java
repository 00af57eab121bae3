package jp.garsaza.garuda.platform.commons.exception;

/**
 * Unchecked error that the Core cannot recover from (for example, the server port is taken).
 */
public class FatalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Being unchecked, it can leave any method without a throws clause.
	 */
	public FatalException(String message) {
		super(message);
	}

	public FatalException(Throwable cause) {
		super(cause);
	}
}
