package jp.garsaza.utils.net;

/**
 * Holds the credentials; subclasses decide in setAuth how they reach the server.
 */
public abstract class AbstractAuthenticator implements Authenticator {

	private final String user;
	private final char[] password;

	public AbstractAuthenticator(String user, char[] password) {
		this.user = user;
		// The array is stored without a copy, so changes made to it elsewhere change the stored
		// password.
		this.password = password;
	}

	public String getUser() {
		return user;
	}

	public char[] getPassword() {
		return password;
	}
}
