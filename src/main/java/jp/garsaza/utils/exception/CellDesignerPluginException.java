/*
 * A checked exception extending Exception directly, so callers must declare or catch it.
 */
package jp.garsaza.utils.exception;

public class CellDesignerPluginException extends Exception {

	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = -5718347405035226379L;

	public CellDesignerPluginException() {
		// Each constructor forwards its message and cause unchanged to the matching Exception
		// constructor.
		super();
	}

	/**
	 * @param message
	 */
	public CellDesignerPluginException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public CellDesignerPluginException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public CellDesignerPluginException(String message, Throwable cause) {
		super(message, cause);
	}

}
