/*
 * A reply whose body holds the result and a map from gadget UUID to GadgetDetails.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import java.util.Map;
import jp.garsaza.garuda.platform.commons.GadgetDetails;
import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to GetGadgetDetailsRequest: config path and running flag per installed gadget UUID.
 */
public class GetGadgetDetailsResponse extends Response {

	public GetGadgetDetailsResponseBody body;

	public GetGadgetDetailsResponse() {
		super();
	}

	public GetGadgetDetailsResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// Calls createBody, because createResponseBody is not overridden and its plain
			// ResponseBody would not fit the field's subclass type.
			body = createBody();
		}
		body.result = result;
	}

	public GetGadgetDetailsResponseBody createBody() {
		return new GetGadgetDetailsResponseBody();
	}

	public class GetGadgetDetailsResponseBody extends Response.ResponseBody {
		/**
		 * Left null until a caller assigns it; Result(String) builds a body without a map.
		 */
		public Map<String, GadgetDetails> gadgets;
	}
}
