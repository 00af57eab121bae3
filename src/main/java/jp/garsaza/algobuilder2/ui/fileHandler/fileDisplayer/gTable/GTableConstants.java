package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gTable;

import java.awt.Color;

import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;

/**
 * Table colours, taken from the UI configuration when the table classes are first used (after
 * config/UI.config has been read): headers in the main colour, the secondary colour for the
 * hovered header and the selected columns.
 */
public class GTableConstants {

	/**
	 * These are read once, at class initialisation. Later changes to the UI configuration do not
	 * reach them.
	 */
	public static final Color BACKGROUND_COLOR = UIConfiguration.getBackgroundColor();
	public static final Color FONT_COLOR = UIConfiguration.getFontColor();
	public static final Color PRIMARY_COLOR = UIConfiguration.getMainColor();
	/**
	 * The hover colour and the selection colour are the same configured colour.
	 */
	public static final Color PRIMARY_HOVER_COLOR = UIConfiguration.getSecondaryColor();
	public static final Color SELECTION_COLOR = UIConfiguration.getSecondaryColor();
}
