package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to ShowExecutableGadgetsRequest.
 */
public class ShowExecutableGadgetsResponse extends Response {

	public ResponseBody body;

	public ShowExecutableGadgetsResponse() {
		super();
	}

	public ShowExecutableGadgetsResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		// Null until a body exists; the setter below creates one.
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		// Creates the body on first use, so a result can be set on an empty response.
		if (body == null) {
			body = createResponseBody();
		}
		body.result = result;
	}
}
