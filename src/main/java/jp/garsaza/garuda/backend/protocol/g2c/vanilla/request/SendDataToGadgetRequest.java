/*
 * Gadget-to-Core message asking the Core to pass data to the gadget named by targetGadgetID and
 * targetGadgetName; the sender is named by the fields inherited from GadgetToCoreProtocolBody. Its
 * fields mirror LoadDataRequestBody, with target in place of origin. Data is a file path unless
 * isStream is true, in which case it holds the contents, and filename, extension and format go
 * alongside it. The Core's reply is SendDataToGadgetResponse.
 */
package jp.garsaza.garuda.backend.protocol.g2c.vanilla.request;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Asks the Core to pass data to a target gadget: a file path, or the file's contents when isStream is set.
 */
public class SendDataToGadgetRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new SendDataToGadgetRequestBody();
	}

	public static class SendDataToGadgetRequestBody extends GadgetToCoreProtocolBody {
		private String targetGadgetID;
		private String targetGadgetName;
		private String data;
		private boolean isStream;
		private String filename;
		private String extension;
		private String format;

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

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		/**
		 * Named isIsStream, not isStream, so under bean naming the property is called isStream,
		 * matching the field and the property of the same name in LoadDataRequestBody.
		 */
		public boolean isIsStream() {
			return isStream;
		}

		public void setIsStream(boolean isStream) {
			this.isStream = isStream;
		}

		public String getFilename() {
			return filename;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public String getExtension() {
			return extension;
		}

		public void setExtension(String extension) {
			this.extension = extension;
		}

		public String getFormat() {
			return format;
		}

		public void setFormat(String format) {
			this.format = format;
		}
	}

	public void setBody(SendDataToGadgetRequestBody body) {
		this.body = body;
	}

	@Override
	public SendDataToGadgetRequestBody getBody() {
		return (SendDataToGadgetRequestBody) this.body;
	}
}
