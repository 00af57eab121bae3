package jp.garsaza.algobuilder2.backend.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

/**
 * The Class TextTools.
 */
public class TextTools {

	public static String getJSONFromFile(File file) throws IOException {
		// The stream is closed only after a successful read; if readLines throws, the stream is
		// left open.
		FileInputStream fis = new FileInputStream(file);
		List<String> lineList = IOUtils.readLines(fis);
		fis.close();
		StringBuilder sb = new StringBuilder();
		for (String line : lineList) {
			// Lines are joined with no separator, so line breaks disappear; for JSON this only
			// matters inside string values.
			sb.append(line);
		}
		return sb.toString();
	}

	public static String getFileContentsAsString(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		List<String> lineList = IOUtils.readLines(fis);
		fis.close();
		StringBuilder sb = new StringBuilder();
		for (String line : lineList) {
			// Every line, including the last, gets a trailing newline: a file "a\nb" comes back as
			// "a\nb\n".
			sb.append(line + "\n");
		}
		return sb.toString();
	}

	/**
	 * Gets the current time.
	 * 
	 * @return the current time
	 */
	public static String getCurrentTime() {
		// The underscore-separated pattern gives stamps like 2020_01_02_03_04_05 with no
		// characters that are illegal in file names.
		DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Gets the string for bytes.
	 * 
	 * @param sizeInBytes
	 *            the size in bytes
	 * @return the string for bytes
	 */
	public static String getSizeAsStringFromBytes(long sizeInBytes) {
		long size = sizeInBytes;
		int count = 0;
		// Division is integer and the loop stops at exactly 1024, so 1024 stays "1024 bytes" and
		// 1536 becomes "1 KB"; counts above 3 still say "bytes".
		while (size > 1024) {
			size /= 1024;
			count++;
		}
		String sizeStr = "bytes";
		if (count == 1) {
			sizeStr = "KB";
		} else if (count == 2) {
			sizeStr = "MB";
		} else if (count == 3) {
			sizeStr = "GB";
		}
		return size + " " + sizeStr;
	}

	/**
	 * Converts milliseconds to a string of the format: HH:mm:ss.
	 * 
	 * @param timeInMilis
	 *            the time in milis
	 * @return the time string
	 */
	public static String miliSecsToTimeString(long timeInMilis) {
		// Hours are not wrapped at 24; 90061000 ms gives "25:01:01".
		return String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(timeInMilis),
				TimeUnit.MILLISECONDS.toMinutes(timeInMilis)
				- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilis)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilis)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilis))

				);

	}

}
