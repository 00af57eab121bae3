package jp.garsaza.garuda.platform.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.garsaza.garuda.platform.commons.util.PropertyManager;
import net.arnx.jsonic.JSON;

import org.apache.commons.io.FileUtils;

/**
 * A Core in a temporary installation folder on a free port, gadget configs for its registry, and a
 * gadget-side client that speaks the JSON lines.
 */
public class CoreTestHelper {

	/**
	 * Launch environment ids for configs; a launchEnv may also be another gadget's UUID, as "host"
	 * is for web.
	 */
	public static final String NATIVE = "f22aa6a2-beff-4487-b838-03b8275a4361";
	public static final String BROWSER = "b62b11da-ff34-41d2-a99c-e5059bb1f611";

	public final File dir;
	public final int port;

	/** Writes properties.xml (free port, short launch wait) into a new installation folder. */
	public CoreTestHelper() throws IOException {
		dir = Files.createTempDirectory("core").toFile();
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// A 200 ms server read timeout, and a launch wait of 50 tries every 100 ms, about 5 s.
		write("properties.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>"
				+ "<entry key=\"server.port\">" + port + "</entry><entry key=\"server.read.timeout\">200</entry>"
				+ "<entry key=\"java.path\">java</entry><entry key=\"gadget.startup.wait.interval\">100</entry>"
				+ "<entry key=\"gadget.startup.wait.try.num\">50</entry></properties>");
		// Static: every Core in this JVM uses the latest helper's folder.
		Core.CORE_INSTALLATION_PATH = dir.getPath();
	}

	/** Copies the project's shipped registry (core/gadgets.conf and core/gadgets/) into the installation folder. */
	public CoreTestHelper shipped() throws IOException {
		// AlgoBuilder 2's tests run in target/algobuilder2
		File core = new File("core").isDirectory() ? new File("core") : new File("../../core");
		FileUtils.copyDirectory(new File(core, "gadgets"), new File(dir, "gadgets"));
		FileUtils.copyFile(new File(core, "gadgets.conf"), new File(dir, "gadgets.conf"));
		return this;
	}

	/** Starts the Core as GarudaPlatform does, with no dashboard and no gateway. */
	public CoreTestHelper start() {
		// Properties must be loaded before start so the Core binds this helper's port.
		PropertyManager.getInstance().initialize(new File(dir, "properties.xml").getPath());
		Core.getInstance().start(false, false);
		return this;
	}

	public void stop() {
		Core.getInstance().stop();
	}

	public void write(String path, String text) throws IOException {
		File f = new File(dir, path);
		// Creates nested folders such as gadgets/<uuid>/.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A gadget_config.xml; formats are "extension/format" pairs. */
	public static String config(String uuid, String launchCommand, String launchEnv, String[] inputs, String[] outputs) {
		StringBuilder keys = new StringBuilder();
		for (String in : inputs) {
			// Each pair needs a "/": "csv/table" gives extension csv and format table; a pair
			// without one throws ArrayIndexOutOfBoundsException.
			keys.append("<InputFileFormat><FileExtension>" + in.split("/")[0] + "</FileExtension><FileFormat>" + in.split("/")[1] + "</FileFormat></InputFileFormat>");
		}
		for (String out : outputs) {
			keys.append("<OutputFileFormat><FileExtension>" + out.split("/")[0] + "</FileExtension><FileFormat>" + out.split("/")[1] + "</FileFormat></OutputFileFormat>");
		}
		// Only the launch command is escaped, so shell text with & or < stays valid XML. Names are
		// "G-" plus the uuid, which tests search for.
		return "<Gadget><UUID>" + uuid + "</UUID><Name>G-" + uuid + "</Name><LaunchCommand>" + launchCommand.replace("&", "&amp;").replace("<", "&lt;")
				+ "</LaunchCommand><Description>d</Description><Provider>p</Provider><IconPaths><Icon32Path>i.png</Icon32Path></IconPaths>"
				+ "<Snapshots/><Categories><Category>c</Category></Categories><LoadableKeys>" + keys + "</LoadableKeys><LaunchEnv><Id>" + launchEnv
				+ "</Id></LaunchEnv></Gadget>";
	}

	/** Installs a gadget under gadgets/&lt;uuid&gt; and lists it in gadgets.conf. */
	public void addGadget(String uuid, String launchCommand, String launchEnv, String[] inputs, String[] outputs) throws IOException {
		write("gadgets/" + uuid + "/gadget_config.xml", config(uuid, launchCommand, launchEnv, inputs, outputs));
		File conf = new File(dir, "gadgets.conf");
		// Appends to gadgets.conf, so adding the same uuid twice lists it twice.
		String old = conf.exists() ? new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8) : "";
		write("gadgets.conf", old + uuid + "=gadgets/" + uuid + "/gadget_config.xml\n");
	}

