/*
 * Turns a gadget-activation reply into a platform event. The inherited response_ is checked by the
 * suffix of its Result() string, and the outcome is broadcast through the PlatformEventManager
 * singleton as a connect or connect-error event whose payload is a short text message.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class ActivateGadgetResponseHandler extends ResponseHandler {
	
	public ActivateGadgetResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message =null;
		// Matching is by suffix, so any result string ending in "Success" counts as success; the
		// event carries only the text built here, not any response body.
		if(response_.Result().endsWith("Success")){
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_CONNECT, this, message);
			pem.fireEvent(event);
		}
		// This test is the exact negation of the one above, so one call fires exactly one of
		// GADGET_CONNECT or GADGET_CONNECT_ERROR.
		if(!response_.Result().endsWith("Success")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_CONNECT_ERROR, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(ActivateGadgetResponseHandler.class);
}
