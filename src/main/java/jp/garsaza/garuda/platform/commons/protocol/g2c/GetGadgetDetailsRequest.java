/*
 * Builds the message that asks the core for a gadget's details. The body carries only the sender
 * fields inherited from GadgetRequestBody. As with the other requests, the body from createBody
 * must be assigned to the body field before toString is called.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * ガジェットの詳細を返すようにコアに要求するメッセージ
 *
 */
public class GetGadgetDetailsRequest extends Request {
	public GetGadgetDetailsRequestBody body;

	public GetGadgetDetailsRequest () {
		super();
	}

	public GetGadgetDetailsRequest (boolean fillHeader) {
		super(fillHeader);
	}

	public GetGadgetDetailsRequestBody createBody () {
		return new GetGadgetDetailsRequestBody();
	}

	/**
	 * Adds no fields beyond the inherited sourceGadgetID and sourceGadgetName.
	 */
	public class GetGadgetDetailsRequestBody extends GadgetRequestBody {
		public String toString() {
			// Each field line ends with a newline, so an ID of g1 and a name of Viewer print as
			// "body : {sourceGadgetID : g1\nsourceGadgetName : Viewer\n}".
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("sourceGadgetName : " + this.sourceGadgetName + "\n");
			s.append("}");
			return s.toString();
		}
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(this.header.toString());
		s.append(this.body.toString());
		return s.toString();
	}
}
