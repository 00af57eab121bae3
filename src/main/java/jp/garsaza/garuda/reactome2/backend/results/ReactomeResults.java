/*
 * Holds the latest list of Reactome pathway results and fetches them through a
 * ReactomeResultFetcher fixed at construction, with no proxy, a host-only proxy, host and port, or
 * full credentials. searchWithGene runs a PATHWAYS query, parses a 200 response with the shared
 * JSONHandler and replaces the list, turning network errors into NetworkInterruptException with a
 * user-facing message. getPathway returns the raw body for any query type, or null on a non-200
 * status.
 */
package jp.garsaza.garuda.reactome2.backend.results;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import jp.garsaza.garuda.reactome.UI.NetworkInterruptException;
import jp.garsaza.garuda.reactome2.JSON.JSONHandler;
import jp.garsaza.garuda.reactome2.POJOS.ReactomeResultPojo;
import jp.garsaza.garuda.reactome2.net.ReactomeResultFetcher;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.ClientProtocolException;

public class ReactomeResults {

	private List<ReactomeResultPojo> resultsList;
	private ReactomeResultFetcher resultsFetcher;

	/**
	 * Default constructor. No proxy
	 */
	public ReactomeResults() {
		resultsFetcher = new ReactomeResultFetcher();
		System.out.println("No Proxy created");
	}

	/**
	 * Host only proxy
	 * 
	 * @param host
	 */
	public ReactomeResults(final String host) {
		resultsFetcher = new ReactomeResultFetcher(host);
		System.out.println("Proxy created. Host only");
		System.out.println("Host:" + host);
	}

	/**
	 * Host and port.
	 *
	 * @param host the host
	 * @param port the port
	 */
	public ReactomeResults(final String host, final int port) {
		resultsFetcher = new ReactomeResultFetcher(host, port);
		System.out.println("Proxy created. Host and port");
		System.out.println("Host:" + host);
		System.out.println("Port:" + port);
	}

	/**
	 * Full proxy specs.
	 *
	 * @param host the host
	 * @param port the port
	 * @param username the username
	 * @param password the password
	 */
	public ReactomeResults(final String host, final int port,
			final String username, final String password) {
		resultsFetcher = new ReactomeResultFetcher(host, port, username,
				password);
		System.out.println("Proxy created. Host and port");
		System.out.println("Host:" + host);
		System.out.println("Port:" + port);
		System.out.println("Usr:" + username);
		// The password must not be null; only its length is logged, as a run of asterisks.
		System.out.println("Pass:" + StringUtils.leftPad("", password.length(),
				'*'));
	}

	public List<ReactomeResultPojo> getResultsList() {
		return resultsList;
	}

	public void setResultsList(List<ReactomeResultPojo> resultsList) {
		this.resultsList = resultsList;
	}
    /**
     * Search with gene.
     *
     * @param gene to search for
     * @throws NetworkInterruptException the network interrupt exception
     */
	public void searchWithGene(final String gene)
			throws NetworkInterruptException {
		// Clearing in place means a failed or non-200 search leaves an empty list rather than
		// stale results, and it also empties any list a caller got from getResultsList.
		if (resultsList != null) {
			resultsList.clear();
		}
		try {
			// Only a 200 status replaces the list; any other status returns quietly with the old
			// list emptied.
			if (resultsFetcher.pefromQuery(gene,
					ReactomeResultFetcher.QUERY_TYPE.PATHWAYS) == 200) {
				resultsList = JSONHandler.getInstance().getConfListFromJSON(
						resultsFetcher.getResult());
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is an IOException subclass, so it has to be caught before
			// the broader IOException branch.
			throw new NetworkInterruptException(
					"Could not contact remote server, please check your internet and proxy settings.");
		} catch (IOException e) {
			e.printStackTrace();
			// An unresolved host name gets the proxy-specific message; every other IO failure gets
			// the generic one.
			if (e instanceof UnknownHostException) {
				throw new NetworkInterruptException(
						"Error while trying to retreive results. Please check your proxy settings.");
			} else {
				throw new NetworkInterruptException(
						"Could not contact remote server, please check your internet and proxy settings.");
			}
		}
	}
	
	/**
	 * pathwayId is sent as its decimal string, and the body can be read only once because
	 * getResult resets the fetcher.
	 */
	public String getPathway(int pathwayId,ReactomeResultFetcher.QUERY_TYPE queryType) throws ClientProtocolException,
	IllegalStateException, IOException{
		if (resultsFetcher.pefromQuery(String.valueOf(pathwayId),
				queryType)==200){
			return resultsFetcher.getResult();
		}
		else{
			return null;
		}
		
	}


}
