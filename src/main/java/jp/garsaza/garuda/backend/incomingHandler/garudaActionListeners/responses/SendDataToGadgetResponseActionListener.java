/*
 * Callbacks for a send-data response; one is called per listener per response, and each carries
 * the target gadget's id and name.
 */
package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses;

import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

/**
 * Receives the Core's answer to sendDataToGadgetAsFile / AsStream, with the target gadget's id
 * and name.
 */
public interface SendDataToGadgetResponseActionListener {
	/**
	 * Called when the result maps to RC200.
	 */
	public void dataReceivedSuccessfully(String targetGadgetId, String targetGadgetName);

	/**
	 * Called for a gadget-not-registered result.
	 */
	public void dataSentNotFound(GarudaResponseCode responseCode, String targetGadgetId, String targetGadgetName);

	public void gotErrorOnSendDataToGadgetRequest(GarudaResponseCode responseCode, String targetGadgetId,
			String targetGadgetName);

	/**
	 * Called for RC415, which covers an unsupported type and data not in the outbound list.
	 */
	public void incompatibleDataTypeSent(GarudaResponseCode responseCode, String targetGadgetId,
			String targetGadgetName);

	/**
	 * Called for a request-data-invalid result.
	 */
	public void incompleteRequestParameter(GarudaResponseCode responseCode, String targetGadgetId,
			String targetGadgetName);
}
