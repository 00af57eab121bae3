/*
 * Extends the gadget-side handler factory so that it also routes responses. get() decodes the JSON
 * message and compares the result against a chain of response classes. Each matching class yields
 * its dedicated ResponseHandler. If none matches, the call falls through to
 * GadgetHandlerFactory.get, so one instance serves both responses and incoming requests. Only the
 * compatible-gadget-list handler receives the inherited listener, and it needs that listener to be
 * a GadgetResponseListener.
 */
package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.handler.Handler;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeleteGadgetFromCoreResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeregisterFromGarudaResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetGadgetDetailsResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallCoreResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoadGadgetThroughCoreResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoginToGatewayResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LogoutResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.RegisterGadgetResponse;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendDataToGadgetResponse;
import jp.garsaza.garuda.platform.commons.util.CoreTerminatedException;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;

/**
 * GadgetSideで使用するレスポンス用HandlerFactoryの実装クラス
 * 
 *
 */

public class GadgetResponseHandlerFactory extends GadgetHandlerFactory {

    /**
     * コンストラクタ
     * @param listener 
     */
	public GadgetResponseHandlerFactory(GadgetListener listener) {
		super(listener);
	}

    /**
     * Response用Handler生成
     * @param message 
     * @throws NetworkException 
     */  
    @Override
    public Handler get(String message)throws NetworkException, CoreTerminatedException {
		// The checks run in order and the first instanceof match wins, so a class listed here is
		// never looked up among the parent's request types.
		ProtocolBase protocolBase = JsonUtil.decode(message);
        if (protocolBase instanceof RegisterGadgetResponse) {
            return new RegisterGadgetResponseHandler((RegisterGadgetResponse)protocolBase);
        }
        if (protocolBase instanceof DeregisterFromGarudaResponse) {
            // DeregisterFromGarudaResponse is mapped to DeregisterFromGarudaRequestHandler, which
            // extends ResponseHandler despite its name.
            return new DeregisterFromGarudaRequestHandler((DeregisterFromGarudaResponse)protocolBase);
        }
        if (protocolBase instanceof ActivateGadgetResponse) {
            return new ActivateGadgetResponseHandler((ActivateGadgetResponse)protocolBase);
        }
        if (protocolBase instanceof GetCompatibleGadgetListResponse) {
            // This is the only response handler given the listener; the cast throws
            // ClassCastException if the factory was built with a listener that is not a
            // GadgetResponseListener.
            return new GetCompatibleGadgetListResponseHandler((GetCompatibleGadgetListResponse)protocolBase,(GadgetResponseListener)listener_);
        }
        if (protocolBase instanceof SendDataToGadgetResponse) {
            return new SentDataToGadgetResponseHandler((SendDataToGadgetResponse)protocolBase);
        }
        if (protocolBase instanceof LoadGadgetThroughCoreResponse){
        	return new LoadGadgetThroughCoreResponseHandler((LoadGadgetThroughCoreResponse)protocolBase);
        }
        if (protocolBase instanceof DeleteGadgetFromCoreResponse){
        	return new DeleteGadgetFromCoreResponseHandler((DeleteGadgetFromCoreResponse)protocolBase);
        }
        if(protocolBase instanceof GetGadgetDetailsResponse){
        	return new GetGadgetsDetailsResponseHandler((GetGadgetDetailsResponse)protocolBase);
        }
        if(protocolBase instanceof InstallCoreResponse){
        	return new InstallCoreResponseHandler((InstallCoreResponse)protocolBase);
        }
        if(protocolBase instanceof InstallGadgetResponse){
        	return new InstallGadgetResponseHandler((InstallGadgetResponse)protocolBase);
        }
        if(protocolBase instanceof LoginToGatewayResponse){
        	return new LoginToGatewayGadgetResponseHandler((LoginToGatewayResponse)protocolBase);
        }
        if(protocolBase instanceof LogoutResponse){
        	return new LogoutGadgetResponseHandler((LogoutResponse) protocolBase);
        }
        // For non-response messages the parent decodes the same string a second time and then
        // checks the request types; anything unmatched there raises NetworkException.
        return super.get(message);
	}
}
