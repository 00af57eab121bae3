/*
 * Built with one load-gadget request and the application's listener; handle() asks the listener to
 * load the gadget, then stores in the inherited response_ field a response with the listener's
 * result string.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetResponse;

/**
 * Hands a gadget this gadget hosts to the listener and answers with the listener's result.
 */
public class LoadGadgetHandler extends RequestHandler {

	private final LoadGadgetRequest request_;
	private final GadgetRequestListener listener_;

	public LoadGadgetHandler(LoadGadgetRequest request, GadgetRequestListener listener) {
		request_ = request;
		listener_ = listener;
	}

	@Override
	public void handle() {
		LoadGadgetResponse response = new LoadGadgetResponse(true);
		response.Result(listener_.loadGadget(request_));
		// Copies the requested gadget's ID and name into the response, so the reply names the
		// gadget it answers for.
		response.loadedGadget(request_.body.loadableGadgetID, request_.body.loadableGadgetName);
		response_ = response;
	}
}
