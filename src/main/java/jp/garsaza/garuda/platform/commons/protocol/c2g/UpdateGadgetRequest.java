/*
 * A request whose body carries a gadget UUID and an update status string.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * Tells the dashboard the update state of a gadget (UpdatePending, UpdateOk, UpdateFailed).
 */
public class UpdateGadgetRequest extends Request {

	/**
	 * Null until the caller fills it with createBody and sets both fields.
	 */
	public UpdateGadgetRequestBody body;

	public UpdateGadgetRequest() {
		super();
	}

	public UpdateGadgetRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public UpdateGadgetRequestBody createBody() {
		return new UpdateGadgetRequestBody();
	}

	/**
	 * An inner class, created from the request through createBody.
	 */
	public class UpdateGadgetRequestBody extends ProtocolBody {
		public String updateGadgetUUID;
		public String updateStatus;
	}
}
