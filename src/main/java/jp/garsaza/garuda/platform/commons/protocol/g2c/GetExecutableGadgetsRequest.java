/*
 * Asks the Core which gadgets the sender can execute; its body adds nothing to GadgetRequestBody.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * Asks the Core for the gadgets that the sender can execute.
 */
public class GetExecutableGadgetsRequest extends Request {

	/**
	 * Null until the caller assigns createBody's result.
	 */
	public GetExecutableGadgetsRequestBody body;

	public GetExecutableGadgetsRequest() {
		super();
	}

	public GetExecutableGadgetsRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public GetExecutableGadgetsRequestBody createBody() {
		return new GetExecutableGadgetsRequestBody();
	}

	/**
	 * An inner class, so it is created from a request instance through createBody.
	 */
	public class GetExecutableGadgetsRequestBody extends GadgetRequestBody {
	}
}
