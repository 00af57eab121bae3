package jp.garsaza.garuda.client.backend;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;
import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.ResponseCode;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.platform.commons.protocol.Response;
import jp.garsaza.garuda.platform.commons.protocol.c2g.LoadDataResponse;
import jp.garsaza.garuda.platform.commons.protocol.c2g.SendNotificationToGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.ActivateGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.DeregisterFromGarudaRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.GetCompatibleGadgetListRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.RegisterGadgetRequest;
import jp.garsaza.garuda.platform.commons.protocol.g2c.SendDataToGadgetRequest;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventListener;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;
import jp.garsaza.garuda.platform.gadget.handler.CoreMessageNotifier;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * What a Java gadget embeds to talk to the Core: activation, compatible gadgets of a file, sending
 * files and streams, registration. Everything the Core says reaches the listeners as
 * {@link GarudaBackendPropertyChangeEvent}s named "jp.garsaza.garuda.client.backend." + gotErrors,
 * loadFile, loadStream, loadGadget, gotSoftwares, connectionTerminated, connectionNotInitialized,
 * gadgetConnectionEstablished, gadgetRegistration(Error), gadgetDeregistration(Error),
 * sentDataReceivedResponse(Error).
 */
public class GarudaClientBackend {

	private static final String PREFIX = "jp.garsaza.garuda.client.backend.";
	/** How long initialize() waits for the Core's answer to the activation, in ms. */
	private static final long ACTIVATION_WAIT = 10000;
	private static final Logger LOG = Logger.getLogger(GarudaClientBackend.class);

	protected final CoreClientAPI api;

	private final String gadgetID;
	private final String gadgetName;
	private String iconPath;
	private List<FileFormat> outputFileFormats;
	private List<FileFormat> inputFileFormats;
	private List<String> categories;
	private String provider;
	private String description;
	private List<String> screenshots;

	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();
	private List<Gadget> compatibleGadgets = new ArrayList<Gadget>();
	private volatile boolean initialized = false;
	private volatile boolean stopping = false;
	private boolean forceCloseOnDisconnect = true;
	private JFrame parentFrame;
	private String lastFileType;
	private Gadget lastTarget;
	private CountDownLatch activation;
	private String activationError;

