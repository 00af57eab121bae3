/*
 * Stages a core install package. handle() copies the zip named in the request into a to_install
 * folder through ConfigManager, then reports SUCCESS or INTERNAL_ERROR on the response it assigns
 * to the inherited response_.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.io.File;
import java.io.IOException;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.InstallCoreResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;

import org.apache.log4j.Logger;

/**
 * InstallCoreRequest用のHandler
 * InstallCoreRequestによって呼び出される
 * handle()でインストール用zipをto_installフォルダにコピーする。
 * 
 */
public class InstallCoreRequestHandler extends RequestHandler {

    /**
     * Log4J
     */
    private static final Logger LOG = 
        Logger.getLogger(ActivateGadgetHandler.class);

    private InstallCoreRequest request_ = null;

    /**
     * コンストラクタ
     * @param request 受け取ったリクエスト
     */
    public InstallCoreRequestHandler(InstallCoreRequest request) {
        request_ = request;
    }

    /**
     * リクエストを返す
     * @return InstallCoreRequest リクエストを返す
     */
    public InstallCoreRequest getRequest() {
        return request_;
    }

    /**
     * Gadgetを返す
     * @return Gadget ガジェットを返す
     */
    public Gadget getGadget() {
        // Builds a new Gadget for the requesting gadget from the body's source ID and name.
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
        InstallCoreResponse response =  new InstallCoreResponse(true);
        
        response.body = response.createBody();
        try {
            // The target folder is a relative java.io.File, so it resolves against the process's
            // working directory; the source path is used exactly as the request gives it.
            ConfigManager.getInstance().copyFileToFolder(
                new File (request_.body.pathToInstallableZip), 
                new File ("to_install"));
            response.body.result = ResponseCode.SUCCESS.getReturnCodeAsString();
        } catch (IOException e) {
            // An IOException from the copy becomes INTERNAL_ERROR and its stack trace is printed
            // to standard error. Either way, the response carries only the result code.
            response.body.result 
                = ResponseCode.INTERNAL_ERROR.getReturnCodeAsString();
            e.printStackTrace();
        }
        response_ = response;        

    }

}
