/*
 * Collects name-value pairs through setParameter, logging each as key=value; post() then encodes
 * them in insertion order into a form body, sends it on the connection and wraps the connection in
 * an HttpClientResponse.
 */
package jp.garsaza.utils.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import jp.garsaza.utils.exception.UtilException;

/**
 * POSTs the parameters as an application/x-www-form-urlencoded body (UTF-8) on the given
 * connection.
 */
public class HttpClientRequestFormUrlEncoded extends AbstractHttpClientRequest {

	private final HttpURLConnection con;
	/**
	 * Duplicate keys are kept as separate pairs, so the body repeats them.
	 */
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public HttpClientRequestFormUrlEncoded(HttpURLConnection con) {
		this.con = con;
	}

	public void setParameter(String key, String value) throws IOException {
		Logger.out(key + "=" + value);
		Logger.newline();
		params.add(new BasicNameValuePair(key, value));
	}

	public void setParameter(String key, Object value) throws IOException {
		// A null value is passed on as null; any other object is sent as its toString().
		setParameter(key, value == null ? null : value.toString());
	}

	public HttpClientResponse post() throws IOException, UtilException {
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, StandardCharsets.UTF_8);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		// The header is taken from the entity, so the charset it declares matches the UTF-8 used
		// to encode the body.
		con.setRequestProperty("Content-Type", entity.getContentType().getValue());
		try (OutputStream os = con.getOutputStream()) {
			entity.writeTo(os);
		}
		return new HttpClientResponse(con);
	}
}
