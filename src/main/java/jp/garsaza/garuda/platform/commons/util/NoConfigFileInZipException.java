/*
 * Checked exception for a gadget zip whose config entry is missing or whose UUID is unusable.
 */
package jp.garsaza.garuda.platform.commons.util;

public class NoConfigFileInZipException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoConfigFileInZipException(String message) {
		super(message);
	}
}
