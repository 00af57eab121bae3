/*
 * Removes an installed gadget on request. handle() refuses two fixed gadget IDs; otherwise it
 * reads the gadget's config, asks Core to delete the gadget, reloads gadgets.conf, and reports the
 * deleted ID and name. Every outcome is recorded as a result code on a
 * DeleteGadgetFromCoreResponse, which handle() assigns to the inherited response_.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.io.IOException;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeleteGadgetFromCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeleteGadgetFromCoreResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;

import org.apache.log4j.Logger;

/**
 * DeleteGadgetFromCoreRequest用のHandler
 * DeleteGadgetFromCoreRequestによって呼び出される
 * 
 */
public class DeleteGadgetFromCoreHandler extends RequestHandler {

    /**
     * Log4J
     */
    private static final Logger LOG = 
        Logger.getLogger(ActivateGadgetHandler.class);

    private DeleteGadgetFromCoreRequest request_ = null;

    /**
     * コンストラクタ
     * @param request 受け取ったリクエスト
     */
    public DeleteGadgetFromCoreHandler(DeleteGadgetFromCoreRequest request) {
        request_ = request;
    }

    /**
     * リクエストを返す
     * @return DeleteGadgetFromCoreRequest リクエストを返す
     */
    public DeleteGadgetFromCoreRequest getRequest() {
        return request_;
    }

    /**
     * Gadgetを返す
     * @return Gadget ガジェットを返す
     */
    public Gadget getGadget() {
        // Describes the requesting gadget from sourceGadgetID and sourceGadgetName, not the gadget
        // being deleted.
        Gadget gadget_ = new Gadget();
        gadget_.setID(request_.body.sourceGadgetID);
        gadget_.setName(request_.body.sourceGadgetName);
        return gadget_;
    }
    /**
     * 実処理のメソッド
     */
    @Override
    public void handle() {
    	DeleteGadgetFromCoreResponse response = 
    		new DeleteGadgetFromCoreResponse(true);
        
        response.body = response.createResponseBody();
        
        // These two gadget UUIDs are never deleted
        if (request_.body.gadgetUUIDToDelete.equals("ba528141-245c-4358-b1c4-f1713c1e5ca4")
        		|| (request_.body.gadgetUUIDToDelete.equals("cad84b2b-1289-4d43-9008-db855f459167"))) {
            response.body.result = 
                ResponseCode.COULD_NOT_DELETE_GADGET.getReturnCodeAsString();
        } else {
            try {
                // The config is read before deletion so that the gadget's name can still be
                // reported once Core has deleted the gadget.
                GadgetConfig config = ConfigManager.getInstance().getGadgetConfig(
                        request_.body.gadgetUUIDToDelete);
                // A false return sets the failure code and leaves before the reload, so
                // gadgets.conf is reread only after a successful delete.
                if (!Core.getInstance().deleteGadget(
                        request_.body.gadgetUUIDToDelete)) {
                    response.body.result = 
                        ResponseCode.COULD_NOT_DELETE_GADGET.getReturnCodeAsString();
                    response_ = response;
                    return;
                }
                //Reloads the gadgets.conf. 
                Core.getInstance().reloadGadgetsConf();                
                response.body.result =  
                    ResponseCode.SUCCESS.getReturnCodeAsString();
                response.body.deletedGadgetUUID 
                    = request_.body.gadgetUUIDToDelete;
                // A gadget with no config yields a null name, while its UUID is still reported.
                response.body.deletedGadgetName 
                	= config == null ? null : config.getName();
            } catch (IOException e) {
                // Any IOException from the calls in the try block ends here. deletedGadgetUUID and
                // deletedGadgetName stay unset, and the stack trace goes to standard error.
                response.body.result = 
                    ResponseCode.COULD_NOT_DELETE_GADGET.getReturnCodeAsString();
                e.printStackTrace();
            }
        }
        response_ = response;        

    }

}
