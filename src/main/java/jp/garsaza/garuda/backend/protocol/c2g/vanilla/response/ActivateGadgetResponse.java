/*
 * Carries only a result string. Construction sets the header id to "ActivateGadgetResponse", the
 * simple class name, and creates an empty body, which getBody returns cast to the nested type.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * The Core's answer to ActivateGadgetRequest.
 */
public class ActivateGadgetResponse extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new ActivateGadgetResponseBody();
	}

	public static class ActivateGadgetResponseBody extends ProtocolBody {
		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	public void setBody(ActivateGadgetResponseBody body) {
		this.body = body;
	}

	@Override
	public ActivateGadgetResponseBody getBody() {
		return (ActivateGadgetResponseBody) this.body;
	}
}
