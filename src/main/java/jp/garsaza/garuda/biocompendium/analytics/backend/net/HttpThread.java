/*
 * Performs one blocking HTTP POST and returns the whole response body as a byte array, run as a
 * Callable so a caller can wait on it or interrupt it. The URL and POST data must be set before
 * call(), and timeout applies only to connecting. A non-200 status becomes an IOException after
 * the error body has been logged.
 */
package jp.garsaza.garuda.biocompendium.analytics.backend.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * POST リクエストを投げるためのスレッドクラスです.
 */
public class HttpThread implements Callable<byte[]> {

	/**
	 * 問い合わせ先 URL を設定します.
	 * @param url 問い合わせ先 URL
	 */
	public void setUrl(URL url) {
		url_ = url;
	}

	/**
	 * post データを設定します.
	 * @param postData post データ
	 */
	public void setPostData(String postData) {
		postData_ = postData;
	}

	/**
	 * タイムアウトを設定します.
	 * @param timeout タイムアウト
	 */
	public void setTimeout(int timeout) {
		timeout_ = timeout;
	}

	/**
	 * POSTリクエストを実行します
	 * @return ストリームから取得したバイト配列データ
	 */
	public byte[] call() throws Exception {

		// POST データまたは URL 未設定は致命的エラーのため例外を投げる
		if (postData_ == null || url_ == null) {
			LOG.fatal("postData is null or url is null.");
			throw new Exception("fatal error.");
		}

		HttpURLConnection con = null;
		OutputStream os = null;
		OutputStreamWriter osw = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bos = null;

		try {
			con = (HttpURLConnection) url_.openConnection();
			// Zero, the field default, means no connect limit; no read timeout is set, so a
			// stalled server can block the read loop.
			con.setConnectTimeout(timeout_);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");

			LOG.debug("POST before");

			os = con.getOutputStream();
			// The writer uses the platform default charset, so non-ASCII query text is encoded
			// according to the host.
			osw = new OutputStreamWriter(os);
			osw.write(postData_);
			osw.flush();

			LOG.debug("POST after");

			byte[] buf = new byte[BUF_SIZE];
			int len = 0;
			// Asking for the status code completes the request and reads the reply headers.
			if (HttpURLConnection.HTTP_OK != con.getResponseCode()) {
				
				LOG.error(con.getResponseMessage());
				is = con.getErrorStream();

				bis = new BufferedInputStream(is);
				baos = new ByteArrayOutputStream();
				bos = new BufferedOutputStream(baos);

				// The error body is drained only to be logged as text; the exception carries just
				// the status code.
				while (-1 != (len = bis.read(buf))) {
					bos.write(buf, 0, len);
				}
				bos.flush();

				LOG.debug(new String(baos.toByteArray()));
				throw new IOException("ResponseCode="
						+ con.getResponseCode());
			}
			is = con.getInputStream();

			bis = new BufferedInputStream(is);
			baos = new ByteArrayOutputStream();
			bos = new BufferedOutputStream(baos);

			// Copies the body in chunks of up to BUF_SIZE (1024) bytes until end of stream.
			while (-1 != (len = bis.read(buf))) {
				bos.write(buf, 0, len);
			}
			bos.flush();
			return  baos.toByteArray();

		} finally {
			// Each stream is closed in its own try so one failing close does not skip the rest,
			// and the connection is dropped last.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ie) {
					LOG.error("", ie);
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException ie) {
					LOG.error("", ie);
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException ie) {
					LOG.error("", ie);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ie) {
					LOG.error("", ie);
				}
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException ie) {
					LOG.error("", ie);
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException ie) {
					LOG.error("", ie);
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private static Logger LOG = Logger.getLogger(HttpThread.class);

	/** 通信タイムアウト(ms) */
	private int timeout_ = 0;

	/** POSTデータ */
	private String postData_ = null;

	/** バッファサイズ */
	private static final int BUF_SIZE = 1024;

	/** URL */
	private URL url_ = null;
}
