package jp.garsaza.garuda.client.backend;

/**
 * A request needs a backend that has been initialized.
 */
public class BackendNotInitializedException extends Exception {

	private static final long serialVersionUID = 1L;

	public BackendNotInitializedException(String message) {
		// Register and deregister throw it until initialize succeeds, and again after a stop or
		// disconnect.
		super(message);
	}
}
