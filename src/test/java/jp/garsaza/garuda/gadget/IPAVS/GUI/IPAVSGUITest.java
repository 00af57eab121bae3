/*
 * Drives the IPAVS gadget's window through its Swing components and checks several behaviours: the
 * model table, the detail panel, the text filter, saving a model to a file, and sending a model to
 * a peer gadget through a Core. Each test opens a fresh frame with open(), and close() disposes
 * it. For the whole class, user.home points at a temporary folder, so files the gadget writes
 * under the home folder land there; restore() puts the real home back. Tests without a Core call
 * coreDown first, so the backend targets a port where nothing listens. Component lookups take the
 * first match in tree order.
 */
package jp.garsaza.garuda.gadget.IPAVS.GUI;

import static jp.garsaza.garuda.gadget.biomodelsDatabase.GadgetTestCore.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;

import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.gadget.biomodelsDatabase.GadgetTestCore;

import org.apache.commons.io.IOUtils;
import org.jdesktop.swingx.JXLabel;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class IPAVSGUITest {

	/**
	 * Captured when the class loads, before home() replaces the property, so restore() can put the
	 * real value back.
	 */
	private static final String USER_HOME = System.getProperty("user.home");
	private static File home;
	private IPAVSGUI gui;

	@BeforeClass
	public static void home() throws Exception {
		home = Files.createTempDirectory("ipavs").toFile();
		// Set before any frame is built, so the .IPAVSApp folder checked in the send test resolves
		// under the temporary folder.
		System.setProperty("user.home", home.getPath());
	}

	@AfterClass
	public static void restore() {
		GadgetTestCore.restore(USER_HOME);
	}

	@After
	public void close() throws Exception {
		// Assumes open() ran in the test, since gui is only assigned there.
		edt(() -> {
			gui.dispose();
			return null;
		});
	}

	/**
	 * Runs the call on the AWT event thread, blocks until it ends and returns its result.
	 * FutureTask.get rethrows a failure inside the call as an ExecutionException, so an error
	 * raised in the call reaches the test thread. This must not be called from the event thread
	 * itself, because EventQueue.invokeAndWait throws an Error there.
	 */
	static <T> T edt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	private void open() throws Exception {
		gui = edt(() -> {
			IPAVSGUI frame = new IPAVSGUI();
			frame.setVisible(true);
			return frame;
		});
	}

	private JTable table() {
		return find(gui.getContentPane(), JTable.class).get(0);
	}

	private DescriptionPanel details() {
		return find(gui.getContentPane(), DescriptionPanel.class).get(0);
	}

	/**
	 * Fakes a click by calling mouseClicked directly on every listener of each JLabel whose tool
	 * tip equals the text, instead of posting an event. If no label matches, nothing happens, and
	 * only the later assertions reveal it.
	 */
	private void click(String toolTip) throws Exception {
		edt(() -> {
			for (JLabel label : find(gui.getContentPane(), JLabel.class)) {
				if (toolTip.equals(label.getToolTipText())) {
					for (java.awt.event.MouseListener listener : label.getMouseListeners()) {
						// Event at (1,1) with a click count of 1 and no modifiers.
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

	/**
	 * Replaces the frame's private fileSaveDialog with a chooser whose showSaveDialog selects
	 * target and returns APPROVE_OPTION at once, so a save runs without a modal dialog. It must be
	 * called after open() and before the save is triggered.
	 */
	private File saveTo(String name) throws Exception {
		File target = new File(home, name);
		Field dialog = IPAVSGUI.class.getDeclaredField("fileSaveDialog");
		dialog.setAccessible(true);
		dialog.set(gui, new JFileChooser() {
			@Override
			public int showSaveDialog(Component parent) {
				setSelectedFile(target);
				return APPROVE_OPTION;
			}
		});
		return target;
	}

	private byte[] model(String id) throws Exception {
		// Expected bytes come from the test resource /Data/IPAVS/<id>.xml.
		return IOUtils.toByteArray(getClass().getResource("/Data/IPAVS/" + id + ".xml"));
	}

	@Test
	public void showsTableAndDetails() throws Exception {
		GadgetTestCore.coreDown();
		open();
		// The table starts with two models, and the details show the first row before any
		// selection is made.
		assertEquals(2, edt(() -> table().getRowCount()).intValue());
		assertEquals("Model Name: HIF1A stabilisation under hypoxia", edt(() -> details().modelNameLabel.getText()));

		edt(() -> {
			// Selecting the second row makes the detail panel switch to that model's authors, date
			// and description.
			table().setRowSelectionInterval(1, 1);
			return null;
		});
		assertEquals("Olsen H\nPereira D\nQuint V", edt(() -> details().authorsTextArea.getText()));
		assertEquals("Date: 2014 Jan 15", edt(() -> details().dateLabel.getText()));
		assertEquals("Sterol feedback on the rate-limiting step of cholesterol synthesis",
				edt(() -> details().descriptionTextArea.getText()));

		edt(() -> {
			// Fires the same property change the toolbar would. With the filter text "hmg", only
			// the second model, IPAVS00102, is left.
			gui.propertyChange(new java.beans.PropertyChangeEvent(this, DatabaseToolbarPanel.FILTER_TEXT_CHANGED, null, "hmg"));
			return null;
		});
		assertEquals(1, edt(() -> table().getRowCount()).intValue());
		assertEquals("IPAVS00102", edt(() -> table().getValueAt(0, 0)));
	}

	@Test
	public void savesModelOnEnterAndDoubleClick() throws Exception {
		GadgetTestCore.coreDown();
		open();
		File byEnter = saveTo("enter.xml");
		edt(() -> {
			JTable table = table();
			// Runs the action bound to IPAVSGUI.KEYSTROKE_ENTER directly, with a null event. With
			// no selection made, the first model, IPAVS00101, is expected in the file.
			Object action = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(IPAVSGUI.KEYSTROKE_ENTER);
			table.getActionMap().get(action).actionPerformed(null);
			return null;
		});
		assertArrayEquals(model("IPAVS00101"), Files.readAllBytes(byEnter.toPath()));

		File byDoubleClick = saveTo("double.xml");
		edt(() -> {
			JTable table = table();
			table.setRowSelectionInterval(1, 1);
			for (java.awt.event.MouseListener listener : table.getMouseListeners()) {
				// A double-click (click count 2) at (5,20). The second row was selected just
				// before, so IPAVS00102 is expected.
				listener.mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 20, 2, false));
			}
			return null;
		});
		assertArrayEquals(model("IPAVS00102"), Files.readAllBytes(byDoubleClick.toPath()));
	}

	@Test
	public void sendsModelToCompatibleGadgetAndShowsHelp() throws Exception {
		// The Core holds this gadget's config and a peer gadget that accepts xml/sbml.
		// Try-with-resources closes the peer and stops the Core even when an assertion fails.
		try (GadgetTestCore core = new GadgetTestCore(IPAVSGUI.GARUDA_ID, new String[] { "xml/sbml" }, new String[0])) {
			open();
			// Connection is asynchronous, so this polls the status label for up to 10 s.
			GadgetTestCore.await(() -> "Software connected.".equals(status()));
			click("Send Model to Gadgets");
			// Polls the glass pane for the button labelled "G-" plus the peer's id. The
			// orElse(null) makes await retry until the button exists.
			JButton peer = GadgetTestCore.await(() -> edt(() -> find((GarudaGlassPanel) gui.getGlassPane(), JButton.class)
					.stream().filter(b -> b.getText().equals("G-" + GadgetTestCore.PEER)).findFirst().orElse(null)));
			edt(() -> {
				peer.doClick();
				return null;
			});
			// The send is expected to write the model under the temporary home and pass its
			// absolute path to the peer as the LoadDataRequest data.
			File sent = new File(home, ".IPAVSApp/IPAVS00101.xml");
			assertEquals(sent.getAbsolutePath(), core.peer.read("LoadDataRequest").get("data"));
			assertArrayEquals(model("IPAVS00101"), Files.readAllBytes(sent.toPath()));

			click("Help");
			// With a Core connected, Help shows the glass pane overlay.
			assertTrue(edt(() -> gui.getGlassPane().isVisible()));
		}
	}

	@Test
	public void sendWithoutCoreTellsSoAndHelpDoesNothing() throws Exception {
		GadgetTestCore.coreDown();
		open();
		click("Send Model to Gadgets");
		// Without a Core, sending puts the failure in the status label, and Help leaves the glass
		// pane hidden.
		assertEquals("Could not connect to Garuda.", status());
		click("Help");
		assertFalse(edt(() -> gui.getGlassPane().isVisible()));
	}
}
