package jp.garsaza.garuda.backend.plugin.extended.protocol.g2c.request;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * <code>{@link ProtocolStructure}</code> implementation used for
 * representing get details request for gadgets.
 */
public class GetGadgetDetailsRequest extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		// The header name is the simple class name, so a rename changes the message name.
		this.header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		this.body = new GetGadgetDetailsRequestBody();
	}

	/**
	 * Adds no fields; everything the request carries comes from GadgetToCoreProtocolBody.
	 */
	public static class GetGadgetDetailsRequestBody extends
			GadgetToCoreProtocolBody {

	}

	/**
	 * Used for manually setting body.
	 * 
	 * @param body
	 *            - body
	 */
	public void setBody(GetGadgetDetailsRequestBody body) {
		this.body = body;
	}

	public GetGadgetDetailsRequestBody getBody() {
		// Throws ClassCastException if the body holds another type.
		return (GetGadgetDetailsRequestBody) this.body;
	}
}
