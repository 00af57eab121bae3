/*
 * Relays the gateway's login response, encoded as JSON, to the client connection registered under
 * Core.DASHBOARD_UUID, and drops it if that connection is absent. getPath() exposes the path field
 * of the response body.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;

import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;
import jp.garsaza.garuda.platform.core.Core;

import org.apache.log4j.Logger;

public class LoginToGatewayCoreResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger.getLogger(ShowDashboardResponseHandler.class);

	public LoginToGatewayCoreResponseHandler(final Response response) {
		super(response);
	}

	public String getOrigin() {
		return ((LoadGadgetResponse) response_).body.sourceGadgetID;
	}
	
	/**
	 * Casts response_ to LoginToGatewayResponse, so the handler must wrap that type for this
	 * getter to work.
	 */
	public String getPath() {
		return ((LoginToGatewayResponse) response_).body.path;
	}
	
	@Override
	public void handle() {
		// The gateway's answer goes on to the dashboard, the only gadget that logs in.
		Connection dashboardConnection = ServerService.getInstance().getClientConnection(Core.DASHBOARD_UUID);
		if (dashboardConnection != null)
			dashboardConnection.println(JsonUtil.encode(response_));
	}
}
