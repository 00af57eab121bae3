/*
 * Answers a request to load a gadget through the core. It looks up the loadable gadget's
 * configuration, asks Core which registered gadgets are compatible with it, and loads it only when
 * exactly one such gadget exists. The outcome is written into a LoadGadgetThroughCoreResponse left
 * in response_.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.util.List;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.exception.GarudaException;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoadGadgetThroughCoreRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.LoadGadgetThroughCoreResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;

import org.apache.log4j.Logger;

public class LoadGadgetThroughCoreHandler extends RequestHandler {
	private static final Logger LOG = Logger.getLogger(ActivateGadgetHandler.class);
 	private LoadGadgetThroughCoreRequest request_ = null;


	public LoadGadgetThroughCoreHandler(LoadGadgetThroughCoreRequest request) {
		request_ = request;
	}

	public LoadGadgetThroughCoreRequest getRequest() {
		return request_;
	}

	/**
	 * Returns a new Gadget holding the request's source ID and name.
	 */
	public Gadget getGadget() {
		Gadget gadget_ = new Gadget();
		gadget_.setID(request_.body.sourceGadgetID);
		gadget_.setName(request_.body.sourceGadgetName);
		return gadget_;
	}
	
	@Override
	public void handle() {
		final LoadGadgetThroughCoreResponse response = new LoadGadgetThroughCoreResponse(true);
		response.body = response.createResponseBody();

		// find the list of compatible gadgets to load
		final List<Gadget> list = Core.getInstance().getRegisteredCompatibleGadgetList(ConfigManager.getInstance().getGadgetConfig(request_.body.loadableGadgetUUID));
		// The count picks the case: 0 throws and is caught below, 1 loads, and 2 or more answer
		// ID_MISSMATCH without loading anything or filling the loaded fields.
		final int gadgetNum = list.size();

		try {
			switch (gadgetNum) {
			case 0:
				throw new GarudaException("No compatible gadget is registered.");
			case 1:
				// The single compatible gadget is passed along with the configuration; a
				// GarudaException thrown here skips the success fields and falls to the catch.
				Core.getInstance().loadGadget(ConfigManager.getInstance().getGadgetConfig(request_.body.loadableGadgetUUID), list.get(0));
				response.body.result = ResponseCode.SUCCESS.getReturnCodeAsString();
				response.body.loadedGadgetUUID = request_.body.loadableGadgetUUID;
				response.body.loadedGadgetName = ConfigManager.getInstance().getGadgetConfig(request_.body.loadableGadgetUUID).getName();
				break;
			default:
				response.body.result = ResponseCode.ID_MISSMATCH.getReturnCodeAsString();
				break;
			}	
		} catch (GarudaException e) {
			// Both the empty list and a load failure end here with the same ID_MISSMATCH code as
			// the case of several gadgets.
			response.body.result = ResponseCode.ID_MISSMATCH.getReturnCodeAsString();
			e.printStackTrace();
		}
		response_ = response;
	}
}
