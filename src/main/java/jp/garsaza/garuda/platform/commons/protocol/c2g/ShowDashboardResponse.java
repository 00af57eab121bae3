/*
 * The dashboard's reply to a show request, with only a result string.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The dashboard's answer to ShowDashboardRequest.
 */
public class ShowDashboardResponse extends Response {

	public ResponseBody body;

	public ShowDashboardResponse() {
		super();
	}

	public ShowDashboardResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		// A null body gives a null result rather than an exception.
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// Created on the first write, so a fresh response needs no createResponseBody call.
			body = createResponseBody();
		}
		body.result = result;
	}
}
