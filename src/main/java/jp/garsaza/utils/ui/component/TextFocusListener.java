package jp.garsaza.utils.ui.component;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Remembers that a text component gained focus until its next repaint is done, so that this one
 * repaint can also redraw the ancestors behind a non-opaque field.
 */
class TextFocusListener extends FocusAdapter {

	private boolean firstRepaintAfterFocusGained;

	@Override
	public void focusGained(FocusEvent e) {
		// Stays true however often it is read, until notifyRepainted clears it after that repaint.
		firstRepaintAfterFocusGained = true;
	}

	boolean isFirstRepaintAfterFocusGained() {
		return firstRepaintAfterFocusGained;
	}

	void notifyRepainted() {
		firstRepaintAfterFocusGained = false;
	}
}
