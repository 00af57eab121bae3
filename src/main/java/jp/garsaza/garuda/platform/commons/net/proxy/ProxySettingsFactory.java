/*
 * Parses a text file of prefixed lines (HOST:, PORT:, USR:, PASS:) into ProxySettings, using a
 * shared factory instance created on first use. The default file, proxy.settings, is resolved
 * against the working directory.
 */
package jp.garsaza.garuda.platform.commons.net.proxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ProxySettingsFactory {

	private static final String DEFAULT_PROXY_SETTING_FILE = "proxy.settings";
	
	private static final String DEFAULT_PROXY_SETTING_FILE_HOST = "HOST:";
	private static final String DEFAULT_PROXY_SETTING_PORT = "PORT:";
	private static final String DEFAULT_PROXY_SETTING_USERNAME = "USR:";
	private static final String DEFAULT_PROXY_SETTING_PASSWORD = "PASS:";

	private static ProxySettingsFactory instance;
	
	/**
	 * Created on the first call and reused by every later one.
	 */
	public static ProxySettingsFactory getInstance(){
		if(instance==null)
			instance=new ProxySettingsFactory();
		
		return instance;
	}
	
	
	public ProxySettings getProxySettingsFromDefaultFile() throws IllegalArgumentException, IllegalStateException, IOException{
		return getProxySettingsFromFile(new File(DEFAULT_PROXY_SETTING_FILE));
	}
	
	@SuppressWarnings("resource")
	public ProxySettings getProxySettingsFromFile(File aFile) throws IOException, IllegalArgumentException, IllegalStateException{
		FileInputStream fis = new FileInputStream(aFile);
		List<String> lines = IOUtils.readLines(fis);
		fis.close();
		
		int port=0;
		String host=null;
		String usr = null;
		String pass = null;
		
		// Prefixes are case-sensitive and each value is the text after the first colon, untrimmed;
		// a later line with the same prefix overrides an earlier one, and keys never seen leave
		// null, or 0 for the port.
		for(String line:lines){
			
			//extract host value
			if (line.startsWith(DEFAULT_PROXY_SETTING_FILE_HOST)) {
				host = line.substring(line.indexOf(":") + 1);
			}

			try {
				// Integer.valueOf does not trim, so "PORT: 8080" fails and resets the port to 0,
				// even if an earlier line had set it.
				if (line.startsWith(DEFAULT_PROXY_SETTING_PORT))
					port = Integer.valueOf(line.substring(line.indexOf(":") + 1));
			} catch (NumberFormatException exc) {
				port = 0;
			}

			if (line.startsWith(DEFAULT_PROXY_SETTING_USERNAME))
				usr = line.substring(line.indexOf(":") + 1);

			if (line.startsWith(DEFAULT_PROXY_SETTING_PASSWORD))
				pass = line.substring(line.indexOf(":") + 1);
		}
		
		// A port outside 0 to 65535, such as 99999, makes the constructor throw
		// IllegalArgumentException.
		return new ProxySettings(host, port, usr, pass);
		
	}
}
