package jp.garsaza.garuda.panther.UI;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.GetCompatibleGadgetListResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.SendDataToGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.gadget.iPath.IPathTest;
import jp.garsaza.garuda.platform.core.CoreTestHelper;

/**
 * What the gadget frame tests share: a Core holding the gadget's shipped config, a second gadget
 * that notes what it gets, and ways to click, wait and look inside a frame.
 */
public class GadgetTestSupport {

	/**
	 * The second gadget's id. Its name is this id with "G-" in front, and that name is what the
	 * glass panel and the messages show.
	 */
	public static final String OTHER = "0c0c0c0c-0000-4000-8000-00000000000c";

	/**
	 * The listeners fill this and the test thread polls it, so it is a copy-on-write list that
	 * both can use without locking.
	 */
	public final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * Volatile so that the test thread, polling in otherFindsGadgetFor, sees the listener's write.
	 * A null value means no answer has come yet.
	 */
	public volatile List<CompatibleGadgetDetails> otherList;
	public GarudaBackend other;

	/** Registers the gadget with its config under core/gadgets/ and OTHER with the formats given. */
	public static void install(CoreTestHelper core, String uuid, String[] otherInputs, String[] otherOutputs) throws Exception {
		core.addGadget(OTHER, "true", CoreTestHelper.NATIVE, otherInputs, otherOutputs);
		// The config is read from core/gadgets/ relative to the working directory.
		core.write("gadgets/" + uuid + "/gadget_config.xml", read(new File("core/gadgets/" + uuid + "/gadget_config.xml")));
		// Appends to gadgets.conf instead of rewriting it, so the entries already there, OTHER's
		// among them, are kept.
		core.write("gadgets.conf", read(new File(core.dir, "gadgets.conf")) + uuid + "=gadgets/" + uuid + "/gadget_config.xml\n");
	}

	/** Connects OTHER: it notes the files and streams it gets and answers them with RC200. */
	public GarudaBackend other() throws Exception {
		other = new GarudaBackend(OTHER, "G-" + OTHER);
		other.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestAdapter() {
			@Override
			public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName, String originDeviceId,
					String currentDeviceId, String fileName, String fileFormat) {
				events.add("file " + file.getName() + " " + fileFormat);
				other.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
			}
		});
		other.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(new GetCompatibleGadgetListResponseAdapter() {
			@Override
			public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
				otherList = gadgetList;
			}
		});
		other.getIncomingResponseHandler().addSendDataToGadgetResponseActionListener(new SendDataToGadgetResponseAdapter() {
			@Override
			public void dataReceivedSuccessfully(String targetGadgetId, String targetGadgetName) {
				events.add("received " + targetGadgetId);
			}
		});
		// The listeners are added before activation, so nothing that comes right after it goes
		// unheard.
		other.activateGadget();
		return other;
	}

	/** OTHER asks for the gadgets that take the file and answers the one it gets. */
	public CompatibleGadgetDetails otherFindsGadgetFor(File file, String format) throws Exception {
		// Cleared first so the wait below ends on this call's answer and not on an earlier one.
		otherList = null;
		other.getCompatibleGadgetList(file, format);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return otherList != null;
			}
		});
		// Only the first gadget is used. An empty answer throws here.
		return otherList.get(0);
	}

	public void await(final String event) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return events.contains(event);
			}
		});
	}

	/**
	 * Polls every 20 ms and fails with "timed out" once 10 seconds have passed. A null result
	 * counts as not met.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!Boolean.TRUE.equals(condition.call())) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits for the glass panel to list exactly this gadget and clicks it. */
	public static void clickGadget(final GarudaGlassPanel glass, final String name) throws Exception {
		// Refilled on every poll, so the button clicked is the one seen on the last look.
		final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				buttons.clear();
				collectButtons(glass, buttons);
				// Requiring exactly one button with this name keeps a half-built list from being
				// clicked.
				return glass.isVisible() && buttons.size() == 1 && buttons.get(0).getText().equals(name);
			}
		});
		// doClick must run on the event thread.
		onEdt(new Callable<Object>() {
			@Override
			public Object call() {
				buttons.get(0).doClick();
				return null;
			}
		});
	}

	private static void collectButtons(Container container, List<AbstractButton> buttons) {
		for (Component c : container.getComponents()) {
			// Only buttons with text count, and the search does not look inside a button.
			if (c instanceof AbstractButton && !((AbstractButton) c).getText().isEmpty()) {
				buttons.add((AbstractButton) c);
			} else if (c instanceof Container) {
				collectButtons((Container) c, buttons);
			}
		}
	}

	/** A click (or double click) as the component's own mouse listeners get it. */
	public static void click(JComponent component, int count) {
		// Calls the listeners directly on the calling thread, without the event queue. The count
		// decides between a single and a double click.
		for (MouseListener l : component.getMouseListeners()) {
			l.mouseClicked(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, count, false));
		}
	}

	/**
	 * Approves the file chooser in the folder once it shows and the thread that shows it waits in
	 * it: a dialog shown off the event thread and hidden before that never returns.
	 */
	public static void approveWhenShown(final JFileChooser chooser, File folder) {
		chooser.setCurrentDirectory(folder);
		new Thread() {
			@Override
			public void run() {
				try {
					// Polls every 20 ms with no time limit, and both checks must hold before the
					// approval is queued.
					while (!chooser.isShowing() || !IPathTest.noModalOnItsWay()) {
						Thread.sleep(20);
					}
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							chooser.approveSelection();
						}
					});
				} catch (InterruptedException e) {
				}
			}
		}.start();
	}

	/**
	 * Waits for the task on the event thread. This must not be called from the event thread
	 * itself, where invokeAndWait throws. A checked exception comes out wrapped twice: in
	 * IllegalStateException, then in InvocationTargetException.
	 */
	public static void onEdt(final Callable<Object> task) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				try {
					task.call();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// Only fields declared by the owner's own class are found; a wrong name throws
		// NoSuchFieldException. The cast is unchecked, so a wrong type shows up where the result
		// is used.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
