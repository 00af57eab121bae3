/*
 * Wraps an Apache HttpClient, optionally routed through a proxy with credentials, to send GET
 * requests for three Reactome query types and read back the body. pefromQuery builds the URL from
 * the query type and query string, stores the response, and marks it readable only on status 200;
 * otherwise it consumes the body. getResult must follow a successful pefromQuery: it reads the
 * stored body once as a string and clears the flag, so a second call without a new query throws
 * IllegalStateException.
 */
package jp.garsaza.garuda.reactome2.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class ReactomeResultFetcher {

	/** The pathway query URL. */
	private final static String REACTOME_URL_PATHWAY_QUERY = "http://reactome.org/ContentService/data/pathways/low/diagram/identifier/";
	private final static String REACTOME_URL_PATHWAY_BIOPAX_QUERY = "http://reactomews.oicr.on.ca:8080/ReactomeRESTfulAPI/RESTfulWS/biopaxExporter/";
	/**
	 * Inserted between the BioPAX base URL and the query, giving base + "Level3/" + query.
	 */
	private final static String LEVEL ="Level3/";
	private final static String REACTOME_URL_PATHWAY_SBML_QUERY = "http://reactomews.oicr.on.ca:8080/ReactomeRESTfulAPI/RESTfulWS/sbmlExporter/";

	public enum QUERY_TYPE {
		PATHWAYS, SBML,BIOPAX
	}

	private HttpClient httpClient;
	private HttpResponse response;
	/**
	 * Set only by a 200 response and cleared by getResult, it guards against reading a missing or
	 * already consumed body.
	 */
	private boolean isInitialized = false;

	/**
	 * Default constructor init default no proxy HttpClient
	 */
	public ReactomeResultFetcher() {
		httpClient = HttpClientBuilder.create().build();
	}

	/**
	 * Constructor only specify host
	 *
	 * @param host the host
	 */
	public ReactomeResultFetcher(final String host) {
		// With no port given, HttpHost keeps port -1, which means the scheme's default port.
		HttpHost proxy = new HttpHost(host);
		httpClient = HttpClientBuilder.create().setProxy(proxy).build();
	}

	/**
	 * Constructor specify host and port.
	 * 
	 *
	 * @param host the host
	 * @param port the port
	 */
	public ReactomeResultFetcher(final String host, final int port) {
		HttpHost proxy = new HttpHost(host, port);
		httpClient = HttpClientBuilder.create().setProxy(proxy).build();
	}

	/**
	 * Constructor full proxy specs.
	 *
	 * @param host the host
	 * @param port the port
	 * @param username the username
	 * @param password the password
	 */
	public ReactomeResultFetcher(final String host, final int port,
			final String username, final String password) {
		HttpHost proxy = new HttpHost(host, port);
		Credentials credentials = new UsernamePasswordCredentials(username,
				password);
		// Credentials are scoped to the proxy's own host and port, so they are offered only when
		// that host asks for authentication.
		AuthScope authScope = new AuthScope(host, port);
		CredentialsProvider credsProvider = new BasicCredentialsProvider();
		credsProvider.setCredentials(authScope, credentials);
		httpClient = HttpClientBuilder.create().setProxy(proxy)
				.setDefaultCredentialsProvider(credsProvider).build();
	}

	public int pefromQuery(final String query, QUERY_TYPE queryType)
			throws ClientProtocolException, IOException, UnknownHostException {
		// For a query of "BRCA1" the PATHWAYS URL is the pathway base followed by
		// "BRCA1/allForms"; SBML appends the query directly to its base.
		if (queryType==QUERY_TYPE.PATHWAYS){
			System.out.println("Trying to get results for: "
					+ REACTOME_URL_PATHWAY_QUERY + query +"/allForms");
			HttpGet request = new HttpGet(REACTOME_URL_PATHWAY_QUERY + query
					+ "/allForms");
			response = httpClient.execute(request);
		}
		else if(queryType==QUERY_TYPE.SBML){
			// SBML
			System.out.println("Trying to get pathay: "
					+ REACTOME_URL_PATHWAY_SBML_QUERY + query);
			HttpGet request = new HttpGet(REACTOME_URL_PATHWAY_SBML_QUERY + query);
			response = httpClient.execute(request);
			
		}else if(queryType == QUERY_TYPE.BIOPAX){
		// BIOPAX
		System.out.println("Trying to get biopax: "
				+ REACTOME_URL_PATHWAY_BIOPAX_QUERY +LEVEL
				+ query);
		HttpGet request = new HttpGet(REACTOME_URL_PATHWAY_BIOPAX_QUERY +LEVEL
				+ query);
		response = httpClient.execute(request);}
		// Non-200 bodies are consumed here so the connection is released; a 200 body stays open
		// for getResult to read.
		if (response.getStatusLine().getStatusCode() == 200) {
			isInitialized = true;
		} else {
			EntityUtils.consume(response.getEntity());
		}
		return response.getStatusLine().getStatusCode();
	}

	public String getResult() throws IllegalStateException, IOException {
		if (!isInitialized) {
			throw new IllegalStateException(
					"No query was made or there was an error getting the results.");
		}
		String result = null;
		try {
			InputStream resultStream;
			resultStream = response.getEntity().getContent();
			// This IOUtils.toString overload has no charset argument, so it decodes with the
			// platform default encoding.
			result = IOUtils.toString(resultStream);
			resultStream.close();
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The flag is cleared even when reading fails, so each successful response can be read
			// at most once.
			isInitialized = false;
		}
		return result;
	}
}
