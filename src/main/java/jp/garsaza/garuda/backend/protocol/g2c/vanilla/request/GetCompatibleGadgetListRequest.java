/*
 * Gadget-to-Core query carrying a file extension and a format, plus the sender's id and name
 * inherited from GadgetToCoreProtocolBody; GetCompatibleGadgetListResponse is the matching reply
 * with the gadget list. Construction sets the header id "GetCompatibleGadgetListRequest" and
 * creates an empty body whose two strings stay null until they are set.
 */
package jp.garsaza.garuda.backend.protocol.g2c.vanilla.request;

import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;

/**
 * Asks the Core for the gadgets that accept a file extension and format.
 */
public class GetCompatibleGadgetListRequest extends ProtocolStructure {

	@Override
	public void initializeBody() {
		this.body = new GetCompatibleGadgetListRequestBody();
	}

	public static class GetCompatibleGadgetListRequestBody extends GadgetToCoreProtocolBody {
		private String fileExtension;
		private String fileFormat;

		public String getFileExtension() {
			return fileExtension;
		}

		public void setFileExtension(String fileExtension) {
			this.fileExtension = fileExtension;
		}

		public String getFileFormat() {
			return fileFormat;
		}

		public void setFileFormat(String fileFormat) {
			this.fileFormat = fileFormat;
		}
	}

	public void setBody(GetCompatibleGadgetListRequestBody body) {
		this.body = body;
	}

	@Override
	public GetCompatibleGadgetListRequestBody getBody() {
		return (GetCompatibleGadgetListRequestBody) this.body;
	}
}
