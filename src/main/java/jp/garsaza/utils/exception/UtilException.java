package jp.garsaza.utils.exception;

/**
 * Checked exception of the utility library. It is a CellDesignerPluginException, so plugin code
 * that catches that type also catches the library's failures.
 */
public class UtilException extends CellDesignerPluginException {

	/**
	 * A fixed serial version keeps serialized instances readable across builds of an unchanged
	 * class.
	 */
	private static final long serialVersionUID = 2817470245938419043L;

	public UtilException(String message) {
		super(message);
	}

	public UtilException(Throwable cause) {
		super(cause);
	}

	public UtilException(String message, Throwable cause) {
		super(message, cause);
	}
}
