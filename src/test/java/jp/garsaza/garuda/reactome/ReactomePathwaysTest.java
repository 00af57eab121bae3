/*
 * Drives the Reactome gadget's Swing frame end to end. setUp starts a Core from CoreTestHelper
 * with the gadget's own config and two native gadgets, "sender" and "viewer", plus a ServiceProxy
 * on a free port that answers for the two Reactome hosts, and then points the backend at both
 * through system properties. Each test opens the frame on the event thread and works its named
 * components through get, click and waitFor. The search and save helpers bundle the input steps
 * and the waiting, and tearDown disposes the frame, stops both servers and clears the properties.
 */
package jp.garsaza.garuda.reactome;

import static jp.garsaza.garuda.gadget.iPath.IPathTest.click;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.find;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.get;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.onWindowWith;
import static jp.garsaza.garuda.gadget.iPath.IPathTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.platform.core.CoreTestHelper;
import jp.garsaza.garuda.platform.core.CoreTestHelper.Client;
import jp.garsaza.garuda.reactome.UI.ReactomePathways;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import webservices.ReactomeService;
import webservices.ServiceProxy;

/** The Reactome gadget's jobs through its frame, with a Core and the Reactome stand-in as the Core's proxy. */
public class ReactomePathwaysTest {

	/**
	 * The gadget's id, used both as its directory under gadgets/ and as the targetGadgetID when
	 * another gadget sends it data.
	 */
	private static final String ID = "bc0431e7-1607-4c8b-abc9-6fc309a8c4b9";
	private CoreTestHelper core;
	private HttpServer proxy;
	private ReactomePathways frame;

