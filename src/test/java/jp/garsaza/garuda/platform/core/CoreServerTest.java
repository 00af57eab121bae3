/*
 * Exercises the Core's server end with raw JSON-line clients from CoreTestHelper. It covers
 * startup through GarudaPlatform.main, activation rules, registration into gadgets.conf, the
 * terminate notice on graceful exit, refusal of unknown messages, and an encode/decode round trip
 * of the protocol message classes. Each test gets a fresh installation holding one registered
 * gadget, "known-gadget", and the Core is stopped after every test. The first test starts the Core
 * through main; the others that need it use the helper's start.
 */
package jp.garsaza.garuda.platform.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import jp.garsaza.garuda.platform.UI.GarudaPlatform;
import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.FatalException;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.commons.protocol.ProtocolBase;
import jp.garsaza.garuda.platform.commons.util.JsonUtil;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Core starts, accepts gadgets, registers them and exits.
 */
public class CoreServerTest {

	private static final String[] NONE = new String[0];
	private CoreTestHelper core;

	@Before
	public void setUp() throws Exception {
		core = new CoreTestHelper();
		// Its command "true" does nothing useful; the tests activate this gadget themselves
		// through a Client.
		core.addGadget("known-gadget", "true", CoreTestHelper.NATIVE, NONE, NONE);
	}

	@After
	public void tearDown() {
		core.stop();
	}

	@Test
	public void platformListensAndHeadlessNoGatewayLaunchesNoGadget() throws Exception {
		File launched = new File(core.dir, "launched");
		// Both the dashboard and gateway commands touch the same marker, so the file existing
		// afterwards would mean either was launched despite -Headless -NoGateway.
		core.addGadget(Core.DASHBOARD_UUID, "touch " + launched, Core.DASHBOARD_UUID, NONE, NONE);
		core.addGadget(Core.GATEWAY_UUID, "touch " + launched, Core.GATEWAY_UUID, NONE, NONE);
		String userDir = System.getProperty("user.dir");
		// main runs with the installation folder as user.dir, and the old value is restored even
		// if main throws.
		System.setProperty("user.dir", core.dir.getPath());
		try {
			GarudaPlatform.main(new String[] { "-Headless", "-NoGateway" });
		} finally {
			System.setProperty("user.dir", userDir);
		}
		// A successful activation shows main left the server listening on the helper's port.
		try (Client c = core.connect()) {
			assertEquals("Success", c.activate("known-gadget"));
		}
		// a second Core on the same port cannot bind it
		try {
			// fail() is reached only if this start returns normally.
			ServerService.getInstance().start();
			fail();
		} catch (FatalException e) {
		}
		// Gives a launch that was already under way half a second to create the marker before
		// checking that it is absent.
		Thread.sleep(500);
		assertFalse(launched.exists());
	}

	@Test
	public void activationKeepsRegisteredGadgetsUntilTheyDisconnect() throws Exception {
		core.start();
		try (Client unknown = core.connect()) {
			assertEquals("GadgetNotRegistered", unknown.activate("unknown-gadget"));
			assertFalse(ServerService.getInstance().isConnected("unknown-gadget"));
		}
		// Kept outside try-with-resources because closing it is the step under test below.
		Client c = core.connect();
		assertEquals("Success", c.activate("known-gadget"));
		assertTrue(ServerService.getInstance().isConnected("known-gadget"));
		// A second socket claiming the same id is refused while the first stays connected.
		try (Client twice = core.connect()) {
			assertEquals("GadgetAlreadyConnected", twice.activate("known-gadget"));
		}
		c.close();
		// The disconnect is seen asynchronously; poll up to 50 times, 100 ms apart (about 5 s).
		for (int i = 0; i < 50 && ServerService.getInstance().isConnected("known-gadget"); i++) {
			Thread.sleep(100);
		}
		assertFalse(ServerService.getInstance().isConnected("known-gadget"));
	}

