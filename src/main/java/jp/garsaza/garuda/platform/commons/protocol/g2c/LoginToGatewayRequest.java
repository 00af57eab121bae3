/*
 * Builds the message that logs a gadget in to the gateway with a username and password held in an
 * inner body. The caller creates the body with createBody, assigns it to the body field and fills
 * it. toString then prints the header and a body whose password is masked.
 */
package jp.garsaza.garuda.platform.commons.protocol.g2c;

import jp.garsaza.garuda.platform.commons.protocol.GadgetRequestBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
*ゲートウェイにログインさせるメッセージ
*/
public class LoginToGatewayRequest extends Request {
	public LoginToGatewayRequestBody body;
	public LoginToGatewayRequest () {
		super();
	}

	public LoginToGatewayRequest (boolean fillHeader) {
		super(fillHeader);
	}

	public LoginToGatewayRequestBody createBody () {
		return new LoginToGatewayRequestBody();
	}

	public class LoginToGatewayRequestBody extends GadgetRequestBody {
		public String username = null;
		public String password = null;

		public String toString() {
			StringBuffer s = new StringBuffer();
			s.append("body : {");
			// Unlike most of the other bodies, this output leaves out sourceGadgetName.
			s.append("sourceGadgetID : " + this.sourceGadgetID + "\n");
			s.append("username : " + this.username + "\n");
			// A set password, such as "abc", always prints as eight asterisks, and an unset one
			// prints as null, so the real value never reaches this text.
			s.append("password : " + (this.password == null ? null : "********") + "\n");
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
