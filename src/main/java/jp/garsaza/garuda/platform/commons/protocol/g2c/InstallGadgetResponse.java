/*
 * A reply whose body adds the installed gadget's UUID to the result string.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to InstallGadgetRequest.
 */
public class InstallGadgetResponse extends Response {

	public InstallGadgetResponseBody body;

	public InstallGadgetResponse() {
		super();
	}

	public InstallGadgetResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// Calls createBody, because the inherited createResponseBody would return a plain
			// ResponseBody that the subclass-typed field cannot hold.
			body = createBody();
		}
		body.result = result;
	}

	public InstallGadgetResponseBody createBody() {
		return new InstallGadgetResponseBody();
	}

	public class InstallGadgetResponseBody extends Response.ResponseBody {
		/**
		 * Null unless a caller sets it after the body exists.
		 */
		public String installedGadgetUUID;
	}
}
