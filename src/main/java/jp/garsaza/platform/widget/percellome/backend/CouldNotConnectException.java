/*
 * Checked exception with no message or cause; only its type signals the failure.
 */
package jp.garsaza.platform.widget.percellome.backend;

public class CouldNotConnectException extends Exception {

	public CouldNotConnectException() {
	}

}
