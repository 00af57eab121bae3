package jp.garsaza.garuda.backend.net.proxy.actionListener;

import jp.garsaza.garuda.backend.net.proxy.ProxySettings;

/**
 * Receives the proxy settings the Core gave the gadget.
 */
public interface GarudaProxyActionListener {
	public void proxyExists(ProxySettings proxySettings);
}
