/*
 * Drives the Percellome window against a local HTTP server that answers requests for
 * percellome.nihs.go.jp through the Core proxy properties. The server, proxy properties and
 * temporary home directory are set up once for the class; each test builds a fresh window with its
 * own GadgetTestCore and replaces the file chooser with one that returns the chosen field at once.
 * Private fields are reached by reflection with get and set, and all Swing work goes through edt,
 * which runs a Callable on the event thread and waits for its result. GadgetTestCore.find collects
 * child components by type, and the tests use it to press buttons and read labels and tables.
 */
package jp.garsaza.platform.widget.percellome.GUI;

import static jp.garsaza.garuda.gadget.biomodelsDatabase.GadgetTestCore.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.gadget.biomodelsDatabase.GadgetTestCore;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import webservices.PercellomeService;
import webservices.ServiceProxy;

/**
 * The Percellome window with the Core's proxy settings pointing at the stand-in of the Percellome
 * REST tools.
 */
public class PercellomeTest {

	/**
	 * Read when the class loads, before startService points user.home at a temporary directory, so
	 * stopService can restore it.
	 */
	private static final String USER_HOME = System.getProperty("user.home");
	private static File home;
	private static HttpServer service;
	private GadgetTestCore core;
	private Percellome gui;
	private File chosen;

	@BeforeClass
	public static void startService() throws Exception {
		home = Files.createTempDirectory("percellome").toFile();
		System.setProperty("user.home", home.getPath());
		int port;
		// A free loopback port is picked by binding port 0, then released for ServiceProxy to
		// bind.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		// One server serves every test in the class and is stopped only in stopService.
		service = ServiceProxy.start(port, Collections.singletonMap("percellome.nihs.go.jp", new PercellomeService()));
		System.setProperty(ProxySettings.GPROXY_HOST, "127.0.0.1");
		System.setProperty(ProxySettings.GPROXY_PORT, String.valueOf(port));
	}

	@AfterClass
	public static void stopService() {
		service.stop(0);
		System.clearProperty(ProxySettings.GPROXY_HOST);
		System.clearProperty(ProxySettings.GPROXY_PORT);
		GadgetTestCore.restore(USER_HOME);
	}

	@Before
	public void open() throws Exception {
		// Registers the gadget with tsv/tsv and txt/genelist, and connects a peer gadget that the
		// tests use to send and receive data.
		core = new GadgetTestCore(Percellome.GARUDA_ID, new String[] { "tsv/tsv" }, new String[] { "txt/genelist" });
		gui = edt(() -> new Percellome());
		set("fileChooser", new JFileChooser() {
			// The chooser opens no dialog: both methods select whatever chosen holds at call time
			// and approve, so a test sets chosen before pressing a button.
			@Override
			public int showOpenDialog(Component parent) {
				setSelectedFile(chosen);
				return APPROVE_OPTION;
			}

			@Override
			public int showSaveDialog(Component parent) {
				setSelectedFile(chosen);
				return APPROVE_OPTION;
			}
		});
	}

	@After
	public void close() throws Exception {
		edt(() -> {
			gui.dispose();
			return null;
		});
		core.close();
	}

