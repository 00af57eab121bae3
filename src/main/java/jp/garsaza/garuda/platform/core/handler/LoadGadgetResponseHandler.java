/*
 * Turns a load gadget response into a platform event and a dashboard log entry. handle() compares
 * the result code and fires GADGET_LOADED_RESPONSE on SUCCESS or GADGET_LOADED_RESPONSE_ERROR on
 * COULD_NOT_LOAD_GADGET, with this handler as the event source so listeners can call getOrigin().
 * It then always logs to the dashboard under the source gadget ID.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetResponse;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class LoadGadgetResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger.getLogger(LoadGadgetResponseHandler.class);

	public LoadGadgetResponseHandler(final Response response) {
		super(response);
	}

	public String getOrigin() {
		return ((LoadGadgetResponse) response_).body.sourceGadgetID;
	}
	
	@Override
	public void handle() {
		// Stays empty for any result code other than the two checked below; then no event is fired
		// and the log reads "with result  to".
		String result = "";
		if (response_.Result().equalsIgnoreCase(ResponseCode.SUCCESS.getReturnCodeAsString())) {
			final String message = "Protocol Success: " + response_.Result();
			result = "success";
			LOG.error(message);
			final PlatformEventManager pem = PlatformEventManager.getInstance();
			pem.fireEvent(new PlatformEvent(PlatformEventType.GADGET_LOADED_RESPONSE, this, response_.Result()));
		}

		// Checked independently of the success branch rather than as an else; the failure log also
		// names the source gadget.
		if (response_.Result().equalsIgnoreCase(ResponseCode.COULD_NOT_LOAD_GADGET.getReturnCodeAsString())) {
			final String message = "Protocol Error: " + response_.Result() + " at gadget "
			+ ((LoadGadgetResponse) response_).body.sourceGadgetName;
			result = "failure";
			LOG.error(message);
			final PlatformEventManager pem = PlatformEventManager.getInstance();
			pem.fireEvent(new PlatformEvent(PlatformEventType.GADGET_LOADED_RESPONSE_ERROR, this, response_.Result()));
		}
		Core.getInstance().sendLoggingMessageToDashboard(getOrigin(), "Core",
				"sent a LoadGadget response with result "+result+" to");
	}
}
