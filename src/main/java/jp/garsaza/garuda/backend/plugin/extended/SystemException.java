package jp.garsaza.garuda.backend.plugin.extended;

/**
 * Thrown when a gadget configuration file cannot be read.
 */
public class SystemException extends jp.garsaza.garuda.platform.commons.exception.SystemException {
	private static final long serialVersionUID = 1L;

	/**
	 * This class has the same simple name as its parent, so the import decides which one is meant.
	 */
	public SystemException(Throwable cause) {
		super(cause);
	}
}
