package jp.garsaza.garuda.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.SendDataToGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.net.proxy.actionListener.GarudaProxyActionListener;
import jp.garsaza.garuda.backend.plugin.extended.GarudaBackendExtendedPlugin;
import jp.garsaza.garuda.backend.plugin.extended.ActionListeners.GetGadgetDetailsResponseActionListener;
import jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetails;
import jp.garsaza.garuda.backend.plugin.pipeline.GarudaBackendPipelinePlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.backend.plugin.pipeline.protocol.c2g.request.SendPipelineMessageToGadgetRequest;
import jp.garsaza.garuda.backend.plugin.pipeline.responseCodes.GarudaPipelineResponseCode;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.platform.core.CoreTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The gadget jobs of the client library against a Core started in this JVM on a free port. Gadget
 * A writes csv/genelist and txt/text; gadget B reads csv/genelist.
 */
public class GarudaBackendJobsTest {

	private static final String A = "0a0a0a0a-0000-4000-8000-00000000000a";
	private static final String B = "0b0b0b0b-0000-4000-8000-00000000000b";

	private CoreTestHelper core;
	private File csv;
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private final List<GarudaBackend> backends = new ArrayList<GarudaBackend>();
	private volatile List<CompatibleGadgetDetails> lastList;

	@Before
	public void setUp() throws Exception {
		core = new CoreTestHelper();
		core.addGadget(A, "true", CoreTestHelper.NATIVE, new String[0], new String[] { "csv/genelist", "txt/text" });
		core.addGadget(B, "true", CoreTestHelper.NATIVE, new String[] { "csv/genelist" }, new String[0]);
		core.start();
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));
		csv = new File(core.dir, "genes.csv");
		Files.write(csv.toPath(), "TP53\nBRCA1\n".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		for (GarudaBackend backend : backends) {
			backend.stopService();
		}
		core.stop();
		System.clearProperty(GarudaBackend.CORE_PORT_PROPERTY);
	}

	@Test
	public void activatesRegisteredGadgetOnlyAndFailsWithoutCore() throws Exception {
		gadget(A).activateGadget();
		await("activated " + A);
		gadget("not-registered").activateGadget();
		await("activationFailed not-registered 500");

		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(free.getLocalPort()));
		}
		try {
			new GarudaBackend(A, "no core");
			fail("connected without a Core");
		} catch (GarudaConnectionNotInitializedException expected) {
		}
	}

	@Test
	public void compatibleGadgetsAndRefusals() throws Exception {
		GarudaBackend a = activated(A);
		a.getCompatibleGadgetList(csv, "genelist");
		await("list " + B + " G-" + B);
		a.getCompatibleGadgetList(csv, "sbml");
		await("notOutbound 415");
		a.getCompatibleGadgetList(new File(core.dir, "notes.txt"), "text");
		await("none 415");
	}

	@Test
	public void sendsFileAndStreamThroughTheCore() throws Exception {
		GarudaBackend a = activated(A);
		activated(B);
		a.getCompatibleGadgetList(csv, "genelist");
		await("list " + B + " G-" + B);
		a.sendDataToGadgetAsFile(lastList.get(0));
		await("file " + csv.getAbsolutePath() + " from " + A + " genes.csv genelist");
		await("received " + B + " G-" + B);

		events.clear();
		a.sendDataToGadgetAsStream(lastList.get(0));
		await("stream TP53\nBRCA1\n from " + A + " genes.csv genelist");
		await("received " + B + " G-" + B);
	}

	@Test
	public void gadgetDetailsThroughTheExtendedPlugin() throws Exception {
		GarudaBackend a = activated(A);
		GarudaBackendExtendedPlugin plugin = new GarudaBackendExtendedPlugin();
		a.registerProtocolHandlerPlugin(plugin);
		plugin.addGetGadgetDetailsResponseActionListener(new GetGadgetDetailsResponseActionListener() {
			@Override
			public void gotGadgetDetails(Map<String, GadgetDetails> gadgets) {
				events.add("details " + new TreeSet<String>(gadgets.keySet()) + " "
						+ gadgets.get(B).getConfigXMLPath().endsWith("gadget_config.xml") + " " + gadgets.get(A).isRunning());
			}
		});
		plugin.sendGetGadgetDetailsDetailsRequest();
		await("details [" + A + ", " + B + "] true true");
	}

	@Test
	public void proxySettingsAndGlassPanelSendsOnClick() throws Exception {
		System.setProperty(ProxySettings.GPROXY_HOST, "localhost");
		System.setProperty(ProxySettings.GPROXY_PORT, "3128");
		GarudaBackend a = activated(A);
		activated(B);
		try {
			a.addGarudaProxyActionListener(new GarudaProxyActionListener() {
				@Override
				public void proxyExists(ProxySettings proxySettings) {
					events.add("proxy " + proxySettings.getHost() + ":" + proxySettings.getPort());
				}
			});
		} finally {
			System.clearProperty(ProxySettings.GPROXY_HOST);
			System.clearProperty(ProxySettings.GPROXY_PORT);
		}
		await("proxy localhost:3128");

		final JFrame frame = new JFrame();
		a.addGarudaGlassPanel(frame, null);
		final GarudaGlassPanel panel = a.getGarudaGlassPanel();
		assertSame(panel, frame.getGlassPane());
		a.getCompatibleGadgetList(csv, "genelist");
		await("list " + B + " G-" + B);
		final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				panel.showPanel(lastList);
				collectButtons(panel, buttons);
			}
		});
		assertTrue(panel.isVisible());
		assertEquals(1, buttons.size());
		assertEquals("G-" + B, buttons.get(0).getText());
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				buttons.get(0).doClick();
			}
		});
		await("file " + csv.getAbsolutePath() + " from " + A + " genes.csv genelist");
		assertFalse(panel.isVisible());
		frame.dispose();
	}

	@Test
	public void pipelineRequestReachesListenersAndIsAnsweredOnce() throws Exception {
		GarudaBackendPipelinePlugin plugin = new GarudaBackendPipelinePlugin();
		try {
			plugin.sendSendPipelineMessageToGadgetResponse(csv.getPath(), "txt");
			fail("answered with no request");
		} catch (PipelineNotInitializedException expected) {
		}
		activated(A).registerProtocolHandlerPlugin(plugin);
		plugin.addPipelineRequestActionListener(new PipelineRequestActionListener() {
			@Override
			@SuppressWarnings("rawtypes")
			public void gotDataFromPipeline(String outputFileType, String data, List parametersJSON) {
				events.add("pipeline " + outputFileType + " " + data + " " + parametersJSON);
			}

			@Override
			@SuppressWarnings("rawtypes")
			public void gotDataFromPipeline(File data, String sourcePortName, List sessions) {
				events.add("pipeline " + data.getName() + " " + sourcePortName);
			}
		});
		// No peer sends pipeline requests here: the request is handed to the plugin as the
		// backend would.
		SendPipelineMessageToGadgetRequest request = new SendPipelineMessageToGadgetRequest();
		request.getBody().setData(csv.getPath());
		request.getBody().setFileFormat("genelist");
		request.getBody().setSourcePortName("in");
		request.getBody().setParameters(Arrays.asList("p1"));
		assertTrue(plugin.handleIncomingMessage("SendPipelineMessageToGadgetRequest",
				GarudaProtocolJSONHandler.getInstance().getJSONFromClass(request)));
		assertEquals(Arrays.asList("activated " + A, "pipeline genelist " + csv.getPath() + " [p1]", "pipeline genes.csv in"), events);
		plugin.sendSendPipelineMessageToGadgetResponse(csv.getPath(), "txt");
		try {
			plugin.sendPipelineFailedToGadgetResponse(GarudaPipelineResponseCode.RC910);
			fail("answered one request twice");
		} catch (PipelineNotInitializedException expected) {
		}
	}

	/**
	 * The buttons with a text (the gadgets, not the scroll arrows).
	 */
	private static void collectButtons(Container container, List<AbstractButton> buttons) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && !((AbstractButton) c).getText().isEmpty()) {
				buttons.add((AbstractButton) c);
			} else if (c instanceof Container) {
				collectButtons((Container) c, buttons);
			}
		}
	}

	private GarudaBackend activated(String id) throws Exception {
		GarudaBackend backend = gadget(id);
		backend.activateGadget();
		await("activated " + id);
		return backend;
	}

	/**
	 * A gadget whose listeners note what they get in {@link #events}; it answers every load-data
	 * request with RC200.
	 */
	private GarudaBackend gadget(final String id) throws Exception {
		final GarudaBackend backend = new GarudaBackend(id, "gadget " + id);
		backends.add(backend);
		backend.getIncomingResponseHandler().addActivateGadgetResponseActionListener(new ActivateGadgetResponseActionListener() {
			@Override
			public void gadgetActivated() {
				events.add("activated " + id);
			}

			@Override
			public void gadgetActivationFailed(GarudaResponseCode responseCode) {
				events.add("activationFailed " + id + " " + responseCode.id);
			}
		});
		backend.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(new GetCompatibleGadgetListResponseActionListener() {
			@Override
			public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
				lastList = gadgetList;
				for (CompatibleGadgetDetails gadget : gadgetList) {
					events.add("list " + gadget.getID() + " " + gadget.getName());
				}
			}

			@Override
			public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {
				events.add("none " + responseCode.id);
			}

			@Override
			public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode) {
				events.add("error " + responseCode.id);
			}

			@Override
			public void fileNotInOutBoundList(GarudaResponseCode responseCode) {
				events.add("notOutbound " + responseCode.id);
			}
		});
		backend.getIncomingResponseHandler().addSendDataToGadgetResponseActionListener(new SendDataToGadgetResponseAdapter() {
			@Override
			public void dataReceivedSuccessfully(String targetGadgetId, String targetGadgetName) {
				events.add("received " + targetGadgetId + " " + targetGadgetName);
			}
		});
		backend.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestActionListener() {
			@Override
			public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName, String originDeviceId,
					String currentDeviceId, String fileName, String fileFormat) {
				events.add("file " + file.getPath() + " from " + senderId + " " + fileName + " " + fileFormat);
				backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
			}

			@Override
			public void loadDataRequestReceivedAsStream(byte[] data, String senderId, String senderName, String originDeviceId,
					String currentDeviceId, String fileName, String fileFormat) {
				events.add("stream " + new String(data, StandardCharsets.UTF_8) + " from " + senderId + " " + fileName + " " + fileFormat);
				backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
			}
		});
		return backend;
	}

	private void await(String event) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!events.contains(event)) {
			assertTrue("no \"" + event + "\" in " + events, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
