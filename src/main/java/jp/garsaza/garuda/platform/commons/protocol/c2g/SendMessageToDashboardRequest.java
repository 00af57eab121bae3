/*
 * A request with a body of four strings: the message, the origin and target UUIDs, and a time
 * stamp.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * A log line the Core sends to the dashboard.
 */
public class SendMessageToDashboardRequest extends Request {

	/**
	 * Null until a caller assigns it; createBody does not assign it.
	 */
	public SendMessageToDashboardRequestBody body;

	public SendMessageToDashboardRequest() {
		super();
	}

	public SendMessageToDashboardRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public SendMessageToDashboardRequestBody createBody() {
		return new SendMessageToDashboardRequestBody();
	}

	/**
	 * An inner class, so it can only be made from a request instance, as createBody does.
	 */
	public class SendMessageToDashboardRequestBody extends ProtocolBody {
		public String message;
		public String originUUID;
		public String targetUUID;
		public String timeStamp;
	}
}
