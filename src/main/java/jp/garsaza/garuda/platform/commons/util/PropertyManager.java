package jp.garsaza.garuda.platform.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Holds the Core's settings, read from an XML properties file
 * (&lt;properties&gt;&lt;entry key="..."&gt;value&lt;/entry&gt;&lt;/properties&gt;).
 */
public class PropertyManager {

	private static final Logger LOG = Logger.getLogger(PropertyManager.class);
	private static final PropertyManager instance_ = new PropertyManager();

	private Properties properties_ = new Properties();

	private PropertyManager() {
	}

	public static PropertyManager getInstance() {
		return instance_;
	}

	/**
	 * Reads the file; a relative path is taken from the working folder (user.dir). A file that
	 * cannot be read leaves no settings, so the Core stops at its required keys.
	 */
	public void initialize(String file) {
		File f = new File(file);
		if (!f.isAbsolute()) {
			f = new File(System.getProperty("user.dir"), file);
		}
		// Loaded into a fresh set, so settings from an earlier file never mix with the new file's.
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			properties.loadFromXML(in);
		} catch (IOException e) {
			LOG.error("Could not read " + f + ": " + e.getMessage());
		}
		// Replaced even after a failed read, so old settings do not survive.
		properties_ = properties;
	}

	public String getString(String key) {
		return properties_.getProperty(key);
	}

	/**
	 * Null when the key is absent or not a number.
	 */
	public Integer getInteger(String key) {
		String value = getString(key);
		if (value == null) {
			return null;
		}
		try {
			// Trimmed first, so " 9000 " gives 9000. "9k" gives null.
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
