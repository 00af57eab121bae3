package jp.garsaza.garuda.reactome.proxyGadget.fileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import jp.garsaza.garuda.backend.net.proxy.ProxySettings;

import org.apache.commons.io.IOUtils;

/**
 * The Class ProxyFileManager.
 */
public class ProxyFileManager {

	/** The Constant DEFAULT_PROXY_SETTING_FILE. */
	private final static String DEFAULT_PROXY_SETTING_FILE = "proxy.settings";

	/** The Constant DEFAULT_PROXY_SETTING_HOST. */
	private final static String DEFAULT_PROXY_SETTING_HOST = "HOST:";

	/** The Constant DEFAULT_PROXY_SETTING_PORT. */
	private final static String DEFAULT_PROXY_SETTING_PORT = "PORT:";

	/** The Constant DEFAULT_PROXY_SETTING_USERNAME. */
	private final static String DEFAULT_PROXY_SETTING_USERNAME = "USR:";

	/** The Constant DEFAULT_PROXY_SETTING_PASSWORD. */
	private final static String DEFAULT_PROXY_SETTING_PASSWORD = "PASS:";

	/** The host. */
	private String host;

	/** The port. */
	private String port;

	/** The username. */
	private String username;

	/** The password. */
	private String password;

	/** The proxy file. */
	private File proxyFile;

	/** The proxy settings. */
	private ProxySettings proxySettings = null;

	/**
	 * Instantiates a new proxy file manager.
	 *
	 * @param settings            the proxy settings
	 * @throws ProxyFileUnavailableException            the proxy file unavailable
	 *             exception
	 */
	public ProxyFileManager(ProxySettings settings)
		throws ProxyFileUnavailableException {
		proxySettings = settings;
		// The file is resolved against the working directory, so which settings file is loaded
		// depends on where the program is started.
		proxyFile = new File(DEFAULT_PROXY_SETTING_FILE);
		// With no file present, the settings passed to the constructor stay in effect unchanged.
		if (proxyFile.exists()) {
			loadFile();
		}
	}

	/**
	 * Gets the proxy settings.
	 *
	 * @return the proxy settings
	 */
	public ProxySettings getProxySettings() {
		return proxySettings;
	}

	/**
	 * Load file.
	 *
	 * @throws ProxyFileUnavailableException the proxy file unavailable
	 *             exception
	 */
	private void loadFile() throws ProxyFileUnavailableException {
		System.out.println("Loading proxy settings from File");

		String host = null;
		String usr = null;
		String pass = null;
		int port = 0;
		InputStream fis = null;
		try {
			fis = new FileInputStream(proxyFile);
			@SuppressWarnings("unchecked")
			List<String> fileLines = IOUtils.readLines(fis);
			fis.close();
			// This counts lines, not keys: a file with only HOST and PORT lines passes, and a
			// single-line file is rejected.
			if (fileLines.size() < 2) {
				throw new ProxyFileUnavailableException("File entries too short ("+fileLines.size()+")");
			}
			Iterator<String> iter = fileLines.iterator();
			String line;
			while (iter.hasNext()) {
				line = iter.next();
				// Lines are matched by prefix. A later line with the same prefix overwrites an
				// earlier one, and absent keys stay null (port stays 0).
				if (line.startsWith(DEFAULT_PROXY_SETTING_HOST)) {
					// Everything after the first colon is kept untrimmed, so "HOST:proxy.local"
					// yields "proxy.local".
					host = line.substring(line.indexOf(":") + 1);
				}
				try {
					if (line.startsWith(DEFAULT_PROXY_SETTING_PORT)) {
						// "PORT:8080" gives 8080, while "PORT: 8080" fails because of the leading
						// space.
						port = Integer
								.valueOf(line.substring(line.indexOf(":") + 1));
					}
				} catch (NumberFormatException exc) {
					// A bad port surfaces as an unchecked exception, not as
					// ProxyFileUnavailableException.
					throw new IllegalStateException("Not a valid port Number");
				}
				if (line.startsWith(DEFAULT_PROXY_SETTING_USERNAME)) {
					usr = line.substring(line.indexOf(":") + 1);
				}
				if (line.startsWith(DEFAULT_PROXY_SETTING_PASSWORD)) {
					pass = line.substring(line.indexOf(":") + 1);
				}
			}
			// The constructor's settings are replaced only after every line has been scanned.
			proxySettings = new ProxySettings(host, port, usr, pass);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (fis != null) {
				try {
					fis.close();
					throw new ProxyFileUnavailableException("Could not read ProxyFile");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	/**
	 * Delete file.
	 */
	public void deleteFile() {
		// Only the file is removed; the settings held in memory are kept.
		if (proxyFile.exists()) {
			proxyFile.delete();
		}
	}

	/**
	 * Update proxy settings.
	 *
	 * @param host            the host
	 * @param port            the port
	 * @param username            the username
	 * @param password            the password
	 * @throws IllegalArgumentException the illegal argument exception
	 */
	public void updateProxySettings(String host, int port, String username,
			String password) throws IllegalArgumentException {
		// This changes the in-memory settings only; writeFile must be called to persist them.
		proxySettings = new ProxySettings(host, port, username, password);
	}

	/**
	 * Write file.
	 *
	 * @throws FileNotFoundException the file not found
	 *             exception
	 * @throws ProxyFileNotCreatedException the proxy file not
	 *             created exception
	 */
	public void writeFile() throws FileNotFoundException,
			ProxyFileNotCreatedException {
		// Opening the stream creates or truncates the file before any content is written.
		FileOutputStream fos = new FileOutputStream(proxyFile);
		StringBuilder strBuild = new StringBuilder();
		strBuild.append(DEFAULT_PROXY_SETTING_HOST + proxySettings.getHost()
				+ "\n");
		strBuild.append(DEFAULT_PROXY_SETTING_PORT + proxySettings.getPort()
				+ "\n");
		// A null or empty username or password is left out, so loading such a file later gives
		// null for that field.
		if (proxySettings.getUsername() != null
				&& !proxySettings.getUsername().equals("")) {
			strBuild.append(DEFAULT_PROXY_SETTING_USERNAME
					+ proxySettings.getUsername() + "\n");
		}
		if (proxySettings.getPassword() != null
				&& !proxySettings.getPassword().equals("")) {
			strBuild.append(DEFAULT_PROXY_SETTING_PASSWORD
					+ proxySettings.getPassword() + "\n");
		}
		// One key per line, using the same prefixes that loadFile matches.
		try {
			IOUtils.write(strBuild.toString(), fos);
		} catch (IOException e) {
			try {
				fos.close();
			} catch (IOException exc) {
				e.printStackTrace();
			}
			throw new ProxyFileNotCreatedException();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
