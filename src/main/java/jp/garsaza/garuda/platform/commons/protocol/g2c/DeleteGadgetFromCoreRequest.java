/*
 * Builds the message that asks the core to uninstall a gadget, with the target gadget's UUID
 * carried in an inner body class. A caller constructs the request, gets a body from createBody,
 * assigns it to the body field and fills it. Only after that can toString join the header text and
 * the body text.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * コアにガジェットをアンインストールさせるメッセージ
 *
 */
public class DeleteGadgetFromCoreRequest extends Request {
	public DeleteGadgetFromCoreRequestBody body;

	public DeleteGadgetFromCoreRequest () {
		super();
	}

	public DeleteGadgetFromCoreRequest (boolean fillHeader) {
		super(fillHeader);
	}

	/**
	 * Returns a new body but does not store it in the body field. The body is a non-static inner
	 * class, so it needs an enclosing request instance to be created.
	 */
	public DeleteGadgetFromCoreRequestBody createBody () {
		return new DeleteGadgetFromCoreRequestBody();
	}

	public class DeleteGadgetFromCoreRequestBody extends GadgetRequestBody {
		public String gadgetUUIDToDelete = null;
		public String toString() {
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("sourceGadgetName : " + this.sourceGadgetName + "\n");
			s.append("gadgetUUIDToDelete : " + this.gadgetUUIDToDelete + "\n");
			s.append("}");
			return s.toString();
		}
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(this.header.toString());
		// The body must already be assigned here, or this line throws NullPointerException.
		s.append(this.body.toString());
		return s.toString();
	}
}
