/*
 * Decodes an incoming JSON message into a protocol object and picks the Handler that will process
 * it, based on the object's runtime class. Two of the handlers also receive the listener given at
 * construction. That listener is stored in a protected field so GadgetResponseHandlerFactory can
 * reuse it. The subclass tries response types first and defers here for the request types listed
 * below. A message whose decoded type matches none of them ends in NetworkException.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.handler.Handler;
import jp.garsaza.garuda.platform.commons.handler.HandlerFactory;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendMessageToDashboardRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SetGadgetStatusRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.ShowDashboardRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.UpdateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutRequest;
import jp.garsaza.garuda.platform.commons.util.CoreTerminatedException;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;

public class GadgetHandlerFactory implements HandlerFactory {

	/**
	 * Shared with subclasses, which pass it to handlers that call back into the application; it
	 * stays null only if the constructor is given null.
	 */
	protected GadgetListener listener_ = null;
	
    /**
     * コンストラクタ
     * @param listener 
     */  
	public GadgetHandlerFactory(GadgetListener listener) {
		listener_ = listener;
	}

    /**
     * Request生成
     * @param message
     * @throws NetworkException 
     */  
	@Override
	public Handler get(String message)throws NetworkException, CoreTerminatedException {
		// Decoding happens before any type check, so a malformed message fails inside
		// JsonUtil.decode with whatever exception it throws, not with the NetworkException at the
		// end.
		ProtocolBase protocolBase = JsonUtil.decode(message);
		
        // The listener is cast to GadgetRequestListener only when a load request arrives, so a
        // factory built with a different GadgetListener type works for other messages and throws
        // ClassCastException here.
        if (protocolBase instanceof LoadGadgetRequest) {
            return new LoadGadgetHandler((LoadGadgetRequest)protocolBase,(GadgetRequestListener)listener_);
        }
        if (protocolBase instanceof LoadDataRequest) {
            return new LoadDataHandler((LoadDataRequest)protocolBase,(GadgetRequestListener)listener_);
        }
        // The handlers from here on are built from the request alone and get no listener.
        if (protocolBase instanceof SetGadgetStatusRequest) {
            return new SetGadgetStatusHandler((SetGadgetStatusRequest)protocolBase);
        }
        if (protocolBase instanceof ShowDashboardRequest) {
            return new ShowDashboardHandler((ShowDashboardRequest)protocolBase);
        }
        if (protocolBase instanceof SendMessageToDashboardRequest){
        	return new SendMessageToDashboardRequestHandler((SendMessageToDashboardRequest)protocolBase);
        }
        if (protocolBase instanceof SendNotificationToGadgetRequest){
        	return new SendMessageToGadgetRequestHandler((SendNotificationToGadgetRequest)protocolBase);
        }
        if (protocolBase instanceof UpdateGadgetRequest){
        	return new UpdateGadgetHandler((UpdateGadgetRequest)protocolBase);
        }
        if (protocolBase instanceof LoginToGatewayRequest){
        	return new LoginToGatewayGadgetHandler((LoginToGatewayRequest)protocolBase);
        }
        if (protocolBase instanceof LogoutRequest){
        	return new LogoutGadgetHandler((LogoutRequest)protocolBase);
        }
        // Reached when the decoded object matches none of the request types; the protocol object's
        // string form is appended to aid diagnosis.
        throw new NetworkException("This is not client side protocol." + protocolBase);
	}
}
