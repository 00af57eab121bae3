/*
 * Fixed directory paths for plugin data, computed once when the class loads from the preferences
 * directory, the CellDesigner version string and the JVM temp directory. Helpers create a
 * per-plugin data folder when it does not exist yet. The user tree nests the version, "plugins"
 * and "temp" under the preferences directory; the temp tree nests "Celldesigner", the version,
 * "plugins" and "temp" under java.io.tmpdir.
 */
package jp.garsaza.utils.cd;

import java.io.File;

import jp.co.mki.celldesigner.simulation.util.SystemInfo;
import jp.garsaza.celldesigner.Preference;

/**
 * <p/>PluginInfo provides the plugin's basic paths.
 * 
 *
 */
public class PluginInfo {
	public static final String USER_PATH = Preference.prefDirPath; 
	
	/**
	 * Each constant is built from the ones declared above it, so with separator "/" the chain runs
	 * <prefDir>/<cdVersion>/plugins/temp.
	 */
	public static final String USER_ABSOLUTE_CD_PATH = USER_PATH + SystemInfo.getFileSepalator() + Preference.cdVersion; 
	public static final String USER_ABSOLUTE_PLUGIN_PATH = USER_ABSOLUTE_CD_PATH + SystemInfo.getFileSepalator() + "plugins";
	public static final String USER_ABSOLUTE_PLUGIN_TEMP_PATH = USER_ABSOLUTE_PLUGIN_PATH + SystemInfo.getFileSepalator() + "temp";
	
	public static final String TEMP_PATH = System.getProperty("java.io.tmpdir");
	/**
	 * Relative to the temp directory; the TEMP_ABSOLUTE_ constants below prefix it with
	 * java.io.tmpdir.
	 */
	public static final  String TEMP_CD_PATH = "Celldesigner" + SystemInfo.getFileSepalator() + Preference.cdVersion;
	public static final String TEMP_PLUGIN_PATH = TEMP_CD_PATH + SystemInfo.getFileSepalator() + "plugins";
	public static final String TEMP_PLUGIN_TEMP_PATH = TEMP_PLUGIN_PATH + SystemInfo.getFileSepalator()  + "temp";
	
	public static final String TEMP_ABSOLUTE_CD_PATH = TEMP_PATH + SystemInfo.getFileSepalator() + TEMP_CD_PATH;
	public static final String TEMP_ABSOLUTE_PLUGIN_PATH = TEMP_PATH + SystemInfo.getFileSepalator() + TEMP_PLUGIN_PATH;
	public static final String TEMP_ABSOLUTE_PLUGIN_TEMP_PATH = TEMP_PATH + SystemInfo.getFileSepalator() + TEMP_PLUGIN_TEMP_PATH;
	
	public static final String getPluginInfoPath() {
		// Returns the user plugins directory, not a temp one.
		return USER_ABSOLUTE_PLUGIN_PATH;
	}
	/**
	 * <p/>Initialize the plugin data root directory in the cell designer directory.
	 * @return File the directory, or null if it could not be created.
	 */
	private static final File initDataDirectory() {
		File dataFolder = new File(USER_ABSOLUTE_PLUGIN_PATH);
		// An existing directory is reused. If the path exists as a plain file, isDirectory is
		// false and mkdirs fails, so null is returned.
		if (dataFolder.isDirectory())
			return dataFolder;
		System.out.println("Creating plugin base directory ... Path:"
				+ dataFolder.getAbsolutePath());
		if ( dataFolder.mkdirs()) {
			return dataFolder;
		} else {
			System.out
					.println("Could not Create plugin base directory ... Path:"
							+ dataFolder.getAbsolutePath());
			return null;
		}
	}

	/**
	 * <p/>Initialize own plugin's data root directory in the cell designer directory.
	 * @return File the directory, or null if it could not be created.
	 */
	public static final File initDataDirectory(String pluginName) {
		File baseFolder = initDataDirectory();
		// Without the shared plugins directory, no per-plugin folder is attempted.
		if (baseFolder == null) return null;

		File dataFolder = new File(baseFolder.getAbsolutePath()
				+ SystemInfo.getFileSepalator() + pluginName);
		if (dataFolder.isDirectory())
			return dataFolder;
		System.out.println("Creating plugin directory ... Path:"
				+ dataFolder.getAbsolutePath());
		if (dataFolder.mkdirs()) {
			return dataFolder;
		} else {
			System.out.println("Could not Create plugin directory ... Path:"
					+ dataFolder.getAbsolutePath());
			return null;
		}
	}

}
