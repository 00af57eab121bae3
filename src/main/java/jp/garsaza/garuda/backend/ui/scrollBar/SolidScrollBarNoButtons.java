package jp.garsaza.garuda.backend.ui.scrollBar;

import java.awt.Color;

/**
 * The solid scroll bar without buttons, made with an orientation; it keeps its size instead of
 * collapsing between scrolls.
 */
public class SolidScrollBarNoButtons extends jp.garsaza.garuda.panther.UI.scrollbar.SolidScrollBarNoButtons {

	private static final long serialVersionUID = 1L;

	/**
	 * The arguments reach the parent in another order: orientation first, then bar and background
	 * colour.
	 */
	public SolidScrollBarNoButtons(Color barColor, Color backgroundColor, int orientation) {
		super(orientation, barColor, backgroundColor);
	}

	@Override
	public void showScrollBar() {
		// A null preferred size lets the bar fall back to its own computed size, so it does not
		// shrink.
		setPreferredSize(null);
	}
}
