/*
 * Checked exception that only carries a caller-supplied message.
 */
package jp.garsaza.platform.widget.percellome.backend;

public class BackendValueNotInitializedException extends Exception {

	public BackendValueNotInitializedException(String message) {
		super(message);
	}

}
