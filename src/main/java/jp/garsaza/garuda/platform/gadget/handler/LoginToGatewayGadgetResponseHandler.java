/*
 * Converts a gateway login reply into one of three platform events, chosen by the suffix of the
 * Result() string. A successful login also forwards the path field of the LoginToGatewayResponse
 * body. The three suffix tests run independently rather than as an else chain. A result that
 * matches none of them fires nothing.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;

import org.apache.log4j.Logger;

public class LoginToGatewayGadgetResponseHandler extends ResponseHandler {
	
	public LoginToGatewayGadgetResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		String message =null;
		// On success the event carries both the message and body.path; the cast assumes this
		// handler was created for a LoginToGatewayResponse.
		if(response_.Result().endsWith("LoginSuccessful")){
			message = "Protocol Success: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.LOGIN_SUCCESSFUL, this, 
					message,((LoginToGatewayResponse)response_).body.path);
			pem.fireEvent(event);
		}
		// The suffix tests do not overlap: "LoginFailedGatewayNotConnected" ends in "Connected",
		// not "LoginFailed", so it skips this branch and fires only the next one.
		if(response_.Result().endsWith("LoginFailed")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.LOGIN_FAILED, this, message);
			pem.fireEvent(event);
		}
		// This suffix selects a separate event type, so subscribers can treat a missing gateway
		// connection apart from an ordinary failed login.
		if(response_.Result().endsWith("LoginFailedGatewayNotConnected")){
			message = "Protocol Error: " + response_.Result();
			LOG.error(message);
			PlatformEventManager pem = PlatformEventManager.getInstance();
			PlatformEvent event = new PlatformEvent(PlatformEventType.LOGIN_FAILED_NO_GATEWAY_CONNECTION, this, message);
			pem.fireEvent(event);
		}
	}

	private static final Logger LOG = Logger.getLogger(RegisterGadgetResponseHandler.class);
}
