/*
 * Checked exception that only carries a caller-supplied message.
 */
package jp.garsaza.platform.widget.percellome.backend;

public class NoResultsException extends Exception {

	public NoResultsException(String message) {
		super(message);
	}

}
