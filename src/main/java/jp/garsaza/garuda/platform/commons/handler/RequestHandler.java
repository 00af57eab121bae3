package jp.garsaza.garuda.platform.commons.handler;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * Handler of a request; the response it leaves in response_ is sent back on the same connection.
 */
public abstract class RequestHandler implements Handler {

	/**
	 * Stays null when the handler has nothing to answer; then nothing is written back on the
	 * connection.
	 */
	protected Response response_ = null;

	public abstract void handle();

	public Response getResponse() {
		return response_;
	}
}
