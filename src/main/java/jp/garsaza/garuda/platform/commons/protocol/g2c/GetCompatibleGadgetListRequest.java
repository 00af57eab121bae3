/*
 * Builds the message that asks the core for gadgets compatible with a file, described by an
 * extension and a format in an inner body. The flow is the same as for the other requests: create
 * the body through createBody, assign it to the body field, fill it, then print with toString.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * コンパチブルなガジェットリストを返すようにコアに要求するメッセージ
 *
 */
public class GetCompatibleGadgetListRequest extends Request {
	public GetCompatibleGadgetListRequestBody body;

	public GetCompatibleGadgetListRequest () {
		super();
	}

	public GetCompatibleGadgetListRequest (boolean fillHeader) {
		super(fillHeader);
	}

	public GetCompatibleGadgetListRequestBody createBody () {
		return new GetCompatibleGadgetListRequestBody();
	}

	public class GetCompatibleGadgetListRequestBody extends GadgetRequestBody {
		/**
		 * Both file descriptors start null, and toString prints an unset one as the text null.
		 */
		public String fileExtension = null;
		public String fileFormat = null;
		public String toString() {
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("sourceGadgetName : " + this.sourceGadgetName + "\n");
			s.append("fileExtension : " + this.fileExtension + "\n");
			s.append("fileFormat : " + this.fileFormat + "\n");
			s.append("}");
			return s.toString();
		}
	}

	@Override
	public String toString() {
		// The header and body texts are appended with no separator between them, so the body
		// starts right after the header's last character.
		StringBuffer s = new StringBuffer();
		s.append(this.header.toString());
		s.append(this.body.toString());
		return s.toString();
	}
}
