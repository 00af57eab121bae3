package jp.garsaza.garuda.platform.commons.exception;

/**
 * The platform's checked exception, under the Core's package name.
 */
public class GarudaException extends jp.garsaza.platform.builtin.exception.GarudaException {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message can be given; there is no cause constructor.
	 */
	public GarudaException(String message) {
		super(message);
	}
}
