/*
 * Applies credentials to an HttpURLConnection and exposes the user and password used.
 */
package jp.garsaza.utils.net;

import java.net.HttpURLConnection;

import jp.garsaza.utils.exception.UtilException;

public interface Authenticator {
    public void setAuth(HttpURLConnection con) throws UtilException;

    public String getUser();

    public char[] getPassword();
}
