/*
 * Logs the result string of the Core's registration response at debug level, then passes the whole
 * response to CoreMessageNotifier.fire for the application.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;

import org.apache.log4j.Logger;

/**
 * Hands the Core's answer to a registration to the application.
 */
public class RegisterGadgetResponseHandler extends ResponseHandler {

	public RegisterGadgetResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		// For debugging only; the result is not checked here.
		LOG.debug("Register gadget: " + response_.Result());
		CoreMessageNotifier.fire(response_);
	}

	private static final Logger LOG = Logger.getLogger(RegisterGadgetResponseHandler.class);
}
