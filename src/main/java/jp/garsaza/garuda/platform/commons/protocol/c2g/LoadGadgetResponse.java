/*
 * Response to a gadget-load request, recording the result, the originating gadget and the gadget
 * that was loaded. Setters create the body on demand through createLoadGadgetResponseBody, and
 * getters return null while it is absent.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.Response;

public class LoadGadgetResponse extends ClientResponse {

	public LoadGadgetResponseBody body;
	
	public LoadGadgetResponse() {
		super();
	}
	public LoadGadgetResponse(boolean fillHeader) {
		super(fillHeader);
	}
	
	@Override
	public String Result() {
		return this.body==null ? null : this.body.result;
	}
	@Override
	public void Result(String result) {
		if (this.body == null){
			this.body = this.createLoadGadgetResponseBody();
		}
		this.body.result = result;
	}
	@Override
	public String originUUID() {
		return this.body==null ? null : this.body.sourceGadgetID;
	}

	@Override
	public String originName() {
		return this.body==null ? null : this.body.sourceGadgetName;
	}

	@Override
	public void originGadget(String originUUID, String originName) {
		if (this.body == null){
			this.body = this.createLoadGadgetResponseBody();
		}

		this.body.sourceGadgetID = originUUID;
		this.body.sourceGadgetName = originName;
	}

	/**
	 * Records the loaded gadget's UUID and name. No getter for them exists here, so they are read
	 * from the body field.
	 */
	public void loadedGadget(String loadedUUID, String loadedName) {
		if (this.body == null){
			this.body = this.createLoadGadgetResponseBody();
		}

		this.body.loadedGadgetUUID = loadedUUID;
		this.body.loadedGadgetName = loadedName;
	}

	
	
	
	public LoadGadgetResponseBody createLoadGadgetResponseBody(){
		return new LoadGadgetResponseBody();
	}
	
	
	/**
	 * Extends ResponseBody directly rather than ClientResponseBody, so it declares sourceGadgetID
	 * and sourceGadgetName itself.
	 */
	public class LoadGadgetResponseBody extends Response.ResponseBody{
		public String loadedGadgetUUID = null;
		public String loadedGadgetName = null;
		public String sourceGadgetID = null;
		public String sourceGadgetName = null;
	}
	
	
}
