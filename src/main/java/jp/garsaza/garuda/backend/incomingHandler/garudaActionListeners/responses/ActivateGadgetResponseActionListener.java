/*
 * Callbacks for an activation response; one is called per listener per response.
 */
package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses;

import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

/**
 * Receives the Core's answer to activateGadget.
 */
public interface ActivateGadgetResponseActionListener {
	public void gadgetActivated();

	/**
	 * The handler passes only RC415 or RC500 here, never RC200.
	 */
	public void gadgetActivationFailed(GarudaResponseCode responseCode);
}
