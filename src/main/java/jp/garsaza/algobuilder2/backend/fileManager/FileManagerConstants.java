/*
 * Folder names here are relative, so java.io.File resolves them against the working directory; the
 * temp location already ends with the platform separator.
 */
package jp.garsaza.algobuilder2.backend.fileManager;

public class FileManagerConstants {
	public static final String OUTPUT_FOLDER = "Output";
	public static final String RESOURCES_FOLDER = "Resources";
	public static final String CONFIG_FOLDER = "config";
	public static final String SYSTEM_FILE_SEPARATOR = System.getProperty("file.separator");
	public static final String TEMP_FOLDER_LOCATION = System.getProperty("java.io.tmpdir")+SYSTEM_FILE_SEPARATOR;
}
