/*
 * Drives the AlgoBuilder 2 window end to end. One test starts a Core helper with its shipped
 * registry plus a second gadget, and passes the Core's port to the backend through a system
 * property. It then checks connection, input from another gadget and by hand, a run with its
 * overlay, the listed outputs, and sending a result on. Another test starts with no Core
 * listening, checks the missing-input message and aborts a long run. The third checks the file
 * manager's duplicate-name rule and its copy into Resources. tearDown stops whatever was started
 * and clears the port property.
 */
package jp.garsaza.algobuilder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import jp.garsaza.algobuilder2.backend.fileManager.AlgoBuilderFileManager;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerOutputElement;
import jp.garsaza.algobuilder2.backend.fileManager.SameFilenameExistsException;
import jp.garsaza.algobuilder2.notificationtimeline.ui.NotificationBar;
import jp.garsaza.algobuilder2.ui.AlgoBuilder2UI;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.InputFileViewerPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.OutputFileViewerPanel;
import jp.garsaza.algobuilder2.ui.launcher.CommandLauncherPanel;
import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.GetCompatibleGadgetListResponseAdapter;
import jp.garsaza.garuda.platform.core.CoreTestHelper;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's window as main starts it in its working folder, with a Core on a free port and
 * a second gadget that sends it a file and receives one of its results.
 */
public class AlgoBuilder2UITest {

	/**
	 * ALGO is the gadget ID the configuration must report and the one picked from the compatible
	 * gadgets. OTHER is the second gadget that the test registers itself.
	 */
	private static final String ALGO = "2024323a-d172-4250-8f56-d7e9b8b51781";
	private static final String OTHER = "0c0c0c0c-0000-4000-8000-00000000000c";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CoreTestHelper core;
	private GarudaBackend other;
	private AlgoBuilder2UI ui;

