/*
 * handle() forwards the install or update request to CoreMessageNotifier.fire and only after that
 * call returns builds the update response; its result is the SUCCESS code as a string, independent
 * of the request's content.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.c2g.UpdateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.UpdateGadgetResponse;

/**
 * A gadget was installed or updated: handed to the dashboard application, answered with Success.
 */
public class UpdateGadgetHandler extends RequestHandler {

	private final UpdateGadgetRequest request_;

	public UpdateGadgetHandler(UpdateGadgetRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		CoreMessageNotifier.fire(request_);
		response_ = new UpdateGadgetResponse(true);
		response_.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
	}
}
