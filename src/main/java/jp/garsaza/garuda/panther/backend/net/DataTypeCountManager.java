/*
 * Runs HTTP GET requests through one HttpClient, chosen by constructor as direct, via a proxy, or
 * via a proxy with username and password. getResults builds a query for the search service from a
 * keyword and list type, reads the body as text and turns it into tab-split rows without the
 * header; getPathway fetches a given URL and returns the raw body. Both return null on a non-200
 * status and turn read failures into CouldNotConnectException.
 */
package jp.garsaza.garuda.panther.backend.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.apache.log4j.Logger;

public class DataTypeCountManager
{
	private static final String URL = "http://www.pantherdb.org/webservices/garuda/search.jsp?";
	private HttpClient httpClient;
	/**
	 * Each request overwrites this before its status and body are read.
	 */
	private HttpResponse response;

	public DataTypeCountManager()
	{
		httpClient = HttpClientBuilder.create().build();
	}

	public DataTypeCountManager(String host)
	{
		// With no port given, HttpHost uses -1, leaving the port to the scheme default.
		HttpHost proxy = new HttpHost(host);
		httpClient = HttpClientBuilder.create().setProxy(proxy).build();
	}

	public DataTypeCountManager(String host, int port)
	{
		HttpHost proxy = new HttpHost(host, port);
		httpClient = HttpClientBuilder.create().setProxy(proxy).build();
	}

	// Proxy with authentication: the credentials are bound to the proxy host and port
	public DataTypeCountManager(String host, int port, String username, String password)
	{
		HttpHost proxy = new HttpHost(host, port);
		Credentials credentials = new UsernamePasswordCredentials(username, password);
		AuthScope authScope = new AuthScope(host, port);
		CredentialsProvider credsProvider = new BasicCredentialsProvider();
		credsProvider.setCredentials(authScope, credentials);

		httpClient = HttpClientBuilder.create().setProxy(proxy).setDefaultCredentialsProvider(credsProvider).build();
	}

	public List<String[]> getResults(String mySearchTerm, String searchType) throws CouldNotConnectException, IOException
	{
		// Blank means null, empty or whitespace only; no request is sent and callers get null.
		if (StringUtils.isBlank(mySearchTerm) || StringUtils.isBlank(searchType))
		{
			LOG.debug("Parameter is empty.");
			return null;
		}

		StringBuffer sb = new StringBuffer();
		// Values are URL-encoded as UTF-8, e.g. keyword "p53 a" with type "gene" gives
		// keyword=p53+a&listType=gene&type=getList.
		sb.append("keyword=").append(URLEncoder.encode(mySearchTerm, "UTF-8") + "&");
		sb.append("listType=").append(URLEncoder.encode(searchType, "UTF-8") + "&");
		sb.append("type=getList");

		HttpGet get = new HttpGet(URL + sb.toString());
		response = httpClient.execute(get);

		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
		{
			// Consuming the entity frees the connection before returning null.
			EntityUtils.consumeQuietly(response.getEntity());
			return null;
		}

		String result = null;
		InputStream resultStream = null;

		try
		{
			resultStream = response.getEntity().getContent();
			// IOUtils.toString with no charset decodes using the platform default.
			result = IOUtils.toString(resultStream);
		}
		catch (UnsupportedOperationException e)
		{
			e.printStackTrace();
			// Both kinds of read failure reach callers as CouldNotConnectException after the trace
			// is printed.
			throw new CouldNotConnectException();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new CouldNotConnectException();
		}
		finally
		{
			// A close failure is only printed; the text already read is still returned.
			if (resultStream != null)
			{
				try
				{
					resultStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return resultAsList(result);
	}

	/**
	 * Splits on \n only, so a \r\n line end leaves \r in the last field: "H1\tH2\r\nA\tB\r\n"
	 * gives the header row and then one row [A, B\r], which is all that is returned.
	 */
	private static List<String[]> resultAsList(String rawResult)
	{
		List<String[]> resultList = new ArrayList<String[]>();

		for (String row : rawResult.split("\n"))
		{
			// Skip rows that are empty once the carriage returns are removed
			if (row.replaceAll("\r", "").length() == 0)
			{
				continue;
			}

			if (row.split("\t") != null)
			{
				// A row with no tab becomes a one-element array.
				resultList.add(row.split("\t"));
			}
		}

		// The first row is the header
		resultList.remove(0);
		return resultList;
	}

	private static Logger LOG = Logger.getLogger(DataTypeCountManager.class);

	/**
	 * The URL is used as given, with no parameters or encoding added, and the whole body comes
	 * back as text.
	 */
	public String getPathway(String pathwayURL) throws CouldNotConnectException, ClientProtocolException, IOException
	{
		HttpGet get = new HttpGet(pathwayURL);

		response = httpClient.execute(get);

		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
		{
			EntityUtils.consumeQuietly(response.getEntity());
			return null;
		}

		String result = null;
		InputStream resultStream = null;

		try
		{
			resultStream = response.getEntity().getContent();
			result = IOUtils.toString(resultStream);
		}
		catch (UnsupportedOperationException e)
		{
			e.printStackTrace();
			throw new CouldNotConnectException();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new CouldNotConnectException();
		}
		finally
		{
			if (resultStream != null)
			{
				try
				{
					resultStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return result;
	}
}
