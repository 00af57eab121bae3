/*
 * The Core's reply to a gadget notification, holding only a result string. ProtocolStructure's
 * constructor runs initializeBody, so a new instance already has an empty body, and getBody
 * returns it cast to SendNotificationToCoreResponseBody.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * The Core's answer to SendNotificationToCoreRequest.
 */
public class SendNotificationToCoreResponse extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new SendNotificationToCoreResponseBody();
	}

	public static class SendNotificationToCoreResponseBody extends ProtocolBody {
		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	public void setBody(SendNotificationToCoreResponseBody body) {
		this.body = body;
	}

	@Override
	public SendNotificationToCoreResponseBody getBody() {
		return (SendNotificationToCoreResponseBody) this.body;
	}
}
