/*
 * A checked exception that subclasses CellDesignerPluginException, so a catch of the parent also
 * catches it.
 */
package jp.garsaza.utils.exception;

public class CellDesignerPluginConnectException extends CellDesignerPluginException {

	private static final long serialVersionUID = -9082784471261563597L;

	public CellDesignerPluginConnectException() {
		// Each constructor passes its arguments unchanged to the matching parent constructor.
		super();
	}

	/**
	 * @param message
	 */
	public CellDesignerPluginConnectException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public CellDesignerPluginConnectException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public CellDesignerPluginConnectException(String message, Throwable cause) {
		super(message, cause);
	}

}
