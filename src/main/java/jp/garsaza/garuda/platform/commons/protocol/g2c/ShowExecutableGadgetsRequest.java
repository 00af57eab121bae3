/*
 * Asks the Core to show the gadgets the sender can execute; its body adds nothing to
 * GadgetRequestBody.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * Asks the Core to show the gadgets that the sender can execute.
 */
public class ShowExecutableGadgetsRequest extends Request {

	/**
	 * Stays null until the caller assigns createBody's result.
	 */
	public ShowExecutableGadgetsRequestBody body;

	public ShowExecutableGadgetsRequest() {
		super();
	}

	public ShowExecutableGadgetsRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public ShowExecutableGadgetsRequestBody createBody() {
		return new ShowExecutableGadgetsRequestBody();
	}

	/**
	 * An empty subclass, created through createBody from a request instance.
	 */
	public class ShowExecutableGadgetsRequestBody extends GadgetRequestBody {
	}
}
