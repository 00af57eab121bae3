/*
 * Shared AWT colors for the UI elements, with the hover color worked out from the foreground blue.
 */
package jp.garsaza.garuda.reactome.UI.elements;

import java.awt.Color;

public class Constants {
	
	/**
	 * This class contains the color values for my reactome project
	 */
	
	public static final Color BACKGROUND = Color.WHITE;
	public static final Color FOREGROUND = new Color(41, 92, 171);
	
	/**
	 * Each channel moves a quarter of the way toward 255 and is truncated, so 41,92,171 becomes
	 * 94,132,192.
	 */
	public static final Color PRIMARY_HOVER_COLOR = new Color((int)(FOREGROUND.getRed()+(255-FOREGROUND.getRed())*0.25),(int)(FOREGROUND.getGreen()+(255-FOREGROUND.getGreen())*0.25),(int)((255-Constants.FOREGROUND.getBlue())*0.25)+Constants.FOREGROUND.getBlue());
	public static final Color FONT_COLOR = Constants.FOREGROUND;
	public static final Color SELECTION_COLOR = Color.LIGHT_GRAY;
		
}
