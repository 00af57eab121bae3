package jp.garsaza.garuda.terminal.positioning;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the window position a gadget restores from the file {@value #POSITION_FILE} in its
 * working folder: lines SCREEN:, X:, Y:, WIDTH:, HEIGHT: with whole numbers. A missing line is
 * not set (-1).
 */
public class ScreenPositionGenerator {

	public static final String POSITION_FILE = "position.settings";

	public static TerminalScreenPosition initializePosition() throws IOException {
		Properties values = new Properties();
		// A missing file throws here, before any value is read.
		try (InputStream in = new FileInputStream(new File(POSITION_FILE))) {
			values.load(in);
		}
		return new TerminalScreenPosition(value(values, "SCREEN"), value(values, "X"), value(values, "Y"),
				value(values, "WIDTH"), value(values, "HEIGHT"));
	}

	private static int value(Properties values, String key) {
		try {
			// Properties treats ':' as the separator, so "X: 100" gives 100. An absent key or a
			// non-number such as "1.5" gives -1.
			return Integer.parseInt(values.getProperty(key, "-1").trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
