/*
 * Checked exception with a message, thrown when the proxy settings file is too short or
 * unreadable.
 */
package jp.garsaza.garuda.reactome.proxyGadget.fileManager;

/**
 * The Class ProxyFileUnavailableException.
 */
public class ProxyFileUnavailableException extends Exception {

	public ProxyFileUnavailableException(String message) {
		super(message);
	}
}
