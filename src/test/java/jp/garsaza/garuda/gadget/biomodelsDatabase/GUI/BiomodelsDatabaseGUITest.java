/*
 * Checks the BioModels database browser frame. Each test builds the frame on the Swing thread and
 * disposes of it afterwards, while user.home points at a temporary directory for the whole class.
 * Most tests call coreDown and use the frame on its own with four models listed, comparing what it
 * writes against resources under /Data/BiomodelsCurated. One test opens a GadgetTestCore with a
 * peer to check sending. Helpers find components by type and call key and mouse listeners directly
 * on the Swing thread through edt.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.GUI;

import static jp.garsaza.garuda.gadget.biomodelsDatabase.GadgetTestCore.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.gadget.biomodelsDatabase.GadgetTestCore;

import org.apache.commons.io.IOUtils;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BiomodelsDatabaseGUITest {

	/**
	 * Read when the class loads, before home() changes it, so restore can put it back.
	 */
	private static final String USER_HOME = System.getProperty("user.home");
	private static File home;
	private BiomodelsDatabaseGUI gui;

	@BeforeClass
	public static void home() throws Exception {
		home = Files.createTempDirectory("biomodels").toFile();
		System.setProperty("user.home", home.getPath());
	}

	@AfterClass
	public static void restore() {
		GadgetTestCore.restore(USER_HOME);
	}

	@After
	public void close() throws Exception {
		edt(() -> {
			gui.dispose();
			return null;
		});
	}

	/**
	 * Runs the callable on the Swing thread and returns its result. FutureTask.get rethrows a
	 * failure inside it as an ExecutionException on the test thread.
	 */
	static <T> T edt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	private BiomodelsDatabaseGUI open() throws Exception {
		gui = edt(() -> {
			BiomodelsDatabaseGUI frame = new BiomodelsDatabaseGUI();
			frame.setVisible(true);
			return frame;
		});
		return gui;
	}

	private JTable table() {
		return find(gui.getContentPane(), JTable.class).get(0);
	}

	private void type(String text) throws Exception {
		edt(() -> {
			JTextField search = find(gui.getContentPane(), JTextField.class).get(0);
			search.setText(text);
			for (java.awt.event.KeyListener listener : search.getKeyListeners()) {
				// The filter is applied on key release, so the text is set first and then each
				// listener gets a release event.
				listener.keyReleased(new KeyEvent(search, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
			}
			return null;
		});
	}

	/**
	 * Calls mouseClicked on every label with this tooltip, and does nothing if none has it.
	 */
	private void click(String toolTip) throws Exception {
		edt(() -> {
			for (JLabel label : find(gui.getContentPane(), JLabel.class)) {
				if (toolTip.equals(label.getToolTipText())) {
					for (java.awt.event.MouseListener listener : label.getMouseListeners()) {
						listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
					}
				}
			}
			return null;
		});
	}

	private String status() throws Exception {
		return edt(() -> find(gui.getContentPane(), JXLabel.class).get(0).getText());
	}

	private DescriptionPanel details() {
		return find(gui.getContentPane(), DescriptionPanel.class).get(0);
	}

	@Test
	public void browsesAndFiltersModelsWithoutCore() throws Exception {
		GadgetTestCore.coreDown();
		open();
		// The four models are listed when no Core is running.
		assertEquals(4, edt(() -> table().getRowCount()).intValue());

		type("bren");
		assertEquals(1, edt(() -> table().getRowCount()).intValue());
		assertEquals("BIOMD0000000902", edt(() -> table().getValueAt(0, 0)));
		// A search that is no regular expression keeps the last filter.
		type("(");
		assertEquals(1, edt(() -> table().getRowCount()).intValue());
		// A filter that hides the selection clears the details.
		edt(() -> {
			table().setRowSelectionInterval(0, 0);
			return null;
		});
		type("zzz");
		assertEquals(0, edt(() -> table().getRowCount()).intValue());
		// With no row left to show, the model name label keeps only its prefix.
		assertEquals("Model Name: ", edt(() -> details().modelNameLabel.getText()));
	}

	@Test
	public void showsModelDetails() throws Exception {
		GadgetTestCore.coreDown();
		open();
		// The first model's details are shown as soon as the frame opens.
		assertEquals("Model Name: Arendt2008 - Glycolysis minimal oscillator", edt(() -> details().modelNameLabel.getText()));

		edt(() -> {
			table().setRowSelectionInterval(1, 1);
			return null;
		});
		DescriptionPanel details = details();
		assertEquals("PubMed ID: 19400202", edt(() -> details.pubmedIdLabel.getText()));
		assertTrue(edt(() -> find(details, JEditorPane.class).get(0).getText())
				.contains("http://www.ncbi.nlm.nih.gov/pubmed?term=19400202"));
		// One author per line, each followed by a newline.
		assertEquals("Brenner S\nHaldane M\nIwata T\nNovak P\n", edt(() -> details.authorsTextArea.getText()));
		assertEquals("Biophysical Journal", edt(() -> details.journalTextArea.getText()));
		assertEquals("Date: 2010 Mar 3", edt(() -> details.dateLabel.getText()));
		assertTrue(edt(() -> details.abstractTextArea.getText()).startsWith("A phosphorylation"));
		assertEquals("Last Modified: 2013-07-02T15:40:11", edt(() -> details.lastModifiedLabel.getText()));
	}

	@Test
	public void savesModelSbmlToChosenFile() throws Exception {
		GadgetTestCore.coreDown();
		open();
		File target = new File(home, "saved.xml");
		// The frame's private chooser is replaced by one that selects the target and approves
		// without showing a dialog.
		Field dialog = BiomodelsDatabaseGUI.class.getDeclaredField("fileSaveDialog");
		dialog.setAccessible(true);
		dialog.set(gui, new JFileChooser() {
			@Override
			public int showSaveDialog(Component parent) {
				setSelectedFile(target);
				return APPROVE_OPTION;
			}
		});
		edt(() -> {
			table().setRowSelectionInterval(2, 2);
			return null;
		});
		click("Export model");
		// Row 2 is BIOMD0000000903, and the saved bytes must equal that model's resource.
		assertArrayEquals(IOUtils.toByteArray(getClass().getResource("/Data/BiomodelsCurated/BIOMD0000000903.xml")),
				Files.readAllBytes(target.toPath()));
	}

	@Test
	public void sendWithoutCoreTellsSoAndHelpDoesNothing() throws Exception {
		GadgetTestCore.coreDown();
		open();
		click("Send model to gadgets");
		assertEquals("Status:  could not connect to Garuda", status());
		// a notice on the open error banner takes the notice colours
		NoticePopUpPanel banner = find(gui.getContentPane(), NoticePopUpPanel.class).get(0);
		// The banner's painter while it shows the connection error.
		Object errorPainter = edt(() -> ((JXPanel) banner.getContentPane()).getBackgroundPainter());
		edt(() -> {
			banner.message("Status: Software connected.");
			return null;
		});
		assertNotSame(errorPainter, edt(() -> ((JXPanel) banner.getContentPane()).getBackgroundPainter()));
		click("Help");
		// Without a Core, Help leaves the glass pane hidden.
		assertFalse(edt(() -> gui.getGlassPane().isVisible()));
	}

	@Test
	public void sendsModelToCompatibleGadgetAndShowsHelp() throws Exception {
		// Closing the core at the end of the try also stops its peer. The gadget accepts xml/sbml,
		// which makes the peer a compatible target.
		try (GadgetTestCore core = new GadgetTestCore(BiomodelsDatabaseGUI.GARUDA_ID, new String[] { "xml/sbml" }, new String[0])) {
			open();
			GadgetTestCore.await(() -> "Status: Software connected.".equals(status()));

			click("Send model to gadgets");
			// Waits until the glass pane lists a button for the peer.
			JButton peer = GadgetTestCore.await(() -> edt(() -> find((GarudaGlassPanel) gui.getGlassPane(), JButton.class)
					.stream().filter(b -> b.getText().equals("G-" + GadgetTestCore.PEER)).findFirst().orElse(null)));
			edt(() -> {
				peer.doClick();
				return null;
			});
			Map<String, Object> load = core.peer.read("LoadDataRequest");
			// The first model is written under the gadget's directory in the temporary home, and
			// the Core is sent its canonical path.
			File sent = new File(home, ".BiomodelsDatabaseApp/BIOMD0000000901.xml");
			assertEquals(sent.getCanonicalPath(), load.get("data"));
			assertEquals("sbml", load.get("format"));
			assertArrayEquals(IOUtils.toByteArray(getClass().getResource("/Data/BiomodelsCurated/BIOMD0000000901.xml")),
					Files.readAllBytes(sent.toPath()));
			GadgetTestCore.await(() -> ("Status: G-" + GadgetTestCore.PEER + " received sent file.").equals(status()));

			click("Help");
			assertTrue(edt(() -> gui.getGlassPane().isVisible()));
		}
	}
}
