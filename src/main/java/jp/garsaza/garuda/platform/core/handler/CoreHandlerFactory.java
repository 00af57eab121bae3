/*
 * Turns each JSON string from the gadget side into a handler. get() decodes the string into a
 * protocol object, chooses the handler class by that object's runtime type, and wraps the cast
 * object in a new handler. Requests from gadgets and responses to messages the core sent both pass
 * through here. The connection stored by setConnection() is shared by all later get() calls and is
 * passed only to the handler for SendDataToGadgetRequest, so it must be set before such a message
 * arrives. A type with no branch ends in a NetworkException.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.handler.Handler;
import jp.garsaza.garuda.platform.commons.handler.HandlerFactory;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataResponse;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendMessageToDashboardResponse;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SetGadgetStatusResponse;
import jp.garsaza.garuda.platform.commons.protocol.c2g.ShowDashboardResponse;
import jp.garsaza.garuda.platform.commons.protocol.c2g.UpdateGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeleteGadgetFromCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeregisterFromGarudaRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetExecutableGadgetsRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetGadgetDetailsRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoadGadgetThroughCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.RegisterGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendDataToGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendNotificationToCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ShowExecutableGadgetsRequest;
import jp.garsaza.garuda.platform.commons.util.CoreTerminatedException;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;

import org.apache.log4j.Logger;

/**
 * GadgetProcessサイドから送られる要求、応答イベントを振り分けるクラス
 */
public class CoreHandlerFactory implements HandlerFactory {

    /**
     * Log4J
     */
    private static final Logger LOG = 
        Logger.getLogger(CoreHandlerFactory.class);

    /**
     * コネクション 
     */
    Connection connection_;

    /**
     * ソケットのコネクションをセットする 
     * 
     * @param connection ソケットのコネクション 
     */
    public void setConnection(Connection connection) {
        // Stored without checks; until this runs connection_ is null, and a
        // SendDataToGadgetRequest decoded before then gets a handler built with a null connection.
        connection_ = connection;
    }

