/*
 * Builds the message that asks the core to load a gadget, which is identified by
 * loadableGadgetUUID in an inner body. The caller gets the body from createBody, assigns it to the
 * body field and sets the UUID. After that, toString prints the header followed by the body.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * コアにガジェットを配備させるメッセージ
 *
 */
public class LoadGadgetThroughCoreRequest extends Request {
	public LoadGadgetThroughCoreRequestBody body;

	public LoadGadgetThroughCoreRequest () {
		super();
	}

	public LoadGadgetThroughCoreRequest (boolean fillHeader) {
		super(fillHeader);
	}

	public LoadGadgetThroughCoreRequestBody createBody () {
		return new LoadGadgetThroughCoreRequestBody();
	}

	public class LoadGadgetThroughCoreRequestBody extends GadgetRequestBody {
		/**
		 * Starts null; toString prints an unset UUID as the text null rather than failing.
		 */
		public String loadableGadgetUUID = null;

		public String toString() {
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("sourceGadgetName : " + this.sourceGadgetName + "\n");
			s.append("loadableGadgetUUID : " + this.loadableGadgetUUID + "\n");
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
