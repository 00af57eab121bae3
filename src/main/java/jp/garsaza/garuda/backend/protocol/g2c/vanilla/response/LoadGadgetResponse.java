/*
 * A gadget's reply to LoadGadgetRequest. loadedGadgetID and loadedGadgetName have the same shape
 * as the request's loadableGadgetID and loadableGadgetName, and a result string goes with them,
 * while the replying gadget is named by the fields inherited from GadgetToCoreProtocolBody.
 * Construction gives the header id "LoadGadgetResponse" and creates an empty body, which getBody
 * returns cast.
 */
package jp.garsaza.garuda.backend.protocol.g2c.vanilla.response;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * A gadget's answer to LoadGadgetRequest.
 */
public class LoadGadgetResponse extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new LoadGadgetResponseBody();
	}

	public static class LoadGadgetResponseBody extends GadgetToCoreProtocolBody {
		private String loadedGadgetID;
		private String loadedGadgetName;
		private String result;

		public String getLoadedGadgetID() {
			return loadedGadgetID;
		}

		public void setLoadedGadgetID(String loadedGadgetID) {
			this.loadedGadgetID = loadedGadgetID;
		}

		public String getLoadedGadgetName() {
			return loadedGadgetName;
		}

		public void setLoadedGadgetName(String loadedGadgetName) {
			this.loadedGadgetName = loadedGadgetName;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	public void setBody(LoadGadgetResponseBody body) {
		this.body = body;
	}

	@Override
	public LoadGadgetResponseBody getBody() {
		return (LoadGadgetResponseBody) this.body;
	}
}
