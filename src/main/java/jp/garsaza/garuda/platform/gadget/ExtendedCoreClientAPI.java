/*
 * Wraps a CoreClientAPI to build and send two gadget-to-Core requests, each stamped with the
 * wrapped client's gadget id and name. Both check the connection first and return once the request
 * is written, without waiting for any reply.
 */
package jp.garsaza.garuda.platform.gadget;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetGadgetDetailsRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoadGadgetThroughCoreRequest;

/**
 * The Core's requests beyond the basic client: launching a gadget through the Core and the
 * installed gadgets' details (answered as the GADGET_DETAILS_RESPONSE platform event).
 */
public class ExtendedCoreClientAPI {

	private final CoreClientAPI api_;

	public ExtendedCoreClientAPI(CoreClientAPI api) {
		api_ = api;
	}

	public void loadGadgetThroughCore(String uuid) throws NetworkException, GarudaConnectionNotInitializedException {
		checkConnection();
		LoadGadgetThroughCoreRequest request = new LoadGadgetThroughCoreRequest(true);
		// The body is created and attached before its fields are set.
		request.body = request.createBody();
		request.body.sourceGadgetID = api_.getGadgetID();
		request.body.sourceGadgetName = api_.getGadgetName();
		// The UUID of the gadget the Core is asked to launch.
		request.body.loadableGadgetUUID = uuid;
		api_.send(request);
	}

	public void getGadgetsDetails() throws NetworkException, GarudaConnectionNotInitializedException {
		checkConnection();
		GetGadgetDetailsRequest request = new GetGadgetDetailsRequest(true);
		request.body = request.createBody();
		request.body.sourceGadgetID = api_.getGadgetID();
		request.body.sourceGadgetName = api_.getGadgetName();
		api_.send(request);
	}

	/**
	 * Fails with GarudaConnectionNotInitializedException before any request is built. A connection
	 * that closes after this check makes send throw NetworkException instead.
	 */
	private void checkConnection() throws GarudaConnectionNotInitializedException {
		if (!api_.isInitialized()) {
			throw new GarudaConnectionNotInitializedException("Not connected to the Core.");
		}
	}
}