	@Test
	public void registerAddsToTheRegistryAndDeregisterIsNotAnswered() throws Exception {
		core.start();
		try (Client c = core.connect()) {
			// Alternating name/value pairs, which Client.send pairs into the body.
			Object[] register = { "gadgetID", "new-gadget", "name", "New", "launchCommand", "java -jar new.jar", "iconPath", "icon.png",
					"categoryList", Collections.singletonList("Tools"), "provider", "p", "description", "d",
					"inputFileFormats", Collections.singletonList(new FileFormat("csv", "table")),
					"outputFileFormats", Collections.singletonList(new FileFormat("xml", "sbml")), "screenshots", Collections.emptyList() };
			c.send("RegisterGadgetRequest", register);
			assertEquals("Success", c.read("RegisterGadgetResponse").get("result"));
			c.send("RegisterGadgetRequest", register);
			assertEquals("GadgetAlreadyRegistered", c.read("RegisterGadgetResponse").get("result"));

			String conf = new String(Files.readAllBytes(new File(core.dir, "gadgets.conf").toPath()));
			assertTrue(conf.contains("new-gadget=gadgets/new-gadget/gadget_config.xml"));
			// Reloaded so the registry sees the files the register request wrote.
			ConfigManager.getInstance().reloadGadgetsConf();
			GadgetConfig config = ConfigManager.getInstance().getGadgetConfig("new-gadget");
			assertEquals("java -jar new.jar", config.getLaunchCommand());
			assertTrue(config.containsInputFileFormat("csv", "table"));
			assertTrue(config.containsOutputFileFormat("xml", "sbml"));
			// The request names no launch environment, yet the stored config's first compatible
			// gadget is expected to be NATIVE.
			assertEquals(CoreTestHelper.NATIVE, config.getCompatibleGadgetsList().get(0).getID());
			assertNotNull(ConfigManager.getInstance().getGadgetConfig("known-gadget"));

			// No response is read for the deregister; the gadget stays registered, so activation
			// still succeeds and its config is still found.
			c.send("DeregisterFromGarudaRequest", "sourceGadgetID", "new-gadget", "sourceGadgetName", "New");
			assertEquals("Success", c.activate("new-gadget"));
			assertNotNull(ConfigManager.getInstance().getGadgetConfig("new-gadget"));
		}
	}

	@Test
	public void gracefulExitSendsTerminateToEveryGadget() throws Exception {
		core.start();
		try (Client c = core.connect()) {
			c.activate("known-gadget");
			// After the exit, the active gadget must receive a notification of type "604"
			// addressed to it.
			Core.getInstance().gracefulExitCore();
			Map<String, Object> body = c.read("SendNotificationToGadgetRequest");
			assertEquals("604", body.get("type"));
			assertEquals("known-gadget", body.get("targetGadgetID"));
		}
	}

	@Test
	public void unknownMessagesAreRefusedAndTheConnectionStays() throws Exception {
		// Three inputs: an unknown id, non-JSON text and a JSON array. Each must throw
		// NetworkException, and fail(json) names any that decoded.
		for (String json : Arrays.asList("{\"header\":{\"id\":\"NoSuchRequest\",\"version\":\"0.1\"},\"body\":{}}", "not json", "[1]")) {
			try {
				JsonUtil.decode(json);
				fail(json);
			} catch (NetworkException e) {
			}
		}
		core.start();
		try (Client c = core.connect()) {
			// An unknown request over the wire leaves the connection usable, which the later
			// activation answer shows.
			c.send("NoSuchRequest");
			assertEquals("GadgetNotRegistered", c.activate("unknown-gadget"));
		}
	}

	@Test
	public void everyMessageDecodesToItsClass() throws Exception {
		int n = 0;
		for (String pkg : new String[] { "c2g", "g2c" }) {
			// Lists the class files of the c2g and g2c subpackages from the folder the resource
			// URL points to, which needs classes on disk rather than in a jar.
			File folder = new File(ProtocolBase.class.getResource(pkg).toURI());
			for (String file : folder.list()) {
				Class<?> c = Class.forName(ProtocolBase.class.getPackage().getName() + "." + pkg + "." + file.replace(".class", ""));
				// Skips nested and anonymous classes (names with $), classes that are not
				// messages, and abstract ones.
				if (file.contains("$") || !ProtocolBase.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) {
					continue;
				}
				// Each concrete message needs a public constructor taking one boolean; it is
				// called with true.
				ProtocolBase message = (ProtocolBase) c.getConstructor(boolean.class).newInstance(true);
				assertEquals(c, JsonUtil.decode(JsonUtil.encode(message)).getClass());
				n++;
			}
		}
		// The count must exceed 40, so a short or empty listing fails instead of passing with few
		// checks.
		assertTrue(n > 40);
	}
}
