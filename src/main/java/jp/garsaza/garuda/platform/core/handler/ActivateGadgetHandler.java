/*
 * Answers a gadget's activation request. handle() first logs the request to the dashboard and
 * rejects a malformed source gadget ID. Otherwise it reports that the gadget is already connected,
 * or marks it running in ConfigManager and tells the dashboard its status is "Running". The
 * factory builds one instance per decoded request, and handle() delivers its only output by
 * assigning the inherited response_ field.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.security.UUIDValidator;

import org.apache.log4j.Logger;

/**
 * ActivateGadgetRequest用のHandler 
 * ActivateGadgetRequestによって呼び出される 
 * 
 */
public class ActivateGadgetHandler extends RequestHandler {

    /**
     * Log4J
     */
    private static final Logger LOG = 
    Logger.getLogger(ActivateGadgetHandler.class);

    private ActivateGadgetRequest request_ = null;
    
    /**
     * コンストラクタ 
     * 
     * @param request 受け取ったリクエスト 
     */
    public ActivateGadgetHandler(ActivateGadgetRequest request) {
        request_ = request;
    }

    /**
     * リクエストを返す 
     * 
     * @return ActivateGadgetRequest リクエストを返す 
     */
    public ActivateGadgetRequest getRequest() {
        return request_;
    }

    /**
     * Gadgetを返す 
     * 
     * @return Gadget ガジェットを返す 
     */
    public Gadget getGadget() {
        // Builds a new Gadget from the sender's ID and name in the request body on every call, so
        // callers never share one object.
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
		// This first log names the gadget as sender and "Core" as receiver; the closing log swaps
		// them, so the dashboard shows a request followed by a reply.
		Core.getInstance().sendLoggingMessageToDashboard(
				request_.body.sourceGadgetID, "Core",
				"sent an activate gadget request to");

		ActivateGadgetResponse response = new ActivateGadgetResponse(true);
		response.body = response.createResponseBody();
        // 送信元のUUIDが正しいか判定
        if (!UUIDValidator.isValidUUID(request_.body.sourceGadgetID)) {
            // An invalid ID returns here, before the connection check, so no running status is set
            // and the closing reply log is never sent.
            response.body.result = ResponseCode.ID_MISSMATCH
                    .getReturnCodeAsString();
            response_ = response;
            return;
        }
                    
		String connectionLogMessage = null;

		// Check connection
		if (Core.getInstance().isConnected(request_.body.sourceGadgetID)) {
			// already connected
			response.body.result = ResponseCode.GADGET_ALREADY_CONNECTED
					.getReturnCodeAsString();
			connectionLogMessage = "sent a connection responce. Already connection.";

		} else {
			// not connected
			response.body.result = ResponseCode.SUCCESS.getReturnCodeAsString();										
			// Change running status
			ConfigManager.getInstance().setGadgetDetailsRunningStatus(
					request_.body.sourceGadgetID, true);
			// Notify the dashboard that the gadget is running
			Core.getInstance().gadgetStatusNotifyDashboard(request_.body.sourceGadgetID, "Running");
			
			connectionLogMessage = "sent a connection responce. Connection succesful.";
		}

		// Log
		Core.getInstance().sendLoggingMessageToDashboard("Core",
				request_.body.sourceGadgetID, connectionLogMessage);

		response_ = response;
    }

}
