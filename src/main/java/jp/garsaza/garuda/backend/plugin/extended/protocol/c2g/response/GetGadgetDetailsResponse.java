package jp.garsaza.garuda.backend.plugin.extended.protocol.c2g.response;

import java.util.Map;

import jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetails;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * <code>{@link ProtocolStructure}</code> implementation used for representing
 * the response carrying details of gadgets.
 */
public class GetGadgetDetailsResponse extends ProtocolStructure {

	@Override
	public void initializeHeader() {
		// The header carries the runtime simple class name, so renaming this class changes what is
		// sent.
		this.header = new ProtocolHeader(this.getClass().getSimpleName());
	}

	@Override
	public void initializeBody() {
		this.body = new GetGadgetDetailsResponseBody();
	}

	public static class GetGadgetDetailsResponseBody extends ProtocolBody {
		/**
		 * Null until setGadgets is called; the setter stores the given map itself, not a copy.
		 */
		private Map<String,GadgetDetails> gadgets;
		private String result;

		// {{{ getters and setters
		public Map<String, GadgetDetails> getGadgets() {
			return gadgets;
		}

		public void setGadgets(Map<String, GadgetDetails> gadgets) {
			this.gadgets = gadgets;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
		// }}}
	}// of class GetGadgetDetailsResponseBody

	/**
	 * Used for manually setting body.
	 * 
	 * @param body
	 *            - body
	 */
	public void setBody(GetGadgetDetailsResponseBody body) {
		// Only this body type is accepted, which keeps the cast in getBody valid.
		this.body = body;
	}

	/**
	 * The cast throws ClassCastException if the inherited body field was set to another
	 * ProtocolBody type elsewhere.
	 */
	public GetGadgetDetailsResponseBody getBody() {
		return (GetGadgetDetailsResponseBody) this.body;
	}
}
