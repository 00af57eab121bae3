package jp.garsaza.garuda.backend.plugin.extended;

/**
 * Thrown when a gadget configuration file cannot be read.
 */
public class SystemException extends Exception {
	private static final long serialVersionUID = 1L;

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
