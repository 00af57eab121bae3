/*
 * Relays a logout response, encoded as JSON, to the client connection of the gadget named in its
 * targetGadgetUUID, and drops it when that gadget has no connection.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutResponse;

import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;

import org.apache.log4j.Logger;

public class LogoutCoreResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger.getLogger(ShowDashboardResponseHandler.class);

	public LogoutCoreResponseHandler(final Response response) {
		super(response);
	}

	/**
	 * Each getter casts response_ to LogoutResponse; in LogoutCoreHandler's failure reply the
	 * sender field holds the unreachable gadget and the target holds the requester.
	 */
	public LogoutResponse getResponse() {
		return (LogoutResponse) response_;
	}

	public String getOrigin() {
		return ((LogoutResponse) response_).body.senderGadgetUUID;
	}

	public String getTarget() {
		return ((LogoutResponse) response_).body.targetGadgetUUID;
	}

	@Override
	public void handle() {
		// The answer goes on to the gadget that asked for the logout.
		Connection targetConnection = ServerService.getInstance().getClientConnection(getTarget());
		if (targetConnection != null)
			targetConnection.println(JsonUtil.encode(response_));
	}
}
