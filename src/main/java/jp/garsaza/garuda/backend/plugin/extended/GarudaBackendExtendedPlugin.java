/*
 * Sends a GetGadgetDetailsRequest through the inherited backend. When a message whose id is
 * GetGadgetDetailsResponse comes back, it parses the JSON into that class and hands the gadget
 * list to each registered listener. Requests and responses are not paired here, so every matching
 * response reaches every listener, whether or not this instance sent a request.
 */
package jp.garsaza.garuda.backend.plugin.extended;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.plugin.GarudaBackendPlugin;
import jp.garsaza.garuda.backend.plugin.extended.ActionListeners.GetGadgetDetailsResponseActionListener;
import jp.garsaza.garuda.backend.plugin.extended.protocol.c2g.response.GetGadgetDetailsResponse;
import jp.garsaza.garuda.backend.plugin.extended.protocol.g2c.request.GetGadgetDetailsRequest;

/**
 * Asks the Core for the details of every installed gadget.
 */
public class GarudaBackendExtendedPlugin extends GarudaBackendPlugin {

	/**
	 * Copy-on-write, so dispatch iterates a snapshot. A listener added while a response is being
	 * dispatched is not called for that response, and adding the same listener twice makes it run
	 * twice.
	 */
	private final List<GetGadgetDetailsResponseActionListener> listeners = new CopyOnWriteArrayList<GetGadgetDetailsResponseActionListener>();

	public void addGetGadgetDetailsResponseActionListener(GetGadgetDetailsResponseActionListener listener) {
		listeners.add(listener);
	}

	public void sendGetGadgetDetailsDetailsRequest() throws IOException {
		backend.send(new GetGadgetDetailsRequest());
	}

	@Override
	public boolean handleIncomingMessage(String messageId, String json) throws IOException {
		// Any other id returns false before any JSON is parsed.
		if (!GetGadgetDetailsResponse.class.getSimpleName().equals(messageId)) {
			return false;
		}
		GetGadgetDetailsResponse response = (GetGadgetDetailsResponse) GarudaProtocolJSONHandler.getInstance()
				.getProtocolClassFromJSON(json, GetGadgetDetailsResponse.class);
		for (GetGadgetDetailsResponseActionListener listener : listeners) {
			listener.gotGadgetDetails(response.getBody().getGadgets());
		}
		return true;
	}
}
