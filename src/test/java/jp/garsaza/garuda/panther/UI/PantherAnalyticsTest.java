package jp.garsaza.garuda.panther.UI;

import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.OTHER;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.approveWhenShown;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.await;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.click;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.clickGadget;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.field;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.onEdt;
import static jp.garsaza.garuda.panther.UI.GadgetTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.platform.core.CoreTestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import webservices.PantherService;
import webservices.ServiceProxy;

/**
 * The Panther gadget's jobs through its frame, with a Core in this JVM and the PANTHER stand-in
 * reached through the proxy the gadget is given. The second gadget reads csv and sbml and writes
 * gene lists.
 */
public class PantherAnalyticsTest {

	/**
	 * Holds the optional second gadget: support.other stays null unless a test calls
	 * support.other(), and tearDown checks for that.
	 */
	private final GadgetTestSupport support = new GadgetTestSupport();
	private CoreTestHelper core;
	private HttpServer services;
	private File home;
	/**
	 * System.setProperty returns the previous value, so tearDown can put the real home directory
	 * back after the test has used a temporary one.
	 */
	private String oldHome;
	private PantherAnalytics frame;

	@Before
	public void setUp() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		oldHome = System.setProperty("user.home", home.getPath());
		// Binding port 0 makes the OS pick a free port; the socket is closed right away so that
		// ServiceProxy can bind the same port.
		int servicePort;
		try (ServerSocket s = new ServerSocket(0)) {
			servicePort = s.getLocalPort();
		}
		services = ServiceProxy.start(servicePort, Collections.<String, ServiceProxy.Service>singletonMap("www.pantherdb.org", new PantherService()));
		System.setProperty(ProxySettings.GPROXY_HOST, "127.0.0.1");
		System.setProperty(ProxySettings.GPROXY_PORT, String.valueOf(servicePort));
		// The SBML download goes through java.net, which takes the JVM's proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(servicePort));

