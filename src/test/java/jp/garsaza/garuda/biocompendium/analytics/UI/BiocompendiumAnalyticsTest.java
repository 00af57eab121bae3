/*
 * Exercises the Biocompendium gadget through its frame. Each test gets a temporary home, an HTTP
 * server answering for the biocompendium host that the gadget reaches through its proxy
 * properties, and an in-JVM Core on which the gadget is installed with its input and output types.
 * The frame is then built on the Swing thread, and setup waits for its activation notice. Tests
 * reach private panels by field name through GadgetTestSupport.field, drive them by calling
 * listeners directly, and poll the notification label and the table. tearDown stops the peer
 * gadget, frame, Core and server and then restores the properties and the home.
 */
package jp.garsaza.garuda.biocompendium.analytics.UI;

import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.OTHER;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.approveWhenShown;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.await;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.click;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.clickGadget;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.field;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.JSON.GarudaProtocolJSONHandler;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.plugin.pipeline.GarudaBackendPipelinePlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.protocol.c2g.request.SendPipelineMessageToGadgetRequest;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.panther.UI.GadgetTestSupport;
import jp.garsaza.garuda.platform.core.CoreTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import webservices.BiocompendiumService;
import webservices.ServiceProxy;

/**
 * The Biocompendium gadget's jobs through its frame, with a Core in this JVM and the enrichment
 * stand-in reached through the proxy the gadget is given. The second gadget reads KEGG ids and
 * gene lists and writes Ensembl id lists.
 */
public class BiocompendiumAnalyticsTest {

	/**
	 * Ensembl gene ids the service answers for.
	 */
	private static final String TP53 = "ENSG00000141510", MDM2 = "ENSG00000135679", CCND1 = "ENSG00000110092";

	/**
	 * Holds the peer gadget, when a test starts one, and the events it records.
	 */
	private final GadgetTestSupport support = new GadgetTestSupport();
	private CoreTestHelper core;
	private HttpServer services;
	private File home;
	private String oldHome;
	/**
	 * The gadget's UUID, under which it is installed on the Core and looked up by the peer.
	 */
	private String id;
	private BiocompendiumAnalytics frame;

	@Before
	public void setUp() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		// setProperty returns the previous value, which tearDown puts back.
		oldHome = System.setProperty("user.home", home.getPath());
		int servicePort;
		try (ServerSocket s = new ServerSocket(0)) {
			servicePort = s.getLocalPort();
		}
		services = ServiceProxy.start(servicePort,
				Collections.<String, ServiceProxy.Service>singletonMap("biocompendium.embl.de", new BiocompendiumService()));
		System.setProperty(ProxySettings.GPROXY_HOST, "127.0.0.1");
		System.setProperty(ProxySettings.GPROXY_PORT, String.valueOf(servicePort));

