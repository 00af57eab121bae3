/*
 * The Core's reply holding a result and a list of CompatibleGadgetDetails, the same element type
 * that GarudaGlassPanel.showPanel turns into one button per gadget. Construction sets the header
 * id "GetCompatibleGadgetListResponse" and creates a body that getBody returns cast.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import java.util.ArrayList;
import java.util.List;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * The Core's answer to GetCompatibleGadgetListRequest: a result and the compatible gadgets.
 */
public class GetCompatibleGadgetListResponse extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new GetCompatibleGadgetListResponseBody();
	}

	public static class GetCompatibleGadgetListResponseBody extends ProtocolBody {
		private String result;
		/**
		 * Starts as an empty list, so addGadget works on a fresh body. setGadgets replaces the
		 * list, and after setGadgets(null) a call to addGadget throws NullPointerException.
		 */
		private List<CompatibleGadgetDetails> gadgets = new ArrayList<CompatibleGadgetDetails>();

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public List<CompatibleGadgetDetails> getGadgets() {
			return gadgets;
		}

		public void setGadgets(List<CompatibleGadgetDetails> gadgets) {
			this.gadgets = gadgets;
		}

		public void addGadget(CompatibleGadgetDetails gadget) {
			this.gadgets.add(gadget);
		}
	}

	public void setBody(GetCompatibleGadgetListResponseBody body) {
		this.body = body;
	}

	@Override
	public GetCompatibleGadgetListResponseBody getBody() {
		return (GetCompatibleGadgetListResponseBody) this.body;
	}
}
