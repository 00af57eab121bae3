/*
 * Accepts a response to a message sent to the dashboard and does nothing with it.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;

import org.apache.log4j.Logger;

public class SendMessageToDashboardResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger
			.getLogger(SendMessageToDashboardResponseHandler.class);

	public SendMessageToDashboardResponseHandler(final Response response) {
		super(response);
	}

	/**
	 * A response reaching here is consumed with no reply, log entry or event.
	 */
	@Override
	public void handle() {
	}

}
