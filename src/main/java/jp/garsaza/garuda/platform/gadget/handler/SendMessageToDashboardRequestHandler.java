/*
 * handle() passes the request to CoreMessageNotifier.fire, then stores in the inherited response_
 * field a dashboard response whose result is the SUCCESS code's string form; the request's content
 * is never inspected, so the answer does not depend on it.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendMessageToDashboardRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendMessageToDashboardResponse;

/**
 * A log line of the Core for the dashboard: handed to the application, answered with Success.
 */
public class SendMessageToDashboardRequestHandler extends RequestHandler {

	private final SendMessageToDashboardRequest request_;

	public SendMessageToDashboardRequestHandler(SendMessageToDashboardRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		CoreMessageNotifier.fire(request_);
		response_ = new SendMessageToDashboardResponse(true);
		response_.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
	}
}