	@Before
	public void setUp() throws Exception {
		core = new CoreTestHelper();
		core.write("gadgets/" + ID + "/gadget_config.xml",
				new String(Files.readAllBytes(Paths.get("core/gadgets/" + ID + "/gadget_config.xml")), StandardCharsets.UTF_8));
		core.write("gadgets.conf", ID + "=gadgets/" + ID + "/gadget_config.xml\n");
		// sender lists csv/genelist in the second array and viewer lists xml/sbml in the first;
		// the tests use sender to push a gene list and viewer as the gadget that discovery offers
		// for SBML.
		core.addGadget("sender", "true", CoreTestHelper.NATIVE, new String[0], new String[] { "csv/genelist" });
		core.addGadget("viewer", "true", CoreTestHelper.NATIVE, new String[] { "xml/sbml" }, new String[0]);
		core.start();
		Map<String, ServiceProxy.Service> services = new HashMap<String, ServiceProxy.Service>();
		// The same service object type answers for both host names, so requests to either host are
		// served through the proxy.
		services.put("reactome.org", new ReactomeService());
		services.put("reactomews.oicr.on.ca", new ReactomeService());
		proxy = ServiceProxy.start(freePort(), services);
		// Set only after both servers run, so their real ports are known; every test opens the
		// frame after setUp has finished.
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));
		System.setProperty("GPROXY_HOST", "127.0.0.1");
		System.setProperty("GPROXY_PORT", String.valueOf(proxy.getAddress().getPort()));
	}

	@After
	public void tearDown() throws Exception {
		if (frame != null) {
			// frame is still null if a test fails before openFrame; the dispose runs on the event
			// thread like all other work on the frame.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
		// A delay of 0 stops the proxy at once.
		proxy.stop(0);
		core.stop();
		System.clearProperty(GarudaBackend.CORE_PORT_PROPERTY);
		System.clearProperty("GPROXY_HOST");
		System.clearProperty("GPROXY_PORT");
	}

	/**
	 * Binding port 0 lets the OS pick a free port, which is read and released so a server can bind
	 * it next.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * invokeAndWait makes frame non-null and the window visible before the test goes on to look up
	 * its components.
	 */
	private void openFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new ReactomePathways();
			frame.setVisible(true);
		});
	}

	/** Types the gene into the add field, selects it and presses Search; waits for the table. */
	private JTable search(String gene) throws Exception {
		JTextField field = get(frame, "addGeneTextField");
		SwingUtilities.invokeAndWait(() -> {
			field.setText(gene);
			// setText fires no key events, so each key listener gets a typed newline by hand; test
			// typedGeneIsSearched shows this adds the text to genesListModel, from which index 0
			// is then selected for Search.
			for (KeyListener listener : field.getKeyListeners()) {
				listener.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
			}
			((JList<?>) getQuiet("geneJList")).setSelectedIndex(0);
			((AbstractButton) getQuiet("searchButton")).doClick();
		});
		JTable table = get(frame, "geneResultsDataViewTable");
		// Ends the wait on rows or on a notification naming results, server or proxy; for example
		// "No results found for selected Genes" matches "results", so an unknown gene returns a
		// table with 0 rows instead of waiting out the timeout.
		waitFor(() -> table.getRowCount() > 0 || notification().matches(".*(results|server|proxy).*"));
		return table;
	}

	/**
	 * Wraps get's checked exception so lookups can be made inside Runnable and waitFor lambdas.
	 */
	private Object getQuiet(String name) {
		try {
			return get(frame, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String notification() {
		return ((JLabel) getQuiet("notificationPanel")).getText();
	}

	@Test
	public void typedGeneIsSearched() throws Exception {
		openFrame();
		JTable table = search("EGFR");
		assertEquals("EGFR", ((DefaultListModel<?>) get(frame, "genesListModel")).get(0));
		// Row 1 is the pathway that ReactomeResultsTest reads as in disease, not inferred and with
		// a diagram, which lines up with "true", "false" and "Available" in columns 2 to 4.
		assertEquals(2, table.getRowCount());
		assertEquals("Signaling by EGFR in Cancer", table.getValueAt(1, 0));
		assertEquals("Homo sapiens", table.getValueAt(1, 1));
		assertEquals("true", table.getValueAt(1, 2));
		assertEquals("false", table.getValueAt(1, 3));
		assertEquals("Available", table.getValueAt(1, 4));
	}

	@Test
	public void unknownGeneIsReported() throws Exception {
		openFrame();
		assertEquals(0, search("NOSUCHGENE").getRowCount());
		// waitFor returns whether the condition came true, so the assertion fails if the message
		// never appears.
		assertTrue(waitFor(() -> "No results found for selected Genes".equals(notification())));
	}

	@Test
	public void geneListFromAnotherGadgetIsLoaded() throws Exception {
		openFrame();
		File csv = File.createTempFile("genes", ".csv");
		csv.deleteOnExit();
		// Two lines with a comma on the first give three genes in order: TP53, BRCA1, EGFR.
		Files.write(csv.toPath(), "TP53,BRCA1\nEGFR\n".getBytes(StandardCharsets.UTF_8));
		try (Client sender = core.connect()) {
			// The sender must be active in the Core before its request is accepted; the request
			// carries the file's path with isStream false, not its content.
			sender.activate("sender");
			sender.send("SendDataToGadgetRequest", "sourceGadgetID", "sender", "targetGadgetID", ID, "data", csv.getAbsolutePath(),
					"isStream", false, "filename", csv.getName(), "extension", "csv", "format", "genelist");
			assertEquals("Success", sender.read("SendDataToGadgetResponse").get("result"));
		}
		DefaultListModel<?> genes = get(frame, "genesListModel");
		// Loading happens after the send returns, so the list size is polled.
		assertTrue(waitFor(() -> genes.size() == 3));
		assertEquals("TP53", genes.get(0));
		assertEquals("EGFR", genes.get(2));
		assertTrue(waitFor(() -> notification().startsWith("Loaded file from")));
	}

	@Test
	public void pathwayIsSavedAsSbmlOrBiopax() throws Exception {
		openFrame();
		JTable table = search("TP53");
		File sbml = File.createTempFile("apoptosis", ".xml");
		File owl = File.createTempFile("apoptosis", ".owl");
		sbml.deleteOnExit();
		owl.deleteOnExit();
		// Each save writes one format of the first TP53 row, the Apoptosis pathway, chosen by the
		// filter description "xml" or "biopax".
		save(table, sbml, "xml");
		// The file is written after the dialog is approved, so its content is polled until the
		// SBML model element shows up.
		assertTrue(waitFor(() -> new String(Files.readAllBytes(sbml.toPath())).contains("<model id=\"pathway_109581\" name=\"Apoptosis\">")));
		save(table, owl, "biopax");
		assertTrue(waitFor(() -> new String(Files.readAllBytes(owl.toPath())).contains(">Apoptosis</bp:displayName>")));
	}

	/** Double-clicks the first row and answers the save dialog with the file and the filter. */
	private void save(JTable table, File file, String filter) throws Exception {
		// The handler is set up before the double-click that opens the dialog, so the dialog is
		// answered when it appears; if no filter's description matches, the chooser keeps its
		// current filter.
		onWindowWith(JFileChooser.class, w -> {
			JFileChooser chooser = find(w, JFileChooser.class, null);
			for (FileFilter f : chooser.getChoosableFileFilters()) {
				if (f.getDescription().equals(filter)) {
					chooser.setFileFilter(f);
				}
			}
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// Row 0 is selected first, then a click count of 2 on the table starts the save.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		click(table, 2);
	}

	@Test
	public void discoveredGadgetGetsTheSbml() throws Exception {
		openFrame();
		JTable table = search("TP53");
		// The viewer connects and activates before discovery, so the Core can list it as a target
		// for SBML.
		try (Client viewer = core.connect()) {
			viewer.activate("viewer");
			SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
			click(table, 1);
			click(get(frame, "genesDiscoveryDiscoverLabel"), 1);
			// The discovery overlay sits on the glass pane; the wait needs both a button named
			// "G-viewer" and a visible pane, and a non-JComponent glass pane passes null to find.
			assertTrue(waitFor(() -> find(frame.getGlassPane() instanceof JComponent ? (JComponent) frame.getGlassPane() : null,
					AbstractButton.class, "G-viewer") != null && frame.getGlassPane().isVisible()));
			SwingUtilities.invokeAndWait(() -> find((JComponent) frame.getGlassPane(), AbstractButton.class, "G-viewer").doClick());
			// read blocks until the Core forwards the load request to the viewer; its data is the
			// path of a file named Apoptosis.xml that holds SBML.
			Map<String, Object> load = viewer.read("LoadDataRequest");
			assertTrue(((String) load.get("data")).endsWith("Apoptosis.xml"));
			assertEquals("sbml", load.get("format"));
			assertTrue(new String(Files.readAllBytes(Paths.get((String) load.get("data")))).contains("<sbml"));
		}
	}

	@Test
	public void proxySettingsFileOverridesTheCoresProxy() throws Exception {
		// The gadget reads proxy.settings from the working directory, so an existing file there
		// would decide the result before this test does.
		File settings = new File("proxy.settings");
		assertTrue("a leftover " + settings + " would change the result", !settings.exists());
		// HOST and PORT lines point at the running proxy; GPROXY_PORT is then moved to a port with
		// no server, so the search gets 2 rows only if the file takes precedence.
		Files.write(settings.toPath(), ("HOST:127.0.0.1\nPORT:" + proxy.getAddress().getPort() + "\n").getBytes(StandardCharsets.UTF_8));
		try {
			System.setProperty("GPROXY_PORT", String.valueOf(freePort()));
			openFrame();
			assertEquals(2, search("EGFR").getRowCount());
		} finally {
			// Deleted in finally so the file cannot affect later tests.
			settings.delete();
		}
	}

	@Test
	public void helpOverlayShows() throws Exception {
		openFrame();
		// The help icon is found by its image path; one click shows the help overlay on the glass
		// pane.
		click(find(frame.getContentPane(), JLabel.class, "/images/Help.png"), 1);
		assertTrue(frame.getGlassPane().isVisible());
	}
}
