/*
 * A checked exception, subclassed by NetworkConnectionException and declared by
 * HandlerFactory.get. Its constructors pass the message and cause straight to Exception.
 */
package jp.garsaza.garuda.platform.commons.exception;

public class NetworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkException() {
		super();
	}

	public NetworkException(String message) {
		super(message);
	}

	public NetworkException(Throwable cause) {
		super(cause);
	}

	public NetworkException(String message, Throwable cause) {
		super(message, cause);
	}
}
