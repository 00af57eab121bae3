package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetResponse;

/**
 * A notification of the Core (type 602 bring to front, 604 terminate, 606 to dashboard): handed to the application, answered with Success.
 */
public class SendMessageToGadgetRequestHandler extends RequestHandler {

	private final SendNotificationToGadgetRequest request_;

	public SendMessageToGadgetRequestHandler(SendNotificationToGadgetRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		CoreMessageNotifier.fire(request_);
		// Answers Success for every notification type once it has been fired. How the application
		// handles it does not change the result sent to the Core.
		response_ = new SendNotificationToGadgetResponse(true);
		response_.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
	}
}
