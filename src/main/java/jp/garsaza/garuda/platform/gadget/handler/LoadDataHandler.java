package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataResponse;

/**
 * Hands data sent by another gadget to the listener and answers with the listener's result; this
 * gadget (the request's target) is the response's source.
 */
public class LoadDataHandler extends RequestHandler {

	private final LoadDataRequest request_;
	private final GadgetRequestListener listener_;

	public LoadDataHandler(LoadDataRequest request, GadgetRequestListener listener) {
		request_ = request;
		listener_ = listener;
	}

	@Override
	public void handle() {
		LoadDataResponse response = new LoadDataResponse(true);
		// The string the listener returns becomes the response's result.
		response.Result(listener_.loadData(request_));
		// Origin and target are swapped. This gadget, which received the data, is the origin, and
		// the answer goes back to the sender.
		response.originGadget(request_.body.targetGadgetID, request_.body.targetGadgetName);
		response.Target(request_.body.originGadgetID, request_.body.originGadgetName);
		response_ = response;
	}
}
