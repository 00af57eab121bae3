/*
 * Answers a request for the gadgets executable from a source gadget: handle() looks up that
 * gadget's list in the ConfigManager singleton and stores a success response carrying it.
 */
package jp.garsaza.garuda.platform.core.handler;

import java.util.List;

import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ShowExecutableGadgetsRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ShowExecutableGadgetsResponse;
import jp.garsaza.garuda.platform.core.ConfigManager;

public class ShowExecutableGadgetsHandler extends RequestHandler {

	private ShowExecutableGadgetsRequest request_ = null;
	
	public ShowExecutableGadgetsHandler( ShowExecutableGadgetsRequest request) {
		request_ = request;
	}
	
	@Override
	public void handle() {
		// A Gadget is built only to hold the requested ID, which is read back for the lookup.
		Gadget gadget = new Gadget();
		gadget.setID( request_.body.sourceGadgetID);
		ConfigManager configManager = ConfigManager.getInstance();
		List<Gadget> executableGadgetsList = configManager.getExecutableGadgets( gadget.getID());
		
		ShowExecutableGadgetsResponse response = new ShowExecutableGadgetsResponse( true);
		response.Result( jp.garsaza.garuda.platform.commons.ResponseCode.SUCCESS.getReturnCodeAsString());
		response.body.gadgets = executableGadgetsList;
		// handle() returns nothing; its result is left in the inherited response_ field.
		response_ = response;
	}
}
