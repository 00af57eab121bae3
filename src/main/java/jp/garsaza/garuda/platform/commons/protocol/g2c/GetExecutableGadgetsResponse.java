/*
 * A reply whose body holds the result and a list of executable gadgets;
 * ShowExecutableGadgetsResponse reuses it as it is.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import java.util.List;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * The Core's answer to GetExecutableGadgetsRequest.
 */
public class GetExecutableGadgetsResponse extends Response {

	public GetExecutableGadgetsResponseBody body;

	public GetExecutableGadgetsResponse() {
		super();
	}

	public GetExecutableGadgetsResponse(boolean fillHeader) {
		super(fillHeader);
	}

	@Override
	public String Result() {
		return body == null ? null : body.result;
	}

	@Override
	public void Result(String result) {
		if (body == null) {
			// Uses createBody, not the inherited createResponseBody, which returns a plain
			// ResponseBody that this field's type cannot hold.
			body = createBody();
		}
		body.result = result;
	}

	public GetExecutableGadgetsResponseBody createBody() {
		return new GetExecutableGadgetsResponseBody();
	}

	public class GetExecutableGadgetsResponseBody extends Response.ResponseBody {
		/**
		 * Nothing here fills the list; it stays null until a caller assigns it.
		 */
		public List<Gadget> gadgets;
	}
}
