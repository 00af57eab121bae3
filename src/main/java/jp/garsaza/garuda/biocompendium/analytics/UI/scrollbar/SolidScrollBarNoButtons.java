package jp.garsaza.garuda.biocompendium.analytics.UI.scrollbar;

import java.awt.Color;

/**
 * The Panther gadget's scroll bar, whose third argument is the bar's width. Callers here also
 * pass VERTICAL or HORIZONTAL there: those two values (no usable width) give a bar of that
 * orientation and the default width.
 */
@SuppressWarnings("serial")
public class SolidScrollBarNoButtons extends jp.garsaza.garuda.panther.UI.scrollbar.SolidScrollBarNoButtons
{
	private static final int DEFAULT_WIDTH = 8;

	public SolidScrollBarNoButtons(Color barColor, Color backgroundColor, int widthOrOrientation)
	{
		// Any value equal to either orientation constant is taken as an orientation and gets
		// DEFAULT_WIDTH.
		super(barColor, backgroundColor, isOrientation(widthOrOrientation) ? DEFAULT_WIDTH : widthOrOrientation);
		// Only HORIZONTAL is set here; any other value keeps the orientation the parent gives.
		if (widthOrOrientation == HORIZONTAL)
		{
			setOrientation(HORIZONTAL);
		}
	}

	private static boolean isOrientation(int value)
	{
		return value == VERTICAL || value == HORIZONTAL;
	}
}
