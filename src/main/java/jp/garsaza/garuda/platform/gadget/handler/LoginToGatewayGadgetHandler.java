package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayRequest;

/**
 * A login forwarded by the Core to the gateway gadget: handed to the application, which answers it once the gateway server has replied.
 */
public class LoginToGatewayGadgetHandler extends RequestHandler {

	private final LoginToGatewayRequest request_;

	public LoginToGatewayGadgetHandler(LoginToGatewayRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		// No response is set here. The application answers later, once the gateway server has
		// replied.
		CoreMessageNotifier.fire(request_);
	}
}
