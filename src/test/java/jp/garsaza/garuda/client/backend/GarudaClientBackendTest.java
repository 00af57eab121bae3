/*
 * Tests the client library against a Core started in the test JVM. setUp registers four gadgets,
 * points CoreClientAPI at the Core's port and builds an ExtendedCoreClientBackend for ME, whose
 * change listener puts each event into a blocking queue. await() takes events off that queue until
 * one with the given name arrives and drops the others, so a test must await events in the order
 * they come. CoreTestHelper clients play the peer gadgets: they activate, then read or send raw
 * protocol messages. tearDown stops the backend, then the Core, and clears the port property.
 */
package jp.garsaza.garuda.client.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.NotificationCode;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventListener;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client library against a Core in the test JVM.
 */
public class GarudaClientBackendTest {

	private static final String[] NONE = new String[0];
	private static final String ME = "0e3a5a0c-0000-4000-8000-000000000001";
	private static final String PEER = "0e3a5a0c-0000-4000-8000-000000000002";
	private static final String HOSTED = "0e3a5a0c-0000-4000-8000-000000000003";
	private static final String NATIVE = "0e3a5a0c-0000-4000-8000-000000000004";

	private CoreTestHelper core;
	private final BlockingQueue<GarudaBackendPropertyChangeEvent> events = new LinkedBlockingQueue<GarudaBackendPropertyChangeEvent>();
	private ExtendedCoreClientBackend backend;

