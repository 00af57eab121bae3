/*
 * Abstract base for client-side responses, built on Response. Each subclass keeps its own body and
 * implements the accessors for the result and for the originating gadget's UUID and name.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.Response;

public abstract class ClientResponse extends Response {

	protected ClientResponse() {
		super();
	}

	protected ClientResponse(boolean fillHeader) {
		super(fillHeader);
	}
	
	/**
	 * ClientResponseBody is an inner class, so creating one needs an enclosing response instance.
	 * LoadDataResponse overrides this method to return its own subclass body.
	 */
	public ClientResponseBody createResponseBody() {
		return new ClientResponseBody();
	}
	
	/**
	 * Adds the originating gadget's identifier and name to the result field inherited from
	 * ResponseBody.
	 */
	public class ClientResponseBody extends Response.ResponseBody {
		/**
		 * リクエストの送出元のGadgetインスタンス識別子（UUIDに相当）
		 */
		public String sourceGadgetID = null;
		/**
		 * リクエストの送出元のGadget論理名
		 */
		public String sourceGadgetName = null;
	}

	public abstract String Result();
	public abstract void Result(String result);
	
	public abstract String originUUID();
	public abstract String originName();
	public abstract void originGadget(String gadgetUUID, String gadgetName);
}
