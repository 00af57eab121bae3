/*
 * A checked exception whose four constructors each pass their message and cause, unchanged, to
 * Exception.
 */
package jp.garsaza.garuda.platform.commons.exception;

public class SystemException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemException() {
		super();
	}

	public SystemException(String message) {
		super(message);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
