/*
 * Tests the Core's request handlers over its socket protocol. Each test gets a fresh Core, started
 * by CoreTestHelper with a fixed registry of seven gadgets: src, dst, host, web, silent, the
 * dashboard and the trace gadget. A test opens Client connections, may activate one as a gadget
 * ID, sends named requests with key/value fields, and reads the named response or pushed request.
 * Some gadgets are launched for real: dst and host run a command that writes every request it gets
 * to a file, which the tests poll with waitFor. ConfigManager and ServerService are read directly
 * to check the registry and connection state the Core shares with them.
 */
package jp.garsaza.garuda.platform.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.garsaza.garuda.gateway.GatewayStandIn;
import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;
import jp.garsaza.garuda.platform.event.PlatformEvent;
import jp.garsaza.garuda.platform.event.PlatformEventListener;
import jp.garsaza.garuda.platform.event.PlatformEventManager;
import jp.garsaza.garuda.platform.event.PlatformEventType;
import net.arnx.jsonic.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Core's data, launch, install, delete, details, gateway and dashboard-feed jobs.
 */
public class CoreJobsTest {

	/**
	 * Empty format list, for gadgets that declare no inputs or outputs.
	 */
	private static final String[] NONE = new String[0];
	private static final String DASHBOARD = Core.DASHBOARD_UUID;
	private CoreTestHelper core;
	private File received;
	private File hostReceived;

	@Before
	public void setUp() throws Exception {
		core = new CoreTestHelper();
		received = new File(core.dir, "received.txt");
		hostReceived = new File(core.dir, "host-received.txt");
		// src declares only the output csv/table; dst and silent both accept it, so the compatible
		// list for src has exactly two entries.
		core.addGadget("src", "true", CoreTestHelper.NATIVE, NONE, new String[] { "csv/table" });
		// dst's launch command connects and writes every request it receives to received.txt, so a
		// launch can be checked from the file.
		core.addGadget("dst", core.fakeGadgetCommand("dst", received), CoreTestHelper.NATIVE, new String[] { "csv/table" }, NONE);
		core.addGadget("host", core.fakeGadgetCommand("host", hostReceived), CoreTestHelper.NATIVE, NONE, NONE);
		// web has index.html as its launch target and host as its launcher, so the Core starts
		// host to run it.
		core.addGadget("web", "index.html", "host", NONE, NONE);
		// silent accepts csv/table but its command true exits without connecting, which is how a
		// launch timeout is produced.
		core.addGadget("silent", "true", CoreTestHelper.NATIVE, new String[] { "csv/table" }, NONE);
		core.addGadget(DASHBOARD, "true", DASHBOARD, NONE, NONE);
		core.addGadget(Core.TRACE_UUID, "true", CoreTestHelper.NATIVE, NONE, NONE);
		core.start();
	}

	@After
	public void tearDown() {
		core.stop();
	}

