/*
 * Callback contract through which one map of GadgetDetails, keyed by string, is delivered per
 * call.
 */
package jp.garsaza.garuda.backend.plugin.extended.ActionListeners;

import java.util.Map;

import jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetails;

public interface GetGadgetDetailsResponseActionListener {
	public void gotGadgetDetails(Map<String, GadgetDetails> gadgets);
}
