/*
 * A request from a gadget leaving the platform; its body adds no fields to GadgetRequestBody.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * Sent by a gadget that leaves the platform.
 */
public class DeregisterFromGarudaRequest extends Request {

	/**
	 * Null until the caller assigns createBody's result.
	 */
	public DeregisterFromGarudaRequestBody body;

	public DeregisterFromGarudaRequest() {
		super();
	}

	public DeregisterFromGarudaRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public DeregisterFromGarudaRequestBody createBody() {
		return new DeregisterFromGarudaRequestBody();
	}

	/**
	 * An empty subclass, so the JSON body has the same shape as any GadgetRequestBody.
	 */
	public class DeregisterFromGarudaRequestBody extends GadgetRequestBody {
	}
}
