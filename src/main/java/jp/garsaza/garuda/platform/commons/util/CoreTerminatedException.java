/*
 * Checked exception raised when the connection to the Core has ended, carrying only a message.
 */
package jp.garsaza.garuda.platform.commons.util;

public class CoreTerminatedException extends Exception {

	private static final long serialVersionUID = 1L;

	public CoreTerminatedException(String message) {
		super(message);
	}
}
