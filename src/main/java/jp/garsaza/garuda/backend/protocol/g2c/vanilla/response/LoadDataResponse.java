/*
 * A gadget's answer to LoadDataRequest, sent back toward the gadget the data came from.
 * targetGadgetID and targetGadgetName name that gadget, while the inherited sourceGadgetID and
 * sourceGadgetName name the gadget that answers. It also carries target and source device ids and
 * a result string, none of which are checked here.
 */
package jp.garsaza.garuda.backend.protocol.g2c.vanilla.response;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * A gadget's answer to LoadDataRequest; the target is the gadget the data came from.
 */
public class LoadDataResponse extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new LoadDataResponseBody();
	}

	public static class LoadDataResponseBody extends GadgetToCoreProtocolBody {
		private String targetGadgetID;
		private String targetGadgetName;
		/**
		 * The device ids sit beside the gadget ids, so one answer names both the gadget and the
		 * device at each end.
		 */
		private String targetDeviceID;
		private String sourceDeviceID;
		private String result;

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

		public String getTargetDeviceID() {
			return targetDeviceID;
		}

		public void setTargetDeviceID(String targetDeviceID) {
			this.targetDeviceID = targetDeviceID;
		}

		public String getSourceDeviceID() {
			return sourceDeviceID;
		}

		public void setSourceDeviceID(String sourceDeviceID) {
			this.sourceDeviceID = sourceDeviceID;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	public void setBody(LoadDataResponseBody body) {
		this.body = body;
	}

	@Override
	public LoadDataResponseBody getBody() {
		return (LoadDataResponseBody) this.body;
	}
}
