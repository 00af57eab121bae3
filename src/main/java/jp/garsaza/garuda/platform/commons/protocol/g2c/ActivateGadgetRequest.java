package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * Sent by a gadget once connected, to be known to the Core under its UUID.
 */
public class ActivateGadgetRequest extends Request {

	public ActivateGadgetRequestBody body;

	public ActivateGadgetRequest() {
		super();
	}

	public ActivateGadgetRequest(boolean fillHeader) {
		super(fillHeader);
	}

	/**
	 * Returns a new body without assigning it; the caller must store it in body before sending.
	 */
	public ActivateGadgetRequestBody createBody() {
		return new ActivateGadgetRequestBody();
	}

	public class ActivateGadgetRequestBody extends GadgetRequestBody {
	}
}
