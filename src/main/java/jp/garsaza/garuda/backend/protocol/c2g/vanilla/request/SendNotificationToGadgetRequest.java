/*
 * Core-to-gadget notification addressed by targetGadgetID and targetGadgetName, with a type code
 * and a free-text message held as strings. Nothing here parses or checks type, so a code such as
 * 602 arrives as the string "602". Construction fills the header with the id
 * "SendNotificationToGadgetRequest" and an empty body, and the typed setBody and getBody keep that
 * field of the nested body type.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.request;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Notification from the Core; type is a notification code such as 602 (bring to front).
 */
public class SendNotificationToGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new SendNotificationToGadgetRequestBody();
	}

	public static class SendNotificationToGadgetRequestBody extends ProtocolBody {
		private String targetGadgetID;
		private String targetGadgetName;
		private String type;
		private String message;

		public String getTargetGadgetID() {
			return targetGadgetID;
		}

		public void setTargetGadgetID(String targetGadgetID) {
			this.targetGadgetID = targetGadgetID;
		}

		public String getTargetGadgetName() {
			return targetGadgetName;
		}

		public void setTargetGadgetName(String targetGadgetName) {
			this.targetGadgetName = targetGadgetName;
		}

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

	public void setBody(SendNotificationToGadgetRequestBody body) {
		this.body = body;
	}

	@Override
	public SendNotificationToGadgetRequestBody getBody() {
		return (SendNotificationToGadgetRequestBody) this.body;
	}
}
