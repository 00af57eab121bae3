/*
 * Handles a request to deliver data to another gadget. handle looks up configurations for the
 * source and target gadgets through ConfigManager. When the target is known, it starts a
 * CommandThread that calls Core.loadFile in the background. The response is built at once: SUCCESS
 * if the thread was started and ID_MISSMATCH otherwise. Success therefore means the load was
 * dispatched, not that it finished.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.io.File;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendDataToGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendDataToGadgetResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;

public class SentDataToGadgetHandler extends RequestHandler {
	private SendDataToGadgetRequest request_ = null;
    private Connection	   			connection_;

    /**
	 * コンストラクタ
	 */
	public SentDataToGadgetHandler( SendDataToGadgetRequest request, Connection connection) {
	    request_ = request;
	    connection_ = connection;
	}
	@Override
	public void handle() {
		// Default outcome, replaced by SUCCESS only when the target configuration is found.
		String result = jp.garsaza.garuda.platform.commons.ResponseCode.ID_MISSMATCH.getReturnCodeAsString();

		// ログ
		Core.getInstance().sendLoggingMessageToDashboard( request_.body.sourceGadgetID, "Core", "sent a load data request towards gadget " + request_.body.targetGadgetName + " for file " + new File(request_.body.data).getName() );

		// ConfigManagerの取得
		ConfigManager configManager = ConfigManager.getInstance();
		
		Gadget sw = new Gadget();
		if (request_.body != null) {
			sw.setID(request_.body.sourceGadgetID);
			sw.setName(request_.body.sourceGadgetName);
		}		
		
		Gadget targetGadget = new Gadget();
		if (request_.body != null) {
			targetGadget.setID(request_.body.targetGadgetID);
			targetGadget.setName(request_.body.targetGadgetName);
		}
		
		// The source configuration is not checked for null and goes to the thread exactly as
		// returned.
		GadgetConfig originConfig = configManager.getGadgetConfig( sw);
		
		GadgetConfig targetconfig = configManager.getGadgetConfig( targetGadget);
		
		// Only the target lookup decides the result. For example, an unknown target ID keeps
		// ID_MISSMATCH and starts no thread.
		if ( targetconfig != null) {
			result = jp.garsaza.garuda.platform.commons.ResponseCode.SUCCESS.getReturnCodeAsString();
	    	CommandThread t = new CommandThread( targetconfig, originConfig,  request_.body.data, request_.body.isStream, request_.body.filename, request_.body.extension, request_.body.format, request_.body.sourceDeviceID, request_.body.sourceDeviceName);
	    	// Runs loadFile on its own thread, so handle does not block on the transfer and later
	    	// failures cannot change this response.
	    	t.start();
		}

        // レスポンスを返事
		response_ = new SendDataToGadgetResponse( true);
		response_.Result( result);
	}
	

    /**
     * Holds the request values captured at dispatch time, so run needs no access to the request
     * object.
     */
    private class CommandThread extends Thread {

    	private GadgetConfig config_ = null;
    	private GadgetConfig originGadget_ = null;
    	private String filePath_ = null;
    	private boolean isStream_ = false;
    	private String filename_ = null;
    	private String extension_ = null;
    	private String format_ = null;
    	private String sourceDeviceID_ = null;
    	private String sourceDeviceName_ = null;
    	
    	
    	private CommandThread( GadgetConfig config, GadgetConfig originGadget, String filePath, boolean isStream, String filename, String extension, String format, String sourceDeviceID, String sourceDeviceName ) {
    		config_ = config;
    		originGadget_ = originGadget;
    		filePath_ = filePath;
    		isStream_ = isStream;
    		filename_ = filename;
    		extension_ = extension;
    		format_ = format;
    		sourceDeviceID_ = sourceDeviceID;
    		sourceDeviceName_ = sourceDeviceName;
    	}
    	
    	

		@Override
		public void run() {
			// Passes every captured value to Core.loadFile in the same order the constructor
			// received them.
			Core core = Core.getInstance();
			core.loadFile( config_, originGadget_, filePath_, isStream_, filename_, extension_, format_, sourceDeviceID_, sourceDeviceName_);			
		}
    	
    	
    }
}
