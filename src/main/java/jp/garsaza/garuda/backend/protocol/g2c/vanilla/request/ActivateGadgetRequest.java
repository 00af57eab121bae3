/*
 * The body adds no fields, so the message carries only the header and the sourceGadgetID and
 * sourceGadgetName inherited from GadgetToCoreProtocolBody, which name the gadget asking to be
 * activated.
 */
package jp.garsaza.garuda.backend.protocol.g2c.vanilla.request;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Asks the Core to activate the sending gadget.
 */
public class ActivateGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new ActivateGadgetRequestBody();
	}

	public static class ActivateGadgetRequestBody extends GadgetToCoreProtocolBody {

	}

	public void setBody(ActivateGadgetRequestBody body) {
		this.body = body;
	}

	@Override
	public ActivateGadgetRequestBody getBody() {
		return (ActivateGadgetRequestBody) this.body;
	}
}
