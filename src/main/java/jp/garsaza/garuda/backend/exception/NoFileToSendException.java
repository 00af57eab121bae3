package jp.garsaza.garuda.backend.exception;

/**
 * Thrown when data is to be sent before any file was passed to getCompatibleGadgetList.
 */
public class NoFileToSendException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * This is checked, so every caller that sends data must handle the no-file case.
	 */
	public NoFileToSendException(String message) {
		super(message);
	}
}
