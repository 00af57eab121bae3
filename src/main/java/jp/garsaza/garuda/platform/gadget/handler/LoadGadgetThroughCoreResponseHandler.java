/*
 * Handles the reply to loading a gadget through the core. On success it publishes a
 * GADGET_LOADED_RESPONSE event with the result and loaded-gadget UUID taken from the typed body.
 * On failure it publishes GADGET_LOADED_RESPONSE_ERROR with a text message. Because the two tests
 * are complementary, exactly one event fires per call.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoadGadgetThroughCoreResponse;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class LoadGadgetThroughCoreResponseHandler extends ResponseHandler {

	public LoadGadgetThroughCoreResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message =null;
		if(response_.Result().endsWith("Success")){
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			// The success payload comes from the body, not from the message built above, and the
			// cast assumes the factory paired this handler with LoadGadgetThroughCoreResponse.
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_LOADED_RESPONSE, this, 
					((LoadGadgetThroughCoreResponse) response_).body.result,((LoadGadgetThroughCoreResponse) response_).body.loadedGadgetUUID);
			pem.fireEvent(event);
		}
		// Every result not ending in "Success" lands here, including unexpected ones, so
		// subscribers always get either the success or the error event.
		if(!response_.Result().endsWith("Success")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_LOADED_RESPONSE_ERROR, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(LoadGadgetThroughCoreResponseHandler.class);
}
