/*
 * An unchecked exception extending RuntimeException, not CellDesignerPluginException, so catching
 * the checked plugin exception does not catch it.
 */
package jp.garsaza.utils.exception;

public class CellDesignerPluginRuntimeException extends RuntimeException {

	/**
	 * SerialVersionUID
	 */
	private static final long serialVersionUID = -4581187942405178955L;

	public CellDesignerPluginRuntimeException() {
		// Each constructor forwards its arguments unchanged to RuntimeException.
		super();
	}

	/**
	 * @param message
	 */
	public CellDesignerPluginRuntimeException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public CellDesignerPluginRuntimeException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public CellDesignerPluginRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

}
