package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * Tells the dashboard the status of a gadget ("Running" on activation, "Stopped" on disconnection).
 */
public class SetGadgetStatusRequest extends Request {

	public SetGadgetStatusRequestBody body;

	public SetGadgetStatusRequest() {
		super();
	}

	public SetGadgetStatusRequest(boolean fillHeader) {
		super(fillHeader);
	}

	/**
	 * Not stored in body by this call; the caller assigns it, with gadgetStatus such as Running or
	 * Stopped.
	 */
	public SetGadgetStatusRequestBody createBody() {
		return new SetGadgetStatusRequestBody();
	}

	public class SetGadgetStatusRequestBody extends ProtocolBody {
		public String gadgetUUID;
		public String gadgetStatus;
	}
}
