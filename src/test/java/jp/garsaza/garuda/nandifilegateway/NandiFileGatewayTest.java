/*
 * Drives the file gateway's frame with an in-process Core that holds the project's shipped gadget
 * registry plus two test gadgets: "sender", which outputs txt/genelist, and "viewer", which
 * accepts csv/genelist and CSV/table. The tests cover collecting files (samples, a chosen file,
 * and a file or stream sent by another gadget), showing and exporting contents, the file types
 * offered per file, discovering a gadget and sending it a file by path or as a stream, proxy
 * settings, help and closing. Lookups, reflection, clicks, polling and modal-dialog answers come
 * from IPathTest's helpers. Each test gets a fresh Core, peers and frame, and tearDown clears the
 * system properties setUp sets.
 */
package jp.garsaza.garuda.nandifilegateway;

import static jp.garsaza.garuda.gadget.iPath.IPathTest.click;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.find;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.get;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.onWindowWith;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.nandifilegateway.UI.FileExportedNotificationDialog;
import jp.garsaza.garuda.nandifilegateway.UI.GarudaItem;
import jp.garsaza.garuda.nandifilegateway.UI.IncomingStreamNotificationDialog;
import jp.garsaza.garuda.nandifilegateway.UI.NandiFileGateway;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;
import jp.garsaza.platform.widget.percellome.GUI.Percellome;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The file gateway's jobs through its frame, with a Core on a free port. The gateway reads
 * Resources/ and SampleFiles/ from its working folder: the shipped ones are copied here for the run.
 */
public class NandiFileGatewayTest {

	/**
	 * Folder in the repository holding the shipped working folders and the gateway's icon.
	 */
	private static final String HOME = "core/gadgets/" + NandiFileGateway.GARUDA_ID + "/";
	private static final String ALGOBUILDER2 = "2024323a-d172-4250-8f56-d7e9b8b51781";
	/**
	 * Copied into the working folder once per class and removed afterwards.
	 */
	private static final String[] WORKING_FILES = { "Resources", "SampleFiles" };
	private CoreTestHelper core;
	private NandiFileGateway frame;
	private Client sender;
	private Client viewer;

	@BeforeClass
	public static void copyWorkingFiles() throws Exception {
		for (String name : WORKING_FILES) {
			// Refuses to run over an existing folder, since the copy would merge into it and
			// removeWorkingFiles would then delete it.
			assertFalse("a leftover ./" + name + " would change the results", new File(name).exists());
			FileUtils.copyDirectory(new File(HOME + name), new File(name));
		}
	}

	@AfterClass
	public static void removeWorkingFiles() {
		for (String name : WORKING_FILES) {
			FileUtils.deleteQuietly(new File(name));
		}
	}

