package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.ResponseHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;

import org.apache.log4j.Logger;

public class LoginToGatewayCoreResponseHandler extends ResponseHandler {
	private static final Logger LOG = Logger.getLogger(ShowDashboardResponseHandler.class);

	public LoginToGatewayCoreResponseHandler(final Response response) {
		super(response);
	}

	public String getOrigin() {
		return ((LoadGadgetResponse) response_).body.sourceGadgetID;
	}
	
	public String getPath() {
		return ((LoginToGatewayResponse) response_).body.path;
	}
	
	@Override
	public void handle() {
	}
}
