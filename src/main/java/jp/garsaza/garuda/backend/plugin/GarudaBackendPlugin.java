package jp.garsaza.garuda.backend.plugin;

import java.io.IOException;

import jp.garsaza.garuda.backend.GarudaBackend;

/**
 * A protocol handler plugin: it sends its own messages through the backend it is registered
 * with, and gets the incoming messages that are not vanilla ones.
 */
public abstract class GarudaBackendPlugin {

	/**
	 * Null until setGarudaBackend is called, so a plugin cannot send before it is registered.
	 */
	protected GarudaBackend backend;

	/**
	 * Called by {@link GarudaBackend#registerProtocolHandlerPlugin(GarudaBackendPlugin)}.
	 */
	public void setGarudaBackend(GarudaBackend backend) {
		this.backend = backend;
	}

	/**
	 * @return true when this plugin handled the message
	 */
	public abstract boolean handleIncomingMessage(String messageId, String json) throws IOException;
}
