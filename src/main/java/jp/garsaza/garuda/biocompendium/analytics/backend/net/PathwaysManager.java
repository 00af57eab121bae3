package jp.garsaza.garuda.biocompendium.analytics.backend.net;

import java.io.IOException;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Client of the Biocompendium KEGG-pathway enrichment service. The gene ids are posted as the
 * form field "ids"; the reply is a JSON array of PathwayResult, or text starting with
 * "input list empty". HttpService posts through java.net, so a proxy is set for the JVM.
 */
public class PathwaysManager extends HttpService {

	/** Address of the enrichment service. */
	public static final String SERVICE_URL = "http://biocompendium.embl.de/cgi-bin/pathways.cgi";

	public PathwaysManager() {
		super(SERVICE_URL);
	}

	/**
	 * The proxy goes into JVM-wide system properties, so it applies to every java.net HTTP
	 * connection in the process.
	 */
	public PathwaysManager(String host) {
		this();
		System.setProperty("http.proxyHost", host);
	}

	public PathwaysManager(String host, int port) {
		this(host);
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	public PathwaysManager(String host, int port, final String username, final String password) {
		this(host, port);
		// Installs a JVM-wide default authenticator. It answers only proxy challenges and returns
		// null for server ones.
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return getRequestorType() == RequestorType.PROXY ? new PasswordAuthentication(username, password.toCharArray()) : null;
			}
		});
	}

	/**
	 * @param ids Ensembl gene ids separated by spaces
	 * @return the service's reply as text
	 */
	public String getPathwaysService(String ids) throws CouldNotConnectException, IOException {
		byte[] reply;
		try {
			// URL-encoding turns the spaces between ids into '+': "ENSG1 ENSG2" is sent as
			// "ids=ENSG1+ENSG2".
			reply = get("ids=" + URLEncoder.encode(ids, "UTF-8"));
		} catch (MalformedURLException e) {
			throw e;
		} catch (Exception e) {
			throw new CouldNotConnectException();
		}
		if (reply == null) {
			throw new CouldNotConnectException();
		}
		return new String(reply, StandardCharsets.UTF_8);
	}
}
