/*
 * Implements every compatible-list callback with an empty body, so a gadget overrides only what it
 * needs. Outcomes it leaves alone are silently dropped.
 */
package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters;

import java.util.List;

import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

public class GetCompatibleGadgetListResponseAdapter implements GetCompatibleGadgetListResponseActionListener {

	/**
	 * Overriding only this method leaves the empty-list, error and outbound-list outcomes unseen.
	 */
	@Override
	public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
	}

	@Override
	public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {
	}

	@Override
	public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode) {
	}

	/**
	 * This is separate from the general error callback, so overriding
	 * gotErrorOnCompatibleGadgetListRequest alone does not catch this case.
	 */
	@Override
	public void fileNotInOutBoundList(GarudaResponseCode responseCode) {
	}
}
