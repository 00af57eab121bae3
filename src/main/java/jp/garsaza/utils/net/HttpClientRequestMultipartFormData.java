/*
 * Builds a multipart body part by part as setParameter is called; post() then builds the entity,
 * sets the connection's Content-Type from it, writes the body and wraps the connection in an
 * HttpClientResponse.
 */
package jp.garsaza.utils.net;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import jp.garsaza.utils.exception.UtilException;

/**
 * POSTs the parameters as a multipart/form-data body on the given connection; a File value is
 * sent as a file part.
 */
public class HttpClientRequestMultipartFormData extends AbstractHttpClientRequest {

	private final HttpURLConnection con;
	/**
	 * Uses UTF-8 as the charset of the multipart body.
	 */
	private final MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);

	public HttpClientRequestMultipartFormData(HttpURLConnection con) {
		this.con = con;
	}

	public void setParameter(String key, String value) throws IOException {
		Logger.out(key + "=" + value);
		Logger.newline();
		// A null value becomes an empty text part, so the field is still sent.
		builder.addTextBody(key, value == null ? "" : value, ContentType.create("text/plain", StandardCharsets.UTF_8));
	}

	public void setParameter(String key, Object value) throws IOException {
		if (value instanceof File) {
			Logger.out(key + "=" + value);
			Logger.newline();
			// The File is sent as a binary part; any other object goes through the text overload
			// via toString().
			builder.addBinaryBody(key, (File) value);
		} else {
			setParameter(key, value == null ? null : value.toString());
		}
	}

	public HttpClientResponse post() throws IOException, UtilException {
		HttpEntity entity = builder.build();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		// The Content-Type comes from the entity because it carries the generated boundary that
		// separates the parts.
		con.setRequestProperty("Content-Type", entity.getContentType().getValue());
		try (OutputStream os = con.getOutputStream()) {
			entity.writeTo(os);
		}
		return new HttpClientResponse(con);
	}
}
