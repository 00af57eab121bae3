/*
 * A reply whose body adds the loaded gadget's UUID and name to the result string.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to LoadGadgetThroughCoreRequest.
 */
public class LoadGadgetThroughCoreResponse extends Response {

	/**
	 * Typed as the subclass body; the createResponseBody override below makes the lazy creation
	 * fit.
	 */
	public LoadGadgetThroughCoreResponseBody body;

	public LoadGadgetThroughCoreResponse() {
		super();
	}

	public LoadGadgetThroughCoreResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// This resolves to the override, so the lazily made body has the UUID and name fields.
			body = createResponseBody();
		}
		body.result = result;
	}

	@Override
	public LoadGadgetThroughCoreResponseBody createResponseBody() {
		return new LoadGadgetThroughCoreResponseBody();
	}

	/**
	 * Both fields stay null until a caller sets them.
	 */
	public class LoadGadgetThroughCoreResponseBody extends Response.ResponseBody {
		public String loadedGadgetUUID;
		public String loadedGadgetName;
	}
}