	/**
	 * Each stop is guarded because tests that never start a Core, gadget or window leave that
	 * field null. The port property is cleared so it cannot carry into the next test.
	 */
	@After
	public void tearDown() throws Exception {
		// copies an interrupted run may leave behind
		FileUtils.deleteQuietly(new File("Resources/notes.txt"));
		FileUtils.deleteQuietly(new File("Resources/genes.tsv"));
		if (other != null)
			other.stopService();
		// The window is disposed through ViewersTest.onEdt, the same helper the tests use for
		// their other Swing actions.
		if (ui != null)
			ViewersTest.onEdt(() -> ui.dispose());
		if (core != null)
			core.stop();
		System.clearProperty(GarudaBackend.CORE_PORT_PROPERTY);
	}

	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls the condition every 50 ms for up to 15 seconds and fails with the given label on
		// timeout. The condition is checked before any sleep, so one that is already true returns
		// at once.
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(50))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
	}

	private String message() {
		// The status text is read from the first JLabel inside the first NotificationBar found in
		// the window.
		return ViewersTest.find(ViewersTest.find(ui, NotificationBar.class).get(0), JLabel.class).get(0).getText();
	}

	private JLabel iconLabel(String icon) {
		// Matches a label by the end of its ImageIcon's description, such as Help.png, and fails
		// with the icon name when none matches.
		for (JLabel label : ViewersTest.find(ui, JLabel.class))
			if (label.getIcon() instanceof ImageIcon && ((ImageIcon) label.getIcon()).getDescription().endsWith(icon))
				return label;
		throw new AssertionError(icon);
	}

	private File write(String name, String text) throws Exception {
		// Files go into the rule's temporary folder, which JUnit deletes after each test. newFile
		// fails if that name already exists there.
		File f = tmp.newFile(name);
		FileUtils.writeStringToFile(f, text, StandardCharsets.UTF_8);
		return f;
	}

	@Test
	public void receivesRunsShowsAndSendsOnThroughTheCore() throws Exception {
		// the project's registry, and a gadget of the test's own
		core = new CoreTestHelper().shipped();
		// The extra gadget declares tsv/tabseparated as both its input and its output format, the
		// format of the genes.tsv and counts.tsv tables exchanged later.
		core.addGadget(OTHER, "true", CoreTestHelper.NATIVE, new String[] { "tsv/tabseparated" },
				new String[] { "tsv/tabseparated" });
		core.start();
		// The port must be set before the window is built, because the window attempts its
		// connection while it is being constructed.
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));

		// 1. start: window and inputs from the configuration, connected to the Core
		ui = new AlgoBuilder2UI();
		// Connection is awaited by polling the status text rather than assumed after construction.
		await("connection", () -> "Connected to Garuda".equals(message()));
		assertEquals("AlgoBuilder 2", ui.getTitle());
		assertEquals(ALGO, UIConfiguration.getGarudaID());
		InputFileViewerPanel inputs = ViewersTest.find(ui, InputFileViewerPanel.class).get(0);
		// The configuration supplies three inputs. The command shows the placeholders <File1> and
		// <File2> until files are assigned to them.
		await("the inputs", () -> inputs.getNoOfElements() == 3);
		JTextField command = ViewersTest.find(ViewersTest.find(ui, CommandLauncherPanel.class).get(0), JTextField.class).get(0);
		assertEquals("sh ../summary.sh <File1> <File2> ../Output", command.getText());
		assertTrue(iconLabel("Help.png").isVisible());

		// 5. a table sent by another gadget lands in the table input
		List<CompatibleGadgetDetails> found = new CopyOnWriteArrayList<>();
		List<File> received = new CopyOnWriteArrayList<>();
		// Both listeners are added before activateGadget, so they are in place before the gadget
		// can receive anything.
		other = new GarudaBackend(OTHER, "Other");
		other.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(
				new GetCompatibleGadgetListResponseAdapter() {
					@Override
					public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> list) {
						found.addAll(list);
					}
				});
		other.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestActionListener() {
			@Override
			public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName, String originDeviceId,
					String currentDeviceId, String fileName, String fileFormat) {
				received.add(file);
			}

			@Override
			public void loadDataRequestReceivedAsStream(byte[] data, String senderId, String senderName,
					String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
			}
		});
		other.activateGadget();
		File genes = write("genes.tsv", "gene\tscore\nTP53\t2\n");
		// Each poll sends a new request while the list is still empty, so one early or lost
		// request cannot stall the test.
		await("the other gadget", () -> {
			if (found.isEmpty())
				other.getCompatibleGadgetList(genes, "tabseparated");
			return !found.isEmpty();
		});
		// Only the entry whose ID equals ALGO is kept; the list may hold other gadgets.
		CompatibleGadgetDetails algo = null;
		for (CompatibleGadgetDetails gadget : found)
			if (gadget.getID().equals(ALGO))
				algo = gadget;
		other.sendDataToGadgetAsFile(algo);
		// Receipt shows in the command text: the file's name replaces the second placeholder,
		// which marks genes.tsv as the table input.
		await("the table input", () -> command.getText().equals("sh ../summary.sh <File1> genes.tsv ../Output"));

		// 2, 3. the text input is chosen; the command runs with the overlay showing its memory and time
		File notes = write("notes.txt", "one two\nthree\n");
		// Assigning the file fills the first placeholder before onEdt returns, so the check below
		// needs no wait.
		ViewersTest.onEdt(() -> inputs.assignIncomingFile(notes, "notes"));
		assertEquals("sh ../summary.sh notes.txt genes.tsv ../Output", command.getText());
		ui.launchClickAction();
		// The overlay's first label shows memory use and elapsed time. Matching 00:00:0 expects it
		// to be read within the first ten seconds of the run.
		await("the overlay", () -> ViewersTest.find(ui.getGlassPane(), JLabel.class).get(0).getText().contains("of memory. Time: 00:00:0"));
		await("the run", () -> "Process finished successfully".equals(message()));
		// The glass pane is hidden again once the run has finished.
		assertTrue(!ui.getGlassPane().isVisible());

		// 4. the results in Output/ are listed with their viewers
		OutputFileViewerPanel outputs = ViewersTest.find(ui, OutputFileViewerPanel.class).get(0);
		// Five outputs are expected. The summary reports notes.txt as 2 lines, 3 words and 14
		// bytes, which matches "one two\nthree\n".
		await("the outputs", () -> outputs.getNoOfElements() == 5);
		String summary = FileUtils.readFileToString(new File("Output/summary.txt"), StandardCharsets.UTF_8);
		assertTrue(summary, summary.contains("notes.txt: 2 lines, 3 words, 14 bytes"));
		// The input copied into Resources for the run is gone once the run ends.
		assertTrue(!new File("Resources/notes.txt").exists());

		// 5. the table result is discovered as a file and sent to the other gadget
		JList<?> list = ViewersTest.find(outputs, JList.class).get(0);
		found.clear();
		ViewersTest.onEdt(() -> {
			// counts.tsv is selected by scanning the model for the element whose assigned file has
			// that name. The label showing garIcon.png then gets a synthetic single click.
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (((FileManagerOutputElement) list.getModel().getElementAt(i)).getAssignedFile().getName().equals("counts.tsv"))
					list.setSelectedIndex(i);
			JLabel discover = iconLabel("garIcon.png");
			discover.dispatchEvent(new MouseEvent(discover, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		});
		// Discovery lists compatible gadgets as buttons on the glass pane. The wait holds until
		// the pane is visible and contains at least one button.
		await("the compatible gadgets", () -> ui.getGlassPane().isVisible()
				&& !ViewersTest.find(ui.getGlassPane(), AbstractButton.class).isEmpty());
		AbstractButton target = ViewersTest.find(ui.getGlassPane(), AbstractButton.class).get(0);
		// The first button names the other gadget as G- followed by its ID.
		assertEquals("G-" + OTHER, target.getText());
		ViewersTest.onEdt(() -> target.doClick());
		// Clicking it sends the selected result, which the other gadget's load listener records as
		// a file.
		await("the sent result", () -> !received.isEmpty());
		assertEquals("counts.tsv", received.get(0).getName());
	}

	@Test
	public void reportsNoCoreAndMissingInputsAndAbortsARun() throws Exception {
		// Port 0 asks the system for a free port. The socket closes at the end of this block, so
		// nothing is listening there when the window tries to connect.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(free.getLocalPort()));
		}
		ui = new AlgoBuilder2UI();
		// The failure is checked right after construction with no wait, so it must already be
		// reported by then.
		assertEquals("Could not connect to Garuda", message());

		// Launching with no inputs assigned only reports a message.
		ui.launchClickAction();
		await("the missing input", () -> "Please Assign all files.".equals(message()));

		InputFileViewerPanel inputs = ViewersTest.find(ui, InputFileViewerPanel.class).get(0);
		File notes = write("notes.txt", "x\n");
		File genes = write("genes.tsv", "a\tb\n");
		ViewersTest.onEdt(() -> {
			inputs.assignIncomingFile(notes, "notes");
			inputs.assignIncomingFile(genes, "genes");
		});
		// slow.sh prints its process ID and then replaces itself with a 30-second sleep, so the
		// run is still going when abort is clicked. The command names it ../slow.sh, the same
		// relative form the configured summary.sh command uses.
		FileUtils.writeStringToFile(new File("slow.sh"), "echo $$\nexec sleep 30\n", StandardCharsets.UTF_8);
		JTextField command = ViewersTest.find(ViewersTest.find(ui, CommandLauncherPanel.class).get(0), JTextField.class).get(0);
		ViewersTest.onEdt(() -> command.setText("sh ../slow.sh"));
		ui.launchClickAction();
		// Waits until some button on the glass pane is showing, a sign that the run's overlay is
		// up.
		await("the abort button", () -> {
			for (AbstractButton b : ViewersTest.find(ui.getGlassPane(), AbstractButton.class))
				if (b.isShowing())
					return true;
			return false;
		});
		ViewersTest.onEdt(() -> ViewersTest.find(ui.getGlassPane(), AbstractButton.class).get(0).doClick());
		// An aborted run still ends with the success message, here followed by text that begins No
		// Files.
		await("the end of the run", () -> message().startsWith("Process finished successfully. No Files"));
		assertTrue(!new File("Resources/notes.txt").exists());
	}

	@Test
	public void duplicateFileNamesAreRefused() throws Exception {
		AlgoBuilderFileManager files = new AlgoBuilderFileManager();
		// NOTES.txt is made in a new subfolder, since tmp.newFile could clash with notes.txt on a
		// case-insensitive file system. The two names differ only in letter case, yet they count
		// as duplicates.
		FileManagerInputElement first = new FileManagerInputElement(write("notes.txt", "a"), "gtextarea", "first", "txt");
		File upper = new File(tmp.newFolder(), "NOTES.txt");
		FileUtils.writeStringToFile(upper, "b", StandardCharsets.UTF_8);
		FileManagerInputElement second = new FileManagerInputElement(upper, "gtextarea", "second", "txt");
		files.addInputFileManagerElement(first);
		files.addInputFileManagerElement(second);
		assertTrue(files.hasDuplicateAssignedFiles());

		// Reassigning the second element to genes.tsv removes the clash.
		second.setAssignedFile(write("genes.tsv", "c"));
		assertTrue(!files.hasDuplicateAssignedFiles());
		// A leftover genes.tsv in Resources makes the copy fail with SameFilenameExistsException,
		// whose message is the clashing name. tearDown deletes this leftover.
		FileUtils.writeStringToFile(new File("Resources/genes.tsv"), "left over", StandardCharsets.UTF_8);
		try {
			files.copyInputFilesToResourcesFolder();
			throw new AssertionError("copied over an existing file");
		} catch (SameFilenameExistsException e) {
			assertEquals("genes.tsv", e.getMessage());
		}
		// the copy made before the clash is removed again
		assertTrue(!new File("Resources/notes.txt").exists());
	}
}
