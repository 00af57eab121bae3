/*
 * Runs the Core's listener on the loopback address. start binds the port and starts an accepting
 * thread, which wraps each socket in a Connection and gives it its own serving thread. serve reads
 * one line at a time, has the shared HandlerFactory build a handler, runs it and writes any
 * request handler's response back. open_ tracks every accepted connection so stop can close them
 * all. connections_ maps UUIDs only for gadgets whose activation succeeded. Port, timeout and
 * factory are set before start.
 */
package jp.garsaza.garuda.platform.commons.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.exception.FatalException;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.handler.Handler;
import jp.garsaza.garuda.platform.commons.handler.HandlerFactory;
import jp.garsaza.garuda.platform.commons.handler.RequestHandler;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.util.CoreTerminatedException;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;
import jp.garsaza.garuda.platform.core.ConfigManager;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.handler.ActivateGadgetHandler;
import jp.garsaza.garuda.platform.core.handler.CoreHandlerFactory;

import org.apache.log4j.Logger;

/**
 * The Core's server socket (on this machine only). Each gadget keeps one connection; a gadget
 * whose ActivateGadgetRequest succeeds is kept in the connection table under its UUID until it
 * disconnects.
 */
public class ServerService {

	private static final Logger LOG = Logger.getLogger(ServerService.class);
	/**
	 * Built eagerly; the private constructor makes getInstance the only way to reach it.
	 */
	private static final ServerService instance_ = new ServerService();

	private int port_;
	/**
	 * Passed to setSoTimeout in start; left at 0, accept waits with no limit.
	 */
	private int soTimeout_;
	private HandlerFactory factory_;
	private ServerSocket serverSocket_;
	/**
	 * UUID to connection, for activated gadgets only; concurrent because serving threads write it
	 * while others read it.
	 */
	private final Map<String, Connection> connections_ = new ConcurrentHashMap<String, Connection>();
	/**
	 * Every accepted connection, activated or not, used as a concurrent set so stop can close them
	 * all.
	 */
	private final Map<Connection, Boolean> open_ = new ConcurrentHashMap<Connection, Boolean>();

	private ServerService() {
	}

	public static ServerService getInstance() {
		return instance_;
	}

	public void setPort(int port) {
		port_ = port;
	}

	/**
	 * Read timeout of the server socket in ms: how often the accepting thread looks whether the
	 * server was stopped.
	 */
	public void setSoTimeout(int timeout) {
		soTimeout_ = timeout;
	}

	public void setHandlerFactory(HandlerFactory factory) {
		factory_ = factory;
	}

	/**
	 * @throws FatalException when the port cannot be bound, e.g. another Core holds it
	 */
	public synchronized void start() {
		final ServerSocket server;
		try {
			// A backlog of 50 pending connections, and only local processes can connect.
			server = new ServerSocket(port_, 50, InetAddress.getLoopbackAddress());
			// accept then throws SocketTimeoutException after this many ms, so the loop can check
			// isClosed again.
			server.setSoTimeout(soTimeout_);
		} catch (IOException e) {
			throw new FatalException("Port " + port_ + " cannot be used: " + e.getMessage());
		}
		serverSocket_ = server;
		Thread acceptor = new Thread("Core server " + port_) {
			@Override
			public void run() {
				// Uses the local server, not serverSocket_, so stop setting the field to null does
				// not affect this loop.
				while (!server.isClosed()) {
					try {
						Socket socket = server.accept();
						final Connection connection = new Connection(socket);
						// Registered before its serving thread starts, so stop can close it even
						// if serve has not run yet.
						open_.put(connection, Boolean.TRUE);
						new Thread("Core connection " + socket.getPort()) {
							@Override
							public void run() {
								serve(connection);
							}
						}.start();
					} catch (SocketTimeoutException e) {
					} catch (IOException e) {
						// Closing the server also makes accept throw; that is the normal way out
						// of the loop and is not logged.
						if (!server.isClosed()) {
							LOG.error("accept failed", e);
						}
					}
				}
			}
		};
		acceptor.start();
		LOG.info("Core listening on port " + port_);
	}

	/**
	 * Closes the server socket and every connection.
	 */
	public synchronized void stop() {
		// The null check lets stop run before start, or twice.
		if (serverSocket_ != null) {
			try {
				serverSocket_.close();
			} catch (IOException e) {
			}
			serverSocket_ = null;
		}
		// Closing a socket ends its serving thread's readLine, so serve's finally runs for it.
		for (Connection c : open_.keySet()) {
			c.close();
		}
		open_.clear();
		// Once the table is cleared here, a serve thread that reaches its finally later finds no
		// entry and sends no Stopped status.
		connections_.clear();
	}

	public Map<String, Connection> getClientConnections() {
		// Returns the live table, not a copy, so callers see later changes.
		return connections_;
	}

	public Connection getClientConnection(String uuid) {
		// The guard is needed because ConcurrentHashMap.get(null) throws NullPointerException.
		return uuid == null ? null : connections_.get(uuid);
	}

	public boolean isConnected(String uuid) {
		return getClientConnection(uuid) != null;
	}

	/**
	 * Reads the connection's lines until it closes: each line goes to its handler, and a request
	 * handler's response is written back.
	 */
	private void serve(Connection connection) {
		// Stays null until an activation succeeds on this connection; finally uses it to decide
		// the clean-up.
		String id = null;
		try {
			String line;
			while ((line = connection.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				Handler handler;
				try {
					// One factory serves all threads, so setConnection and get share a lock and
					// each handler gets its own thread's connection; handle runs outside the lock.
					synchronized (factory_) {
						if (factory_ instanceof CoreHandlerFactory) {
							((CoreHandlerFactory) factory_).setConnection(connection);
						}
						handler = factory_.get(line);
					}
					handler.handle();
				} catch (NetworkException | CoreTerminatedException | RuntimeException e) {
					// A failed message is only logged; the connection stays open for the next
					// line.
					LOG.error("Message not handled: " + e.getMessage() + " : " + line);
					continue;
				}
				if (handler instanceof RequestHandler) {
					Response response = ((RequestHandler) handler).getResponse();
					// Only a Result equal to the SUCCESS code string registers the UUID; a second
					// activation with the same UUID replaces the entry.
					if (handler instanceof ActivateGadgetHandler && response != null
							&& ResponseCode.SUCCESS.getReturnCodeAsString().equals(response.Result())) {
						id = ((ActivateGadgetHandler) handler).getGadget().getID();
						connections_.put(id, connection);
					}
					if (response != null) {
						connection.println(JsonUtil.encode(response));
					}
				}
			}
		} catch (IOException e) {
			// Also reached when stop closes the socket while readLine waits.
			LOG.debug("connection ended: " + e.getMessage());
		} finally {
			connection.close();
			open_.remove(connection);
			// The two-argument remove drops the entry only while it still maps to this connection,
			// so a newer connection under the same UUID stays listed and is not reported Stopped.
			if (id != null && connections_.remove(id, connection)) {
				ConfigManager.getInstance().setGadgetDetailsRunningStatus(id, false);
				Core.getInstance().gadgetStatusNotifyDashboard(id, "Stopped");
			}
		}
	}
}
