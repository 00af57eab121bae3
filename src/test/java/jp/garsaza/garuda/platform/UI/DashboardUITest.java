/*
 * Drives a DashboardUI whose CoreClientAPI connection reaches a Core running in the test JVM, and
 * checks what the dashboard shows and does. The checks cover the gadget list and categories,
 * launching a gadget with its state colour and log lines, confirmed and refused deletions, raising
 * a hidden window and the about dialog. Swing state is always read through waitFor, which runs the
 * condition on the event thread and retries while the Core's answers arrive. Each test starts with
 * a fresh installation of three gadgets: the dashboard itself, "tool", whose command starts a
 * FakeGadget, and "spare", whose command is "true".
 */
package jp.garsaza.garuda.platform.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.platform.commons.net.ServerService;
import jp.garsaza.garuda.platform.core.Core;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;
import jp.garsaza.garuda.platform.gadget.CoreClientAPI;
import jp.garsaza.garuda.platform.gadget.handler.CoreMessageNotifier;
import jp.garsaza.platform.builtin.widget.Widget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The dashboard and a Core on a free port in the test JVM, as the Core's start joins them.
 */
public class DashboardUITest {

	private static final String[] NONE = new String[0];
	/**
	 * The background a gadget's list entry takes once it is connected; the tests compare colours
	 * instead of reading a state flag.
	 */
	private static final Color RUNNING = new Color(136, 255, 136);
	private CoreTestHelper core;
	private CoreClientAPI connection;
	private DashboardUI dashboard;

	@Before
	public void setUp() throws Exception {
		core = new CoreTestHelper();
		// The dashboard is registered so the Core knows its UUID, but this test builds the window
		// in-process instead of having the Core launch it.
		core.addGadget(Core.DASHBOARD_UUID, "true", Core.DASHBOARD_UUID, NONE, NONE);
		core.addGadget("tool", core.fakeGadgetCommand("tool", new File(core.dir, "tool.txt")), CoreTestHelper.NATIVE, NONE, NONE);
		core.addGadget("spare", "true", CoreTestHelper.NATIVE, NONE, NONE);
		core.start();
		// Set before the connection is created and connected, so it points at this Core's free
		// port.
		System.setProperty(CoreClientAPI.CORE_PORT_PROPERTY, String.valueOf(core.port));
		connection = new CoreClientAPI(Core.DASHBOARD_UUID, "Dashboard", new DashboardListener(), () -> { });
		connection.connect();
		dashboard = new DashboardUI(connection);
		dashboard.start();
		// Every test begins only after the model holds all three registered gadgets.
		assertTrue(waitFor(() -> dashboard.gadgetModel.size() == 3));
	}

	@After
	public void tearDown() throws Exception {
		// The notifier is static, so the dashboard is removed from it before the connection closes
		// and the window is disposed; the Core stops last.
		CoreMessageNotifier.removeListener(dashboard);
		connection.close();
		SwingUtilities.invokeAndWait(dashboard::dispose);
		core.stop();
	}