	@Before
	public void setUp() throws Exception {
		// the project's registry, and two gadgets of the test's own
		core = new CoreTestHelper().shipped();
		core.addGadget("sender", "true", CoreTestHelper.NATIVE, new String[0], new String[] { "txt/genelist" });
		core.addGadget("viewer", "true", CoreTestHelper.NATIVE, new String[] { "csv/genelist", "CSV/table" }, new String[0]);
		Files.copy(Paths.get(HOME + "icon.png"), new File(core.dir, "gadgets/viewer/i.png").toPath());
		core.start();
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));
		// proxyHelpAndClosing expects the frame to turn these into the standard http.proxyHost and
		// http.proxyPort properties.
		System.setProperty("GPROXY_HOST", "127.0.0.1");
		System.setProperty("GPROXY_PORT", "3128");
		sender = core.connect();
		// Both peers are active before the frame starts, so discovery and delivery can reach them.
		sender.activate("sender");
		viewer = core.connect();
		viewer.activate("viewer");
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame = new NandiFileGateway();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			frame.setVisible(true);
		});
		// the Core's gadget details arrive after activation and set up the questions again
		Object questions = get(frame, "questionare");
		// The result is not asserted here; the check on the extension mappings that follows
		// catches a frame that never got the Core's details.
		waitFor(() -> get(frame, "questionare") != questions);
		Map<?, ?> extensions = get(frame, "fileExtensionMappings");
		assertTrue(extensions.containsKey("csv"));
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		sender.close();
		viewer.close();
		core.stop();
		System.clearProperty(GarudaBackend.CORE_PORT_PROPERTY);
		System.clearProperty("GPROXY_HOST");
		System.clearProperty("GPROXY_PORT");
	}

	private DefaultListModel<File> files() throws Exception {
		return get(frame, "fileListModel");
	}

	/**
	 * Selects each index whose file name matches, on the event thread. With duplicates, the last
	 * match stays selected, and with no match the selection is left alone.
	 */
	private void select(String fileName) throws Exception {
		JList<?> list = get(frame, "fileList");
		for (int i = 0; i < files().size(); i++) {
			if (files().get(i).getName().equals(fileName)) {
				final int index = i;
				SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
			}
		}
	}

	/**
	 * Loads the SampleFiles set into the list, selects the named file, and returns its path
	 * relative to the working folder.
	 */
	private File sample(String name) throws Exception {
		click(find(frame.getContentPane(), JLabel.class, "Load Sample Files"), 1);
		select(name);
		return new File("SampleFiles", name);
	}

	@Test
	public void filesAreCollected() throws Exception {
		sample("Genes.csv");
		// Four sample files are loaded.
		assertEquals(4, files().size());

		File picked = File.createTempFile("picked", ".txt");
		picked.deleteOnExit();
		onWindowWith(JFileChooser.class, w -> {
			find(w, JFileChooser.class, null).setSelectedFile(picked);
			find(w, JFileChooser.class, null).approveSelection();
		});
		// The chooser is answered in the background. The chosen file is expected at the top of the
		// list.
		click(find(frame.getContentPane(), JLabel.class, "  Load Your Data  "), 1);
		assertEquals(picked, files().get(0));

		File received = File.createTempFile("received", ".txt");
		received.deleteOnExit();
		// Sent by path, so the gateway's list gets that same file.
		sender.send("SendDataToGadgetRequest", "sourceGadgetID", "sender", "targetGadgetID", NandiFileGateway.GARUDA_ID, "data", received.getAbsolutePath(),
				"isStream", false, "filename", received.getName(), "extension", "txt", "format", "genelist");
		assertTrue(waitFor(() -> files().contains(received)));

		// A streamed send first shows a notification dialog, whose OK label is clicked from the
		// event thread.
		onWindowWith(IncomingStreamNotificationDialog.class, w -> {
			try {
				click(find(w, JLabel.class, "OK"), 1);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		sender.send("SendDataToGadgetRequest", "sourceGadgetID", "sender", "targetGadgetID", NandiFileGateway.GARUDA_ID, "data", "TP53\nEGFR\n",
				"isStream", true, "filename", "genes.txt", "extension", "txt", "format", "genelist");
		// Seven entries: four samples, the chosen file, the received file, and a new .txt file
		// holding the streamed text, expected at the end.
		assertTrue(waitFor(() -> files().size() == 7));
		File saved = files().get(6);
		saved.deleteOnExit();
		assertTrue(saved.getName().endsWith(".txt"));
		assertEquals("TP53\nEGFR\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void contentsAreShownAndExported() throws Exception {
		File genes = sample("Genes.csv");
		// The text area must match the file byte for byte as UTF-8 text.
		click(find(frame.getContentPane(), JLabel.class, "  Show File Contents  "), 1);
		String text = new String(Files.readAllBytes(genes.toPath()), StandardCharsets.UTF_8);
		assertEquals(text, ((JTextArea) get(frame, "fileContentsTextArea")).getText());

		File copy = File.createTempFile("export", ".csv");
		copy.deleteOnExit();
		onWindowWith(JFileChooser.class, w -> {
			find(w, JFileChooser.class, null).setSelectedFile(copy);
			find(w, JFileChooser.class, null).approveSelection();
			// Registered only after the chooser is approved, because the export notice can appear
			// only once the save has begun.
			onWindowWith(FileExportedNotificationDialog.class, notice -> notice.dispose());
		});
		click(find(frame.getContentPane(), JLabel.class, "  Export  "), 1);
		assertEquals(text, new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void gadgetDetailsGiveTheFileTypes() throws Exception {
		sample("Genes.csv");
		JComboBox<?> types = get(frame, "fileContentComboBox");
		// For Genes.csv the type box offers csv, ensemble, genelist and table, in that order.
		// After a refresh and selecting GeneList.txt, it offers ensemble, genelist, kegg, text and
		// txt.
		assertEquals("[csv, ensemble, genelist, table]", items(types));
		click(find(frame.getContentPane(), JLabel.class, "/images/refresh.png"), 1);
		// The glass pane covers the frame during the refresh and is hidden when it ends.
		assertTrue(waitFor(() -> !frame.getGlassPane().isVisible()));
		select("GeneList.txt");
		assertEquals("[ensemble, genelist, kegg, text, txt]", items(types));
	}

	private static String items(JComboBox<?> box) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < box.getItemCount(); i++) {
			sb.append(i == 0 ? "" : ", ").append(box.getItemAt(i));
		}
		return "[" + sb + "]";
	}

	/** Discovers the gadgets for the selected file and type, and selects the one with this id in the list. */
	private GarudaItem discoverAndSelect(String uuid) throws Exception {
		click(get(frame, "discoverOnGarudaLabel"), 1);
		DefaultListModel<GarudaItem> gadgets = get(frame, "garudaGadgetListModel");
		assertTrue(waitFor(() -> gadgets.size() > 0));
		JList<?> list = get(frame, "gadgetsList");
		for (int i = 0; i < gadgets.size(); i++) {
			if (uuid.equals(gadgets.get(i).getUUID())) {
				final int index = i;
				SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
				return gadgets.get(i);
			}
		}
		throw new AssertionError(uuid + " not discovered");
	}

	@Test
	public void discoveredGadgetGetsTheFileAsFileOrStream() throws Exception {
		File genes = sample("Genes.csv");
		JComboBox<?> types = get(frame, "fileContentComboBox");
		SwingUtilities.invokeAndWait(() -> types.setSelectedItem("genelist"));
		JComboBox<?> questions = get(frame, "questionSelectionComboBox");
		SwingUtilities.invokeAndWait(() -> questions.setSelectedItem("Find the pathways of a gene"));
		assertFalse("the question names another gadget", discoverAndSelect("viewer").isInSelection());
		assertTrue(NandiFileGateway.isSpotlightOn());

		JList<?> list = get(frame, "gadgetsList");
		// A double-click on the list sends the selected file to the selected gadget. Without the
		// stream box ticked, the peer gets the absolute path with isStream false.
		click(list, 2);
		Map<String, Object> load = viewer.read("LoadDataRequest");
		assertEquals(genes.getAbsolutePath(), load.get("data"));
		assertEquals(false, load.get("isStream"));

		// With Send as Stream ticked, the next send carries the file's text as data, with isStream
		// true.
		SwingUtilities.invokeAndWait(() -> ((JCheckBox) find(frame.getContentPane(), JCheckBox.class, "Send as Stream")).setSelected(true));
		click(list, 2);
		load = viewer.read("LoadDataRequest");
		assertEquals(true, load.get("isStream"));
		assertEquals(new String(Files.readAllBytes(genes.toPath()), StandardCharsets.UTF_8), load.get("data"));
	}

	/** A file of the user's with this suffix, given the type, discovers the gadget with this id and reaches it. */
	private Map<String, Object> sendAs(String suffix, String type, String uuid) throws Exception {
		File file = File.createTempFile("genes", suffix);
		file.deleteOnExit();
		Files.write(file.toPath(), "TP53\tEGFR\n".getBytes(StandardCharsets.UTF_8));
		onWindowWith(JFileChooser.class, w -> {
			find(w, JFileChooser.class, null).setSelectedFile(file);
			find(w, JFileChooser.class, null).approveSelection();
		});
		click(find(frame.getContentPane(), JLabel.class, "  Load Your Data  "), 1);
		select(file.getName());
		JComboBox<?> types = get(frame, "fileContentComboBox");
		SwingUtilities.invokeAndWait(() -> types.setSelectedItem(type));
		try (Client gadget = core.connect()) {
			gadget.activate(uuid);
			discoverAndSelect(uuid);
			click(get(frame, "gadgetsList"), 2);
			Map<String, Object> load = gadget.read("LoadDataRequest");
			assertEquals(file.getAbsolutePath(), load.get("data"));
			return load;
		}
	}

	@Test
	public void userFilesFindTheShippedGadgetsOfTheirType() throws Exception {
		// A .tsv file typed genelist reaches Percellome, and the format arrives as genelist.
		assertEquals("genelist", sendAs(".tsv", "genelist", Percellome.GARUDA_ID).get("format"));
		// AlgoBuilder 2's text and table inputs
		assertEquals("text", sendAs(".txt", "text", ALGOBUILDER2).get("format"));
		assertEquals("tabseparated", sendAs(".tsv", "tabseparated", ALGOBUILDER2).get("format"));
	}

	@Test
	public void proxyHelpAndClosing() throws Exception {
		// The values come from the GPROXY_ properties set in setUp.
		assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
		assertEquals("3128", System.getProperty("http.proxyPort"));
		click(find(frame.getContentPane(), JLabel.class, " ? "), 1);
		assertTrue(frame.getGlassPane().isVisible());
		GarudaBackend backend = get(frame, "backend");
		// Dispatches WINDOW_CLOSING as the close button would. The frame is then expected to have
		// dropped its Core connection and to be no longer displayable.
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(backend.isConnectionLive());
		assertFalse(frame.isDisplayable());
	}
}
