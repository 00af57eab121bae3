/*
 * Implements every activation callback with an empty body, so a gadget overrides only the outcomes
 * it cares about. Any outcome it leaves alone is silently dropped.
 */
package jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters;

import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;

public class ActivateGadgetResponseAdapter implements ActivateGadgetResponseActionListener {

	@Override
	public void gadgetActivated() {
	}

	/**
	 * Leaving this empty means activation failures go unnoticed.
	 */
	@Override
	public void gadgetActivationFailed(GarudaResponseCode responseCode) {
	}
}
