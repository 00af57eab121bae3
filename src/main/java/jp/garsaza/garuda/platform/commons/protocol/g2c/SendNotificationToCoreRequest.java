/*
 * A request from a gadget to the Core that adds a message and its type string to
 * GadgetRequestBody.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * A notification a gadget sends to the Core.
 */
public class SendNotificationToCoreRequest extends Request {

	/**
	 * Null until the caller assigns createBody's result and fills it.
	 */
	public SendNotificationToCoreRequestBody body;

	public SendNotificationToCoreRequest() {
		super();
	}

	public SendNotificationToCoreRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public SendNotificationToCoreRequestBody createBody() {
		return new SendNotificationToCoreRequestBody();
	}

	/**
	 * An inner class, created from a request instance through createBody.
	 */
	public class SendNotificationToCoreRequestBody extends GadgetRequestBody {
		public String message;
		public String type;
	}
}
