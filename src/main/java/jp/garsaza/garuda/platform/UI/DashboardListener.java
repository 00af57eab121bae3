/*
 * Answers every gadget request callback with no action: both load requests return an empty string
 * and protocol error messages are discarded.
 */
package jp.garsaza.garuda.platform.UI;

import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataRequest;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadGadgetRequest;
import jp.garsaza.garuda.platform.gadget.handler.GadgetRequestListener;

public class DashboardListener implements GadgetRequestListener{

	@Override
	public String loadData(LoadDataRequest ldReq) {
		return "";
	}

	@Override
	public String loadGadget(LoadGadgetRequest reqLoad) {
		return "";
	}

	@Override
	public void protocolError(String errormsg) {
		
	}

}
