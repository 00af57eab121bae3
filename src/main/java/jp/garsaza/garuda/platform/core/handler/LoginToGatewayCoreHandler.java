/*
 * Forwards a login-to-gateway request from one fixed source ID to the gateway through Core. When
 * no client connection exists for the ID cad84b2b-1289-4d43-9008-db855f459167, it instead writes a
 * NO_CORE_DATABASE_CONNECTION response straight back to the requester's connection. handle() never
 * sets response_, so replies travel only over connections.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;
import jp.garsaza.garuda.platform.core.Core;

import net.arnx.jsonic.JSON;

import org.apache.log4j.Logger;

public class LoginToGatewayCoreHandler extends RequestHandler {
	private static final Logger LOG = Logger.getLogger(LoginToGatewayCoreHandler.class);
 	private LoginToGatewayRequest request_ = null;
 	private Connection connection_;
 	

	public LoginToGatewayCoreHandler(LoginToGatewayRequest request) {
		request_ = request;
	}
	
	@Override
	public void handle() {
		LOG.debug("LoginToGatewayRequest is being processed");
		
		// Both sides are lowercased, so the ID check ignores case; any other source is logged and
		// dropped with no reply.
		if (request_.body.sourceGadgetID.toLowerCase().equals("ba528141-245c-4358-b1c4-f1713c1e5ca4".toLowerCase()) == false) {
			LOG.error("LoginToGatewayRequest was received from someone other from Dashboard. NOT PROCEEDING");
			return;
		}
		
		ServerService serverService = ServerService.getInstance();
		// makes sure the core instance exists
		Core.getInstance();
		if (serverService.getClientConnection("cad84b2b-1289-4d43-9008-db855f459167") == null) {
			LoginToGatewayResponse loginResponse = new LoginToGatewayResponse(true);
			// The response carries only its result code; it is encoded with JSONIC and is lost if
			// the requester is not connected.
			loginResponse.Result(ResponseCode.NO_CORE_DATABASE_CONNECTION.getReturnCodeAsString());
			Connection dashboardConnection = ServerService.getInstance().getClientConnection("ba528141-245c-4358-b1c4-f1713c1e5ca4");
			if (dashboardConnection != null)
				dashboardConnection.println(JSON.encode(loginResponse));

		}
		else {
			Core.getInstance().sentLoginRequestToGateway(request_);
			LOG.debug("LoginToGatewayRequest is sent to Gateway");
		}
	}
}
