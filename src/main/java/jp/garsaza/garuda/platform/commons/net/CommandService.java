package jp.garsaza.garuda.platform.commons.net;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.protocol.Request;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;
import jp.garsaza.garuda.platform.commons.util.PropertyManager;

/**
 * Base of the commands: each builds its request and sends it on a connection.
 */
public abstract class CommandService {

	public abstract void execute(Connection connection) throws NetworkException;

	protected void execute(Connection connection, Request request) throws NetworkException {
		// Fails before encoding, naming the request's header id, so nothing is written to a
		// missing or closed socket.
		if (connection == null || connection.isClosed()) {
			throw new NetworkException("No connection to send " + request.getHeader().getId());
		}
		connection.println(JsonUtil.encode(request));
	}

	/**
	 * A number setting of properties.xml; 0 when absent.
	 */
	public static int getPropertyInt(String key) {
		// An absent key gives 0, so a missing setting looks the same as one set to 0.
		Integer value = PropertyManager.getInstance().getInteger(key);
		return value == null ? 0 : value;
	}
}