		id = BiocompendiumAnalytics.getUUID();
		core = new CoreTestHelper();
		// Installs the gadget with txt/kegg and txt/genelist as inputs and txt/ensemble as output,
		// which is what the peer's lookups depend on.
		GadgetTestSupport.install(core, id, new String[] { "txt/kegg", "txt/genelist" }, new String[] { "txt/ensemble" });
		core.start();
		// The gadget's backend connects to the Core on this port.
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));
		// A position file in the working directory places the frame on screen 0 at (50, 20), which
		// the last test checks. It is deleted in finally so it does not remain for later runs.
		Files.write(new File("position.settings").toPath(), "SCREEN:0\nX:50\nY:20\n".getBytes(StandardCharsets.UTF_8));
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					frame = new BiocompendiumAnalytics();
					frame.setVisible(true);
				}
			});
		} finally {
			new File("position.settings").delete();
		}
		// The frame is ready once the Core has activated it.
		awaitMessage("Gadget Activated");
	}

	@After
	public void tearDown() throws Exception {
		// The peer gadget exists only in tests that called support.other().
		if (support.other != null) {
			support.other.stopService();
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				frame.dispose();
			}
		});
		core.stop();
		services.stop(0);
		// The plain JVM proxy properties are cleared as well, so no proxy setting carries over
		// into the next test.
		for (String name : new String[] { ProxySettings.GPROXY_HOST, ProxySettings.GPROXY_PORT, "http.proxyHost", "http.proxyPort",
				GarudaBackend.CORE_PORT_PROPERTY }) {
			System.clearProperty(name);
		}
		System.setProperty("user.home", oldHome);
	}

	@Test
	public void typedAndImportedIdsGoInOneQueryToThePathwaysTable() throws Exception {
		// Two ids come from the file and a third is typed, and all three go into one query.
		File csv = new File(home, "ids.csv");
		Files.write(csv.toPath(), (TP53 + "," + MDM2 + "\n").getBytes(StandardCharsets.UTF_8));
		geneList().importFromFile(csv);
		typeId(CCND1);
		search();
		assertEquals(13, table().getRowCount());
		assertArrayEquals(new Object[] { "hsa04115", "p53 signaling pathway", "0.000000233" }, Arrays.copyOfRange(row(0), 1, 4));
		// The first three rows hold the three ids in an order the test does not fix, so they are
		// compared as a set.
		assertEquals(new HashSet<Object>(Arrays.asList(TP53, MDM2, CCND1)), new HashSet<Object>(Arrays.asList(row(0)[0], row(1)[0], row(2)[0])));
		assertEquals("All queries finished.", message());
	}

	@Test
	public void unknownIdsGiveNoResults() throws Exception {
		typeId("ENSG00000000001");
		// The search is started on the panel directly, and no rows are awaited since none come.
		geneList().search();
		awaitMessage("No results found.");
		assertEquals(0, table().getRowCount());
	}

	@Test
	public void doubleClickOpensEnsemblOrKeggPathway() throws Exception {
		typeId(TP53);
		search();
		assertTrue(doubleClick(0).contains("http://www.ensembl.org/Homo_sapiens/Gene/Summary?g=" + TP53));
		assertTrue(doubleClick(2).contains("http://www.genome.jp/kegg-bin/show_pathway?hsa04115"));
		// The cell is overwritten so that no valid link can be built from it.
		table().getModel().setValueAt("not an id", 0, 0);
		doubleClick(0);
		assertEquals("Error opening URL", message());
	}

	@Test
	public void exportsTheResultsAsBioCompendiumGeneIDsTxt() throws Exception {
		// Clicking Export before any search only shows a notice.
		click(field(field(frame, "pathwaysTablePanel"), "exportLabel"), 1);
		awaitMessage("No results are available.");

		typeId(TP53);
		search();
		// The chooser is answered with the home directory, and the export writes a fixed file name
		// there.
		approveWhenShown((javax.swing.JFileChooser) field(geneList(), "fileChooser"), home);
		click(field(field(frame, "pathwaysTablePanel"), "exportLabel"), 1);
		String[] lines = read(new File(home, "BioCompendiumGeneIDs.txt")).split("\n");
		assertEquals("Ensemb Gene Id\tKEGG Pathway ID\tKEGG Pathway Name\tAdjusted P-Value\tGene Name\tKEGG Gene Id", lines[0]);
		// The file has one header line plus one line per table row.
		assertEquals(table().getRowCount() + 1, lines.length);
	}

	@Test
	public void sendsAColumnWithTheTypeOfItsColumn() throws Exception {
		support.other();
		typeId(TP53);
		search();
		// Selecting column 1, the KEGG pathway ids, makes the gadget send them as a kegg file.
		// Column 4, the gene names, goes as a genelist file.
		table().setColumnSelectionInterval(1, 1);
		click(field(field(frame, "pathwaysTablePanel"), "garudaLabel"), 1);
		clickGadget(glassPanel(), "G-" + OTHER);
		support.await("file BiocompendiumKEGGPathwayIDs.txt kegg");
		assertTrue(read(new File(home, "BiocompendiumKEGGPathwayIDs.txt")).startsWith("hsa04115\n"));

		table().setColumnSelectionInterval(4, 4);
		click(field(field(frame, "pathwaysTablePanel"), "garudaLabel"), 1);
		clickGadget(glassPanel(), "G-" + OTHER);
		support.await("file BiocompendiumGeneNames.txt genelist");
	}

	@Test
	public void pipelineFileIsSearchedAndItsResultsFileAnswered() throws Exception {
		File ids = new File(home, "pipeline.txt");
		Files.write(ids.toPath(), (MDM2 + "\n").getBytes(StandardCharsets.UTF_8));
		SendPipelineMessageToGadgetRequest request = new SendPipelineMessageToGadgetRequest();
		request.getBody().setData(ids.getPath());
		request.getBody().setFileFormat("txt");
		GarudaBackendPipelinePlugin plugin = field(frame, "pipelinePlugin");
		// A relative path, so the results land in the working directory, and finally deletes them.
		File results = new File("BioCompendiumGeneIDs.txt");
		try {
			// No peer sends pipeline requests here: the request is handed to the plugin as the
			// backend would.
			assertTrue(plugin.handleIncomingMessage("SendPipelineMessageToGadgetRequest",
					GarudaProtocolJSONHandler.getInstance().getJSONFromClass(request)));
			String[] lines = read(results).split("\n");
			// A header line and four result lines for MDM2.
			assertEquals(5, lines.length);
			assertTrue(lines[1].startsWith(MDM2 + "\t"));
		} finally {
			results.delete();
		}
	}

	@Test
	public void receivesAListAsFileAndAsStreamAndShowsHelpAndGuideAtItsPosition() throws Exception {
		assertEquals(new java.awt.Point(50, 20), frame.getLocation());
		support.other();
		File ids = new File(home, "ids.txt");
		Files.write(ids.toPath(), (TP53 + "\n").getBytes(StandardCharsets.UTF_8));
		// The peer's lookup for an ensemble file must return this gadget before anything is sent.
		assertEquals(id, support.otherFindsGadgetFor(ids, "ensemble").getID());
		support.other.sendDataToGadgetAsFile(support.otherList.get(0));
		support.await("received " + id);
		// Cleared so that the second await needs a new received event rather than matching the
		// first one.
		support.events.clear();
		File more = new File(home, "more.txt");
		Files.write(more.toPath(), (MDM2 + "\n").getBytes(StandardCharsets.UTF_8));
		support.other.sendDataToGadgetAsStream(support.otherFindsGadgetFor(more, "ensemble"));
		support.await("received " + id);
		final JList<?> list = field(geneList(), "geneJList");
		// One id came by file and one by stream, so the list holds two entries.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getModel().getSize() == 2;
			}
		});

		click(field(field(frame, "tabsAndSearchPanel"), "helpLabel"), 1);
		GarudaGlassPanel glass = glassPanel();
		assertTrue(glass.isVisible() && (Boolean) field(glass, "helpShown"));
		JEditorPane guide = field(field(frame, "userGuidePanel"), "fileContents");
		assertTrue(guide.getText().contains("how to use"));
		// The guide's scroll bars are given an orientation where the other panels give a width.
		javax.swing.JScrollPane guideScroll = field(field(frame, "userGuidePanel"), "tableScrollPane");
		assertEquals(javax.swing.JScrollBar.HORIZONTAL, guideScroll.getHorizontalScrollBar().getOrientation());
	}

	// ----------------------------------------------------------------------------------------

	private GeneListPanel geneList() throws Exception {
		return field(frame, "geneListPanel");
	}

	private DataViewTable table() throws Exception {
		return field(field(frame, "pathwaysTablePanel"), "dataTable");
	}

	/**
	 * Copies every column of the row so it can be compared or sliced.
	 */
	private Object[] row(int index) throws Exception {
		Object[] row = new Object[table().getColumnCount()];
		for (int c = 0; c < row.length; c++) {
			row[c] = table().getValueAt(index, c);
		}
		return row;
	}

	/** Types the id in the list's field and presses Enter. */
	private void typeId(final String geneId) throws Exception {
		final javax.swing.JTextField field = field(geneList(), "addTextField");
		GadgetTestSupport.onEdt(new Callable<Object>() {
			@Override
			public Object call() {
				field.setText(geneId);
				// A typed '\n' is handed straight to each key listener, which is how the field
				// adds the id as if Enter were pressed.
				for (java.awt.event.KeyListener l : field.getKeyListeners()) {
					l.keyTyped(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, '\n'));
				}
				return null;
			}
		});
	}

	/** Clicks Search and waits for the table. */
	private void search() throws Exception {
		click(field(geneList(), "searchLabel"), 1);
		// Waits for both rows and the final message, since rows can appear before all queries have
		// finished.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return table().getRowCount() > 0 && message().equals("All queries finished.");
			}
		});
	}

	/** Double-clicks the first row's cell of this column; answers what was printed. */
	private String doubleClick(int column) throws Exception {
		// Selects cell (0, column), then calls only the mouse listeners whose class name starts
		// with TablePanel's, passing a click count of 2. System.out is captured because the link
		// is printed before it is opened, and it is restored in finally.
		table().changeSelection(0, column, false, false);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			for (MouseListener l : table().getMouseListeners()) {
				if (l.getClass().getName().startsWith(TablePanel.class.getName())) {
					l.mouseClicked(new java.awt.event.MouseEvent(table(), java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
				}
			}
		} catch (UnsupportedOperationException noBrowser) {
			// no browser on this machine: the link is built and printed before it is handed on
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void closeTimerCollapsesThePanelOnTheSwingThread() throws Exception {
		final NotificationPanel panel = new NotificationPanel(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE, BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		// An array lets the lambda hand the value back out.
		final boolean[] collapsed = new boolean[1];
		GadgetTestSupport.onEdt(() -> {
			panel.setMessage("Gadget Activated");
			panel.getNewCloseTimer();
			// the close timer fires while the Swing thread is still busy
			Thread.sleep(3000);
			// Read while the Swing thread is still held, so the timer's action cannot have run
			// yet.
			collapsed[0] = panel.isCollapsed();
			return null;
		});
		// This empty task is queued behind the timer's event, so the panel has collapsed once it
		// returns.
		GadgetTestSupport.onEdt(() -> null);
		assertEquals(false, collapsed[0]);
		assertTrue(panel.isCollapsed());
	}

	private String message() throws Exception {
		return ((JLabel) field(field(frame, "notificationPanel"), "messageLabel")).getText();
	}

	/**
	 * Polls the notification label until it shows exactly this message.
	 */
	private void awaitMessage(final String message) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return message.equals(message());
			}
		});
	}

	private GarudaGlassPanel glassPanel() throws Exception {
		return ((GarudaBackend) field(frame, "backend")).getGarudaGlassPanel();
	}
}
