/*
 * Returns the gadget details that ConfigManager reads from gadgets.conf. handle() rereads the file
 * first, then places the fresh details list in the response.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.exception.SystemException;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetGadgetDetailsRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetGadgetDetailsResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;

public class GetGadgetsDetailsHandler extends RequestHandler {

	private GetGadgetDetailsRequest request_ = null;

	public GetGadgetsDetailsHandler(GetGadgetDetailsRequest request) {
		request_ = request;
	}

	@Override
	public void handle() {
		GetGadgetDetailsResponse response = new GetGadgetDetailsResponse(true);
		response.body = response.createBody();
        // SUCCESS is set first and is replaced only when a SystemException is caught.
        response.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
        //Reloads the gadget details from gadgets.conf                
        try {
           // Reloading before the read makes the list reflect the file's current contents. If the
           // reload throws, the gadgets list is never assigned and the result becomes
           // INTERNAL_ERROR.
           ConfigManager.getInstance().reloadGadgetsConf(); 
           response.body.gadgets = ConfigManager.getInstance().
               getGadgetDetailsList(); 
        } catch (SystemException e) {
           response.Result(ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
        }        
		response_ = response;
	}

}
