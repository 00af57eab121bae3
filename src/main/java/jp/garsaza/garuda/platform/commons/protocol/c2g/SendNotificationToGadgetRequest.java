/*
 * A request whose body names the target gadget by ID and name and carries a message and its type
 * string.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * A notification (NotificationCode in type) the Core sends to a gadget.
 */
public class SendNotificationToGadgetRequest extends Request {

	/**
	 * Stays null until the caller assigns the result of createBody.
	 */
	public SendNotificationToGadgetRequestBody body;

	public SendNotificationToGadgetRequest() {
		super();
	}

	public SendNotificationToGadgetRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public SendNotificationToGadgetRequestBody createBody() {
		return new SendNotificationToGadgetRequestBody();
	}

	/**
	 * An inner class; it needs a request instance to be created, which createBody supplies.
	 */
	public class SendNotificationToGadgetRequestBody extends ProtocolBody {
		public String targetGadgetID;
		public String targetGadgetName;
		public String message;
		public String type;
	}
}
