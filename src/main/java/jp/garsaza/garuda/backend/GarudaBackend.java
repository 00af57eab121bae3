/*
 * Connects to the Core in the constructor and starts a daemon thread that reads lines until the
 * stream ends, parsing each one as a protocol message. Messages of a known class go to the
 * response handler first and to the request handler when it declines; unknown ids go to the
 * registered plugins in order until one accepts. Every outgoing message passes through the
 * synchronized send, which stamps this gadget's id and name on gadget-to-Core bodies and marks the
 * connection dead when writing fails. getCompatibleGadgetList remembers a file and its format; the
 * sendData methods send that file and queue each target, so the Core's responses are matched with
 * targets in send order.
 */
package jp.garsaza.garuda.backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.JSON.ProtocolValidator;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.exception.NoFileToSendException;
import jp.garsaza.garuda.backend.incomingHandler.IncomingRequestProtocolHandler;
import jp.garsaza.garuda.backend.incomingHandler.IncomingResponseProtocolHandler;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.net.proxy.actionListener.GarudaProxyActionListener;
import jp.garsaza.garuda.backend.plugin.GarudaBackendPlugin;
import jp.garsaza.garuda.backend.protocol.GadgetToCoreProtocolBody;
import jp.garsaza.garuda.backend.protocol.ProtocolStructure;
import jp.garsaza.garuda.backend.protocol.c2g.vanilla.response.SendDataToGadgetResponse;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.ActivateGadgetRequest;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.GetCompatibleGadgetListRequest;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.request.SendDataToGadgetRequest;
import jp.garsaza.garuda.backend.protocol.g2c.vanilla.response.LoadDataResponse;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * A gadget's connection to the Core: one TCP connection carrying one JSON message a line. The
 * Core is found on the host and port of the system properties {@value #CORE_HOST_PROPERTY} and
 * {@value #CORE_PORT_PROPERTY} (default: this machine, the Core's default port). Incoming
 * messages are read on a thread of their own and handed to the listeners on it.
 */
public class GarudaBackend {

	private static final Logger LOG = Logger.getLogger(GarudaBackend.class);

	public static final String CORE_HOST_PROPERTY = "garuda.core.host";

	public static final String CORE_PORT_PROPERTY = "garuda.core.port";

	/**
	 * The server.port of the Core's properties.xml.
	 */
	public static final int DEFAULT_CORE_PORT = 9000;

	private final String gadgetID;

	private final String gadgetName;

	private final Socket socket;

	private final PrintWriter writer;

	private final IncomingRequestProtocolHandler incomingRequestHandler;

	private final IncomingResponseProtocolHandler incomingResponseHandler = new IncomingResponseProtocolHandler();

	/**
	 * The reader thread iterates this list while other threads may register plugins; copy-on-write
	 * keeps that iteration from failing.
	 */
	private final List<GarudaBackendPlugin> plugins = new CopyOnWriteArrayList<GarudaBackendPlugin>();

	/**
	 * Targets of the data sent, in order; the Core answers each send in turn.
	 */
	private final Queue<CompatibleGadgetDetails> sendTargets = new ConcurrentLinkedQueue<CompatibleGadgetDetails>();

	private GarudaGlassPanel garudaGlassPanel;

	/**
	 * The file most recently passed to getCompatibleGadgetList, and its format.
	 */
	private File fileToSend;

	/**
	 * Set together with fileToSend and never cleared, so repeated sends reuse the same file until
	 * the next getCompatibleGadgetList.
	 */
	private String fileToSendFormat;

	/**
	 * Volatile because the reader thread clears it while other threads read it through
	 * isConnectionLive.
	 */
	private volatile boolean live;

	public GarudaBackend(String gadgetID, String gadgetName) throws GarudaConnectionNotInitializedException,
			NetworkConnectionException {
		this(gadgetID, gadgetName, null);
	}

	/**
	 * @param parent
	 *            the window brought to the front when the Core asks for it
	 */
	public GarudaBackend(String gadgetID, String gadgetName, JFrame parent)
			throws GarudaConnectionNotInitializedException, NetworkConnectionException {
		this.gadgetID = gadgetID;
		this.gadgetName = gadgetName;
		// The handler is built before the socket opens, so the reader thread, started last, finds
		// every handler in place.
		this.incomingRequestHandler = new IncomingRequestProtocolHandler(this, parent);
		String host = System.getProperty(CORE_HOST_PROPERTY, "localhost");
		// Integer.getInteger falls back to the default when the property is absent or not an
		// integer; for example, -Dgaruda.core.port=9100 selects port 9100.
		int port = Integer.getInteger(CORE_PORT_PROPERTY, DEFAULT_CORE_PORT);
		try {
			socket = new Socket(host, port);
		} catch (ConnectException e) {
			throw new GarudaConnectionNotInitializedException("No Core at " + host + ":" + port, e);
		} catch (IOException e) {
			throw new NetworkConnectionException("Could not connect to the Core at " + host + ":" + port, e);
		}
		final BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Closes the socket, which is already open, before the constructor fails.
			stopService();
			throw new NetworkConnectionException("Could not open the connection to the Core", e);
		}
		// Set only once both streams exist; until then isConnectionLive reports false.
		live = true;
		Thread readerThread = new Thread("Garuda connection of " + gadgetName) {
			@Override
			public void run() {
				readMessages(reader);
			}
		};
		// As a daemon, the reader never keeps the JVM running on its own.
		readerThread.setDaemon(true);
		readerThread.start();
	}

	private void readMessages(BufferedReader reader) {
		try {
			String line;
			// readLine returns null when the Core closes the connection; the loop ends and finally
			// marks the connection dead.
			while ((line = reader.readLine()) != null) {
				try {
					handleMessage(line);
				} catch (Exception e) {
					LOG.error("Could not handle message " + line, e);
				}
			}
		} catch (IOException e) {
			LOG.debug("Connection to the Core ended", e);
		} finally {
			live = false;
		}
	}

	private void handleMessage(String json) throws Exception {
		GarudaProtocolJSONHandler jsonHandler = GarudaProtocolJSONHandler.getInstance();
		String messageId = jsonHandler.getIdFromJSON(json);
		Class<?> messageClass = ProtocolValidator.getInstance().getClassFromClassName(messageId);
		// A null class means the id is not a known protocol message.
		if (messageClass == null) {
			for (GarudaBackendPlugin plugin : plugins) {
				// The first plugin that returns true consumes the message; later plugins are not
				// asked.
				if (plugin.handleIncomingMessage(messageId, json)) {
					return;
				}
			}
			LOG.warn("Unknown message " + messageId);
			return;
		}
		ProtocolStructure message = (ProtocolStructure) jsonHandler.getProtocolClassFromJSON(json, messageClass);
		if (message instanceof SendDataToGadgetResponse) {
			// The Core's answer does not always name the target.
			CompatibleGadgetDetails target = sendTargets.poll();
			// Every response takes one queued target, even when its body already names one, so the
			// queue stays aligned with sends: after sends to A then B, the first response is
			// matched with A.
			SendDataToGadgetResponse.SendDataToGadgetResponseBody body = ((SendDataToGadgetResponse) message).getBody();
			if (target != null && body.getTargetGadgetID() == null) {
				body.setTargetGadgetID(target.getID());
				body.setTargetGadgetName(target.getName());
			}
		}
		// A message reaches the request handler only when the response handler declines it.
		if (!incomingResponseHandler.handle(message)) {
			incomingRequestHandler.handle(message);
		}
	}

	/**
	 * Sends a message to the Core, naming this gadget as its source.
	 * 
	 * @throws IllegalStateException
	 *             when the connection is not live
	 */
	public synchronized void send(ProtocolStructure message) {
		if (!isConnectionLive()) {
			throw new IllegalStateException("Not connected to the Core");
		}
		// Only gadget-to-Core bodies carry source fields; other bodies are sent unchanged.
		if (message.getBody() instanceof GadgetToCoreProtocolBody) {
			((GadgetToCoreProtocolBody) message.getBody()).setSourceGadgetID(gadgetID);
			((GadgetToCoreProtocolBody) message.getBody()).setSourceGadgetName(gadgetName);
		}
		try {
			// The explicit "\n" ends each message with the same character on every platform, which
			// the line-based reader on the other side relies on.
			writer.print(GarudaProtocolJSONHandler.getInstance().getJSONFromClass(message) + "\n");
		} catch (IOException e) {
			throw new IllegalStateException("Could not write " + message.getHeader().getId(), e);
		}
		writer.flush();
		// PrintWriter does not throw on write errors; checkError flushes and reports whether any
		// occurred, and the connection is then marked dead.
		if (writer.checkError()) {
			live = false;
			throw new IllegalStateException("Connection to the Core lost");
		}
	}

	public void activateGadget() {
		send(new ActivateGadgetRequest());
	}

	/**
	 * Installs the glass panel as the frame's glass pane.
	 * 
	 * @param helpMaskImage
	 *            the image of the help overlay, or null
	 */
	public void addGarudaGlassPanel(JFrame frame, InputStream helpMaskImage) {
		// Each call builds a new panel that replaces the one kept before.
		garudaGlassPanel = new GarudaGlassPanel(this, helpMaskImage);
		frame.setGlassPane(garudaGlassPanel);
	}

	public GarudaGlassPanel getGarudaGlassPanel() {
		return garudaGlassPanel;
	}

	/**
	 * Hands the listener the proxy settings the Core gave this gadget when it launched it (the
	 * variables GPROXY_HOST, GPROXY_PORT, GPROXY_USR, GPROXY_PASS of the environment or of the
	 * system properties), if there are any.
	 */
	public void addGarudaProxyActionListener(GarudaProxyActionListener listener) {
		String host = proxySetting(ProxySettings.GPROXY_HOST);
		// Without a proxy host the listener is never called.
		if (host == null) {
			return;
		}
		String port = proxySetting(ProxySettings.GPROXY_PORT);
		// The port is trimmed before parsing, so " 8080 " gives 8080; an absent port gives 0, and
		// a non-numeric port throws NumberFormatException.
		listener.proxyExists(new ProxySettings(host, port == null ? 0 : Integer.parseInt(port.trim()),
				proxySetting(ProxySettings.GPROXY_USR), proxySetting(ProxySettings.GPROXY_PASS)));
	}

	private static String proxySetting(String name) {
		// A system property wins over the environment variable of the same name, and an empty
		// value counts as absent.
		String value = System.getProperty(name, System.getenv(name));
		return value == null || value.isEmpty() ? null : value;
	}

	public IncomingRequestProtocolHandler getIncomingRequestHandler() {
		return incomingRequestHandler;
	}

	public IncomingResponseProtocolHandler getIncomingResponseHandler() {
		return incomingResponseHandler;
	}

	public void registerProtocolHandlerPlugin(GarudaBackendPlugin plugin) {
		// The plugin gets the backend before it is added, so it already has it when the reader
		// thread passes it a message.
		plugin.setGarudaBackend(this);
		plugins.add(plugin);
	}

	/**
	 * Asks the Core for the gadgets that accept this file; the file is kept for sending.
	 */
	public void getCompatibleGadgetList(File file, String fileFormat) {
		fileToSend = file;
		fileToSendFormat = fileFormat;
		GetCompatibleGadgetListRequest request = new GetCompatibleGadgetListRequest();
		// The extension comes from the file name: "data.tsv" gives "tsv", and a name without a dot
		// gives "".
		request.getBody().setFileExtension(FilenameUtils.getExtension(file.getName()));
		request.getBody().setFileFormat(fileFormat);
		send(request);
	}

	public void sendDataToGadgetAsFile(CompatibleGadgetDetails gadget) throws NoFileToSendException {
		sendData(gadget, false);
	}

	public void sendDataToGadgetAsStream(CompatibleGadgetDetails gadget) throws NoFileToSendException {
		sendData(gadget, true);
	}

	public void sendDataToGadgetAsFile(String targetGadgetID, String targetGadgetName) throws NoFileToSendException {
		CompatibleGadgetDetails gadget = new CompatibleGadgetDetails();
		gadget.setID(targetGadgetID);
		gadget.setName(targetGadgetName);
		sendData(gadget, false);
	}

	/**
	 * Sends the file last passed to getCompatibleGadgetList: its path, or its contents as text.
	 */
	private synchronized void sendData(CompatibleGadgetDetails gadget, boolean asStream) throws NoFileToSendException {
		// The request needs a file remembered by an earlier getCompatibleGadgetList.
		if (fileToSend == null) {
			throw new NoFileToSendException("No file to send: getCompatibleGadgetList was not called");
		}
		SendDataToGadgetRequest request = new SendDataToGadgetRequest();
		request.getBody().setTargetGadgetID(gadget.getID());
		request.getBody().setTargetGadgetName(gadget.getName());
		request.getBody().setIsStream(asStream);
		request.getBody().setFilename(fileToSend.getName());
		request.getBody().setExtension(FilenameUtils.getExtension(fileToSend.getName()));
		request.getBody().setFormat(fileToSendFormat);
		try {
			// In stream mode the whole file travels in the message as UTF-8 text; otherwise only
			// its absolute path is sent.
			request.getBody().setData(asStream ? FileUtils.readFileToString(fileToSend, StandardCharsets.UTF_8)
					: fileToSend.getAbsolutePath());
		} catch (IOException e) {
			throw new IllegalStateException("Could not read " + fileToSend, e);
		}
		// The target is queued before sending, so the response, read on the reader thread, always
		// finds it waiting.
		sendTargets.add(gadget);
		send(request);
	}

	/**
	 * Answers a load-data request of the gadget senderId.
	 */
	public void sendLoadDataResponse(String senderId, String senderName, GarudaResponseCode responseCode,
			String originDeviceId, String currentDeviceId) {
		LoadDataResponse response = new LoadDataResponse();
		response.getBody().setTargetGadgetID(senderId);
		response.getBody().setTargetGadgetName(senderName);
		response.getBody().setTargetDeviceID(originDeviceId);
		response.getBody().setSourceDeviceID(currentDeviceId);
		// The result field of the response code becomes the result sent to the other gadget.
		response.getBody().setResult(responseCode.result);
		send(response);
	}

	public boolean isConnectionLive() {
		// Both checks are needed: live is cleared by the reader's end, by write errors and by
		// stopService, while the socket may also have been closed.
		return live && !socket.isClosed();
	}

	public void stopService() {
		// Cleared first; closing the socket then makes the reader thread's blocked readLine fail,
		// ending its loop.
		live = false;
		try {
			socket.close();
		} catch (IOException e) {
			LOG.debug("Closing the connection to the Core", e);
		}
	}
}
