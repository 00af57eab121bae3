package jp.garsaza.garuda.platform.commons.handler;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.util.CoreTerminatedException;

/**
 * Turns one received JSON line into the handler for its message.
 */
public interface HandlerFactory {

	/**
	 * May fail with NetworkException or CoreTerminatedException instead of returning a handler.
	 */
	Handler get(String json) throws NetworkException, CoreTerminatedException;
}
