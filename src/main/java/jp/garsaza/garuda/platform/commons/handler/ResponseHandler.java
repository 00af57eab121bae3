package jp.garsaza.garuda.platform.commons.handler;

import jp.garsaza.garuda.platform.commons.protocol.Response;

/**
 * Handler of a response to a message sent earlier.
 */
public abstract class ResponseHandler implements Handler {

	protected Response response_ = null;

	/**
	 * Takes the response that arrived for a message this side sent earlier.
	 */
	public ResponseHandler(Response response) {
		response_ = response;
	}

	public abstract void handle();
}
