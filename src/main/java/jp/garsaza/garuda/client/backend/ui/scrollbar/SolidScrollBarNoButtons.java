package jp.garsaza.garuda.client.backend.ui.scrollbar;

import java.awt.Color;

/**
 * The client library's solid scroll bar without buttons: the gadget library's one, made with an
 * orientation.
 */
public class SolidScrollBarNoButtons extends jp.garsaza.garuda.backend.ui.scrollBar.SolidScrollBarNoButtons {

	private static final long serialVersionUID = 1L;

	public SolidScrollBarNoButtons(Color barColor, Color backgroundColor, int orientation) {
		// Keeps this class's argument order. The parent reorders the arguments for its own parent.
		super(barColor, backgroundColor, orientation);
	}
}
