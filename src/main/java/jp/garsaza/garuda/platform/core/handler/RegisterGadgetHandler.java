/*
 * Registers a new gadget. handle() rejects a gadget ID that already has a configuration. Otherwise
 * it builds a GadgetConfig from the request body and has ConfigManager create its support
 * directory. The result code is set on a response made in the constructor.
 */
package jp.garsaza.garuda.platform.core.handler;

import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.RegisterGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.RegisterGadgetResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;

import org.apache.log4j.Logger;

public class RegisterGadgetHandler extends RequestHandler {
	private static final Logger LOG = Logger.getLogger(RegisterGadgetHandler.class);
 	private RegisterGadgetRequest request_ = null;

	public RegisterGadgetHandler(RegisterGadgetRequest request) {
		request_ = request;
		// Created here so handle() can set its result on every path, including the early duplicate
		// return.
		response_ = new RegisterGadgetResponse(true);
	}

	public RegisterGadgetRequest getRequest() {
		return request_;
	}
	
	@Override
	public void handle() {
		final ConfigManager configManager = ConfigManager.getInstance();

		// Pre-check: Do gadgets with the same gadgetid already exist?
		if (configManager.getGadgetConfig(request_.body.gadgetID) != null) {
			LOG.debug("GadgetConfig already exists for '"
					+ request_.getHeader().getId() + ","
					+ request_.getHeader().getVersion() + "'");
			// For a duplicate ID no configuration is built and no directory is created; the log
			// shows the header's id and version, not the body's gadgetID.
			response_
					.Result(ResponseCode.GADGET_ALREADY_REGISTERED
							.getReturnCodeAsString());
			return;
		}

		final GadgetConfig config = getGadgetConfigFromRequest(request_);

		// create a new support directory
		configManager.createSupportDirectory(config);

		response_.Result(ResponseCode.SUCCESS.getReturnCodeAsString());
	}

	private GadgetConfig getGadgetConfigFromRequest(RegisterGadgetRequest registerRequest) {

		// get all the data via registerRequest
		final GadgetConfig config = new GadgetConfig();

		config.setID(registerRequest.body.gadgetID);
		config.setName(registerRequest.body.name);
		config.setLaunchCommand(registerRequest.body.launchCommand);
		config.setIcon32Path(registerRequest.body.iconPath);
		// categoryList and both file format lists are iterated directly, so each must be non-null;
		// an empty list simply adds nothing.
		for (String category : registerRequest.body.categoryList) {
			config.addCategory(category);
		}
		for (FileFormat ff : registerRequest.body.inputFileFormats) {
			// Each FileFormat adds its extension together with its format name.
			config.addInputFileFormat(ff.fileExtension, ff.fileFormat);
		}
		for (FileFormat ff : registerRequest.body.outputFileFormats) {
			config.addOutputFileFormat(ff.fileExtension, ff.fileFormat);
		}
		config.setProvider(registerRequest.body.provider);
		config.setDescription(registerRequest.body.description);
		config.setSnapshotPaths(registerRequest.body.screenshots);
		// Set static compatible gadget: Native Launcher
		Gadget nativeLaunchGadget = new Gadget();
		// Every config built here gets this same fixed ID added as a compatible gadget.
		nativeLaunchGadget.setID("f22aa6a2-beff-4487-b838-03b8275a4361");
		config.addCompatibleGadget(nativeLaunchGadget);
		
		return config;
	}
}
