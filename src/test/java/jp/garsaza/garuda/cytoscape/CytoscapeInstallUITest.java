/*
 * Runs the Cytoscape installer UI in a child JVM whose working directory is a copy of the
 * installer's gadget folder, with the Core's port and a private home directory passed in.
 * Meanwhile the test holds a dashboard connection to the Core. Driver clicks through the installer
 * by reflection and prints markers that the test looks for in the child's output. Afterwards the
 * test checks the app jar under the private home, the zipped gadget queued in to_install with its
 * config and icon, the removal of the Temp copy of the config, and the dashboard's refresh
 * request.
 */
package jp.garsaza.garuda.cytoscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.cytoscape.install.UI.CytoscapeInstallUI;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * The Cytoscape installer's three steps, run in its shipped gadget folder with a
 * Core, a dashboard and the Cytoscape stand-in.
 */
public class CytoscapeInstallUITest {

	private static final String INSTALLER = "46c9aa6d-01b2-423c-ac64-cadc002e77dc";
	private static final String CYTOSCAPE = "ea2f21c0-7a3c-11e2-b92a-0800200c9a66";
	private static final String[] NONE = new String[0];

	@Test
	public void installsTheGadgetAndTheAppAndRefreshesTheDashboard() throws Exception {
		CoreTestHelper core = new CoreTestHelper();
		core.addGadget(INSTALLER, "true", CoreTestHelper.NATIVE, NONE, NONE);
		// The dashboard names its own id as host, unlike the native installer.
		core.addGadget(Core.DASHBOARD_UUID, "true", Core.DASHBOARD_UUID, NONE, NONE);
		File folder = new File(core.dir, "gadgets/" + INSTALLER);
		FileUtils.copyDirectory(new File("core/gadgets/" + INSTALLER), folder);
		// The test later reads the zip from this folder, so the folder is created before the
		// installer runs.
		new File(core.dir, "to_install").mkdirs();
		File home = new File(core.dir, "home");
		File cytoscape = new File("stubs/cytoscape/Cytoscape.app").getAbsoluteFile();
		core.start();
		try (Client dashboard = core.connect()) {
			assertEquals("Success", dashboard.activate(Core.DASHBOARD_UUID));
			// The child uses the same java binary and classpath. Both user.home and HOME point at
			// a folder under core.dir, so the installer's writes to the user's home land there.
			ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					System.getProperty("java.class.path"), "-D" + CoreClientAPI.CORE_PORT_PROPERTY + "=" + core.port,
					"-Duser.home=" + home, Driver.class.getName(), cytoscape.getPath()).directory(folder).redirectErrorStream(true);
			pb.environment().put("HOME", home.getPath());
			Process p = pb.start();
			// All output is read until end of stream before waitFor, so the child never blocks on
			// a full pipe, and stderr is merged in by redirectErrorStream.
			String out = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8);
			p.waitFor();
			// The first Install, made before the app has run, leaves this message in the
			// installer's error text area.
			assertTrue(out, out.contains("before Cytoscape ran: Please wait until Cytoscape has been fully launched."));
			assertTrue(out, out.contains("finished"));

			assertTrue(new File(home, "CytoscapeConfiguration/3/apps/installed/cy-garuda-2.x-0.0.1-SNAPSHOT.jar").isFile());
			assertFalse(new File(folder, "Temp/" + CYTOSCAPE + "/gadget_config.xml").exists());
			try (ZipFile zip = new ZipFile(new File(core.dir, "to_install/" + CYTOSCAPE + ".zip"))) {
				String config = IOUtils.toString(zip.getInputStream(zip.getEntry(CYTOSCAPE + "/gadget_config.xml")), StandardCharsets.UTF_8);
				assertTrue(config, config.contains("<UUID>" + CYTOSCAPE + "</UUID>"));
				assertTrue(config, config.contains("<LaunchCommand>open \"" + cytoscape.getPath() + "\"</LaunchCommand>"));
				assertTrue(zip.getEntry(CYTOSCAPE + "/icon.png") != null);
			}
			// Waits for a streamed LoadDataRequest to the dashboard.
			Map<String, Object> refresh = dashboard.read("LoadDataRequest", "isStream", true);
			assertEquals("DASHBOARD_REFRESH_REQUEST", refresh.get("data"));
		} finally {
			core.stop();
		}
	}

	/**
	 * Step 1 "Next"; step 2 with the Cytoscape stand-in chosen, "Install" before and after it ran
	 * (the Browse button starts it); step 3 shown.
	 */
	public static class Driver {
		public static void main(final String[] args) throws Exception {
			// A one-element array lets the two event-thread runs share the UI instance.
			final CytoscapeInstallUI[] ui = new CytoscapeInstallUI[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try {
						ui[0] = new CytoscapeInstallUI();
						click(ui[0], "nextButton");
						set(ui[0], "cytoscapeExec", new File(args[0]));
						click(ui[0], "installButton");
						System.out.println("before Cytoscape ran: " + ((JTextArea) get(ui[0], "garudaInstallErrorTextArea")).getText());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Runs outside the event thread and waits for the app to exit before the second
			// Install.
			new ProcessBuilder(args[0]).inheritIO().start().waitFor();
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try {
						click(ui[0], "installButton");
						// The finished panel being visible means step 3 is shown.
						if (((JComponent) get(ui[0], "finishedPanel")).isVisible()) {
							System.out.println("finished");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// System.exit ends the JVM even while Swing threads are alive, which closes the output
			// the test is reading.
			System.exit(0);
		}

		private static Object get(Object o, String name) throws Exception {
			// getDeclaredField finds only fields declared on the object's own class, not inherited
			// ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}

		private static void set(Object o, String name, Object value) throws Exception {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		}

		private static void click(Object o, String button) throws Exception {
			JComponent b = (JComponent) get(o, button);
			// Each mouse listener gets a synthetic single click directly, so no window has to be
			// shown.
			for (MouseListener l : b.getMouseListeners()) {
				l.mouseClicked(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		}
	}
}
