package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SetGadgetStatusRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SetGadgetStatusResponse;

/**
 * A gadget's new status (Running or Stopped) for the dashboard: handed to the application, answered with Success.
 */
public class SetGadgetStatusHandler extends RequestHandler {

	private final SetGadgetStatusRequest request_;

	public SetGadgetStatusHandler(SetGadgetStatusRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		CoreMessageNotifier.fire(request_);
		// Answers Success for either status once the request has been fired. How the application
		// handles it does not change the result.
		response_ = new SetGadgetStatusResponse(true);
		response_.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
	}
}