    /**
     * JSONの文字列を受け取り、それに応じたHandlerを返す 
     * 
     * @param requestJSON JSONの文字列 
     * @return Handler Handlerを返す 
     * @throws NetworkException コア側のプロトコルでない場合など
     */
    @Override
    public Handler get(String requestJSON) throws NetworkException,
            CoreTerminatedException {

        // Logs the raw JSON at debug level before decoding, so a message that fails to decode
        // still appears in the log.
        LOG.debug("GOT JSON: " + requestJSON);

        // JsonUtil picks the concrete protocol class. If decoding yields null, every instanceof
        // test below is false and the method ends in the NetworkException at the bottom, with
        // "null" in its text.
        ProtocolBase protocolBase = JsonUtil.decode(requestJSON);
        
        // The branches are tested top to bottom and the first matching type wins. A new message
        // class needs its own branch here, because an object that matches none reaches the final
        // else.
        if (protocolBase instanceof GetCompatibleGadgetListRequest) {
            return new GetCompatibleGadgetListHandler(
                    (GetCompatibleGadgetListRequest) protocolBase);

        } else if (protocolBase instanceof GetExecutableGadgetsRequest) {
            return new GetExecutableGadgetsHandler(
                    (GetExecutableGadgetsRequest) protocolBase);

        } else if (protocolBase instanceof ShowExecutableGadgetsRequest) {
            return new ShowExecutableGadgetsHandler(
                    (ShowExecutableGadgetsRequest) protocolBase);

        } else if (protocolBase instanceof SendDataToGadgetRequest) {
            // This is the only branch that hands the socket connection to its handler; every other
            // handler receives only the decoded message.
            return new SentDataToGadgetHandler(
                    (SendDataToGadgetRequest) protocolBase, connection_);

        } else if (protocolBase instanceof RegisterGadgetRequest) {            
            return new RegisterGadgetHandler(
                    (RegisterGadgetRequest) protocolBase);

        } else if (protocolBase instanceof DeregisterFromGarudaRequest) {
            return new DeregisterGadgetHandler(
                    (DeregisterFromGarudaRequest) protocolBase);

        } else if (protocolBase instanceof LoadGadgetResponse) {
            // The types from LoadGadgetResponse through LoadDataResponse are c2g responses,
            // replies to messages the core sent to gadgets, and each goes to its own response
            // handler.
            return new LoadGadgetResponseHandler(
                    (LoadGadgetResponse) protocolBase);
            
        } else if (protocolBase instanceof SetGadgetStatusResponse) {
        	// A SetGadgetStatusResponse goes to StopGadgetResponseHandler. The handler name
        	// differs from the message name, so search by message type when tracing this path.
        	return new StopGadgetResponseHandler(
        			(SetGadgetStatusResponse) protocolBase);
            
        } else if (protocolBase instanceof UpdateGadgetResponse) {
            return new UpdateGadgetResponseHandler(
                    (UpdateGadgetResponse) protocolBase);
            
		} else if (protocolBase instanceof ShowDashboardResponse) {
			return new ShowDashboardResponseHandler(
					(ShowDashboardResponse) protocolBase);
			
		} else if (protocolBase instanceof SendMessageToDashboardResponse) {
			return new SendMessageToDashboardResponseHandler(
					(SendMessageToDashboardResponse) protocolBase);
			
		} else if (protocolBase instanceof SendNotificationToGadgetResponse) {
			return new SendMessageToGadgetResponseHandler(
					(SendNotificationToGadgetResponse) protocolBase);
		
		} else if (protocolBase instanceof LoadDataResponse) {
			return new LoadDataResponseHandler((LoadDataResponse) protocolBase);
			
		} else if (protocolBase instanceof ActivateGadgetRequest) {            
		    // The handler only stores the request here; the UUID check and the running-status
		    // update happen later, when handle() runs.
		    return new ActivateGadgetHandler(
		    		(ActivateGadgetRequest) protocolBase);
		    
		} else if (protocolBase instanceof SendNotificationToCoreRequest ) {
		    return new SendNotificationToCoreRequestHandler(
		    		(SendNotificationToCoreRequest) protocolBase);
		    
		} else if (protocolBase instanceof GetGadgetDetailsRequest) {
		    return new GetGadgetsDetailsHandler(
		    		(GetGadgetDetailsRequest) protocolBase);
		
		} else if (protocolBase instanceof LoadGadgetThroughCoreRequest) {
            return new LoadGadgetThroughCoreHandler(
                    (LoadGadgetThroughCoreRequest) protocolBase);
            
		} else if (protocolBase instanceof InstallGadgetRequest) {
            return new InstallGadgetRequestHandler(
                    (InstallGadgetRequest) protocolBase);

        } else if (protocolBase instanceof InstallCoreRequest) {
            return new InstallCoreRequestHandler(
                    (InstallCoreRequest) protocolBase);
            
		} else if (protocolBase instanceof DeleteGadgetFromCoreRequest) {
            return new DeleteGadgetFromCoreHandler(
                    (DeleteGadgetFromCoreRequest) protocolBase);

		} else if (protocolBase instanceof LoginToGatewayRequest) {
			// Login and logout each have a request branch and a response branch with separate
			// handlers, because both directions of the exchange arrive through this factory.
			return new LoginToGatewayCoreHandler(
					(LoginToGatewayRequest) protocolBase);
			
		} else if (protocolBase instanceof LoginToGatewayResponse) {
			return new LoginToGatewayCoreResponseHandler(
					(LoginToGatewayResponse) protocolBase);

		} else if (protocolBase instanceof LogoutRequest ) {
			return new LogoutCoreHandler(
					(LogoutRequest) protocolBase);

		} else if (protocolBase instanceof LogoutResponse  ) {					
			return new LogoutCoreResponseHandler((LogoutResponse ) protocolBase);
	    
		} else {
		
			// String concatenation calls the object's toString(), so the exception text shows
			// whatever that method prints for the unmatched protocol object.
			throw new NetworkException("This is not core side protocol."
					+ protocolBase);
		}          
    }
}
