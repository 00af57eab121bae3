/*
 * Callbacks for a compatible-gadget-list response; the handler calls exactly one of them per
 * listener per response.
 */
package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses;

import java.util.List;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

/**
 * Receives the Core's answer to getCompatibleGadgetList.
 */
public interface GetCompatibleGadgetListResponseActionListener {
	/**
	 * The handler passes only a non-empty list.
	 */
	public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList);

	/**
	 * Called on a successful response with no gadgets, always with RC415.
	 */
	public void noCompatibleGadgetsFound(GarudaResponseCode responseCode);

	public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode);

	public void fileNotInOutBoundList(GarudaResponseCode responseCode);
}
