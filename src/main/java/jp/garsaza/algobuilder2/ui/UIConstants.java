/*
 * Result codes of the launch check: one positive success value and four negative error values.
 */
package jp.garsaza.algobuilder2.ui;

public class UIConstants {

	public final static int LAUNCH_INITIALIZED=1;
	public final static int NOT_ALL_FILES_ASSIGNED=-1;
	public final static int COULD_NOT_LAUNCH_PROCESS=-2;
	public final static int PROCESS_LAUNCH_UNSPECIFIED_ERROR=-3;
	public static final int DUBLICATE_FILENAME_ERROR = -4;
	
}
