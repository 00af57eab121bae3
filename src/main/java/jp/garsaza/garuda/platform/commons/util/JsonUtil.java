package jp.garsaza.garuda.platform.commons.util;

import java.util.Map;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;
import net.arnx.jsonic.JSON;
import net.arnx.jsonic.JSONException;

/**
 * Encodes messages to one JSON line and decodes a line to the message class named by its
 * header id, looked up in the protocol's c2g and g2c packages.
 */
public class JsonUtil {

	/**
	 * Searched in this order, so a class name found in both packages decodes as the c2g class.
	 */
	private static final String[] PACKAGES = { "jp.garsaza.garuda.platform.commons.protocol.c2g.",
			"jp.garsaza.garuda.platform.commons.protocol.g2c." };

	public static String encode(ProtocolBase message) {
		return JSON.encode(message);
	}

	/**
	 * @throws CoreTerminatedException when there is no line (the connection has ended)
	 * @throws NetworkException when the line is not a message of the protocol
	 */
	public static ProtocolBase decode(String json) throws NetworkException, CoreTerminatedException {
		// A null line is the end of the stream from readLine, not a bad message.
		if (json == null) {
			throw new CoreTerminatedException("The connection has ended.");
		}
		Object id;
		try {
			// A ClassCastException arises when the line is not a JSON object or its header is not
			// one.
			Map<?, ?> header = (Map<?, ?>) ((Map<?, ?>) JSON.decode(json)).get("header");
			// With no header the id is null, and "...c2g.null" can never name a class, so this
			// ends as "Unknown message id: null".
			id = header == null ? null : header.get("id");
		} catch (JSONException | ClassCastException e) {
			throw new NetworkException("Not a protocol message: " + json);
		}
		for (String p : PACKAGES) {
			Class<?> c;
			try {
				c = Class.forName(p + id);
			} catch (ClassNotFoundException e) {
				continue;
			}
			// A found class that is not a ProtocolBase is passed over, and the next package is
			// tried.
			if (ProtocolBase.class.isAssignableFrom(c)) {
				try {
					return (ProtocolBase) JSON.decode(json, c);
				} catch (JSONException e) {
					throw new NetworkException("Malformed " + id + ": " + e.getMessage());
				}
			}
		}
		throw new NetworkException("Unknown message id: " + id);
	}
}
