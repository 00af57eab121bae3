/*
 * Answers which gadgets can load a file of a given extension and format. handle() asks
 * ConfigManager for the loadable gadgets on behalf of the sending gadget, copies them into the
 * response, and maps the two lookup exceptions to result codes. A log message goes to the
 * dashboard before and after the lookup.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.util.ArrayList;
import java.util.List;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.exception.DataNotInOutboundListException;
import jp.garsaza.garuda.platform.commons.exception.GadgetNotRegisteredException;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;

/**
 * GetCompatibleGadgetListRequest用のHandler
 * GetCompatibleGadgetListRequestによって呼び出される
 *
 */
public class GetCompatibleGadgetListHandler extends RequestHandler {

    private GetCompatibleGadgetListRequest request_ = null;

    /**
     * コンストラクタ
     * @param request 受け取ったリクエスト
     */
    public GetCompatibleGadgetListHandler(GetCompatibleGadgetListRequest request) {
        request_ = request;
    }

    /**
     * 実行する
     */
    @Override
    public void handle() {
        // dashboardに送信
		Core.getInstance().sendLoggingMessageToDashboard(
				request_.body.sourceGadgetID, "Core",
				"requested compatible gadgets for extension :"
						+ request_.body.fileExtension + " and filetype: "
						+ request_.body.fileFormat + " from");

		// Starts empty and stays empty on the DataNotInOutboundListException path, so the closing
		// dashboard log then carries an empty message.
		String responseLogMessage = "";
		// The sender's ID and name form the Gadget passed to the lookup; a
		// GadgetNotRegisteredException from that lookup is reported as ID_MISSMATCH.
		Gadget gadget = new Gadget();
		gadget.setID(request_.body.sourceGadgetID);
		gadget.setName(request_.body.sourceGadgetName);

        // ConfigManagerからgadgets.confの情報を受け取る
        ConfigManager configManager = ConfigManager.getInstance();
        GetCompatibleGadgetListResponse response 
        = new GetCompatibleGadgetListResponse(true);
    
        try {
            List <Gadget>loadableGadgets = configManager.getLoadableGadgets(
                    gadget, request_.body.fileExtension,
                    request_.body.fileFormat);
			// The count is the list size; for example, three loadable gadgets give "sent back
			// loadableGadgets list (3) to".
			responseLogMessage = "sent back loadableGadgets list ("					
					+ loadableGadgets.size() + ") to";
			response.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
            // A new list is assigned before addGadget is called for each entry, so the response
            // holds exactly the gadgets returned by this lookup.
            response.body.gadgets = new ArrayList <Gadget>();
            for (Gadget gad : loadableGadgets) {
                response.addGadget(gad);
            }
        } catch (GadgetNotRegisteredException e) {
            response.Result(ResponseCode.ID_MISSMATCH.getReturnCodeAsString());
			responseLogMessage = "sent back not registered reply to";
        } catch (DataNotInOutboundListException e) {
        	// outboundリストにないデータ
            response.Result(ResponseCode.FILETYPE_NOT_IN_OUTBOUND_LIST.getReturnCodeAsString());        
        }

		Core.getInstance().sendLoggingMessageToDashboard("Core",
				request_.body.sourceGadgetID, responseLogMessage);

		response_ = response;
    }
}
