/*
 * Holds the single dock event controller, created eagerly in the static initializer behind a
 * private constructor, so every getInstance caller shares one instance for dispatching and
 * listening.
 */
package jp.garsaza.platform.builtin;

import jp.garsaza.utils.event.BidirectionalEventControllerImpl;

public class GarudaBuiltInDockEventController extends
		BidirectionalEventControllerImpl<GarudaBuiltInDockEventType, Object, String> {

	private final static GarudaBuiltInDockEventController controller;

	static {
		controller = new GarudaBuiltInDockEventController();
	}

	private GarudaBuiltInDockEventController() {
	}

	public final static GarudaBuiltInDockEventController getInstance() {
		return controller;
	}
}
