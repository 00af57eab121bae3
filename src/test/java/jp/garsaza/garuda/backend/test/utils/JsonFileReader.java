/*
 * A test helper that reads a file from the testJSON directory, relative to the working directory,
 * and returns its lines as one string.
 */
package jp.garsaza.garuda.backend.test.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class JsonFileReader {

	//Convenience function for reading test JSON from files in testJSON folder
	public static String getJSONFromFile(String filename) throws IOException
	{
		FileInputStream fileIS = new FileInputStream("testJSON"+System.getProperty("file.separator")+filename);
		
		List<String> JSONLines = IOUtils.readLines(fileIS);
		fileIS.close();
		StringBuilder strBuilder = new StringBuilder();
		for (String line:JSONLines)
		{
			// Lines are appended with no separator, so the result holds no line breaks.
			strBuilder.append(line);
		}
		return strBuilder.toString();
	}
}
