package jp.garsaza.garuda.panther.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.GetCompatibleGadgetListResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.SendDataToGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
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
 * reached through the proxy the gadget is given. A second gadget (OTHER) reads csv and sbml and
 * writes gene lists.
 */
public class PantherAnalyticsTest {

	private static final String OTHER = "0c0c0c0c-0000-4000-8000-00000000000c";

	private CoreTestHelper core;
	private HttpServer services;
	private File home;
	private String oldHome;
	private PantherAnalytics frame;
	private GarudaBackend other;
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private volatile List<CompatibleGadgetDetails> otherList;

	@Before
	public void setUp() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		oldHome = System.setProperty("user.home", home.getPath());
		int servicePort;
		try (ServerSocket s = new ServerSocket(0)) {
			servicePort = s.getLocalPort();
		}
		services = ServiceProxy.start(servicePort, Collections.<String, ServiceProxy.Service>singletonMap("www.pantherdb.org", new PantherService()));
		System.setProperty(ProxySettings.GPROXY_HOST, "127.0.0.1");
		System.setProperty(ProxySettings.GPROXY_PORT, String.valueOf(servicePort));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(servicePort));

		core = new CoreTestHelper();
		core.addGadget(OTHER, "true", CoreTestHelper.NATIVE, new String[] { "csv/csv", "xml/sbml" }, new String[] { "txt/genelist" });
		String uuid = PantherAnalytics.GARUDA_ID;
		core.write("gadgets/" + uuid + "/gadget_config.xml", read(new File("core/gadgets/" + uuid + "/gadget_config.xml")));
		core.write("gadgets.conf", read(new File(core.dir, "gadgets.conf")) + uuid + "=gadgets/" + uuid + "/gadget_config.xml\n");
		core.start();
		System.setProperty(GarudaBackend.CORE_PORT_PROPERTY, String.valueOf(core.port));

		Files.write(new File("position.settings").toPath(), "SCREEN:0\nX:40\nY:30\n".getBytes(StandardCharsets.UTF_8));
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
		awaitMessage("messageLabel", "Software connected.");
	}

	@After
	public void tearDown() throws Exception {
		if (other != null) {
			other.stopService();
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				frame.dispose();
			}
		});
		core.stop();
		services.stop(0);
		for (String name : new String[] { ProxySettings.GPROXY_HOST, ProxySettings.GPROXY_PORT, "http.proxyHost", "http.proxyPort",
				GarudaBackend.CORE_PORT_PROPERTY }) {
			System.clearProperty(name);
		}
		System.setProperty("user.home", oldHome);
	}

	@Test
	public void searchFillsFourFilterableTablesAndMarksTerms() throws Exception {
		search("tp53");
		assertEquals("HUMAN|HGNC=11998|UniProtKB=P04637", table("geneTablePanel").getValueAt(0, 0));
		assertEquals(1, table("familyTablePanel").getRowCount());
		assertEquals(3, table("pathwayTablePanel").getRowCount());
		assertEquals(2, table("categoryTablePanel").getRowCount());
		assertEquals(PantherGlobalStrings.DOWNLOAD_STATUS.RESULTS_FOUND, element("TP53").getStatus());

		final JTextField filter = field(field(frame, "tabsAndSearchPanel"), "textField");
		onEdt(new Callable<Object>() {
			@Override
			public Object call() {
				filter.setText("Cell");
				for (KeyListener l : filter.getKeyListeners()) {
					l.keyReleased(new KeyEvent(filter, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_L, 'l'));
				}
				return null;
			}
		});
		assertEquals(1, table("pathwayTablePanel").getRowCount());
		assertEquals("P00013", table("pathwayTablePanel").getValueAt(0, 0));
	}

	@Test
	public void termIsMarkedWithoutResultsWhenTheServiceFails() throws Exception {
		services.stop(0);
		geneList().addSearchTermsToList(new String[] { "brca1" });
		clickSearch(0);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return element("BRCA1").getStatus() == PantherGlobalStrings.DOWNLOAD_STATUS.NO_RESULTS;
			}
		});
	}

	@Test
	public void doubleClickOpensThePantherPageOfAGene() throws Exception {
		search("tp53");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			((TablePanel) field(frame, "geneTablePanel")).openLink((String) table("geneTablePanel").getValueAt(0, 0));
		} catch (UnsupportedOperationException | java.io.IOException noBrowser) {
			// no browser on this machine: the link is built and printed before it is handed on
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("http://www.pantherdb.org/genes/gene.do?acc=HUMAN%7CHGNC=11998%7CUniProtKB=P04637"));
	}

	@Test
	public void exportsATabAsTermAndTabCsv() throws Exception {
		search("tp53");
		JFileChooser chooser = field(frame, "fileChooser");
		chooser.setCurrentDirectory(home);
		approveWhenShown(chooser);
		click(field(field(frame, "familyTablePanel"), "exportLabel"));
		assertEquals("Family Accession\tFamily Name\nPTHR11447\tCELLULAR TUMOR ANTIGEN P53\n", read(new File(home, "TP53_Family.csv")));
	}

	@Test
	public void doubleClickOnAPathwaySavesItsSbmlToAChosenFile() throws Exception {
		search("tp53");
		table("pathwayTablePanel").setRowSelectionInterval(2, 2);
		JFileChooser chooser = field(frame, "fileChooser");
		chooser.setCurrentDirectory(home);
		approveWhenShown(chooser);
		((TablePanel) field(frame, "pathwayTablePanel")).openLink("P00059");
		final File saved = new File(home, "p53_pathway");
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
		other();
		search("tp53");
		click(field(field(frame, "familyTablePanel"), "garudaLabel"));
		clickGadget("G-" + OTHER);
		await("file TP53_Family.csv csv");
		awaitMessage("secondaryMessageLabel", "File received and processed by G-" + OTHER);

		table("pathwayTablePanel").setRowSelectionInterval(2, 2);
		click(field(field(frame, "pathwayTablePanel"), "garudaLabel"));
		clickGadget("G-" + OTHER);
		await("file p53_pathway.xml sbml");
	}

	@Test
	public void receivesAGeneListAnswersRc200AndShowsHelpAtItsPosition() throws Exception {
		assertEquals(new java.awt.Point(40, 30), frame.getLocation());
		other();
		File genes = new File(home, "genes.txt");
		Files.write(genes.toPath(), "MDM2\nCDK4\n".getBytes(StandardCharsets.UTF_8));
		other.getCompatibleGadgetList(genes, "genelist");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return otherList != null;
			}
		});
		assertEquals(PantherAnalytics.GARUDA_ID, otherList.get(0).getID());
		other.sendDataToGadgetAsFile(otherList.get(0));
		await("received " + PantherAnalytics.GARUDA_ID);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return element("MDM2") != null && element("CDK4") != null;
			}
		});

		click(field(field(frame, "geneTablePanel"), "helpLabel"));
		GarudaGlassPanel glass = glassPanel();
		assertTrue(glass.isVisible() && (Boolean) field(glass, "helpShown"));
	}

	// ----------------------------------------------------------------------------------------

	private GeneListPanel geneList() throws Exception {
		return field(frame, "geneListPanel");
	}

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

	/** Adds the term, selects it, clicks Search and waits for its tables. */
	private void search(String term) throws Exception {
		geneList().addSearchTermsToList(new String[] { term });
		clickSearch(0);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return table("geneTablePanel").getRowCount() > 0 && element(term.toUpperCase()).getStatus() != PantherGlobalStrings.DOWNLOAD_STATUS.DOWNLOADING;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	private void clickSearch(final int index) throws Exception {
		final JList<?> list = field(geneList(), "geneJList");
		onEdt(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				list.setSelectedIndex(index);
				click(field(geneList(), "searchButton"));
				return null;
			}
		});
	}

	private static void click(JComponent component) {
		for (MouseListener l : component.getMouseListeners()) {
			l.mouseClicked(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		}
	}

	private void clickGadget(final String name) throws Exception {
		final GarudaGlassPanel glass = glassPanel();
		final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				buttons.clear();
				collectButtons(glass, buttons);
				return glass.isVisible() && buttons.size() == 1 && buttons.get(0).getText().equals(name);
			}
		});
		onEdt(new Callable<Object>() {
			@Override
			public Object call() {
				buttons.get(0).doClick();
				return null;
			}
		});
	}

	private GarudaGlassPanel glassPanel() throws Exception {
		return ((GarudaBackend) field(frame, "backend")).getGarudaGlassPanel();
	}

	private static void collectButtons(Container container, List<AbstractButton> buttons) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && !((AbstractButton) c).getText().isEmpty()) {
				buttons.add((AbstractButton) c);
			} else if (c instanceof Container) {
				collectButtons((Container) c, buttons);
			}
		}
	}

	/** The second gadget: notes the files it gets, answers them with RC200. */
	private void other() throws Exception {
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
		other.activateGadget();
	}

	private static void approveWhenShown(final JFileChooser chooser) {
		new Thread() {
			@Override
			public void run() {
				try {
					while (!chooser.isShowing()) {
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

	private void awaitMessage(final String label, final String message) throws Exception {
		final Object panel = field(frame, "notificationPanel");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return message.equals(((JLabel) field(panel, label)).getText());
			}
		});
	}

	private void await(final String event) throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return events.contains(event);
			}
		});
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!Boolean.TRUE.equals(condition.call())) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static void onEdt(final Callable<Object> task) throws Exception {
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
	static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
