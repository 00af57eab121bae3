/*
 * Assembles one space-separated command line string from a launch command's executable, its
 * parameters, optional input file names and trailing parameters.
 */
package jp.garsaza.algobuilder2.backend.commandManager;

import java.io.File;
import java.util.List;

public class LaunchCommandFactory {

	/**
	 * Leaves out file names entirely and always ends with a trailing space.
	 */
	public String getCommand(LaunchCommandPOJO launchCommandPOJO) {

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(launchCommandPOJO.getCommand());

		stringBuilder.append(" ");
		stringBuilder.append(launchCommandPOJO.getCommandParameters());

		stringBuilder.append(" ");
		stringBuilder.append(launchCommandPOJO.getPostFilenameParameters());

		stringBuilder.append(" ");

		return stringBuilder.toString();
	}

	public String getCommand(LaunchCommandPOJO launchCommandPOJO,
			List<File> listOfFiles) {

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(launchCommandPOJO.getCommand());

		stringBuilder.append(" ");
		stringBuilder.append(launchCommandPOJO.getCommandParameters());

		stringBuilder.append(" ");

		// File Names are asked as parameters
		int i = 1;

		// Only the bare name is appended, not the directory, and a null slot becomes a numbered
		// placeholder. For example, files [a.txt, null] give "cmd params a.txt <File2> post". When
		// the flag is false, the list is not read at all.
		if (launchCommandPOJO.isFileNamesAsParameter()) {
			for (File file : listOfFiles) {
				if (file == null) {
					stringBuilder.append("<File" + i + ">");
				} else {
					stringBuilder.append(file.getName());
				}
				stringBuilder.append(" ");
				i++;
			}
		} 
		
		stringBuilder.append(launchCommandPOJO.getPostFilenameParameters());

		return stringBuilder.toString();
	}

}
