/*
 * A reply whose body adds the deleted gadget's UUID and name to the result string.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to DeleteGadgetFromCoreRequest.
 */
public class DeleteGadgetFromCoreResponse extends Response {

	/**
	 * Typed as the subclass body, so the inherited createResponseBody must be overridden for lazy
	 * creation to fit.
	 */
	public DeleteGadgetFromCoreResponseBody body;

	public DeleteGadgetFromCoreResponse() {
		super();
	}

	public DeleteGadgetFromCoreResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// This calls the override below, so the lazily made body is the subclass and the field
			// can hold it.
			body = createResponseBody();
		}
		body.result = result;
	}

	@Override
	public DeleteGadgetFromCoreResponseBody createResponseBody() {
		return new DeleteGadgetFromCoreResponseBody();
	}

	/**
	 * The result and the deleted gadget's UUID and name travel in one body object.
	 */
	public class DeleteGadgetFromCoreResponseBody extends Response.ResponseBody {
		public String deletedGadgetUUID;
		public String deletedGadgetName;
	}
}
