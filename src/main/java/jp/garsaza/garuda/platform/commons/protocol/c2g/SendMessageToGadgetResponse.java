/*
 * Response to a message sent to a gadget, holding only a result string in a body that is created
 * on the first call to Result(String). It extends Response directly, so it has no accessors for
 * the originating gadget.
 */
package jp.garsaza.garuda.platform.commons.protocol.c2g;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * GASが実行されたGAFの管理するGadgetインスタンスに対するリクエストをGAFに送信した結果用クラスです。
 * <P>
 * ・リクエストをGAFに送信した結果(result)<br>
 * の設定を行います。
 *
 */
public class SendMessageToGadgetResponse extends Response {

	
	public  SendMessageToGadgetResponseBody  body;
	
	public SendMessageToGadgetResponse(){
		super();
	}
	
	public SendMessageToGadgetResponse(boolean fillHeader){
		super(fillHeader);
	}
	
	@Override
	public String Result() {
		// Returns null until a result has been set.
		return this.body==null ? null : this.body.result;
	}

	@Override
	public void Result(String result) {
		if (this.body == null){
			this.body = this.createSendMessageToGadgetResponseBody();
		}
		this.body.result = result;		
	}
	
	public SendMessageToGadgetResponseBody createSendMessageToGadgetResponseBody(){
		return new SendMessageToGadgetResponseBody();
	}
	
	/**
	 * Declares no fields of its own; the result comes from ResponseBody.
	 */
	public class SendMessageToGadgetResponseBody extends Response.ResponseBody{
	}

}
