/*
 * Handles the reply to a gadget-details query. A successful result is published as a
 * GADGET_DETAILS_RESPONSE event that carries the text message and the gadget list from the
 * response body. A result ending in "GadgetNotRegistered" is published as an error event. Any
 * other result produces no event.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetGadgetDetailsResponse;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class GetGadgetsDetailsResponseHandler extends ResponseHandler {

	public GetGadgetsDetailsResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message =null;
		// Success and "GadgetNotRegistered" are tested as an if/else pair, so at most one event
		// fires, and none fires for other results.
		if(response_.Result().endsWith("Success")){
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			// The event carries both the message and the gadget list from the body. The cast
			// depends on the factory pairing this handler with GetGadgetDetailsResponse.
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_DETAILS_RESPONSE, this, 
					message,((GetGadgetDetailsResponse) response_).body.gadgets);
			pem.fireEvent(event);
		}
		else if(response_.Result().endsWith("GadgetNotRegistered")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			// The failure reuses GADGET_GET_LOADABLES_ERROR, the type
			// GetCompatibleGadgetListResponseHandler also fires, so subscribers have to check the
			// event source to tell the two apart.
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_GET_LOADABLES_ERROR, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(GetGadgetsDetailsResponseHandler.class);
}
