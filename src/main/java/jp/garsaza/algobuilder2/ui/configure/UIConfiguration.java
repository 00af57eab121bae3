/*
 * Holds the application's UI settings as static state shared across the program: window title,
 * icon and help file paths, the gadget id, font name and color, tab titles, card ids and three
 * theme colors plus a background color. Getters return the current value and setters replace it,
 * while the color setters parse text with Color.decode and keep the previous color when the text
 * is null or cannot be parsed. Components such as FileHandingMainPanel read these values while
 * they are being built, so a setter only shows on them if it runs before they are created.
 */
package jp.garsaza.algobuilder2.ui.configure;

import java.awt.Color;

/** Class responsible for data representation of the UI config file
 * 
 *
 */
public class UIConfiguration {

	
	private static String ICON_PATH="";
	private static String TITLE="AlgoBuilder 2.0";
	
	//IDs and name of various sections of the UI
	public static final String INPUT_FILE_PANEL_ID="inputFilesComponent";
	public static final String OUTPUT_FILE_PANEL_ID="outputFilesComponent";
	
	private final static String FONT_NAME="Arial";
	
	private static Color FONT_COLOR=Color.DARK_GRAY;
	
	private static String GARUDA_ID="";
	
	private static String HELP_FILE="";
	
	private static final String INPUT_FILE_TAB_TITLE="Input Files";
	private static final String OUTPUT_FILE_TAB_TITLE="Output Files";
	
	/**
	 * Defaults stay in force until the matching setter receives a string that decodes.
	 */
	private static Color MAIN_COLOR=new Color(66, 94, 119);
	private static Color SECONDARY_COLOR=new Color(222, 240, 244);
	private static Color BACKGROUND_COLOR=Color.WHITE;
	
	
	public static Color getMainColor() {
		return MAIN_COLOR;
	}

	public static Color getSecondaryColor() {
		return SECONDARY_COLOR;
	}

	public static Color getBackgroundColor() {
		return BACKGROUND_COLOR;
	}

	public static String getFontName() {
		return FONT_NAME;
	}

	public static Color getFontColor() {
		return FONT_COLOR;
	}
	
	public static String getTitle() {
		return TITLE;
	}

	public static String getInputTabTitle() {
		return INPUT_FILE_TAB_TITLE;
	}

	public static String getOutputTabTitle() {
		return OUTPUT_FILE_TAB_TITLE;
	}

	public static String getIconPath() {
		return ICON_PATH;
	}

	public static String getGarudaID() {
		return GARUDA_ID;
	}

	/**Setter functions **/
	
	public static void setTitle(String title) {
		// Unlike the color setters, the title, gadget id, icon path and help file setters store
		// the value exactly as given, null included.
		TITLE = title;
	}

	public static void setGarudaID(String garudaID) {
		GARUDA_ID = garudaID;
	}
	
	public static void setIconPath(String ICON_PATH) {
		UIConfiguration.ICON_PATH = ICON_PATH;
	}

	public static String getHelpFile() {
		return HELP_FILE;
	}

	public static void setHelpFile(String hELP_FILE) {
		HELP_FILE = hELP_FILE;
	}

	/**
	 * Color.decode reads decimal, hex with a "#" or "0x" prefix, or octal with a leading zero; for
	 * example "#FFFFFF" yields white. A string it cannot parse throws NumberFormatException, which
	 * is swallowed so the earlier color is kept.
	 */
	public static void setFontColor(String fONT_COLOR) {
		if(fONT_COLOR!=null)
		{
			try {
				FONT_COLOR = Color.decode(fONT_COLOR);
			}
			catch (NumberFormatException e) {
				//ignore this color
			}
		}
	}

	public static void setMainColor(String mAIN_COLOR) {
		if(mAIN_COLOR!=null)
		{
			try {
				MAIN_COLOR = Color.decode(mAIN_COLOR);
			}
			catch (NumberFormatException e) {

				//ignote this color
			}
		}
	}

	public static void setSecondaryColor(String sECONDARY_COLOR) {
		if(sECONDARY_COLOR!=null)
		{
			try {
				SECONDARY_COLOR = Color.decode(sECONDARY_COLOR);
			}
			catch (NumberFormatException e) {
				//ignore color
			}
		}
	}

	public static void setBackgroundColor(String bACKGROUND_COLOR) {
		if(bACKGROUND_COLOR!=null)
		{
			try {
				BACKGROUND_COLOR = Color.decode(bACKGROUND_COLOR);
			}
			catch (NumberFormatException e) {
				
				//ignore color
			}
		}
	}
}
