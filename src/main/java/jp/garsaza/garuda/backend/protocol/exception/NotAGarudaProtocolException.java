package jp.garsaza.garuda.backend.protocol.exception;

/**
 * Thrown for JSON that has no protocol header id or no body.
 */
public class NotAGarudaProtocolException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so code that parses messages must catch or declare it.
	 */
	public NotAGarudaProtocolException(String message) {
		super(message);
	}
}
