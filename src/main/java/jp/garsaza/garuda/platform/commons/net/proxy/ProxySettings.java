/*
 * Immutable holder for a proxy host, port and credentials; only the port is checked when it is
 * built.
 */
package jp.garsaza.garuda.platform.commons.net.proxy;

public class ProxySettings {

	public static final String GPROXY_HOST="GPROXY_HOST";
	public static final String GPROXY_PORT="GPROXY_PORT";
	public static final String GPROXY_USR="GPROXY_USR";
	public static final String GPROXY_PASS="GPROXY_PASS";
	
	private String host;
	private String username;
	private String password;
	private int port;
	
	/**
	 * Accepts ports 0 through 65535 inclusive, so 70000 or -1 throws; host, username and password
	 * are stored as given and may be null.
	 */
	public ProxySettings(String host, int port,String usr,String pass) throws IllegalArgumentException {
		
		if(port<0||port>65535){
			throw new IllegalArgumentException("Port out of range (0 - 65535): "+port);
		}
		
		this.host=host;
		this.port=port;
		this.username=usr;
		this.password=pass;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
	
}
