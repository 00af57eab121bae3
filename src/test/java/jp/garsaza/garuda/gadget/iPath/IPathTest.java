/*
 * Exercises the iPath gadget's frame: picking and styling pathway elements, importing a list file
 * sent by another gadget through a Core, showing the help overlay, and answering a pipeline
 * request from a bare socket peer. startCore builds a Core with the gadget's shipped config plus a
 * "sender" gadget that outputs txt/kegg, then opens the frame on that Core's port; tearDown
 * disposes the frame, stops the Core and clears the port property. The frame's private fields are
 * read by reflection through get. The public helpers find, click, waitFor and onWindowWith also
 * serve other gadget tests. A modal dialog is answered by a background thread that waits for it to
 * show while the test thread triggers it.
 */
package jp.garsaza.garuda.gadget.iPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.gadget.iPath.UI.IPath;
import jp.garsaza.garuda.gadget.iPath.UI.VisualizerColorPickerDialog;
import jp.garsaza.garuda.gadget.iPath.backend.IPathBackend;
import jp.garsaza.garuda.gadget.iPath.backend.SelectionElement;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;

import org.junit.After;
import org.junit.Test;

/** The iPath gadget's jobs, through its frame, with a Core (or a pipeline peer) on a free port. */
public class IPathTest {

	/**
	 * Stays null in the pipeline test, which plays the Core with a plain socket; tearDown checks
	 * for that.
	 */
	private CoreTestHelper core;
	/**
	 * Volatile because the pipeline test opens the frame from another thread while the test thread
	 * polls this field.
	 */
	private volatile IPath frame;