	@Before
	public void setUp() throws Exception {
		core = new CoreTestHelper();
		core.addGadget(ME, "true", CoreTestHelper.NATIVE, NONE, new String[] { "csv/genelist" });
		core.addGadget(PEER, "true", CoreTestHelper.NATIVE, new String[] { "csv/genelist" }, NONE);
		// HOSTED gives ME where other gadgets give CoreTestHelper.NATIVE, so loading it goes to ME
		// as a LoadGadgetRequest.
		core.addGadget(HOSTED, "index.html", ME, NONE, NONE);
		// NATIVE gets a launch command from fakeGadgetCommand, so the Core can start a process for
		// it.
		core.addGadget(NATIVE, core.fakeGadgetCommand(NATIVE, new File(core.dir, "native.txt")), CoreTestHelper.NATIVE, NONE, NONE);
		core.start();
		System.setProperty(CoreClientAPI.CORE_PORT_PROPERTY, String.valueOf(core.port));
		backend = new ExtendedCoreClientBackend(ME, "me");
		backend.setForceCloseOnDisconnect(false);
		backend.addGarudaChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				events.add((GarudaBackendPropertyChangeEvent) evt);
			}
		});
	}

	@After
	public void tearDown() {
		backend.stopBackend();
		core.stop();
		System.clearProperty(CoreClientAPI.CORE_PORT_PROPERTY);
	}

	private GarudaBackendPropertyChangeEvent await(String name) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		GarudaBackendPropertyChangeEvent event;
		// Each poll waits only for the time left. Once the deadline passes, the timeout is zero or
		// negative, poll returns null on an empty queue and the loop ends.
		while ((event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			// Event names carry the package prefix, so callers pass only the short name.
			if (event.getPropertyName().equals("jp.garsaza.garuda.client.backend." + name)) {
				return event;
			}
		}
		fail("no event " + name);
		// fail always throws; this return only satisfies the method's return type.
		return null;
	}

	@Test
	public void activatesFindsGadgetsSendsAndReceives() throws Exception {
		backend.initialize();
		assertTrue(backend.isInitialized());
		await("gadgetConnectionEstablished");
		try (Client peer = core.connect()) {
			assertEquals("Success", peer.activate(PEER));

			File file = new File(core.dir, "genes.csv");
			backend.requestForLoadableGadgets("genelist", file);
			await("gotSoftwares");
			List<Gadget> gadgets = backend.getCompatibleGadgetList();
			assertEquals(1, gadgets.size());
			assertEquals(PEER, gadgets.get(0).getID());

			backend.sentFileToGadget(gadgets.get(0), file);
			// A file job hands over the absolute path, not the contents, and names ME as the
			// origin.
			Map<String, Object> load = peer.read("LoadDataRequest", "isStream", false);
			assertEquals(file.getAbsolutePath(), load.get("data"));
			assertEquals(ME, load.get("originGadgetID"));
			// The backend reports the peer's reply to the file job as sentDataReceivedResponse.
			await("sentDataReceivedResponse");
			backend.sentStreamToGadget(gadgets.get(0), new ByteArrayInputStream("a\tb".getBytes(StandardCharsets.UTF_8)));
			// For a stream, the data field carries the content itself as text.
			assertEquals("a\tb", peer.read("LoadDataRequest", "isStream", true).get("data"));

			// With isStream false, the data is a path, and it surfaces as loadFile with the sender
			// gadget as the first property and the path as the second.
			peer.send("SendDataToGadgetRequest", "sourceGadgetID", PEER, "sourceGadgetName", "peer", "targetGadgetID", ME,
					"targetGadgetName", "me", "data", "/data/in.csv", "isStream", false);
			GarudaBackendPropertyChangeEvent loadFile = await("loadFile");
			assertEquals(PEER, ((Gadget) loadFile.getFirstProperty()).getID());
			assertEquals("/data/in.csv", loadFile.getSecondProperty());
			peer.send("SendDataToGadgetRequest", "sourceGadgetID", PEER, "sourceGadgetName", "peer", "targetGadgetID", ME,
					"targetGadgetName", "me", "data", "x y", "isStream", true);
			// With isStream true, the event is loadStream, and its second property is an
			// InputStream holding the sent bytes.
			assertEquals("x y", new String(org.apache.commons.io.IOUtils.toByteArray((java.io.InputStream) await("loadStream").getSecondProperty()),
					StandardCharsets.UTF_8));
		}
	}

	@Test
	public void detailsArriveAndTheCoreLaunchesGadgets() throws Exception {
		final BlockingQueue<PlatformEvent> details = new LinkedBlockingQueue<PlatformEvent>();
		// The listener is registered before initialize, so the details response cannot arrive
		// before it.
		PlatformEventManager.getInstance().addListener(new PlatformEventListener() {
			@Override
			public boolean accept(PlatformEventType type) {
				return type == PlatformEventType.GADGET_DETAILS_RESPONSE;
			}

			@Override
			public void fire(PlatformEvent event) {
				details.add(event);
			}
		});
		backend.initialize();
		backend.getExtendedAPI().getGadgetsDetails();
		PlatformEvent event = details.poll(10, TimeUnit.SECONDS);
		assertNotNull(event);
		assertTrue(((Map<?, ?>) event.getCarriedObject()).containsKey(PEER));

		// a gadget hosted by this one: the Core hands it over as a LoadGadgetRequest
		backend.getExtendedAPI().loadGadgetThroughCore(HOSTED);
		GarudaBackendPropertyChangeEvent loadGadget = await("loadGadget");
		assertEquals(HOSTED, ((Gadget) loadGadget.getFirstProperty()).getID());
		// a native gadget: the Core starts its process, which connects
		backend.getExtendedAPI().loadGadgetThroughCore(NATIVE);
		// Waits up to 150 × 100 ms, about 15 seconds, for the started process to connect to the
		// Core.
		for (int i = 0; i < 150 && !ServerService.getInstance().isConnected(NATIVE); i++) {
			Thread.sleep(100);
		}
		assertTrue(ServerService.getInstance().isConnected(NATIVE));
		ServerService.getInstance().getClientConnection(NATIVE).close();
	}

	@Test
	public void theCoresTerminateNotificationEndsTheConnection() throws Exception {
		backend.initialize();
		// A TERMINATE notification from the Core makes the backend report connectionTerminated and
		// leave the initialized state.
		Core.getInstance().sendCommandMessageToGadget(ME, "terminate", NotificationCode.TERMINATE);
		await("connectionTerminated");
		assertFalse(backend.isInitialized());
	}

	@Test
	public void withoutACoreOrRegistrationNothingIsSent() throws Exception {
		GarudaClientBackend stranger = new GarudaClientBackend("not-registered", "stranger");
		stranger.setForceCloseOnDisconnect(false);
		try {
			// An unregistered id makes initialize throw, with GadgetNotRegistered in the message.
			stranger.initialize();
			fail("an unregistered gadget was activated");
		} catch (GarudaConnectionNotInitializedException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("GadgetNotRegistered"));
		}
		assertFalse(stranger.isInitialized());
		try {
			// The shared backend was never initialized in this test, so both calls throw
			// IllegalStateException.
			backend.sentFileToGadget(new Gadget(PEER, "peer", null), new File("x.csv"));
			fail("sent without a connection");
		} catch (IllegalStateException e) {
		}
		try {
			backend.getExtendedAPI();
			fail("extended API without a connection");
		} catch (IllegalStateException e) {
		}
		// With the Core stopped, initialize throws and also fires connectionNotInitialized, which
		// is awaited below.
		core.stop();
		try {
			backend.initialize();
			fail("initialized without a Core");
		} catch (GarudaConnectionNotInitializedException e) {
		}
		await("connectionNotInitialized");
		assertFalse(backend.isInitialized());
	}
}
