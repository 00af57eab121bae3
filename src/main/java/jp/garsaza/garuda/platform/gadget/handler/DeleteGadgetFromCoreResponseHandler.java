/*
 * Handles the reply to a request that deletes a gadget through the core, and broadcasts the
 * outcome as a platform event. On success the event carries the result and deleted-gadget UUID
 * taken from the typed response body. On failure it carries only a text message. Both outcomes use
 * the same event type, so subscribers must tell them apart by the event's contents.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeleteGadgetFromCoreResponse;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class DeleteGadgetFromCoreResponseHandler extends ResponseHandler {

	public DeleteGadgetFromCoreResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message = null;
		// A result ending in "Success" takes this branch; any other result takes the one below, so
		// exactly one event is fired per call.
		if (response_.Result().endsWith("Success")) {
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			// The cast relies on GadgetResponseHandlerFactory creating this handler only for
			// DeleteGadgetFromCoreResponse; any other Response subtype would throw
			// ClassCastException here.
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_DELETED_RESPONSE, this,
					((DeleteGadgetFromCoreResponse) response_).body.result,
					((DeleteGadgetFromCoreResponse) response_).body.deletedGadgetUUID);
			pem.fireEvent(event);
		}
		if (!response_.Result().endsWith("Success")) {
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			// The failure reuses GADGET_DELETED_RESPONSE, but the payload is the "Protocol Error:
			// ..." string instead of the result and UUID pair.
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_DELETED_RESPONSE, this, message);
			pem.fireEvent(event);
		}
	}
	private static final Logger LOG = Logger.getLogger(SentDataToGadgetResponseHandler.class);
}