	/**
	 * Polls up to 300 times at 100 ms (about 30 s) and returns the condition's final value, so the
	 * caller can assert on it.
	 */
	private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		return condition.call();
	}

	/**
	 * Only dst and silent accept src's csv/table output; an unknown source is rejected, as is a
	 * format src does not declare as output.
	 */
	@Test
	public void compatibleGadgetsReadTheSourcesOutput() throws Exception {
		try (Client c = core.connect()) {
			c.send("GetCompatibleGadgetListRequest", "sourceGadgetID", "src", "sourceGadgetName", "s", "fileExtension", "csv", "fileFormat", "table");
			Map<String, Object> body = c.read("GetCompatibleGadgetListResponse");
			assertEquals("Success", body.get("result"));
			List<?> gadgets = (List<?>) body.get("gadgets");
			assertEquals(2, gadgets.size());
			assertEquals("dst", ((Map<?, ?>) gadgets.get(0)).get("ID"));
			assertEquals("G-dst", ((Map<?, ?>) gadgets.get(0)).get("name"));
			c.send("GetCompatibleGadgetListRequest", "sourceGadgetID", "nobody", "fileExtension", "csv", "fileFormat", "table");
			assertEquals("GadgetNotRegistered", c.read("GetCompatibleGadgetListResponse").get("result"));
			c.send("GetCompatibleGadgetListRequest", "sourceGadgetID", "src", "fileExtension", "csv", "fileFormat", "text");
			assertEquals("DataNotInOutBoundList", c.read("GetCompatibleGadgetListResponse").get("result"));
		}
	}

	/**
	 * Because silent's connection is already active, the Core forwards a LoadDataRequest to it and
	 * copies the data path, source, target, file name and format into it.
	 */
	@Test
	public void sentDataReachesAConnectedTarget() throws Exception {
		try (Client src = core.connect(); Client target = core.connect()) {
			target.activate("silent");
			src.send("SendDataToGadgetRequest", "sourceGadgetID", "src", "sourceGadgetName", "s", "targetGadgetID", "silent", "targetGadgetName", "t",
					"data", "/data/x.csv", "isStream", false, "filename", "x.csv", "extension", "csv", "format", "table");
			assertEquals("Success", src.read("SendDataToGadgetResponse").get("result"));
			Map<String, Object> load = target.read("LoadDataRequest");
			assertEquals("/data/x.csv", load.get("data"));
			assertEquals("src", load.get("originGadgetID"));
			assertEquals("silent", load.get("targetGadgetID"));
			assertEquals("x.csv", load.get("filename"));
			assertEquals("table", load.get("format"));
		}
	}

	/**
	 * Sending to a gadget that is not connected makes the Core launch it: dst connects and
	 * receives the data, while silent never connects and gives a timeout error.
	 */
	@Test
	public void sentDataLaunchesTheTargetOrTimesOut() throws Exception {
		// COMMAND_ERROR event messages are queued here so the test can wait for the launch
		// timeout.
		final LinkedBlockingQueue<String> errors = new LinkedBlockingQueue<String>();
		PlatformEventManager.getInstance().addListener(new PlatformEventListener() {
			public boolean accept(PlatformEventType type) {
				return type == PlatformEventType.COMMAND_ERROR;
			}

			public void fire(PlatformEvent event) {
				errors.add(event.getMessage());
			}
		});
		try (Client src = core.connect()) {
			src.send("SendDataToGadgetRequest", "sourceGadgetID", "src", "targetGadgetID", "dst", "data", "/data/y.csv", "filename", "y.csv");
			assertEquals("Success", src.read("SendDataToGadgetResponse").get("result"));
			// dst's launch command writes each request to received.txt, so the data path and the
			// request id show up there once dst has connected.
			assertTrue(waitFor(() -> received.exists() && new String(Files.readAllBytes(received.toPath())).contains("/data/y.csv")));
			assertTrue(new String(Files.readAllBytes(received.toPath())).contains("\"id\":\"LoadDataRequest\""));

			src.send("SendDataToGadgetRequest", "sourceGadgetID", "src", "targetGadgetID", "silent", "data", "/data/z.csv", "filename", "z.csv");
			String error;
			// Other command errors may arrive first; each poll waits up to 10 s, and a null result
			// means no timeout message came in that time.
			do {
				error = errors.poll(10, TimeUnit.SECONDS);
			} while (error != null && !error.contains("Gadget Launch Timeout"));
			assertNotNull(error);
		}
	}

	/**
	 * A dashboard request loads a native gadget by launching it; for a hosted gadget the Core
	 * launches its host and then passes the load on.
	 */
	@Test
	public void loadThroughCoreLaunchesNativeAndHostedGadgets() throws Exception {
		try (Client c = core.connect()) {
			c.send("LoadGadgetThroughCoreRequest", "sourceGadgetID", DASHBOARD, "loadableGadgetUUID", "dst");
			Map<String, Object> body = c.read("LoadGadgetThroughCoreResponse");
			assertEquals("Success", body.get("result"));
			assertEquals("dst", body.get("loadedGadgetUUID"));
			assertTrue(waitFor(() -> ServerService.getInstance().isConnected("dst")));

			// the host is launched, and sent the LoadGadgetRequest once it connects
			c.send("LoadGadgetThroughCoreRequest", "sourceGadgetID", DASHBOARD, "loadableGadgetUUID", "web");
			assertEquals("Success", c.read("LoadGadgetThroughCoreResponse").get("result"));
			assertTrue(waitFor(() -> hostReceived.exists() && new String(Files.readAllBytes(hostReceived.toPath())).contains("LoadGadgetRequest")));
			// The host's file holds one JSON message per line; the first line with
			// LoadGadgetRequest is decoded, and its body names web and the absolute path of web's
			// index.html.
			String line = Files.readAllLines(hostReceived.toPath()).stream().filter(l -> l.contains("LoadGadgetRequest")).findFirst().get();
			Map<?, ?> load = (Map<?, ?>) ((Map<?, ?>) JSON.decode(line)).get("body");
			assertEquals("web", load.get("loadableGadgetID"));
			assertEquals(new File(core.dir, "gadgets/web/index.html").getPath(), load.get("loadableGadgetSourcePath"));
		}
	}

	/**
	 * Only web lists host as its launcher, so host's executable list has exactly that one entry.
	 * The details cover all seven registered gadgets, and only host runs because it was activated.
	 */
	@Test
	public void executableGadgetsAndDetailsComeFromTheRegistry() throws Exception {
		try (Client host = core.connect()) {
			host.activate("host");
			host.send("GetExecutableGadgetsRequest", "sourceGadgetID", "host");
			Map<String, Object> body = host.read("GetExecutableGadgetsResponse");
			assertEquals("Success", body.get("result"));
			assertEquals(1, ((List<?>) body.get("gadgets")).size());
			assertEquals("web", ((Map<?, ?>) ((List<?>) body.get("gadgets")).get(0)).get("ID"));
			host.send("ShowExecutableGadgetsRequest", "sourceGadgetID", "host");
			body = host.read("ShowExecutableGadgetsResponse");
			assertEquals("Success", body.get("result"));
			assertEquals("web", ((Map<?, ?>) ((List<?>) body.get("gadgets")).get(0)).get("ID"));

			host.send("GetGadgetDetailsRequest", "sourceGadgetID", "host");
			body = host.read("GetGadgetDetailsResponse");
			assertEquals("Success", body.get("result"));
			Map<?, ?> gadgets = (Map<?, ?>) body.get("gadgets");
			assertEquals(7, gadgets.size());
			assertEquals(Boolean.TRUE, ((Map<?, ?>) gadgets.get("host")).get("running"));
			assertEquals(Boolean.FALSE, ((Map<?, ?>) gadgets.get("src")).get("running"));
			assertTrue(new File((String) ((Map<?, ?>) gadgets.get("src")).get("configXMLPath")).isFile());
		}
	}

	/**
	 * Writes a zip with one entry under the Core directory, enough for the install handlers to
	 * inspect.
	 */
	private File zip(String name, String entry, String text) throws Exception {
		File zip = new File(core.dir, name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return zip;
	}

	/**
	 * Covers an ordinary install, a zip without gadget_config.xml, a postponed dashboard install,
	 * and a Core update that is only staged.
	 */
	@Test
	public void installRegistersZipsAndPostponesTheDashboards() throws Exception {
		try (Client dashboard = core.connect()) {
			dashboard.activate(DASHBOARD);
			File zip = zip("new.zip", "new-gadget/gadget_config.xml", CoreTestHelper.config("new-gadget", "true", CoreTestHelper.NATIVE, NONE, NONE));
			dashboard.send("InstallGadgetRequest", "sourceGadgetID", DASHBOARD, "toBeInstalledGadgetUUID", "new-gadget",
					"pathToInstallableZip", zip.getPath(), "installMessage", "GadgetDownloadFinished");
			Map<String, Object> body = dashboard.read("InstallGadgetResponse");
			assertEquals("Success", body.get("result"));
			assertEquals("new-gadget", body.get("installedGadgetUUID"));
			assertTrue(new File(core.dir, "gadgets/new-gadget/gadget_config.xml").isFile());
			assertNotNull(ConfigManager.getInstance().getGadgetConfig("new-gadget"));
			// After installing, the Core also pushes an UpdateGadgetRequest with UpdateOk for the
			// new gadget to the dashboard.
			assertNotNull(dashboard.read("UpdateGadgetRequest", "updateGadgetUUID", "new-gadget", "updateStatus", "UpdateOk"));

			zip = zip("bad.zip", "readme.txt", "no config");
			dashboard.send("InstallGadgetRequest", "sourceGadgetID", DASHBOARD, "toBeInstalledGadgetUUID", "bad",
					"pathToInstallableZip", zip.getPath(), "installMessage", "GadgetDownloadFinished");
			assertEquals("NoConfigFileInZip", dashboard.read("InstallGadgetResponse").get("result"));

			// The dashboard's own zip carries a config whose launch command is dashboard-v2, so
			// the test can tell the old config from the new one.
			zip = zip("dash.zip", DASHBOARD + "/gadget_config.xml", CoreTestHelper.config(DASHBOARD, "dashboard-v2", DASHBOARD, NONE, NONE));
			dashboard.send("InstallGadgetRequest", "sourceGadgetID", DASHBOARD, "toBeInstalledGadgetUUID", DASHBOARD,
					"pathToInstallableZip", zip.getPath(), "installMessage", "GadgetDownloadFinished");
			assertEquals("InstallationPostoponed", dashboard.read("InstallGadgetResponse").get("result"));
			// The running dashboard keeps its old config; the new one takes effect only when
			// ConfigManager is initialized again, and after that the zip is gone from to_install.
			assertEquals("true", ConfigManager.getInstance().getGadgetConfig(DASHBOARD).getLaunchCommand());
			ConfigManager.getInstance().initialize();
			assertEquals("dashboard-v2", ConfigManager.getInstance().getGadgetConfig(DASHBOARD).getLaunchCommand());
			assertFalse(new File(core.dir, "to_install/dash.zip").exists());

			zip = zip("core.zip", "core/x", "x");
			dashboard.send("InstallCoreRequest", "sourceGadgetID", DASHBOARD, "pathToInstallableZip", zip.getPath());
			assertEquals("Success", dashboard.read("InstallCoreResponse").get("result"));
			// A Core update is not applied: the zip is copied into to_install and left there.
			assertTrue(new File(core.dir, "to_install/core.zip").isFile());
		}
	}

	/**
	 * Deletion is refused for the dashboard, gateway and trace gadgets, and for host while it is
	 * connected. Deleting src removes its directory, its config and its gadgets.conf entry.
	 */
	@Test
	public void deleteRemovesOnlyDeletableGadgetsThatAreNotRunning() throws Exception {
		try (Client dashboard = core.connect(); Client host = core.connect()) {
			host.activate("host");
			for (String refused : new String[] { DASHBOARD, Core.GATEWAY_UUID, Core.TRACE_UUID, "host" }) {
				dashboard.send("DeleteGadgetFromCoreRequest", "sourceGadgetID", DASHBOARD, "gadgetUUIDToDelete", refused);
				assertEquals(refused, "GadgetNotDeleted", dashboard.read("DeleteGadgetFromCoreResponse").get("result"));
			}
			// The trace gadget's directory must still be on disk after its refused delete.
			assertTrue(new File(core.dir, "gadgets/" + Core.TRACE_UUID).isDirectory());
			dashboard.send("DeleteGadgetFromCoreRequest", "sourceGadgetID", DASHBOARD, "gadgetUUIDToDelete", "src");
			Map<String, Object> body = dashboard.read("DeleteGadgetFromCoreResponse");
			assertEquals("Success", body.get("result"));
			assertEquals("src", body.get("deletedGadgetUUID"));
			assertFalse(new File(core.dir, "gadgets/src").exists());
			assertEquals(null, ConfigManager.getInstance().getGadgetConfig("src"));
			assertFalse(new String(Files.readAllBytes(new File(core.dir, "gadgets.conf").toPath())).contains("src="));
		}
	}

	/**
	 * With no gateway connected, login fails at once. Once GatewayStandIn connects with u/pw,
	 * login succeeds only with those credentials, and logout works only when the target is the
	 * gateway.
	 */
	@Test
	public void loginAndLogoutAreForwardedToTheGateway() throws Exception {
		try (Client dashboard = core.connect()) {
			dashboard.activate(DASHBOARD);
			dashboard.send("LoginToGatewayRequest", "sourceGadgetID", DASHBOARD, "username", "u", "password", "pw");
			assertEquals("LoginFailedGatewayNotConnected", dashboard.read("LoginToGatewayResponse").get("result"));

			// GatewayStandIn.main runs in its own thread, and the test waits until the Core sees
			// the gateway ID as connected.
			new Thread(() -> {
				try {
					GatewayStandIn.main(new String[] { String.valueOf(core.port), "u", "pw" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
			assertTrue(waitFor(() -> ServerService.getInstance().isConnected(Core.GATEWAY_UUID)));
			dashboard.send("LoginToGatewayRequest", "sourceGadgetID", DASHBOARD, "username", "u", "password", "pw");
			assertEquals("LoginSuccessful", dashboard.read("LoginToGatewayResponse").get("result"));
			dashboard.send("LoginToGatewayRequest", "sourceGadgetID", DASHBOARD, "username", "u", "password", "wrong");
			assertEquals("LoginFailed", dashboard.read("LoginToGatewayResponse").get("result"));
			dashboard.send("LogoutRequest", "sourceGadgetID", DASHBOARD, "targetGadgetUUID", Core.GATEWAY_UUID);
			assertEquals("LogoutSuccessful", dashboard.read("LogoutResponse").get("result"));
			dashboard.send("LogoutRequest", "sourceGadgetID", DASHBOARD, "targetGadgetUUID", "host");
			assertEquals("LogoutFailed", dashboard.read("LogoutResponse").get("result"));
		}
	}

	/**
	 * Activating src makes the Core report it Running to the dashboard. Its notification is
	 * answered and passed on to the dashboard, and closing its connection reports it Stopped.
	 */
	@Test
	public void notificationsAreAnsweredAndTheDashboardIsFed() throws Exception {
		try (Client dashboard = core.connect(); Client src = core.connect()) {
			dashboard.activate(DASHBOARD);
			src.activate("src");
			// The read calls with extra arguments name the message and the field values it should
			// carry.
			assertNotNull(dashboard.read("SetGadgetStatusRequest", "gadgetUUID", "src", "gadgetStatus", "Running"));
			src.send("SendNotificationToCoreRequest", "sourceGadgetID", "src", "sourceGadgetName", "s", "message", "hello", "type", "info");
			assertEquals("Success", src.read("SendNotificationToCoreResponse").get("result"));
			assertNotNull(dashboard.read("SendMessageToDashboardRequest", "originUUID", "src", "message", "sent an notification request to"));
			Core.getInstance().showDashboardNotification();
			assertNotNull(dashboard.read("ShowDashboardRequest"));
			src.close();
			assertNotNull(dashboard.read("SetGadgetStatusRequest", "gadgetUUID", "src", "gadgetStatus", "Stopped"));
		}
	}
}
