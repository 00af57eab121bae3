package jp.garsaza.garuda.backend.net.exception;

/**
 * Thrown when the network fails while setting up the connection to the Core.
 */
public class NetworkConnectionException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The cause keeps the underlying network exception.
	 */
	public NetworkConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
