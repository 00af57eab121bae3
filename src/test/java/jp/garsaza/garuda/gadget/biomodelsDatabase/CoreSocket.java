package jp.garsaza.garuda.gadget.biomodelsDatabase;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;

/**
 * Test helper for the gadget tests: a socket on a free port of this machine in place of the
 * Core, which reads the messages the gadget's backend sends and writes replies. Also finds the
 * components of a window.
 */
public class CoreSocket implements Closeable {

	private final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;

	/** Points the backend at this socket. */
	public CoreSocket() throws IOException {
		server.setSoTimeout(10000);
		System.setProperty(GarudaBackend.CORE_HOST_PROPERTY, "127.0.0.1");
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(server.getLocalPort()));
	}

	/** Points the backend at a port where no Core listens. */
	public static void coreDown() throws IOException {
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty(GarudaBackend.CORE_HOST_PROPERTY, "127.0.0.1");
			System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(free.getLocalPort()));
		}
	}

	/** Puts back the user's home and the default Core address for the tests that follow. */
	public static void restore(String userHome) {
		System.setProperty("user.home", userHome);
		System.clearProperty(GarudaBackend.CORE_HOST_PROPERTY);
		System.clearProperty(GarudaBackend.CORE_PORT_PROPERTY);
	}

	/** Reads the gadget's messages up to the first with this id and returns its JSON. */
	public String read(String id) throws Exception {
		if (socket == null) {
			socket = server.accept();
			socket.setSoTimeout(10000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new PrintWriter(socket.getOutputStream(), true);
		}
		for (String line; (line = in.readLine()) != null;) {
			if (GarudaProtocolJSONHandler.getInstance().getIdFromJSON(line).equals(id)) {
				return line;
			}
		}
		throw new EOFException(id + " not received");
	}

	public void write(Object message) throws IOException {
		out.println(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(message));
	}

	@Override
	public void close() throws IOException {
		if (socket != null) {
			socket.close();
		}
		server.close();
	}

	/** The components of this type under the container, in tree order. */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}
}
