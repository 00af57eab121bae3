/*
 * Implements every send-data callback with an empty body, so a gadget overrides only the outcomes
 * it needs. Anything not overridden is silently ignored.
 */
package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters;

import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.SendDataToGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

public class SendDataToGadgetResponseAdapter implements SendDataToGadgetResponseActionListener {

	@Override
	public void dataReceivedSuccessfully(String targetGadgetId, String targetGadgetName) {
	}

	@Override
	public void dataSentNotFound(GarudaResponseCode responseCode, String targetGadgetId, String targetGadgetName) {
	}

	/**
	 * This receives every result that matches no more specific callback, including unrecognised
	 * strings mapped to RC500. Leave it empty and such errors go unnoticed.
	 */
	@Override
	public void gotErrorOnSendDataToGadgetRequest(GarudaResponseCode responseCode, String targetGadgetId,
			String targetGadgetName) {
	}

	/**
	 * Both RC415 causes arrive here, so an override cannot tell them apart by the code alone.
	 */
	@Override
	public void incompatibleDataTypeSent(GarudaResponseCode responseCode, String targetGadgetId,
			String targetGadgetName) {
	}

	@Override
	public void incompleteRequestParameter(GarudaResponseCode responseCode, String targetGadgetId,
			String targetGadgetName) {
	}
}
