/*
 * Handles a logout request that only two fixed source IDs may send. If the target gadget is not
 * connected, a LOGOUT_FAILED response is written back to the sender's connection. The handler then
 * looks up the configuration of the fixed ID cad84b2b-1289-4d43-9008-db855f459167. When one
 * exists, it starts a CommandThread that passes the request to Core.sentLogoutRequest, so handle()
 * returns without waiting for that call.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;

import net.arnx.jsonic.JSON;

import org.apache.log4j.Logger;

public class LogoutCoreHandler extends RequestHandler {
	private static final Logger LOG = Logger.getLogger(LogoutCoreHandler.class);
 	private LogoutRequest request_ = null;
 	private Connection connection_;

	public LogoutCoreHandler(LogoutRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		String result = ResponseCode.ID_MISSMATCH.getReturnCodeAsString();
		// Each side is lowercased, so the check ignores case; a source matching neither ID is
		// logged and dropped with no reply.
		if (request_.body.sourceGadgetID.toLowerCase().equals("ba528141-245c-4358-b1c4-f1713c1e5ca4".toLowerCase()) == false
				&& request_.body.sourceGadgetID.toLowerCase().equals(
						"cad84b2b-1289-4d43-9008-db855f459167".toLowerCase()) == false) {
			LOG.error("LoginToGatewayRequest was received from someone other from Dashboard or Gateway. NOT PROCEEDING");
			return;
		}
		
		if (ServerService.getInstance().isConnected(request_.body.targetGadgetUUID) == false) {
			LogoutResponse logoutResponse = new LogoutResponse(true);
			logoutResponse.body = logoutResponse.createResponseBody();
			logoutResponse.Result(ResponseCode.LOGOUT_FAILED.getReturnCodeAsString());
			// Sender and target are swapped, so the reply names the unreachable gadget as sender
			// and is addressed to the requester.
			logoutResponse.body.senderGadgetUUID = request_.body.targetGadgetUUID;
			logoutResponse.body.targetGadgetUUID = request_.body.sourceGadgetID;
			Connection dashboardConnection = ServerService.getInstance().getClientConnection(request_.body.sourceGadgetID);
			if (dashboardConnection != null)
				dashboardConnection.println(JSON.encode(logoutResponse));

		}
		ConfigManager configManager = ConfigManager.getInstance();

		Gadget sourceGadget = new Gadget();
		if (request_.body != null) {
			sourceGadget.setID(request_.body.sourceGadgetID);
			sourceGadget.setName(request_.body.sourceGadgetName);
		}

		Gadget targetGadget = new Gadget();
		if (request_.body != null) {
			// The lookup target is always this fixed ID, not the request's targetGadgetUUID.
			targetGadget.setID("cad84b2b-1289-4d43-9008-db855f459167");
		}

		// find the gadget associated with this id
		final GadgetConfig targetconfig = configManager.getGadgetConfig(targetGadget);

		if (targetconfig != null) {
			result = ResponseCode.SUCCESS.getReturnCodeAsString();
			// The logout call runs on its own thread, so handle() returns while Core is still
			// working.
			final CommandThread commandThread = new CommandThread(targetconfig, request_);
			commandThread.start();
		}
	}

	/**
	 * Carries the request to Core.sentLogoutRequest on a separate thread started by handle().
	 */
	private class CommandThread extends Thread {
		private GadgetConfig config_ = null;
		private LogoutRequest request_ = null;

		private CommandThread(final GadgetConfig config, LogoutRequest request) {
			config_ = config;
			request_ = request;
		}

		@Override
		public void run() {
			Core.getInstance().sentLogoutRequest(request_);
		}
	}

}
