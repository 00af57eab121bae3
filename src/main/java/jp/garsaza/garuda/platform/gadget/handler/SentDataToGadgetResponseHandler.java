package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;

import org.apache.log4j.Logger;

/**
 * Hands the Core's answer to data sent to another gadget to the application.
 */
public class SentDataToGadgetResponseHandler extends ResponseHandler {

	public SentDataToGadgetResponseHandler(Response response) {
		super(response);
	}

	@Override
	public void handle() {
		// The result is logged before the response is passed on, so it is recorded even if a
		// listener fails.
		LOG.debug("Sent data: " + response_.Result());
		CoreMessageNotifier.fire(response_);
	}

	private static final Logger LOG = Logger.getLogger(SentDataToGadgetResponseHandler.class);
}
