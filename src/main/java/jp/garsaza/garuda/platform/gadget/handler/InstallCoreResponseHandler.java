/*
 * Reacts to the reply of a core installation by publishing a CORE_INSTALLED event through the
 * PlatformEventManager singleton with a short success message.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class InstallCoreResponseHandler extends ResponseHandler {

	public InstallCoreResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message =null;
		// Only a result ending in "Success" is acted on; any other result is neither reported nor
		// published, so no event reaches subscribers.
		if(response_.Result().endsWith("Success")){
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.CORE_INSTALLED, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(InstallCoreResponseHandler.class);
}
