/*
 * Answers a gadget's notification request to the Core. handle first logs the request to the
 * dashboard, then checks the source gadget ID against the set held by UUIDValidator. On a match it
 * builds a success response, logs the reply and stores the response in response_. When the ID is
 * not in the set, handle returns early and this class assigns no response.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendNotificationToCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendNotificationToCoreResponse;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.security.UUIDValidator;

import org.apache.log4j.Logger;

public class SendNotificationToCoreRequestHandler extends RequestHandler {
	private static final Logger LOG = Logger.getLogger( SendNotificationToCoreRequestHandler.class);
	private SendNotificationToCoreRequest request_ = null;
	
	public SendNotificationToCoreRequestHandler( SendNotificationToCoreRequest request) {
		request_ = request;
	}
	
	public SendNotificationToCoreRequest getRequest() {
		return request_;
	}
	
	/**
	 * Builds a new Gadget on every call from the request body's source ID and name; nothing is
	 * cached.
	 */
	public Gadget getGadget() {
		Gadget gadget_ = new Gadget();
		gadget_.setID( request_.body.sourceGadgetID);
		gadget_.setName( request_.body.sourceGadgetName);
		return gadget_;
	}

	@Override
	public void handle() {		
		
		// This runs before validation, so requests with unknown IDs still appear on the dashboard.
		Core.getInstance().sendLoggingMessageToDashboard( request_.body.sourceGadgetID, "Core", "sent an notification request to");
		
		// Validate the uuid
		if (!UUIDValidator.isValidUUID(request_.body.sourceGadgetID))
			return;
				
		SendNotificationToCoreResponse response = new SendNotificationToCoreResponse( true);
        response.body = response.createResponseBody();
        String connectionLogMessage = null;

		// ret gerneral success
		response.body.result = jp.garsaza.garuda.platform.commons.ResponseCode.SUCCESS.getReturnCodeAsString();
		connectionLogMessage = "sent a SendNotificationToCoreResponse .";
		
		Core.getInstance().sendLoggingMessageToDashboard( "Core", request_.body.sourceGadgetID, connectionLogMessage);
		
		response_ = response;
	}
}
