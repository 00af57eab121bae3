/*
 * Converts a logout reply into a platform event, choosing among three outcomes by the suffix of
 * the Result() string. Each branch builds a text message and publishes it through the
 * PlatformEventManager singleton. The tests are independent ifs whose suffixes do not overlap, so
 * at most one event fires, and a result ending in anything else fires none.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class LogoutGadgetResponseHandler extends ResponseHandler {
	
	public LogoutGadgetResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message =null;
		// Only the exact suffix "LogoutSuccessful" counts as success; a bare "Success" ending does
		// not match here.
		if(response_.Result().endsWith("LogoutSuccessful")){
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.LOGOUT_SUCCESSFUL, this, message);
			pem.fireEvent(event);
		}
		// "LogoutFailedTargetNotConnected" does not end in "LogoutFailed", so that result skips
		// this branch and is handled only by the next test.
		if(response_.Result().endsWith("LogoutFailed")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.LOGOUT_FAILED, this, message);
			pem.fireEvent(event);
		}
		if(response_.Result().endsWith("LogoutFailedTargetNotConnected")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			// The not-connected logout failure is published under
			// LOGIN_FAILED_NO_TARGET_CONNECTION, a LOGIN_-prefixed type, so subscribers waiting
			// for it must listen for that name.
			PlatformEvent event = new PlatformEvent(PlatformEventType.LOGIN_FAILED_NO_TARGET_CONNECTION, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(RegisterGadgetResponseHandler.class);
}
