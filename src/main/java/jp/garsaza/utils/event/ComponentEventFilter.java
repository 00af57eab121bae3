/*
 * Narrows the generic Filter to AWT ComponentEvent objects, as the mouse click filters use it.
 */
package jp.garsaza.utils.event;

import java.awt.event.ComponentEvent;

import jp.garsaza.utils.filter.Filter;

public interface ComponentEventFilter extends Filter<ComponentEvent> {

	public boolean accept(ComponentEvent e);
}
