/*
 * A reply whose body holds the result and a list of Gadget objects, built one at a time through
 * addGadget.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import java.util.ArrayList;
import java.util.List;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to GetCompatibleGadgetListRequest: the registered gadgets that read the data.
 */
public class GetCompatibleGadgetListResponse extends Response {

	/**
	 * Typed as the subclass body; both lazy paths go through the overridden createResponseBody.
	 */
	public GetCompatibleGadgetListResponseBody body;

	public GetCompatibleGadgetListResponse() {
		super();
	}

	public GetCompatibleGadgetListResponse(boolean fillHeader) {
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
	 * Adds one gadget. On a fresh response, two calls create the body once and the list once,
	 * leaving a list of size 2 and a null result.
	 */
	public void addGadget(Gadget gadget) {
		if (body == null) {
			body = createResponseBody();
		}
		// The list is also created lazily, because a body made by Result(String) starts with a
		// null list.
		if (body.gadgets == null) {
			body.gadgets = new ArrayList<Gadget>();
		}
		body.gadgets.add(gadget);
	}

	@Override
	public GetCompatibleGadgetListResponseBody createResponseBody() {
		return new GetCompatibleGadgetListResponseBody();
	}

	public class GetCompatibleGadgetListResponseBody extends Response.ResponseBody {
		public List<Gadget> gadgets;
	}

	/**
	 * Prints null for the gadgets when no body exists, instead of throwing.
	 */
	@Override
	public String toString() {
		return header.toString() + " {body : result = " + Result() + " , gadgets = " + (body == null ? null : body.gadgets) + " }";
	}
}
