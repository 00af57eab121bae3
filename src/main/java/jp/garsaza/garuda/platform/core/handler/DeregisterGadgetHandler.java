/*
 * Accepts a deregistration request and keeps it in request_, but handle() has an empty body, so
 * this handler assigns no response and changes no state.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeregisterFromGarudaRequest;

import org.apache.log4j.Logger;

/**
 * Deregister用のHandler
 * 
 *
 */
public class DeregisterGadgetHandler extends RequestHandler {

    /**
     * Log4J
     */
    private static final Logger LOG = 
        Logger.getLogger(DeregisterGadgetHandler.class);

    private DeregisterFromGarudaRequest request_ = null;
    
    /**
     * コンストラクタ
     * @param request リクエスト
     */
    public DeregisterGadgetHandler(DeregisterFromGarudaRequest request) {
        request_ = request;
    }
    
    /**
     * 何も処理しない
     */
    @Override
    public void handle() {
    }
}
