/*
 * Base for dock event listeners that fixes the listener's event type class to the dock event enum.
 */
package jp.garsaza.platform.builtin;

import jp.garsaza.utils.event.Listener;

public abstract class GarudaBuiltInDockListener implements
		Listener<GarudaBuiltInDockEventType, Object, String> {

	@Override
	public final Class<GarudaBuiltInDockEventType> getEventTypeClass() {
		return GarudaBuiltInDockEventType.class;
	}

}
