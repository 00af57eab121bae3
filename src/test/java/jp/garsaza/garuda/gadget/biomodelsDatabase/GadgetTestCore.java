package jp.garsaza.garuda.gadget.biomodelsDatabase;

import java.awt.Component;
import java.awt.Container;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.platform.core.CoreTestHelper;

/**
 * Test helper for the gadget tests: a Core in this JVM on a free port, with the gadget installed
 * from its own core/gadgets/&lt;UUID&gt;/gadget_config.xml and a peer gadget of the given formats
 * connected as a plain client. Also finds the components of a window.
 */
public class GadgetTestCore implements Closeable {

	/**
	 * Fixed id for the peer; the gadget labels its button "G-" followed by this id.
	 */
	public static final String PEER = "9e9e9e9e-0000-4000-8000-00000000009e";

	private final CoreTestHelper core = new CoreTestHelper();
	public final CoreTestHelper.Client peer;

	/** Formats are "extension/format" pairs. */
	public GadgetTestCore(String gadgetId, String[] peerInputs, String[] peerOutputs) throws IOException {
		// Read from core/ relative to the working folder, so the tests must run from the project
		// root.
		String config = "gadgets/" + gadgetId + "/gadget_config.xml";
		core.write(config, new String(Files.readAllBytes(Paths.get("core", config)), StandardCharsets.UTF_8));
		// The registry lists only this gadget; the peer is added by addGadget.
		core.write("gadgets.conf", gadgetId + "=" + config + "\n");
		core.addGadget(PEER, "true", CoreTestHelper.NATIVE, peerInputs, peerOutputs);
		core.start();
		// These must be set before the gadget's window opens, since that is when it connects.
		System.setProperty(GarudaBackend.CORE_HOST_PROPERTY, "127.0.0.1");
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));
		peer = core.connect();
		peer.activate(PEER);
	}

	/** Points the gadget's backend at a port where no Core listens. */
	public static void coreDown() throws IOException {
		// Binds a free loopback port and closes it when the try ends, leaving a port with nothing
		// listening.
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

	@Override
	public void close() throws IOException {
		// The peer is closed before the Core stops.
		peer.close();
		core.stop();
	}

	/** Calls the check until it gives something other than null or false, for up to 10 s. */
	public static <T> T await(Callable<T> check) throws Exception {
		// 100 tries 100 ms apart give about 10 s. An exception from the check ends the wait at
		// once.
		for (int i = 0; i < 100; i++) {
			T value = check.call();
			// Boolean.FALSE counts as not ready, so one loop serves both yes/no checks and lookups
			// that return null until found.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Waited in vain");
	}

	/** The components of this type under the container, in tree order. */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth first, each component before its children, so nested matches are included in tree
		// order.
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
