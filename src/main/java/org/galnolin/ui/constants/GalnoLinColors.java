package org.galnolin.ui.constants;

import java.awt.Color;

/**
 * Colours shared by the GalnoLin widgets.
 */
public class GalnoLinColors {

	public static final Color GREEN_INFO_COLOR = new Color(76, 175, 80);

	public static final Color RED_INFO_COLOR = new Color(229, 57, 53);

	/**
	 * No instances; only the constants are used.
	 */
	private GalnoLinColors() {
	}
}