	/**
	 * invokeAndWait runs the task on the event thread and returns when it is done; task.get then
	 * gives the result, or throws the Callable's exception wrapped in an ExecutionException.
	 */
	static <T> T edt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeAndWait(task);
		return task.get();
	}

	/**
	 * Uses getDeclaredField, so only fields declared in Percellome itself can be read, not
	 * inherited ones.
	 */
	@SuppressWarnings("unchecked")
	private <T> T get(String field) throws Exception {
		java.lang.reflect.Field f = Percellome.class.getDeclaredField(field);
		f.setAccessible(true);
		return (T) f.get(gui);
	}

	private void set(String field, Object value) throws Exception {
		java.lang.reflect.Field f = Percellome.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(gui, value);
	}

	/**
	 * The items are sorted so the asserts do not depend on the order the combo box was filled in.
	 */
	private List<String> items(String comboField) throws Exception {
		JComboBox<?> combo = get(comboField);
		return edt(() -> {
			String[] items = new String[combo.getItemCount()];
			for (int i = 0; i < items.length; i++) {
				items[i] = combo.getItemAt(i).toString();
			}
			Arrays.sort(items);
			return Arrays.asList(items);
		});
	}

	private void select(String comboField, String item) throws Exception {
		JComboBox<?> combo = get(comboField);
		edt(() -> {
			combo.setSelectedItem(item);
			return null;
		});
	}

	private void press(String buttonField) throws Exception {
		JButton button = get(buttonField);
		edt(() -> {
			button.doClick();
			return null;
		});
	}

	/**
	 * The status text is taken from the first JXLabel inside the status panel.
	 */
	private String status() throws Exception {
		NoticePopUpPanel status = get("statusLabel");
		return edt(() -> find(status, JXLabel.class).get(0).getText());
	}

	/**
	 * Sends a click straight to the mouse listeners of each JLabel in the container whose tooltip
	 * matches; labels with other tooltips are skipped.
	 */
	private void click(Component in, String toolTip) throws Exception {
		edt(() -> {
			for (JLabel label : find((java.awt.Container) in, JLabel.class)) {
				if (toolTip.equals(label.getToolTipText())) {
					for (java.awt.event.MouseListener listener : label.getMouseListeners()) {
						listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
					}
				}
			}
			return null;
		});
	}

	private void addGeneAndGetData(String gene) throws Exception {
		JTextField geneText = get("geneTextBox");
		edt(() -> {
			geneText.setText(gene);
			return null;
		});
		press("addGeneButton");
		press("btnGetData");
	}

	private JTable table(int panel) throws Exception {
		PercellomeDataTabelJXTaskPane[] panels = get("infoPanels");
		return find(panels[panel], JTable.class).get(0);
	}

	/**
	 * The project list follows species and chemical: Rat leaves one acetaminophen project, Mouse
	 * with Phenobarbital gives two, and Clofibrate gives none plus a status notice.
	 */
	@Test
	public void loadsProjectsOfSpeciesAndChemicalThroughCoreProxyAndShowsHelp() throws Exception {
		assertEquals(Arrays.asList("Acetaminophen, liver, single oral dose", "Acetaminophen, lung, single oral dose"),
				items("projectsComboBox"));
		select("speciesComboBox", "Rat");
		assertEquals(Arrays.asList("Acetaminophen, liver, single oral dose"), items("projectsComboBox"));
		// a title with the word "null" in it is a project like any other
		select("speciesComboBox", "Mouse");
		select("chemicalComboBox", "Phenobarbital");
		assertEquals(Arrays.asList("Phenobarbital, liver of Car-null mice, single oral dose", "Phenobarbital, liver, single oral dose"),
				items("projectsComboBox"));
		select("chemicalComboBox", "Clofibrate");
		assertEquals(Collections.emptyList(), items("projectsComboBox"));
		assertEquals("No information available for selected molecule", status());

		JLabel help = get("helpLabel");
		edt(() -> {
			for (java.awt.event.MouseListener listener : help.getMouseListeners()) {
				listener.mouseClicked(new MouseEvent(help, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
			return null;
		});
		// A click on the help label shows the window's glass pane.
		assertTrue(edt(() -> gui.getGlassPane().isVisible()));
	}

	/**
	 * Requires a gene before fetching, fills the probe set list and four tables for Gapdh, and
	 * draws a chart image.
	 */
	@Test
	public void getsProbeSetsAndDataTablesAndSurfaceOfTypedGene() throws Exception {
		press("btnGetData");
		assertEquals("Please Add one or more Genes.", status());
		// A gene without probe sets leaves nothing to select.
		addGeneAndGetData("Nosuchgene");
		assertEquals(Collections.emptyList(), items("probeSetIdlist"));
		assertEquals("Please select a probeId.", status());
		// a notice on the open error banner takes the notice colours
		NoticePopUpPanel banner = get("statusLabel");
		// The banner's painter after the error is kept, to check that a later notice gives it a
		// different one.
		Object errorPainter = edt(() -> ((JXPanel) banner.getContentPane()).getBackgroundPainter());
		edt(() -> {
			banner.message("Downloading data. Please wait.");
			return null;
		});
		assertNotSame(errorPainter, edt(() -> ((JXPanel) banner.getContentPane()).getBackgroundPainter()));

		addGeneAndGetData("Gapdh");
		assertEquals(Arrays.asList("1418625_s_at", "1425152_a_at"), items("probeSetIdlist"));
		JTable average = table(0);
		JTable individual = table(3);
		// Tables 0 to 2 hold one row per group and table 3 one row per animal: 16 groups of three
		// animals give 48 rows.
		assertEquals(16, edt(() -> average.getRowCount()).intValue());
		assertEquals(16, edt(() -> table(1).getRowCount()).intValue());
		assertEquals(16, edt(() -> table(2).getRowCount()).intValue());
		assertEquals(48, edt(() -> individual.getRowCount()).intValue());
		// Each group average is the mean of the three animals of its group.
		for (int row = 0; row < 16; row++) {
			String group = (String) average.getValueAt(row, 0);
			double sum = 0;
			for (int i = 0; i < 48; i++) {
				// Individual rows are named after their group plus ", #" and an animal number; for
				// example, values 10, 11 and 12 for one group give a mean of 11, and the group's
				// average must match within 0.1.
				if (((String) individual.getValueAt(i, 0)).startsWith(group + ", #")) {
					sum += Double.parseDouble((String) individual.getValueAt(i, 1));
				}
			}
			assertEquals(group, sum / 3, Double.parseDouble((String) average.getValueAt(row, 1)), 0.1);
		}
		PercellomeImageJXTaskPane graph = get("graphPanel");
		// Only a label whose icon is wider than 100 pixels counts as the drawn chart, so small
		// icons on other labels are not mistaken for it.
		assertNotNull(edt(() -> find(graph, JLabel.class).stream().filter(l -> l.getIcon() != null
				&& l.getIcon().getIconWidth() > 100).findFirst().orElse(null)));
	}

	@Test
	public void opensGeneListFileAndOneSentByAnotherGadget() throws Exception {
		// The file lists Hmox1 before Cyp1a1, but the list shows them sorted and selects the first
		// one.
		chosen = new File(home, "genes.tsv");
		Files.write(chosen.toPath(), "Hmox1\nCyp1a1\n".getBytes());
		press("btnOpenFile");
		JList<?> genes = get("geneNamesList");
		assertEquals(Arrays.asList("Cyp1a1", "Hmox1"), edt(() -> Arrays.asList(((javax.swing.ListModel<?>) genes.getModel()).getElementAt(0),
				genes.getModel().getElementAt(1))));
		assertEquals("Cyp1a1", edt(() -> genes.getSelectedValue()));

		File received = new File(home, "received.txt");
		Files.write(received.toPath(), "Cyp2e1\n".getBytes());
		// The peer sends a genelist file through the Core, as another gadget would; its single
		// gene should end up selected in the list.
		core.peer.send("SendDataToGadgetRequest", "sourceGadgetID", GadgetTestCore.PEER, "sourceGadgetName", "Gene lists",
				"targetGadgetID", Percellome.GARUDA_ID, "targetGadgetName", Percellome.GARUDA_NAME, "data", received.getPath(),
				"isStream", false, "filename", received.getName(), "extension", "txt", "format", "genelist");
		assertEquals("Success", core.peer.read("SendDataToGadgetResponse").get("result"));
		GadgetTestCore.await(() -> edt(() -> "Cyp2e1".equals(genes.getSelectedValue())));
		press("btnGetData");
		// Get Data then works on the received gene, which has one probe set.
		assertEquals(Arrays.asList("1415994_at"), items("probeSetIdlist"));
	}

	/**
	 * Covers copying text and image to the clipboard, exporting selected rows to a file, and
	 * sending that file to the peer gadget.
	 */
	@Test
	public void copiesTablesAndImageAndExportsAndSendsSelectedRows() throws Exception {
		addGeneAndGetData("Hmox1");
		PercellomeDataTabelJXTaskPane[] panels = get("infoPanels");
		click(panels[0], "Copy Text");
		assertEquals("Text data copied to clipboard.", status());
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// The copied text has a header line plus one line per group, so 16 groups give 17 lines.
		assertTrue(copied, copied.startsWith("Experiment\tValue\n") && copied.split("\n").length == 17);
		click(get("graphPanel"), "Copy Image");
		assertEquals("Image copied to clipboard.", status());
		assertNotNull(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor));

		DataExportManagerFrame export = get("dataExportFrame");
		edt(() -> {
			find(export, JButton.class).stream().filter(b -> "Export".equals(b.getText())).findFirst().get().doClick();
			return null;
		});
		// Pressing Export before adding any rows only shows a notice and writes no file.
		assertEquals("No data to export. Please add some from the selection.", status());

		click(panels[0], "Add data to export tool.");
		chosen = new File(home, "export.tsv");
		edt(() -> {
			find(export, JButton.class).stream().filter(b -> "Export".equals(b.getText())).findFirst().get().doClick();
			return null;
		});
		List<String> lines = Files.readAllLines(chosen.toPath());
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("Name \t0 mg/kg, 24 hr"));
		assertTrue(lines.get(1).startsWith("Hmox1\t"));
		// The export row has the gene name plus one value per group: 1 + 16 = 17 tab-separated
		// fields.
		assertEquals(17, lines.get(1).split("\t").length);

		// The first JLabel in the export frame is taken to be the send label; clicking it opens
		// the glass pane with a button for each compatible gadget.
		JLabel send = (JLabel) find(export, JLabel.class).get(0);
		edt(() -> {
			for (java.awt.event.MouseListener listener : send.getMouseListeners()) {
				listener.mouseClicked(new MouseEvent(send, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
			return null;
		});
		// The gadget buttons are added to the glass pane later, so the test polls until the peer's
		// "G-" button appears.
		JButton peer = GadgetTestCore.await(() -> edt(() -> find((GarudaGlassPanel) gui.getGlassPane(), JButton.class)
				.stream().filter(b -> b.getText().equals("G-" + GadgetTestCore.PEER)).findFirst().orElse(null)));
		edt(() -> {
			peer.doClick();
			return null;
		});
		Map<String, Object> load = core.peer.read("LoadDataRequest");
		assertEquals("tsv", load.get("format"));
		assertEquals(lines, Files.readAllLines(new File((String) load.get("data")).toPath()));
		// The file the peer receives holds the same lines as the export, and its path lies under
		// the .Persellome directory in the temporary home.
		assertTrue(((String) load.get("data")).startsWith(new File(home, ".Persellome").getPath()));
	}
}
