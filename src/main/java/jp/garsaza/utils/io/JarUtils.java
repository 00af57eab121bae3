package jp.garsaza.utils.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class JarUtils {

	/**
	 * Allows a folder to be passed with the function returning a list of all Jars
	 * in that folder
	 */
	public List<File> getJars(File folder) {
		// A null filter means every .jar file is accepted, and sub-folders are searched.
		return getJars(folder, null, true);
	}

	/**
	 * Allows a folder to be passed with the function returning a list of all Jars
	 * in that folder. An option is also available to search sub-folders for more
	 * Jars
	 */
	public List<File> getJars(File folder, FileFilter fileFilter, boolean recursive) {

		// Define the specific filter for JAR files.
		FileFilter jarFilter = new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				if (pathname.isFile() && pathname.getName().endsWith(".jar")) {
					return true;
				}
				return false;
			}
		};

		// listFiles returns null when the folder is not a directory or cannot be read, so the
		// caller gets null rather than an empty list.
		File[] files = folder.listFiles();
		if (files == null) {
			return null;
		}

		List<File> jarList = new ArrayList<File>();

		// The folder is listed a second time here, so the loop can see entries that changed after
		// the null check above.
		for (File file : folder.listFiles()) {
			// If the search is recursive.
			if (recursive && file.isDirectory()) {
				// A sub-folder that cannot be listed yields null and is skipped, so one unreadable
				// folder does not end the search.
				List<File> jarListInSubFolder = getJars(file, fileFilter, recursive);
				if (jarListInSubFolder != null) {
					jarList.addAll(jarListInSubFolder);
				}
			} else if (jarFilter.accept(file) && (fileFilter == null || fileFilter.accept(file))) {
				jarList.add(file);
			}
		}

		return jarList;
	}

}
