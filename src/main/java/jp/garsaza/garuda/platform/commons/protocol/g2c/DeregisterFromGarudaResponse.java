/*
 * The reply to a deregistration, with only a result string.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The answer to DeregisterFromGarudaRequest.
 */
public class DeregisterFromGarudaResponse extends Response {

	public ResponseBody body;

	public DeregisterFromGarudaResponse() {
		super();
	}

	public DeregisterFromGarudaResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		// Returns null while the body is absent.
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// The body is created on the first write, so setting the result alone builds the
			// reply.
			body = createResponseBody();
		}
		body.result = result;
	}
}
