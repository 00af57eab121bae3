/*
 * Checked exception signalling that writing the proxy settings file failed, optionally carrying a
 * message.
 */
package jp.garsaza.garuda.reactome.proxyGadget.fileManager;

/**
 * The Class ProxyFileNotCreatedException.
 */
public class ProxyFileNotCreatedException extends Exception {

	public ProxyFileNotCreatedException() {

	}

	public ProxyFileNotCreatedException(String message) {
		super(message);
	}

}
