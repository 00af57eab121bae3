package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The gateway's answer to LoginToGatewayRequest, forwarded to the dashboard, or the Core's own when no gateway is connected.
 */
public class LoginToGatewayResponse extends Response {

	public LoginToGatewayResponseBody body;

	public LoginToGatewayResponse() {
		super();
	}

	public LoginToGatewayResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			body = createResponseBody();
		}
		body.result = result;
	}

	/**
	 * Overridden so Result(String) creates the subclass body, which also holds path, whether the
	 * gateway or the Core answered.
	 */
	@Override
	public LoginToGatewayResponseBody createResponseBody() {
		return new LoginToGatewayResponseBody();
	}

	public class LoginToGatewayResponseBody extends Response.ResponseBody {
		public String path;
	}
}
