/*
 * Builds the request that delivers data from one gadget to another, naming both sender and target
 * by UUID and name. A flag in the body tells whether the data is a stream rather than a file. The
 * caller obtains the body through createBody, assigns it to the body field and fills it, and only
 * then calls toString.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * ガジェットにデータを送るリクエスト
 *
 */
public class SentDataToGadgetRequest extends Request {
	public SentDataToGadgetRequestBody body;
	public class SentDataToGadgetRequestBody extends ProtocolBody {
		public String gadgetUUID;
		public String gadgetName;
		public String targetGadgetUUID;
		public String targetGadgetName;
		/**
		 * The data is held as a single String, whatever the isStream setting.
		 */
		public String data;
		//true:ファイルではなくストリーム
		public boolean isStream = false;
	};
	public SentDataToGadgetRequest() {
		super();
	}

	public SentDataToGadgetRequest(boolean fillHeader) {
		super(fillHeader);
	}

	public SentDataToGadgetRequestBody createBody()
	{
		return new SentDataToGadgetRequestBody();
	}
	@Override
	public String toString(){
		// Reads body fields directly, so toString throws NullPointerException if no body has been
		// assigned yet.
		StringBuffer s = new StringBuffer();
		s.append(header.toString());
		s.append("body: {");
		s.append("gadgetUUID : " + body.gadgetUUID + "\n");
		s.append("gadgetName : " + body.gadgetName + "\n");
		s.append("targetGadgetUUID : " + body.targetGadgetUUID + "\n");
		s.append("targetGadgetName : " + body.targetGadgetName + "\n");
		s.append("data : " + body.data + "\n");
		s.append("isStream : " + body.isStream + "\n");
		s.append("}");
		return s.toString();
	}
}
