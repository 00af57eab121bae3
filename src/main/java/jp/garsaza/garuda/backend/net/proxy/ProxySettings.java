package jp.garsaza.garuda.backend.net.proxy;

/**
 * Proxy settings handed to gadgets; the same settings type the Core uses.
 */
public class ProxySettings extends jp.garsaza.garuda.platform.commons.net.proxy.ProxySettings {

	/**
	 * No checks are added here; the superclass constructor does any validation.
	 */
	public ProxySettings(String host, int port, String usr, String pass) throws IllegalArgumentException {
		super(host, port, usr, pass);
	}
}
