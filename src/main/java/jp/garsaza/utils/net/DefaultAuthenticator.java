/*
 * Supplies HTTP credentials by installing a process-wide java.net.Authenticator when setAuth runs.
 * The JDK then calls it when a server challenges a request, and it answers with the user and
 * password held by the parent class.
 */
package jp.garsaza.utils.net;

import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

import jp.garsaza.utils.exception.UtilException;

public class DefaultAuthenticator extends AbstractAuthenticator {

    public DefaultAuthenticator(String user, char[] password) {
        super(user, password);
    }

    public void setAuth(final HttpURLConnection conn) throws UtilException {
        // This replaces the JVM-wide default authenticator; the credentials are only given
        // to the host of this connection.
        java.net.Authenticator.setDefault(new java.net.Authenticator() {

            protected PasswordAuthentication getPasswordAuthentication() {
                // Host names are compared ignoring case, and a null return means no credentials
                // are offered for that host.
                if (!conn.getURL().getHost().equalsIgnoreCase(getRequestingHost())) {
                    return null;
                }
                return new PasswordAuthentication(DefaultAuthenticator.this.getUser(),
                        DefaultAuthenticator.this.getPassword());
            }

            protected URL getRequestingURL() {
                return conn.getURL();
            }

            protected java.net.Authenticator.RequestorType getRequestorType() {
                return java.net.Authenticator.RequestorType.SERVER;
            }
        });
    }
}
