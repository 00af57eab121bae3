/*
 * Runs the patch installer's window in a separate JVM, started from the installer's gadget folder,
 * against an in-process Core with a connected dashboard. The test writes four zips to feed it: a
 * well-formed one, one whose inner folder differs from its file name, one named after the
 * dashboard, and one with an upper-case .ZIP name. It starts Driver with those paths and checks
 * the line Driver prints for each row. It then checks which zips were copied into the Core's
 * to_install folder and that the dashboard got a refresh request from the installer. Driver
 * reaches the installer's private members by reflection.
 */
package jp.garsaza.garuda.gadgetPatchInstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.gadgetPatchInstaller.UI.GadgetInstallElementPanel;
import jp.garsaza.garuda.gadgetPatchInstaller.UI.GadgetInstaller;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * The patch installer, run as the Core starts it: in its gadget folder, with a
 * Core and a dashboard.
 */
public class GadgetInstallerTest {

	/**
	 * Registered as a gadget, used as the child's working folder gadgets/<id>, and expected as the
	 * origin of the refresh request.
	 */
	private static final String INSTALLER = "397afdf0-d76e-4006-8466-b5bcd4cdc021";
	private static final String[] NONE = new String[0];

	/**
	 * Writes a gadget package: a folder entry and gadget_config.xml inside it. Closing the stream
	 * finishes the last entry.
	 */
	private static void zip(File zip, String entryFolder, String config) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(entryFolder + "/"));
			out.putNextEntry(new ZipEntry(entryFolder + "/gadget_config.xml"));
			out.write(config.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void validatesInstallsAndTellsTheDashboard() throws Exception {
		CoreTestHelper core = new CoreTestHelper();
		core.addGadget(INSTALLER, "true", CoreTestHelper.NATIVE, NONE, NONE);
		core.addGadget(Core.DASHBOARD_UUID, "true", Core.DASHBOARD_UUID, NONE, NONE);
		// Created before the Core starts, as the place accepted zips are copied to.
		new File(core.dir, "to_install").mkdirs();
		core.start();
		try (Client dashboard = core.connect()) {
			// The dashboard must be active before the installer runs, or it could not receive the
			// refresh.
			assertEquals("Success", dashboard.activate(Core.DASHBOARD_UUID));
			File good = new File(core.dir, "tool.zip");
			zip(good, "tool", CoreTestHelper.config("tool", "true", CoreTestHelper.NATIVE, NONE, NONE));
			File dash = new File(core.dir, Core.DASHBOARD_UUID + ".zip");
			zip(dash, Core.DASHBOARD_UUID, CoreTestHelper.config(Core.DASHBOARD_UUID, "true", CoreTestHelper.NATIVE, NONE, NONE));
			File misnamed = new File(core.dir, "misnamed.zip");
			zip(misnamed, "other", CoreTestHelper.config("other", "true", CoreTestHelper.NATIVE, NONE, NONE));
			File upperCase = new File(core.dir, "UP.ZIP");
			zip(upperCase, "UP", CoreTestHelper.config("UP", "true", CoreTestHelper.NATIVE, NONE, NONE));

			// The child JVM uses the running java.home and the same class path, with the Core port
			// as a system property. Its working folder is the installer's gadget folder. Standard
			// error is merged into standard output, so a stack trace printed by Driver appears in
			// the assertion messages.
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					System.getProperty("java.class.path"), "-D" + CoreClientAPI.CORE_PORT_PROPERTY + "=" + core.port,
					Driver.class.getName(), good.getPath(), misnamed.getPath(), dash.getPath(), upperCase.getPath())
					.directory(new File(core.dir, "gadgets/" + INSTALLER)).redirectErrorStream(true).start();
			// Reading to the end of the stream returns once the child exits, which Driver forces
			// with System.exit.
			String out = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8);
			p.waitFor();
			// Each line gives the file name, areAllOK, the row's name label, and the window
			// message after the button press. For the misnamed zip, ok is false and the name label
			// holds the error text. The dashboard zip asks for a Core restart. The upper-case
			// UP.ZIP is still accepted.
			assertTrue(out, out.contains("tool.zip ok=true name=G-tool message="));
			assertTrue(out, out.contains("misnamed.zip ok=false name=No gadget folder present."));
			assertTrue(out, out.contains(dash.getName() + " ok=true name=G-" + Core.DASHBOARD_UUID
					+ " message=Please restart Garuda Core for the changes to take effect."));
			assertTrue(out, out.contains("UP.ZIP ok=true name=G-UP message="));
			assertTrue(new File(core.dir, "to_install/tool.zip").isFile());
			assertTrue(new File(core.dir, "to_install/UP.ZIP").isFile());
			assertTrue(new File(core.dir, "to_install/" + dash.getName()).isFile());
			// The rejected zip is not copied.
			assertFalse(new File(core.dir, "to_install/misnamed.zip").exists());
			// The refresh reaches the dashboard as a streamed LoadDataRequest whose data is
			// DASHBOARD_REFRESH_REQUEST and whose origin is the installer.
			Map<String, Object> refresh = dashboard.read("LoadDataRequest", "isStream", true);
			assertEquals("DASHBOARD_REFRESH_REQUEST", refresh.get("data"));
			assertEquals(INSTALLER, refresh.get("originGadgetID"));
		} finally {
			core.stop();
		}
	}

	/** Adds the zips given and presses each row's button, printing what the row and the window show. */
	public static class Driver {
		/**
		 * Everything runs on the event thread. Each path goes through the private addPatchElement,
		 * and the rows are then walked in panel order. A row's ok flag and name are read before
		 * buttonPressed, and the window message after it. An exception is printed, and the process
		 * still exits.
		 */
		public static void main(final String[] args) throws Exception {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try {
						GadgetInstaller installer = new GadgetInstaller();
						Method add = GadgetInstaller.class.getDeclaredMethod("addPatchElement", File.class);
						add.setAccessible(true);
						for (String zip : args) {
							add.invoke(installer, new File(zip));
						}
						JPanel list = (JPanel) field(installer, "downloadElementsPanel");
						for (Component c : list.getComponents()) {
							GadgetInstallElementPanel row = (GadgetInstallElementPanel) c;
							String line = row.getZipFile().getName() + " ok=" + row.areAllOK() + " name="
									+ ((JLabel) field(row, "nameLabel")).getText();
							row.buttonPressed();
							System.out.println(line + " message=" + ((JLabel) field(installer, "messageLabel")).getText());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Needed because the installer's window would otherwise keep the AWT threads, and so
			// the JVM, running while the parent waits for the output to end.
			System.exit(0);
		}

		/**
		 * Searches the runtime class and then each superclass for the field. If no class declares
		 * it, getSuperclass eventually returns null and the next lookup throws a
		 * NullPointerException.
		 */
		private static Object field(Object o, String name) throws Exception {
			Class<?> c = o.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
				}
			}
		}
	}
}