		core = new CoreTestHelper();
		// Registers the Panther gadget with the csv/csv and xml/sbml formats in the first array
		// and txt/genelist in the second, before the Core starts.
		GadgetTestSupport.install(core, PantherAnalytics.GARUDA_ID, new String[] { "csv/csv", "xml/sbml" }, new String[] { "txt/genelist" });
		core.start();
		// Set only after core.start(), because the Core's listening port is known only then; the
		// gadget's backend reads it when the frame is built.
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));

		// The gadget reads its window position from position.settings in the working directory
		// while it is being built; receivesAGeneList... later expects (40, 30).
		Files.write(new File("position.settings").toPath(), "SCREEN:0\nX:40\nY:30\n".getBytes(StandardCharsets.UTF_8));
		// Deleted in finally so that a failed frame construction does not leave the settings file
		// behind for other runs.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					frame = new PantherAnalytics();
					frame.setVisible(true);
				}
			});
		} finally {
			new File("position.settings").delete();
		}
		// Every test needs the gadget registered with the Core, so setUp blocks until the
		// notification panel reports the connection.
		awaitMessage("messageLabel", "Software connected.");
	}

	@After
	public void tearDown() throws Exception {
		if (support.other != null) {
			support.other.stopService();
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				frame.dispose();
			}
		});
		// Shutdown runs in reverse order of setUp: the second gadget first, then the frame, the
		// Core and the HTTP server, and last the JVM properties.
		core.stop();
		services.stop(0);
		for (String name : new String[] { ProxySettings.GPROXY_HOST, ProxySettings.GPROXY_PORT, "http.proxyHost", "http.proxyPort",
				GarudaBackend.CORE_PORT_PROPERTY }) {
			System.clearProperty(name);
		}
		System.setProperty("user.home", oldHome);
	}

	/**
	 * Searching tp53 should give one gene row with the full PANTHER identifier, one family, three
	 * pathways, two categories, and mark the term RESULTS_FOUND.
	 */
	@Test
	public void searchFillsFourFilterableTablesAndMarksTerms() throws Exception {
		search("tp53");
		assertEquals("HUMAN|HGNC=11998|UniProtKB=P04637", table("geneTablePanel").getValueAt(0, 0));
		assertEquals(1, table("familyTablePanel").getRowCount());
		assertEquals(3, table("pathwayTablePanel").getRowCount());
		assertEquals(2, table("categoryTablePanel").getRowCount());
		assertEquals(PantherGlobalStrings.DOWNLOAD_STATUS.RESULTS_FOUND, element("TP53").getStatus());

		// the filter is a literal name prefix, an unmatched bracket too
		filter("Cell (");
		assertEquals(0, table("pathwayTablePanel").getRowCount());
		filter("Cell");
		assertEquals(1, table("pathwayTablePanel").getRowCount());
		assertEquals("P00013", table("pathwayTablePanel").getValueAt(0, 0));
	}

	/**
	 * setText alone sends no key event, so each key listener on the filter field gets a
	 * KEY_RELEASED call by hand; the filtering runs in those listeners.
	 */
	private void filter(final String text) throws Exception {
		final JTextField filter = field(field(frame, "tabsAndSearchPanel"), "textField");
		onEdt(new Callable<Object>() {
			@Override
			public Object call() {
				filter.setText(text);
				for (KeyListener l : filter.getKeyListeners()) {
					l.keyReleased(new KeyEvent(filter, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_L, 'l'));
				}
				return null;
			}
		});
	}

	/**
	 * With the server down the search fails and the term becomes NO_RESULTS; after a restart on
	 * the same port, searching again finds results.
	 */
	@Test
	public void termIsMarkedWithoutResultsWhenTheServiceFailsAndIsSearchedAgainOnceItIsBack() throws Exception {
		// The port is kept so the restarted server binds the same port that the proxy properties
		// still name.
		int servicePort = services.getAddress().getPort();
		services.stop(0);
		geneList().addSearchTermsToList(new String[] { "brca1" });
		clickSearch(0);
		awaitStatus("BRCA1", PantherGlobalStrings.DOWNLOAD_STATUS.NO_RESULTS);
		// Waiting for "All queries finished." makes sure the failed run is fully over before the
		// server comes back.
		awaitMessage("messageLabel", "All queries finished.");
		services = ServiceProxy.start(servicePort, Collections.<String, ServiceProxy.Service>singletonMap("www.pantherdb.org", new PantherService()));
		clickSearch(0);
		awaitStatus("BRCA1", PantherGlobalStrings.DOWNLOAD_STATUS.RESULTS_FOUND);
	}

	/**
	 * Polls through GadgetTestSupport.await until the list element for the term reaches the given
	 * status.
	 */
	private void awaitStatus(final String term, final PantherGlobalStrings.DOWNLOAD_STATUS status) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return element(term).getStatus() == status;
			}
		});
	}

	@Test
	public void doubleClickOpensThePantherPageOfAGene() throws Exception {
		search("tp53");
		// openLink prints the URL before passing it to the desktop browser, so System.out is
		// captured; the finally block puts the real stream back even when no browser exists.
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			((TablePanel) field(frame, "geneTablePanel")).openLink((String) table("geneTablePanel").getValueAt(0, 0));
		} catch (UnsupportedOperationException | IOException noBrowser) {
			// no browser on this machine: the link is built and printed before it is handed on
		} finally {
			System.setOut(out);
		}
		// The pipes of HUMAN|HGNC=11998|UniProtKB=P04637 are encoded as %7C while '=' stays,
		// giving acc=HUMAN%7CHGNC=11998%7CUniProtKB=P04637.
		assertTrue(printed.toString(), printed.toString().contains("http://www.pantherdb.org/genes/gene.do?acc=HUMAN%7CHGNC=11998%7CUniProtKB=P04637"));
	}

	@Test
	public void exportsATabAsTermAndTabCsv() throws Exception {
		search("tp53");
		// The chooser must be armed before the click opens it, so it approves the home directory
		// without a person answering.
		approveWhenShown((javax.swing.JFileChooser) field(frame, "fileChooser"), home);
		click(field(field(frame, "familyTablePanel"), "exportLabel"), 1);
		// The file is named term_Tab.csv, but its content is tab-separated: a header line, then
		// one line per row.
		assertEquals("Family Accession\tFamily Name\nPTHR11447\tCELLULAR TUMOR ANTIGEN P53\n", read(new File(home, "TP53_Family.csv")));
	}

	@Test
	public void doubleClickOnAPathwaySavesItsSbmlToAChosenFile() throws Exception {
		search("tp53");
		// Row 2 is the third of the three tp53 pathways, P00059 "p53 pathway"; its name is used
		// for the file name.
		table("pathwayTablePanel").setRowSelectionInterval(2, 2);
		approveWhenShown((javax.swing.JFileChooser) field(frame, "fileChooser"), home);
		((TablePanel) field(frame, "pathwayTablePanel")).openLink("P00059");
		// The saved name is the pathway name with the space turned into an underscore and no
		// extension.
		final File saved = new File(home, "p53_pathway");
		// The SBML download runs off the test thread, so the test polls until the file exists and
		// holds the closing </sbml> tag.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return saved.exists() && read(saved).contains("</sbml>");
			}
		});
		assertTrue(read(saved).contains("<model id=\"P00059\" name=\"p53 pathway\">"));
		assertTrue(read(saved).contains("<species id=\"MDM2\""));
	}

	@Test
	public void sendsATabAndAPathwayToACompatibleGadget() throws Exception {
		// Starts a second registered gadget, so the glass panel offers a "G-" button for it.
		support.other();
		search("tp53");
		click(field(field(frame, "familyTablePanel"), "garudaLabel"), 1);
		clickGadget(glassPanel(), "G-" + OTHER);
		// The second gadget reports each file it gets as name and format: the family tab goes as
		// TP53_Family.csv in csv, and the pathway as p53_pathway.xml in sbml.
		support.await("file TP53_Family.csv csv");
		awaitMessage("secondaryMessageLabel", "File received and processed by G-" + OTHER);

		table("pathwayTablePanel").setRowSelectionInterval(2, 2);
		click(field(field(frame, "pathwayTablePanel"), "garudaLabel"), 1);
		clickGadget(glassPanel(), "G-" + OTHER);
		support.await("file p53_pathway.xml sbml");
	}

	@Test
	public void receivesAGeneListAnswersRc200AndShowsHelpAtItsPosition() throws Exception {
		// (40, 30) comes from the X and Y lines written to position.settings in setUp.
		assertEquals(new Point(40, 30), frame.getLocation());
		support.other();
		File genes = new File(home, "genes.txt");
		Files.write(genes.toPath(), "MDM2\nCDK4\n".getBytes(StandardCharsets.UTF_8));
		// The second gadget asks the Core which gadget accepts a genelist file and must get
		// Panther back before sending it the first gadget of that list.
		assertEquals(PantherAnalytics.GARUDA_ID, support.otherFindsGadgetFor(genes, "genelist").getID());
		support.other.sendDataToGadgetAsFile(support.otherList.get(0));
		support.await("received " + PantherAnalytics.GARUDA_ID);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The file held MDM2 and CDK4 on separate lines, and each should appear as its own
				// list element.
				return element("MDM2") != null && element("CDK4") != null;
			}
		});

		click(field(field(frame, "geneTablePanel"), "helpLabel"), 1);
		GarudaGlassPanel glass = glassPanel();
		// helpShown is read by reflection from the glass panel; the panel must also be visible.
		assertTrue(glass.isVisible() && (Boolean) field(glass, "helpShown"));
	}

	// ----------------------------------------------------------------------------------------

	private GeneListPanel geneList() throws Exception {
		return field(frame, "geneListPanel");
	}

	/**
	 * Wraps reflection failures in an unchecked exception so the Callable bodies that call it need
	 * not declare checked exceptions.
	 */
	private GeneListPanel.ListModelElement element(String name) {
		try {
			return geneList().getListModelElementByName(name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private DataViewTable table(String panel) throws Exception {
		return field(field(frame, panel), "dataTable");
	}

	private GarudaGlassPanel glassPanel() throws Exception {
		return ((GarudaBackend) field(frame, "backend")).getGarudaGlassPanel();
	}

	/** Adds the term, selects it, clicks Search and waits for its tables. */
	private void search(final String term) throws Exception {
		geneList().addSearchTermsToList(new String[] { term });
		clickSearch(0);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// The gene table filling is not enough: the term must also have left DOWNLOADING.
				// The list keys terms in upper case, so "tp53" is looked up as "TP53".
				return table("geneTablePanel").getRowCount() > 0
						&& element(term.toUpperCase()).getStatus() != PantherGlobalStrings.DOWNLOAD_STATUS.DOWNLOADING;
			}
		});
		// An empty task on the Swing thread lets updates that were already queued there run before
		// the caller reads the tables.
		onEdt(new Callable<Object>() {
			@Override
			public Object call() {
				return null;
			}
		});
	}

	/**
	 * Checks that the close timer started by setMessage leaves the panel alone while the Swing
	 * thread is busy, and does not hide a progress run started after it.
	 */
	@Test
	public void closeTimerChangesThePanelOnTheSwingThreadAndLeavesALaterProgressRunAlone() throws Exception {
		final NotificationPanel panel = new NotificationPanel(PantherFramePanel.PANTHER_BLUE_GRAY, PantherFramePanel.PANTHER_WHITE);
		final JLabel message = field(panel, "messageLabel");
		final String[] shown = new String[1];
		onEdt(() -> {
			panel.setMessage("Software connected.");
			// the close timer fires while the Swing thread is still busy
			Thread.sleep(3000);
			// Read before startProgressBar: the message is unchanged after 3 s, because the
			// timer's action waits behind this task on the Swing thread.
			shown[0] = message.getText();
			panel.startProgressBar("Searching");
			return null;
		});
		// Lets the queued close-timer action run; the asserts then show it left "Searching" and
		// the visible progress bar as they were.
		onEdt(() -> null);
		assertEquals("Software connected.", shown[0]);
		assertEquals("Searching", message.getText());
		assertTrue(((javax.swing.JProgressBar) field(panel, "progressBar")).isVisible());
	}

	/**
	 * Selection and click happen in one Swing task, so the Search button acts on the element at
	 * the given index.
	 */
	private void clickSearch(final int index) throws Exception {
		final JList<?> list = field(geneList(), "geneJList");
		onEdt(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				list.setSelectedIndex(index);
				click(field(geneList(), "searchButton"), 1);
				return null;
			}
		});
	}

	/**
	 * Polls the named label of the notification panel until its text equals the message.
	 */
	private void awaitMessage(final String label, final String message) throws Exception {
		final Object panel = field(frame, "notificationPanel");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return message.equals(((JLabel) field(panel, label)).getText());
			}
		});
	}
}
