/*
 * A checked exception that carries only a message, so callers must declare or catch it.
 */
package jp.garsaza.garuda.platform.commons.exception;

public class DataNotInOutboundListException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataNotInOutboundListException(String message) {
		super(message);
	}
}
