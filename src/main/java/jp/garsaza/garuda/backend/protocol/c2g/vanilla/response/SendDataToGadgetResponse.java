/*
 * The Core's reply to SendDataToGadgetRequest: a result string plus targetGadgetID and
 * targetGadgetName, the same pair of target fields that SendDataToGadgetRequestBody carries.
 * Construction gives the header id "SendDataToGadgetResponse" and creates an empty body, which
 * getBody returns cast to the nested type.
 */
package jp.garsaza.garuda.backend.protocol.c2g.vanilla.response;

import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * The Core's answer to SendDataToGadgetRequest.
 */
public class SendDataToGadgetResponse extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new SendDataToGadgetResponseBody();
	}

	public static class SendDataToGadgetResponseBody extends ProtocolBody {
		private String result;
		private String targetGadgetID;
		private String targetGadgetName;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getTargetGadgetID() {
			return targetGadgetID;
		}

		public void setTargetGadgetID(String targetGadgetID) {
			this.targetGadgetID = targetGadgetID;
		}

		public String getTargetGadgetName() {
			return targetGadgetName;
		}

		public void setTargetGadgetName(String targetGadgetName) {
			this.targetGadgetName = targetGadgetName;
		}
	}

	public void setBody(SendDataToGadgetResponseBody body) {
		this.body = body;
	}

	@Override
	public SendDataToGadgetResponseBody getBody() {
		return (SendDataToGadgetResponseBody) this.body;
	}
}
