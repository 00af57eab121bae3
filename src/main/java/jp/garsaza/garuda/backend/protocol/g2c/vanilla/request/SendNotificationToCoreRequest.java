/*
 * Gadget-to-Core notification holding a type code and a message as plain strings, with the
 * sender's id and name inherited from GadgetToCoreProtocolBody. It mirrors
 * SendNotificationToGadgetRequest, which has target fields instead, and
 * SendNotificationToCoreResponse is its reply.
 */
package jp.garsaza.garuda.backend.protocol.g2c.vanilla.request;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Notification from a gadget to the Core.
 */
public class SendNotificationToCoreRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new SendNotificationToCoreRequestBody();
	}

	public static class SendNotificationToCoreRequestBody extends GadgetToCoreProtocolBody {
		private String type;
		private String message;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}

	public void setBody(SendNotificationToCoreRequestBody body) {
		this.body = body;
	}

	@Override
	public SendNotificationToCoreRequestBody getBody() {
		return (SendNotificationToCoreRequestBody) this.body;
	}
}
