/*
 * Runs one socket connection per connect call. connect opens the socket, publishes it in a
 * volatile field and starts a daemon reader thread bound to that connection; send and close act on
 * whichever connection is current. The reader decodes each line through a handler factory and
 * writes back any response a request handler produces. When reading ends, the reader closes its
 * connection and runs the close callback only if no newer connection has replaced it.
 */
package jp.garsaza.garuda.platform.gadget;

import java.io.IOException;
import java.net.Socket;

import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.handler.Handler;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.net.Connection;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.util.CoreTerminatedException;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;
import jp.garsaza.garuda.platform.gadget.handler.GadgetListener;
import jp.garsaza.garuda.platform.gadget.handler.GadgetResponseHandlerFactory;

import org.apache.log4j.Logger;

/**
 * A gadget's connection to the Core, one JSON message a line. The Core is found at the system
 * properties garuda.core.host (default localhost) and garuda.core.port (default 9000, the
 * server.port of the Core's properties.xml). The Core's lines are read on a thread of their own
 * and handed to a {@link GadgetResponseHandlerFactory}; a request handler's response is written
 * back.
 */
public class CoreClientAPI {

	public static final String CORE_HOST_PROPERTY = "garuda.core.host";
	public static final String CORE_PORT_PROPERTY = "garuda.core.port";

	private static final Logger LOG = Logger.getLogger(CoreClientAPI.class);

	private final String gadgetID_;
	private final String gadgetName_;
	private final GadgetListener listener_;
	private final Runnable onClose_;
	/**
	 * Volatile because callers and the reader threads read it without a lock. Each reader compares
	 * it with its own connection to tell whether it is still current.
	 */
	private volatile Connection connection_;

	/**
	 * @param onClose run on the reading thread when the connection has ended
	 */
	public CoreClientAPI(String gadgetID, String gadgetName, GadgetListener listener, Runnable onClose) {
		gadgetID_ = gadgetID;
		gadgetName_ = gadgetName;
		listener_ = listener;
		onClose_ = onClose;
	}

	public String getGadgetID() {
		return gadgetID_;
	}

	public String getGadgetName() {
		return gadgetName_;
	}

	public synchronized void connect() throws GarudaConnectionNotInitializedException {
		String host = System.getProperty(CORE_HOST_PROPERTY, "localhost");
		// Both values are read anew on each connect. A non-numeric port ends up as
		// GarudaConnectionNotInitializedException, just like a refused connection.
		String port = System.getProperty(CORE_PORT_PROPERTY, "9000");
		final Connection connection;
		try {
			connection = new Connection(new Socket(host, Integer.parseInt(port)));
		} catch (IOException | NumberFormatException e) {
			throw new GarudaConnectionNotInitializedException("Could not connect to the Core at " + host + ":" + port + ": " + e.getMessage());
		}
		// Published before the reader starts, so a reader that ends at once still finds itself
		// current and runs onClose.
		connection_ = connection;
		Thread reader = new Thread("Core connection of " + gadgetName_) {
			@Override
			public void run() {
				read(connection);
			}
		};
		// A daemon thread, so an open connection does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * True while connected to the Core.
	 */
	public boolean isInitialized() {
		// Read into a local once so the null check and isClosed test the same object.
		Connection connection = connection_;
		return connection != null && !connection.isClosed();
	}

	public void send(ProtocolBase message) throws NetworkException {
		Connection connection = connection_;
		if (connection == null || connection.isClosed()) {
			throw new NetworkException("Not connected to the Core.");
		}
		connection.println(JsonUtil.encode(message));
	}

	public void close() {
		Connection connection = connection_;
		if (connection != null) {
			// Acts on the current connection only; an earlier connection replaced by a later
			// connect is not closed here.
			connection.close();
		}
	}

	private void read(Connection connection) {
		// A fresh factory for each connection's reader.
		GadgetResponseHandlerFactory factory = new GadgetResponseHandlerFactory(listener_);
		try {
			String line;
			while ((line = connection.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				Handler handler;
				try {
					handler = factory.get(line);
					handler.handle();
				} catch (NetworkException | CoreTerminatedException | RuntimeException e) {
					LOG.error("Message not handled: " + line, e);
					listener_.protocolError(e.getMessage());
					continue;
				}
				// Only request handlers answer, and a null response sends nothing.
				if (handler instanceof RequestHandler) {
					Response response = ((RequestHandler) handler).getResponse();
					if (response != null) {
						connection.println(JsonUtil.encode(response));
					}
				}
			}
		} catch (IOException e) {
			LOG.debug("connection ended: " + e.getMessage());
		} finally {
			connection.close();
			// A reference comparison: after a reconnect connection_ holds the new connection, so
			// the old reader closes its own socket without calling onClose.
			if (connection_ == connection) {
				onClose_.run();
			}
		}
	}
}
