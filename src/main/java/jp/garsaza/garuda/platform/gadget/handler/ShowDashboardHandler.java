package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.c2g.ShowDashboardRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.ShowDashboardResponse;

/**
 * The Core asks the dashboard to show itself: handed to the application, answered with Success.
 */
public class ShowDashboardHandler extends RequestHandler {

	private final ShowDashboardRequest request_;

	public ShowDashboardHandler(ShowDashboardRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		CoreMessageNotifier.fire(request_);
		// Answers Success once the request has been fired. How the application handles it does not
		// change the result sent.
		response_ = new ShowDashboardResponse(true);
		response_.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
	}
}
