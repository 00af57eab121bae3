/*
 * A checked exception that carries only a message, so callers must declare or catch it.
 */
package jp.garsaza.garuda.platform.commons.exception;

public class GadgetNotRegisteredException extends Exception {

	private static final long serialVersionUID = 1L;

	public GadgetNotRegisteredException(String message) {
		super(message);
	}
}