	@After
	public void tearDown() throws Exception {
		if (frame != null) {
			// frame may still be null if a test failed before its frame was built.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
		if (core != null) {
			core.stop();
		}
		// Cleared so a later test does not pick up this Core's port.
		System.clearProperty(GarudaBackend.CORE_PORT_PROPERTY);
	}

	private void startCore() throws Exception {
		core = new CoreTestHelper();
		String id = IPath.GARUDA_ID;
		// Copies the shipped gadget_config.xml, read relative to the working folder, into the
		// Core's folder and registers it in gadgets.conf.
		core.write("gadgets/" + id + "/gadget_config.xml",
				new String(Files.readAllBytes(Paths.get("core/gadgets/" + id + "/gadget_config.xml")), StandardCharsets.UTF_8));
		core.write("gadgets.conf", id + "=gadgets/" + id + "/gadget_config.xml\n");
		// "sender" outputs txt/kegg, which the import test uses to send iPath a list file.
		core.addGadget("sender", "true", CoreTestHelper.NATIVE, new String[0], new String[] { "txt/kegg" });
		core.start();
		openFrame(core.port);
	}

	private void openFrame(int corePort) throws Exception {
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(corePort));
		SwingUtilities.invokeAndWait(() -> {
			frame = new IPath();
			frame.setVisible(true);
		});
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** The first component of the type whose button or label text equals, or label icon ends with, text. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		// Depth-first over the children, returning the first match in tree order. A null text
		// matches any component of the type. For a label without an icon, String.valueOf gives
		// "null", so the icon test matches only a text ending in "null".
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
					|| (c instanceof JLabel && (text.equals(((JLabel) c).getText()) || String.valueOf(((JLabel) c).getIcon()).endsWith(text))))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(JComponent c, int clicks) throws Exception {
		// Button-1 event at (1,1), with screen coordinates (1,1) and the given click count. It
		// goes through dispatchEvent, so the component's own listeners handle it as they would a
		// real click.
		Runnable dispatch = () -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, 1, clicks, false, MouseEvent.BUTTON1));
		// Runs at once when already on the event thread, where invokeAndWait would throw. This
		// lets onWindowWith actions click inside dialogs.
		if (SwingUtilities.isEventDispatchThread()) {
			dispatch.run();
		} else {
			SwingUtilities.invokeAndWait(dispatch);
		}
	}

	/**
	 * Polls up to 300 times, 50 ms apart (about 15 s), and then returns one final check instead of
	 * throwing, so the caller decides what a timeout means. For example, a condition that first
	 * turns true on the third call returns true after two sleeps and four calls in total.
	 */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		return condition.call();
	}

	@Test
	public void elementsArePickedStyledAndVisualized() throws Exception {
		startCore();
		JList<?> database = get(frame, "allElementsList");
		// The database list starts with nine elements, and Glycolysis / Gluconeogenesis is first.
		assertEquals(9, database.getModel().getSize());
		assertEquals("Glycolysis / Gluconeogenesis", database.getModel().getElementAt(0));
		// Adding indices 0 and 2 puts Pentose phosphate pathway second in the list to draw.
		SwingUtilities.invokeAndWait(() -> database.setSelectedIndices(new int[] { 0, 2 }));
		SwingUtilities.invokeAndWait(() -> find(frame.getContentPane(), AbstractButton.class, "Add").doClick());
		JList<?> toDraw = get(frame, "elementsToDrawList");
		assertEquals(2, toDraw.getModel().getSize());
		assertEquals("Pentose phosphate pathway", toDraw.getModel().getElementAt(1));

		// per element: width, opacity and colour (the colour picker answers OK with blue)
		SwingUtilities.invokeAndWait(() -> toDraw.setSelectedIndex(1));
		JSlider width = get(frame, "elemWidthSlider");
		JSlider opacity = get(frame, "elemOpacitySlider");
		// A width slider value of 8 and an opacity slider value of 10 are expected to show up
		// below as width 8 and opacity 0.5.
		SwingUtilities.invokeAndWait(() -> { width.setValue(8); opacity.setValue(10); });
		// The responder is registered before the click because the click opens the colour picker
		// as a modal dialog, and invokeAndWait in click does not return until that dialog closes.
		onWindowWith(VisualizerColorPickerDialog.class, w -> {
			find(w, JColorChooser.class, null).setColor(Color.BLUE);
			find(w, AbstractButton.class, "OK").doClick();
		});
		click(get(frame, "elemColorSelectionLabel"), 1);
		IPathBackend backend = get(frame, "backend");
		// "00030" is the key under which the pentose pathway's styling is kept.
		SelectionElement pentose = backend.getSelectionElementsMap().get("00030");
		assertEquals(8, pentose.getWidth());
		assertEquals(0.5, pentose.getOpacity(), 1e-9);
		assertEquals(Color.BLUE, pentose.getColor());
		// defaults
		SwingUtilities.invokeAndWait(() -> ((JSlider) getQuiet("defEdgeWidthSlider")).setValue(5));
		assertEquals(5, backend.getDefaultEdgeWidth());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured with autoflush so the printed URL can be compared even when
		// no browser opens.
		System.setOut(new PrintStream(printed, true));
		try {
			SwingUtilities.invokeAndWait(() -> find(frame.getContentPane(), AbstractButton.class, "Visualize").doClick());
		} catch (Exception browserUnavailable) {
			// no browser on this machine: the URL is printed before it is handed to the browser
		} finally {
			System.setOut(out);
		}
		// Each selection line is id, colour, width and opacity, with spaces encoded as %20, # as
		// %23 and the line break as %0A. The unstyled 00010 appears as red, W15, 1.0; 00030
		// appears as blue (#0000ff), W8, 0.5; and default_width=5 comes from the default edge
		// slider.
		assertEquals("http://pathways.embl.de/mapping.cgi?map_type=interactive&selection=00010%20%23ff0000%20W15%201.0%0A"
				+ "00030%20%230000ff%20W8%200.5&default_width=5", printed.toString().trim());
	}

	/**
	 * Lets get be called inside lambdas that cannot throw checked exceptions.
	 */
	private Object getQuiet(String name) {
		try {
			return get(frame, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts a thread that waits for a visible window holding a component of the type and then acts on it on the event thread. */
	public static void onWindowWith(Class<? extends Component> type, Consumer<Window> action) {
		// A separate thread, so the caller can go on to trigger the modal dialog. An exception
		// here ends only this thread, so it shows up as the test's own wait or assertion failing.
		new Thread(() -> {
			try {
				// Waits for the window and for noModalOnItsWay, so the action does not hide a
				// dialog whose show() has not yet started waiting. The waitFor result is not
				// checked.
				waitFor(() -> window(type) != null && noModalOnItsWay());
				// Queued on the event thread, where the open modal dialog's event loop runs it.
				SwingUtilities.invokeLater(() -> action.accept(window(type)));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
	}

	/**
	 * True once no thread but the event thread is on its way into a modal dialog's wait: a dialog
	 * shown off the event thread and hidden before its show() waits leaves that show() waiting for
	 * good.
	 */
	public static boolean noModalOnItsWay() {
		// Checks each live thread's stack. Leading java.lang.Object frames, such as Object.wait,
		// are skipped to reach the first other frame. A thread whose first other frame is
		// WaitDispatchSupport is already parked inside a modal show. For example, a stack of
		// Object.wait, WaitDispatchSupport…, Dialog.show gives top 1 and counts as waiting, while
		// a stack with Dialog.show and no such wait at the top makes the method return false.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			StackTraceElement[] stack = t.getValue();
			int top = 0;
			while (top < stack.length && stack[top].getClassName().equals("java.lang.Object")) {
				top++;
			}
			boolean waiting = top > 0 && top < stack.length && stack[top].getClassName().equals("java.awt.WaitDispatchSupport");
			// Event threads, named AWT-EventQueue…, are left out because a modal shown there keeps
			// pumping events.
			if (!waiting && !t.getKey().getName().startsWith("AWT-EventQueue")
					&& Arrays.stream(stack).anyMatch(f -> f.getClassName().equals("java.awt.Dialog") && f.getMethodName().equals("show"))) {
				return false;
			}
		}
		return true;
	}

	private static Window window(Class<? extends Component> type) {
		// Returns the first visible window, in Window.getWindows order, that is of the type or
		// contains a component of it.
		for (Window w : Window.getWindows()) {
			if (w.isVisible() && (type.isInstance(w) || find(w, type, null) != null)) {
				return w;
			}
		}
		return null;
	}

	@Test
	public void listFileFromAnotherGadgetIsImported() throws Exception {
		startCore();
		File list = File.createTempFile("pathways", ".txt");
		list.deleteOnExit();
		// Two lines: "gene1<tab>hsa00190" and "hsa00620". The import is expected to yield ids
		// 00190 and 00620, with the first element named hsa00190.
		Files.write(list.toPath(), "gene1\thsa00190\nhsa00620\n".getBytes(StandardCharsets.UTF_8));
		try (Client sender = core.connect()) {
			sender.activate("sender");
			// Sent through the Core as another gadget would, addressed to iPath, with the file
			// passed by path rather than as a stream.
			sender.send("SendDataToGadgetRequest", "sourceGadgetID", "sender", "sourceGadgetName", "s", "targetGadgetID", IPath.GARUDA_ID,
					"targetGadgetName", "iPath", "data", list.getAbsolutePath(), "isStream", false, "filename", list.getName(),
					"extension", "txt", "format", "kegg");
			assertEquals("Success", sender.read("SendDataToGadgetResponse").get("result"));
		}
		DefaultListModel<SelectionElement> imported = get(frame, "importedListModel");
		// The import happens after the response, so the list model is polled.
		assertTrue(waitFor(() -> imported.size() == 2));
		assertEquals("00190", imported.get(0).getId());
		assertEquals("hsa00190", imported.get(0).getName());
		assertEquals("00620", imported.get(1).getId());
		// After an import, the frame switches to the second tab.
		assertEquals(1, ((JTabbedPane) get(frame, "tabbedPane")).getSelectedIndex());
	}

	@Test
	public void helpOverlayShows() throws Exception {
		startCore();
		// The help control is found by the end of its icon's string form.
		click(find(frame.getContentPane(), JLabel.class, "/Images/Help.png"), 1);
		assertTrue(frame.getGlassPane().isVisible());
	}

	@Test
	public void pipelineRequestWritesTheOutputFileAndAnswers() throws Exception {
		// The output file sits in the working folder. A leftover copy would let the content check
		// pass without the gadget writing anything, so the test refuses to start.
		File output = new File("IpathOutputFile.txt");
		assertTrue("a leftover " + output + " would hide the result", !output.exists());
		File list = File.createTempFile("pipeline", ".txt");
		list.deleteOnExit();
		Files.write(list.toPath(), "hsa00010\nhsa00230\n".getBytes(StandardCharsets.UTF_8));
		// The test plays the Core itself: a server socket on a free port, to which the frame
		// connects.
		try (ServerSocket peer = new ServerSocket(0)) {
			// Opened from another thread, so this thread is free to accept the connection and read
			// from it.
			new Thread(() -> {
				try {
					openFrame(peer.getLocalPort());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}).start();
			try (Socket gadget = peer.accept()) {
				// A 30 s read timeout makes a silent gadget fail the test instead of blocking it.
				gadget.setSoTimeout(30000);
				BufferedReader in = new BufferedReader(new InputStreamReader(gadget.getInputStream(), StandardCharsets.UTF_8));
				// Messages are one JSON object per line, and the first one the gadget sends is its
				// activation request.
				assertTrue(in.readLine().contains("ActivateGadgetRequest"));
				// the frame registers its pipeline listener after it activates: send once it stands
				assertTrue(waitFor(() -> frame != null));
				// A hand-written pipeline request: a header with id and version, and a body naming
				// the list file by path, not as a stream, of format txt, with no parameters.
				new PrintWriter(gadget.getOutputStream(), true).println("{\"header\":{\"id\":\"SendPipelineMessageToGadgetRequest\",\"version\":\"0.2\"},"
						+ "\"body\":{\"data\":\"" + list.getAbsolutePath() + "\",\"isStream\":false,\"fileFormat\":\"txt\",\"parameters\":[]}}");
				String answer = in.readLine();
				// The response must carry the absolute path of IpathOutputFile.txt.
				assertTrue(answer, answer.contains("SendPipelineMessageToGadgetResponse") && answer.contains(output.getAbsolutePath()));
			}
			// The output file repeats the two input lines as they were.
			assertEquals("hsa00010\nhsa00230\n", new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
			assertNotNull(frame);
			JList<?> toDraw = get(frame, "elementsToDrawList");
			assertTrue(waitFor(() -> toDraw.getModel().getSize() == 2));
		} finally {
			// Deleted even when an assertion fails, so the next run's leftover check passes.
			output.delete();
		}
	}
}
