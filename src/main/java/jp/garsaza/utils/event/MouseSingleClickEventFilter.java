/*
 * Accepts left-button mouse events with a click count of one, and every drag or move event while
 * the left button is down.
 */
package jp.garsaza.utils.event;

import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class MouseSingleClickEventFilter implements ComponentEventFilter {

	@Override
	public boolean accept(ComponentEvent event) {
		if(!(event instanceof MouseEvent)){
			return false;
		}

		MouseEvent e = (MouseEvent)event;
		// Checked before the click count, so drags and moves are decided by the left-button state
		// alone, whatever getClickCount reports.
		if(MouseEvent.MOUSE_DRAGGED == e.getID() || MouseEvent.MOUSE_MOVED == e.getID()){
			return SwingUtilities.isLeftMouseButton(e);
		}
		if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 1){
			return true;
		}

		return false;
	}

}
