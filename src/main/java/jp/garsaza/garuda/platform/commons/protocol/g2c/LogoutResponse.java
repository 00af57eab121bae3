/*
 * The reply to a logout, whose body adds the sender and target gadget UUIDs to the result.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The answer to LogoutRequest.
 */
public class LogoutResponse extends Response {

	public LogoutResponseBody body;

	public LogoutResponse() {
		super();
	}

	public LogoutResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// This calls the overridden createResponseBody, so the new body has both UUID fields,
			// still null.
			body = createResponseBody();
		}
		body.result = result;
	}

	@Override
	public LogoutResponseBody createResponseBody() {
		return new LogoutResponseBody();
	}

	/**
	 * Extends the base body so the result and both UUIDs go out together.
	 */
	public class LogoutResponseBody extends Response.ResponseBody {
		public String senderGadgetUUID;
		public String targetGadgetUUID;
	}
}
