package jp.garsaza.garuda.platform.gadget.handler;

import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListResponse;

/**
 * Receives the Core's answer to a compatible-gadget question.
 */
public interface GadgetResponseListener extends GadgetListener {

	/**
	 * Receives the whole response to a compatible-gadget question from the Core.
	 */
	void getCompatibleGadgetList(GetCompatibleGadgetListResponse response);
}