	/** The command that starts {@link FakeGadget} for this Core. */
	public String fakeGadgetCommand(String uuid, File out) {
		// Uses this JVM's java and class path so FakeGadget is found. Arguments: port, uuid and
		// the output file.
		return new File(System.getProperty("java.home"), "bin/java") + " -cp " + System.getProperty("java.class.path") + " "
				+ FakeGadget.class.getName() + " " + port + " " + uuid + " " + out;
	}

	public Client connect() throws IOException {
		return new Client(port);
	}

	/** A gadget's side of the connection. */
	public static class Client implements AutoCloseable {
		private final Socket socket;
		private final BufferedReader in;
		private final PrintWriter out;
		private final List<Map<String, Object>> unread = new ArrayList<Map<String, Object>>();

		public Client(int port) throws IOException {
			socket = new Socket(InetAddress.getLoopbackAddress(), port);
			// Bounds every blocking readLine to 15 s.
			socket.setSoTimeout(15000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			// Auto-flush on println sends each message at once.
			out = new PrintWriter(socket.getOutputStream(), true);
		}

		/** Sends {"header":{"id":id,"version":"0.1"},"body":{name: value, ...}}. */
		public void send(String id, Object... body) {
			Map<String, Object> header = new LinkedHashMap<String, Object>();
			header.put("id", id);
			header.put("version", "0.1");
			Map<String, Object> b = new LinkedHashMap<String, Object>();
			// Arguments alternate name and value; names must be Strings, and an odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < body.length; i += 2) {
				b.put((String) body[i], body[i + 1]);
			}
			Map<String, Object> message = new LinkedHashMap<String, Object>();
			message.put("header", header);
			message.put("body", b);
			out.println(JSON.encode(message));
		}

		/**
		 * The body of the first message (received before or within 5 s) with this id whose body
		 * holds the given name/value pairs; other messages stay for later reads. Null when none.
		 */
		@SuppressWarnings("unchecked")
		public Map<String, Object> read(String id, Object... match) throws IOException {
			long end = System.currentTimeMillis() + 15000;
			int seen = 0;
			try {
				while (true) {
					// Messages already checked are not scanned again; a match is removed, and the
					// rest keep arrival order.
					for (; seen < unread.size(); seen++) {
						Map<String, Object> m = unread.get(seen);
						Map<String, Object> body = (Map<String, Object>) m.get("body");
						boolean found = id.equals(((Map<String, Object>) m.get("header")).get("id"));
						for (int i = 0; found && i < match.length; i += 2) {
							// Values are compared with equals against the decoded body.
							found = body != null && match[i + 1].equals(body.get(match[i]));
						}
						if (found) {
							unread.remove(seen);
							// A message without a body answers an empty map so callers can call
							// get.
							return body == null ? new LinkedHashMap<String, Object>() : body;
						}
					}
					// The deadline is checked only before reading a new line; a read already
					// blocked ends at the socket timeout.
					String line = System.currentTimeMillis() < end ? in.readLine() : null;
					if (line == null) {
						return null;
					}
					unread.add((Map<String, Object>) JSON.decode(line));
				}
			} catch (SocketTimeoutException e) {
				return null;
			}
		}

		/** Activates as the gadget and answers the result. */
		public String activate(String uuid) throws IOException {
			send("ActivateGadgetRequest", "sourceGadgetID", uuid, "sourceGadgetName", "n");
			// Throws NullPointerException when no ActivateGadgetResponse arrives in time.
			return (String) read("ActivateGadgetResponse").get("result");
		}

		@Override
		public void close() throws IOException {
			socket.close();
		}
	}

	/** A gadget the Core launches: it activates and appends every line it gets to a file. */
	public static class FakeGadget {
		public static void main(String[] args) throws Exception {
			try (Client c = new Client(Integer.parseInt(args[0]))) {
				// Waits without limit until the Core closes the connection.
				c.socket.setSoTimeout(0);
				c.send("ActivateGadgetRequest", "sourceGadgetID", args[1], "sourceGadgetName", "fake");
				String line;
				// Every line, including the activation response, is appended. The file is reopened
				// per line so the test can read it while it grows.
				while ((line = c.in.readLine()) != null) {
					Files.write(new File(args[2]).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
							java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
				}
			}
		}
	}
}
