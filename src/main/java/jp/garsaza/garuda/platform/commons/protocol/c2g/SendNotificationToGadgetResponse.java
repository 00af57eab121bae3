/*
 * A gadget's reply, holding only the result string.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * A gadget's answer to SendNotificationToGadgetRequest.
 */
public class SendNotificationToGadgetResponse extends Response {

	public ResponseBody body;

	public SendNotificationToGadgetResponse() {
		super();
	}

	public SendNotificationToGadgetResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		// Returns null when nothing has been set or decoded, rather than an empty string.
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// The body is made lazily on the first write of the result.
			body = createResponseBody();
		}
		body.result = result;
	}
}
