package jp.garsaza.garuda.platform.commons.exception;

/**
 * Thrown when the connection to the Core cannot be made.
 */
public class NetworkConnectionException extends NetworkException {

	private static final long serialVersionUID = 1L;

	/**
	 * Catching NetworkException also catches this.
	 */
	public NetworkConnectionException(String message) {
		super(message);
	}
}
