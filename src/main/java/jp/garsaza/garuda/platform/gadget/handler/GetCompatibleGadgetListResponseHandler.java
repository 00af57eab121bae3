/*
 * Processes the reply to a query for gadgets compatible with some data. Unlike most handlers in
 * this package, a successful reply is handed straight to the GadgetResponseListener supplied by
 * the factory and is not published as an event. Two named failure results are published as
 * GADGET_GET_LOADABLES_ERROR events. Any other result does nothing beyond the calls shown.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class GetCompatibleGadgetListResponseHandler extends ResponseHandler {
	
	/**
	 * Set once in the constructor and called on success; a null listener would cause a
	 * NullPointerException only when a successful reply arrives.
	 */
	GadgetResponseListener listener_;

	public GetCompatibleGadgetListResponseHandler(Response response, GadgetResponseListener listener) {
		super(response);
		listener_ = listener;
	}

	@Override
	public void handle() {
		String message =null;
		if(response_.Result().endsWith("Success")){
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			// The cast relies on the factory creating this handler only for
			// GetCompatibleGadgetListResponse.
			listener_.getCompatibleGadgetList((GetCompatibleGadgetListResponse) response_);
		}
		// Only these two suffixes are treated as errors; a result ending in anything else, for
		// example "Timeout", is neither passed on nor reported.
		if(response_.Result().endsWith("GadgetNotRegistered") || response_.Result().endsWith("DataNotInOutBoundList")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.GADGET_GET_LOADABLES_ERROR, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(GetCompatibleGadgetListResponseHandler.class);
}
