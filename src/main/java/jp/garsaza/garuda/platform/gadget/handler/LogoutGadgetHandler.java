package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutRequest;

/**
 * A logout forwarded by the Core: handed to the application, which answers it.
 */
public class LogoutGadgetHandler extends RequestHandler {

	private final LogoutRequest request_;

	public LogoutGadgetHandler(LogoutRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		// No response is set here. The application that receives the request answers it.
		CoreMessageNotifier.fire(request_);
	}
}
