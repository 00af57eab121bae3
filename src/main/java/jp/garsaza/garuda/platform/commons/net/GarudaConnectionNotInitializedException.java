package jp.garsaza.garuda.platform.commons.net;

/**
 * Thrown when a gadget asks for something before its connection to the Core is made.
 */
public class GarudaConnectionNotInitializedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is the only detail carried; no cause is attached.
	 */
	public GarudaConnectionNotInitializedException(String message) {
		super(message);
	}
}