	/**
	 * Checks up to 100 times, 100 ms apart (about 10 s). Each check runs through invokeAndWait, so
	 * models are read on the event thread that writes them, and a throwing condition is rethrown
	 * there wrapped.
	 */
	private static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			// A one-element array carries the result out of the lambda, which may only capture
			// effectively final locals.
			boolean[] met = new boolean[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					met[0] = condition.call();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			if (met[0]) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Linear search by id; null when absent, which the delete test uses to see an entry vanish.
	 */
	private Widget gadget(String id) {
		for (int i = 0; i < dashboard.gadgetModel.size(); i++) {
			if (dashboard.gadgetModel.get(i).getId().equals(id)) {
				return dashboard.gadgetModel.get(i);
			}
		}
		return null;
	}

	/** The log line with this message, once its names, time and icons are set. */
	private LogItem logged(String message) {
		// An item may be listed before its names, time and icons are filled in, so it only counts
		// once all are set; callers poll for the non-null result.
		for (int i = 0; i < dashboard.logModel.size(); i++) {
			LogItem item = dashboard.logModel.get(i);
			if (item.getMessage().equals(message) && item.getFromName() != null && item.getToName() != null && item.getTimestamp() != null
					&& item.getFromIcon() != null && item.getToIcon() != null) {
				return item;
			}
		}
		return null;
	}

	/** Waits for a showing window of the type, hands it to the action on the event thread. */
	private static void whenShown(Class<? extends Window> type, java.util.function.Consumer<Window> action) {
		// The search runs on its own thread, started before the click, so a dialog that holds the
		// event thread until answered still gets its answer. Only the first showing window found
		// is handled, once, on the event thread; after about 10 s without one it gives up
		// silently.
		new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				for (Window window : Window.getWindows()) {
					if (type.isInstance(window) && window.isShowing()) {
						SwingUtilities.invokeLater(() -> action.accept(window));
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
	}

	/**
	 * Depth-first list of every descendant, each parent before its children.
	 */
	private static List<Component> all(Container container) {
		List<Component> list = new ArrayList<>();
		for (Component c : container.getComponents()) {
			list.add(c);
			if (c instanceof Container) {
				list.addAll(all((Container) c));
			}
		}
		return list;
	}

	/**
	 * Clicks every button with exactly this text, not just the first; no match does nothing.
	 */
	private static void click(Window window, String text) {
		for (Component c : all(window)) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				((AbstractButton) c).doClick();
			}
		}
	}

	@Test
	public void startShowsTheInstalledGadgetsByCategory() throws Exception {
		assertTrue(dashboard.isVisible());
		assertEquals("All", dashboard.categoryModel.get(0));
		// Index 1 is "c" because the helper's config writes category c for every gadget.
		assertEquals("c", dashboard.categoryModel.get(1));
		assertEquals("G-tool", gadget("tool").getName());
		// The dashboard's own entry turns RUNNING because this test's connection activated as the
		// dashboard UUID.
		assertTrue(waitFor(() -> RUNNING.equals(gadget(Core.DASHBOARD_UUID).getBackground(null, false))));
	}

	@Test
	public void launchedGadgetRunsAndStopsWithItsLogLines() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Selection and click share one event-thread task, so the launch acts on this
			// selection; false means no scrolling.
			dashboard.gadgetList.setSelectedValue(gadget("tool"), false);
			dashboard.launchButton.doClick();
		});
		assertTrue(waitFor(() -> RUNNING.equals(gadget("tool").getBackground(null, false))));
		assertTrue(waitFor(() -> logged("is attempting to launch") != null));
		// The Core is the sender of the launch line and the gadget its target.
		assertEquals("Core", logged("is attempting to launch").getFromName());
		assertEquals("G-tool", logged("is attempting to launch").getToName());
		// Closing the tool's connection on the server side is what must turn its colour back.
		ServerService.getInstance().getClientConnection("tool").close();
		assertTrue(waitFor(() -> !RUNNING.equals(gadget("tool").getBackground(null, false))));
	}

	@Test(timeout = 30000)
	public void deleteAsksFirstAndTheCoreRefusesRunningGadgets() throws Exception {
		// Cancel first: the spare gadget's folder must survive.
		whenShown(GarudaConfirmDialog.class, w -> click(w, "Cancel"));
		SwingUtilities.invokeAndWait(() -> {
			dashboard.gadgetList.setSelectedValue(gadget("spare"), false);
			dashboard.deleteButton.doClick();
		});
		assertTrue(new File(core.dir, "gadgets/spare").exists());

		whenShown(GarudaConfirmDialog.class, w -> click(w, "OK"));
		// "spare" is still selected from the first click, so no new selection is needed.
		SwingUtilities.invokeAndWait(dashboard.deleteButton::doClick);
		assertTrue(waitFor(() -> gadget("spare") == null && dashboard.gadgetModel.size() == 2));
		assertFalse(new File(core.dir, "gadgets/spare").exists());
		assertTrue(waitFor(() -> logged("has deleted ") != null));

		// Activating as "tool" makes the Core see it as running, so the delete below must be
		// refused and the entry kept.
		try (Client tool = core.connect()) {
			tool.activate("tool");
			whenShown(GarudaConfirmDialog.class, w -> click(w, "OK"));
			SwingUtilities.invokeAndWait(() -> {
				dashboard.gadgetList.setSelectedValue(gadget("tool"), false);
				dashboard.deleteButton.doClick();
			});
			assertTrue(waitFor(() -> logged("tried to delete but since its running the operation failed.") != null));
			assertEquals("G-tool", logged("tried to delete but since its running the operation failed.").getToName());
			assertNotNull(gadget("tool"));
		}
	}

	@Test
	public void showDashboardRaisesTheHiddenWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> dashboard.setVisible(false));
		Core.getInstance().showDashboardNotification();
		assertTrue(waitFor(dashboard::isVisible));
	}

	@Test(timeout = 30000)
	public void aboutShowsTheVersionInfo() throws Exception {
		// The about dialog is given an info.dat in the working directory, copied from core/ when
		// missing and deleted afterwards only when this test made it.
		File info = new File("info.dat");
		boolean made = !info.exists();
		if (made) {
			Files.copy(new File("core/info.dat").toPath(), info.toPath());
		}
		List<String> shown = new ArrayList<>();
		try {
			// Only visible labels are recorded before the dialog is disposed.
			whenShown(RoundedInfoDialog.class, w -> {
				for (Component c : all(w)) {
					if (c instanceof JLabel && c.isVisible()) {
						shown.add(((JLabel) c).getText());
					}
				}
				w.dispose();
			});
			SwingUtilities.invokeAndWait(dashboard.aboutButton::doClick);
		} finally {
			if (made) {
				info.delete();
			}
		}
		// The message is the whole label list, so a failure shows what the dialog did show.
		assertTrue(shown.toString(), shown.contains("Core Version: 0.1"));
		assertTrue(shown.toString(), shown.contains("Dashboard Version: 0.1"));
	}
}
