/*
 * Request that carries a single message string to a gadget, wrapped in an inner body that callers
 * create with createBody and assign to body.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.ProtocolBody;
import jp.garsaza.garuda.platform.commons.protocol.Request;

/**
 * GASが実行されたGAFの管理するGadgetインスタンスに対するリクエストをGAFに送信する際に使用されるクラスです。
 * (GAS⇒GAF)
 * <P>
 * ・送信メッセージ (message)<br>
 * の設定を行います。
 *
 */
public class SendMessageToGadgetRequest extends Request {

	public SentMessageToGadgetRequestBody body;
	
	public SendMessageToGadgetRequest() {
		super();
	}
	
	public SendMessageToGadgetRequest(boolean fillHeader) {
		super(fillHeader);
	}
	
	public SentMessageToGadgetRequestBody createBody() {
		return new SentMessageToGadgetRequestBody();
	}
	@Override
	public String toString() {
		// Assumes header and body are set, and prints only the message after the header.
		return header.toString() + " {" 
		+"body : "
		+"Message = "+body.message+"}";

	}

	public class SentMessageToGadgetRequestBody extends ProtocolBody {
		public String message;
	}
}