	public GarudaClientBackend(String gadgetID, String gadgetName) {
		this.gadgetID = gadgetID;
		this.gadgetName = gadgetName;
		api = new CoreClientAPI(gadgetID, gadgetName, new GarudaClientListener(this), new Runnable() {
			@Override
			public void run() {
				connectionClosed();
			}
		});
		PlatformEventManager.getInstance().addListener(new PlatformEventListener() {
			@Override
			public boolean accept(PlatformEventType type) {
				return true;
			}

			@Override
			public void fire(PlatformEvent event) {
				platformEvent(event);
			}
		});
		CoreMessageNotifier.addListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				coreMessage(evt.getPropertyName(), evt.getNewValue());
			}
		});
	}

	/**
	 * A gadget that registers itself with the Core ({@link #registerGadgetToGaruda(String)}).
	 */
	public GarudaClientBackend(String gadgetID, String gadgetName, String iconPath, List<FileFormat> outputFileFormats,
			List<FileFormat> inputFileFormats, List<String> categories, String provider, String description, List<String> screenshots) {
		this(gadgetID, gadgetName);
		this.iconPath = iconPath;
		this.outputFileFormats = outputFileFormats;
		this.inputFileFormats = inputFileFormats;
		this.categories = categories;
		this.provider = provider;
		this.description = description;
		this.screenshots = screenshots;
	}

	public void addGarudaChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void fireDualPropertyChange(String propertyName, Object firstProperty, Object secondProperty) {
		GarudaBackendPropertyChangeEvent event = new GarudaBackendPropertyChangeEvent(this, propertyName, firstProperty, secondProperty);
		for (PropertyChangeListener listener : listeners) {
			listener.propertyChange(event);
		}
	}

	/**
	 * Connects to the Core and activates this gadget; returns once the Core has accepted it.
	 * 
	 * @throws GarudaConnectionNotInitializedException when the Core cannot be reached or refuses
	 *             the gadget
	 */
	public void initialize() throws GarudaConnectionNotInitializedException, BackendAlreadyInitializedException {
		if (initialized && api.isInitialized()) {
			throw new BackendAlreadyInitializedException("The backend of " + gadgetName + " is already initialized.");
		}
		stopping = false;
		activation = new CountDownLatch(1);
		activationError = null;
		try {
			api.connect();
			ActivateGadgetRequest request = new ActivateGadgetRequest(true);
			request.body = request.createBody();
			request.body.sourceGadgetID = gadgetID;
			request.body.sourceGadgetName = gadgetName;
			api.send(request);
			if (!activation.await(ACTIVATION_WAIT, TimeUnit.MILLISECONDS)) {
				activationError = "The Core did not answer the activation.";
			}
		} catch (NetworkException | InterruptedException | GarudaConnectionNotInitializedException e) {
			activationError = e.getMessage();
		}
		if (activationError != null) {
			stopping = true;
			api.close();
			fireDualPropertyChange(PREFIX + "connectionNotInitialized", activationError, null);
			throw new GarudaConnectionNotInitializedException(activationError);
		}
		initialized = true;
		fireDualPropertyChange(PREFIX + "gadgetConnectionEstablished", gadgetName, null);
	}

	public boolean isInitialized() {
		return initialized && api.isInitialized();
	}

	/**
	 * Closes the connection to the Core; the gadget keeps running.
	 */
	public void stopBackend() {
		stopping = true;
		initialized = false;
		api.close();
	}

	public void setForceCloseOnDisconnect(boolean forceClose) {
		forceCloseOnDisconnect = forceClose;
	}

	public void setParentFrame(JFrame frame) {
		parentFrame = frame;
	}

	public void bringParentWindowToFront() {
		final JFrame frame = parentFrame;
		if (frame != null) {
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
						frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
					}
					frame.setVisible(true);
					frame.toFront();
				}
			});
		}
	}

	public void registerGadgetToGaruda(String launchCommand) throws NetworkException, BackendNotInitializedException,
			GarudaConnectionNotInitializedException {
		checkReady();
		RegisterGadgetRequest request = new RegisterGadgetRequest(true);
		request.body = request.createBody();
		request.body.gadgetID = gadgetID;
		request.body.name = gadgetName;
		request.body.launchCommand = launchCommand;
		request.body.iconPath = iconPath;
		request.body.categoryList = categories;
		request.body.provider = provider;
		request.body.description = description;
		request.body.inputFileFormats = inputFileFormats;
		request.body.outputFileFormats = outputFileFormats;
		request.body.screenshots = screenshots;
		api.send(request);
	}

	public void deregisterGadgetFromGaruda() throws NetworkException, BackendNotInitializedException,
			GarudaConnectionNotInitializedException {
		checkReady();
		DeregisterFromGarudaRequest request = new DeregisterFromGarudaRequest(true);
		request.body = request.createBody();
		request.body.sourceGadgetID = gadgetID;
		request.body.sourceGadgetName = gadgetName;
		api.send(request);
	}

	/**
	 * Asks the Core which gadgets can load the file as fileType; the answer arrives as the
	 * gotSoftwares event, the list in {@link #getCompatibleGadgetList()}.
	 * 
	 * @throws IllegalStateException when the backend is not initialized
	 */
	public void requestForLoadableGadgets(String fileType, File file) throws GarudaConnectionNotInitializedException {
		checkInitialized();
		lastFileType = fileType;
		GetCompatibleGadgetListRequest request = new GetCompatibleGadgetListRequest(true);
		request.body = request.createBody();
		request.body.sourceGadgetID = gadgetID;
		request.body.sourceGadgetName = gadgetName;
		request.body.fileExtension = extension(file.getName());
		request.body.fileFormat = fileType;
		try {
			api.send(request);
		} catch (NetworkException e) {
			throw new GarudaConnectionNotInitializedException(e.getMessage());
		}
	}

	public List<Gadget> getCompatibleGadgetList() {
		return compatibleGadgets;
	}

	public void assignCompatibleSoftwareList(List<Gadget> gadgets) {
		compatibleGadgets = gadgets == null ? new ArrayList<Gadget>() : gadgets;
		fireDualPropertyChange(PREFIX + "gotSoftwares", compatibleGadgets, null);
	}

	/**
	 * Sends the file's path to the gadget through the Core.
	 * 
	 * @throws IllegalStateException when the backend is not initialized
	 */
	public void sentFileToGadget(Gadget gadget, File file) throws NetworkException {
		sendData(gadget, file.getAbsolutePath(), false, file.getName());
	}

	/**
	 * Sends the stream's content (UTF-8 text) to the gadget through the Core.
	 * 
	 * @throws IllegalStateException when the backend is not initialized
	 */
	public void sentStreamToGadget(Gadget gadget, InputStream stream) throws NetworkException, IOException {
		checkInitialized();
		sendData(gadget, IOUtils.toString(stream, StandardCharsets.UTF_8), true, null);
	}

	/**
	 * Tells the gadget that sent data whether this gadget could load it.
	 */
	public void sentLoadDataResponse(boolean loaded, Gadget origin) {
		LoadDataResponse response = new LoadDataResponse(true);
		response.Result(loaded ? ResponseCode.SUCCESS.getReturnCodeAsString() : ResponseCode.INTERNAL_ERROR.getReturnCodeAsString());
		response.originGadget(gadgetID, gadgetName);
		response.Target(origin.getID(), origin.getName());
		try {
			api.send(response);
		} catch (NetworkException e) {
			fireDualPropertyChange(PREFIX + "gotErrors", e.getMessage(), null);
		}
	}

	private void sendData(Gadget gadget, String data, boolean isStream, String filename) throws NetworkException {
		checkInitialized();
		SendDataToGadgetRequest request = new SendDataToGadgetRequest(true);
		request.body = request.createBody();
		request.body.sourceGadgetID = gadgetID;
		request.body.sourceGadgetName = gadgetName;
		request.body.targetGadgetID = gadget.getID();
		request.body.targetGadgetName = gadget.getName();
		request.body.data = data;
		request.body.isStream = isStream;
		request.body.filename = filename;
		request.body.extension = filename == null ? null : extension(filename);
		request.body.format = lastFileType;
		lastTarget = gadget;
		api.send(request);
	}

	private static String extension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	private void checkInitialized() {
		if (!isInitialized()) {
			throw new IllegalStateException("The backend is not initialized.");
		}
	}

	private void checkReady() throws BackendNotInitializedException, GarudaConnectionNotInitializedException {
		if (!initialized) {
			throw new BackendNotInitializedException("The backend is not initialized.");
		}
		if (!api.isInitialized()) {
			throw new GarudaConnectionNotInitializedException("Not connected to the Core.");
		}
	}

	private void connectionClosed() {
		boolean wasStopping = stopping;
		initialized = false;
		fireDualPropertyChange(PREFIX + "connectionTerminated", gadgetName, null);
		if (!wasStopping && forceCloseOnDisconnect) {
			LOG.info("The Core has closed the connection; " + gadgetName + " exits.");
			System.exit(0);
		}
	}

	private void platformEvent(PlatformEvent event) {
		switch (event.getType()) {
		case GADGET_CONNECT:
			if (activation != null) {
				activation.countDown();
			}
			break;
		case GADGET_CONNECT_ERROR:
			activationError = event.getMessage();
			if (activation != null) {
				activation.countDown();
			}
			break;
		case GADGET_GET_LOADABLES_ERROR:
			fireDualPropertyChange(PREFIX + "gotErrors", event.getMessage(), null);
			break;
		case GADGET_DEREGISTER:
			fireDualPropertyChange(PREFIX + "gadgetDeregistration", event.getMessage(), null);
			break;
		case GADGET_DEREGISTER_ERROR:
			fireDualPropertyChange(PREFIX + "gadgetDeregistrationError", event.getMessage(), null);
			break;
		default:
		}
	}

	private void coreMessage(String id, Object message) {
		if ("RegisterGadgetResponse".equals(id) || "SendDataToGadgetResponse".equals(id)) {
			String result = ((Response) message).Result();
			String name = "RegisterGadgetResponse".equals(id) ? "gadgetRegistration" : "sentDataReceivedResponse";
			Object first = "RegisterGadgetResponse".equals(id) || lastTarget == null ? result : lastTarget.getName();
			boolean success = ResponseCode.SUCCESS.getReturnCodeAsString().equals(result);
			fireDualPropertyChange(PREFIX + name + (success ? "" : "Error"), first, result);
		} else if ("SendNotificationToGadgetRequest".equals(id)) {
			SendNotificationToGadgetRequest request = (SendNotificationToGadgetRequest) message;
			if (request.body == null || !gadgetID.equals(request.body.targetGadgetID)) {
				return;
			}
			if (NotificationCode.BRING_TO_FRONT.getReturnCodeAsString().equals(request.body.type)) {
				bringParentWindowToFront();
			} else if (NotificationCode.TERMINATE.getReturnCodeAsString().equals(request.body.type)) {
				api.close();
			}
		}
	}
}
