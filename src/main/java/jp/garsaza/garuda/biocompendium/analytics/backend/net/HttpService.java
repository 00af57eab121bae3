/*
 * Sends a query as a POST body to one fixed URL on a worker thread and returns the raw response
 * bytes. get() submits an HttpThread to its own single-thread executor and polls the Future, which
 * cancel() can interrupt from another thread while a call is in flight.
 */
package jp.garsaza.garuda.biocompendium.analytics.backend.net;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

/**
 * 通信実行クラスです
 */
public class HttpService {

	/** スレッドのインターバル */
	private static final long THREAD_INTERVAL = 500L;

	/** タイムアウト(ms) */
	private static final int TIMEOUT = 60 * 1000;

	/**
	 * コンストラクタです.
	 * @param targetUrl ターゲットとして問合せ掛ける URL
	 */
	public HttpService(String targetUrl) {
		targetUrl_ = targetUrl;
	}

	/**
	 * 問い合わせ先のURLを取得します.
	 * @return 問い合わせ先のURL
	 * @throws MalformedURLException
	 */
	private URL getUrl() throws MalformedURLException {
		if (url_ == null) {
			// Parsed on first use and cached; a malformed URL leaves url_ null, so every later
			// call throws again.
			url_ = new URL(targetUrl_);
		}
		return url_;
	}

	/**
	 * 検索を実行します.
	 * @param query query
	 * @throws Exception
	 * @return respose
	 */
	protected byte[] get(String query) throws Exception {
		LOG.debug("query=" + query);
		ExecutorService executor = null;
		try {
			executor = Executors.newSingleThreadExecutor();

			HttpThread thread = new HttpThread();
			thread.setUrl(this.getUrl());
			thread.setTimeout(TIMEOUT);
			thread.setPostData(query);

			future_ = executor.submit(thread);
			byte[] buf = null;

			// Each wait lasts at most 500 ms; the loop ends once the task has finished or been
			// cancelled.
			while (!future_.isDone() && !future_.isCancelled()) {
				try {
					buf = future_.get(THREAD_INTERVAL, TimeUnit.MILLISECONDS);
				} catch (ExecutionException ee) {
					Throwable cause = ee.getCause();
					// Unwraps the worker's failure, such as the IOException for a non-200 reply,
					// so callers see the real cause.
					if (cause instanceof Exception) {
						throw (Exception) cause;
					} else {
						throw ee;
					}
				} catch (TimeoutException te) {
					// タイムアウトは無視して良い
				}
			}
			return buf;
		} finally {
			if (executor != null) {
				executor.shutdown();
			}
			// Cleared so a cancel() after this call has nothing to act on.
			future_ = null;
		}
	}

	/**
	 * 問い合わせ中のタスクをキャンセルします.
	 */
	protected void cancel() {
		if (future_ != null) {
			future_.cancel(true);
		}
	}

	private static Logger LOG = Logger.getLogger(HttpService.class);

	/** HttpThread の Future */
	private Future<byte[]> future_ = null;

	/** URL */
	private URL url_ = null;

	/** 検索を行うURL */
	private String targetUrl_ = null;
}
