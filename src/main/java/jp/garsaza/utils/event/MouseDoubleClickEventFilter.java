/*
 * Accepts only left-button mouse events with a click count of exactly two; any other component
 * event, a triple click included, is rejected.
 */
package jp.garsaza.utils.event;

import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class MouseDoubleClickEventFilter implements ComponentEventFilter {

	@Override
	public boolean accept(ComponentEvent event) {
		if(!(event instanceof MouseEvent)){
			return false;
		}

		MouseEvent e = (MouseEvent)event;
		if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2){
			return true;
		}

		return false;
	}

}
