/*
 * The Core's reply to an activation; serve registers the gadget only when this result equals the
 * SUCCESS code.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to ActivateGadgetRequest.
 */
public class ActivateGadgetResponse extends Response {

	public ResponseBody body;

	public ActivateGadgetResponse() {
		super();
	}

	public ActivateGadgetResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		// Returns null while no body exists.
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// Lazily builds the body on the first write.
			body = createResponseBody();
		}
		body.result = result;
	}
}
