/*
 * Reports the outcome of deregistering a gadget. The response's Result() suffix picks between a
 * GADGET_DEREGISTER and a GADGET_DEREGISTER_ERROR event, and either one is published through the
 * PlatformEventManager singleton with a text message.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

/**
 * Despite its name it extends ResponseHandler, and GadgetResponseHandlerFactory creates it for
 * DeregisterFromGarudaResponse messages.
 */
public class DeregisterFromGarudaRequestHandler extends ResponseHandler {

	public DeregisterFromGarudaRequestHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message = null;
		if (response_.Result().endsWith("Success")) {
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_DEREGISTER, this, message);
			pem.fireEvent(event);
		}
		// This is the complement of the success test, so every result not ending in "Success"
		// fires the error event.
		if (!response_.Result().endsWith("Success")) {
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_DEREGISTER_ERROR, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(DeregisterFromGarudaRequestHandler.class);
}
