package jp.garsaza.garuda.client.backend;

/**
 * initialize() was called on a backend that is already connected.
 */
public class BackendAlreadyInitializedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * GarudaClientBackend.initialize throws it only when the flag and the Core connection are both
	 * up.
	 */
	public BackendAlreadyInitializedException(String message) {
		super(message);
	}
}
