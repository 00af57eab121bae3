/*
 * Builds the message that asks the gateway to log a gadget out, naming that gadget by UUID in an
 * inner body. The body type's name differs from the outer class name. The body from createBody
 * must be assigned to the body field before toString is called.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * ゲートウェイにログアウトを要求する
 *
 */
public class LogoutRequest extends Request {
	public LogoutFromGatewayRequestBody body;

	public LogoutRequest () {
		super();
	}

	public LogoutRequest (boolean fillHeader) {
		super(fillHeader);
	}

	public LogoutFromGatewayRequestBody createBody () {
		return new LogoutFromGatewayRequestBody();
	}

	public class LogoutFromGatewayRequestBody extends GadgetRequestBody {
		/**
		 * ログアウトさせる、ガジェットのUUID
		 *
		 */
		public String targetGadgetUUID;

		@Override
		public String toString() {
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			// Prints the sender ID and the target UUID only; sourceGadgetName is not included.
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("targetGagdetUUID : " + this.targetGadgetUUID + "\n");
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
