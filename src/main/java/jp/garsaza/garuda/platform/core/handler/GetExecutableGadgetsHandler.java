/*
 * Returns the gadgets the requester can execute. handle() passes the sender's ID to
 * ConfigManager.getExecutableGadgets and always reports SUCCESS with that list.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.util.List;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetExecutableGadgetsRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetExecutableGadgetsResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;

/**
 * GetExecutableGadgetsRequest用のHandler
 * GetExecutableGadgetsRequestによって呼び出される
 *
 */
public class GetExecutableGadgetsHandler extends RequestHandler {

	private GetExecutableGadgetsRequest request_ = null;

	/**
	 * コンストラクタ
	 * @param request 受け取ったリクエスト
	 */
	public GetExecutableGadgetsHandler(GetExecutableGadgetsRequest request) {
		request_ = request;
	}

	/**
	 * 実処理のメソッド
	 * 
	 */
	@Override
	public void handle() {		
		Gadget gadget = new Gadget();
		// Only the ID is set; this Gadget object serves only to carry the ID to the lookup.
		gadget.setID(request_.body.sourceGadgetID);
		// ConfigManagerからgadgets.confの情報を受け取る
		ConfigManager configManager = 
            ConfigManager.getInstance();
		List <Gadget> executableGadgetsList = 
            configManager.getExecutableGadgets(gadget.getID());
		GetExecutableGadgetsResponse response 
		= new GetExecutableGadgetsResponse(true);
		response.body = response.createBody();	        
		response.body.result =
            ResponseCode.SUCCESS.getReturnCodeAsString();
		// The list from ConfigManager is assigned as is, without copying. No branch here changes
		// the result code, whatever the list contains, including when it is empty.
		response.body.gadgets = executableGadgetsList;	
		response_ = response;
	}
}
