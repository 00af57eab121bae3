/*
 * Builds and runs an undecorated Swing window where the user enters gene search terms, views the
 * results in four switchable tables, saves pathway models to disk and exchanges files with other
 * gadgets through a GarudaBackend. The constructor lays out the components first, then restores a
 * saved screen position, then connects to Garuda; the Garuda listeners write to the notification
 * and gene list panels, so those panels must already exist. Child panels talk to the frame and to
 * one another through property change events. propertyChange dispatches on the event name to
 * switch table cards, fill or clear the tables, update list entry status, and swap the glass pane
 * between a progress overlay and the Garuda glass panel. Pathway downloads run on a separate
 * thread.
 */
package jp.garsaza.garuda.panther.UI;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.GetCompatibleGadgetListResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.SendDataToGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.net.proxy.actionListener.GarudaProxyActionListener;
import jp.garsaza.garuda.panther.backend.net.GeneData;
import jp.garsaza.garuda.panther.backend.net.PantherBackend;
import jp.garsaza.garuda.terminal.positioning.ScreenPositionGenerator;
import jp.garsaza.garuda.terminal.positioning.TerminalScreenPosition;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Window and listener for the property change events of its own child panels, wired in
 * initComponents.
 */
public class PantherAnalytics extends JFrame implements PropertyChangeListener {

	/**
	 * Card names under which the four table panels are registered in tablePanel's CardLayout;
	 * propertyChange shows cards by these same names, and CardLayout.show ignores a name it does
	 * not know.
	 */
	private static final String GENE_TABLE_TAB_NAME = "name_geneTable";
	private static final String FAMILY_TABLE_TAB_NAME = "name_familyTable";
	private static final String PATHWAY_TABLE_TAB_NAME = "name_pathwayTable";
	private static final String CATEGORY_TABLE_TAB_NAME = "name_categoryTable";
	/**
	 * The pathway name is appended directly to this prefix to form the download address in
	 * savePathwayToFile.
	 */
	public final static String PATHWAY_URL_PREFIX = "http://www.pantherdb.org/pathway/exportSBML.jsp?pathwayFile=";
	/**
	 * The lowercased file name is matched against these two endings to pick the data type sent
	 * with a compatible-gadget request.
	 */
	public final static String CSV_EXTENSION = ".csv";
	public final static String XML_EXTENSION = ".xml";
	private JPanel contentPane;
	private JPanel headerPanel;
	private JLabel logoLabel;

//	The offset of the mouse from the beginning of the panel.
	private int dragPosX = 0;
	private int dragPosY = 0;
	private JPanel mainPanel;

	private TabsAndSearchPanel tabsAndSearchPanel;

	private JPanel tablePanel;

	private GeneListPanel geneListPanel;
	private TablePanel geneTablePanel;
	private TablePanel familyTablePanel;
	private TablePanel pathwayTablePanel;
	private TablePanel categoryTablePanel;

	private JLabel closeLabel;
	private NotificationPanel notificationPanel;

	private JLabel minimizeLabel;
	/**
	 * Holds the file from the most recent queryToGaruda event, replaced on each such event,
	 * including by null.
	 */
	private File fileTosent;
	/**
	 * The same instance is handed to geneListPanel. It is used here for proxy setup, keyword
	 * result lookups and pathway name resolution, so both panels work on one backend state.
	 */
	private PantherBackend pantherBackend = new PantherBackend();
	private JFileChooser fileChooser;
	/**
	 * Becomes the glass pane while a query or download runs; the Garuda glass panel takes its
	 * place again when the work ends.
	 */
	private TextProgressPanel progressPanel;

	/**
	 * Used only by the save dialog filter, where it is matched case-sensitively.
	 */
	private static final String FILE_EXTENSION = ".xml";
	
	/**
	 * Identity passed to GarudaBackend when the gadget connects.
	 */
	public static final String GARUDA_NAME = "Panther Analytics";
	public static final String GARUDA_ID = "f3cfe916-85d6-4333-ae26-ccd0e7277035";
	/**
	 * Assigned in initializeGaruda; it stays null if the GarudaBackend constructor throws.
	 */
	private GarudaBackend backend;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the event dispatch thread, where Swing components are
		// meant to be created; a construction failure is only printed.
		EventQueue.invokeLater(new Runnable() {

			public void run() {

				try {
					PantherAnalytics frame = new PantherAnalytics();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public PantherAnalytics() {
		// The default bounds set while building components are replaced by setUpScreenPosition.
		// initializeGaruda then attaches a glass panel to this frame and registers listeners that
		// use notificationPanel and geneListPanel, so it must come last.
		initComponents();
		setUpScreenPosition();
		initializeGaruda();
	}

	private void initComponents() {
		
		// Starts in the user's home directory. The same chooser is given to geneListPanel and
		// reused by savePathwayToFile, so the last directory used carries over between them.
		fileChooser = new JFileChooser(System.getProperty("user.home"));
		
		progressPanel = new TextProgressPanel();
		
		// Set the app name and icon
		setIconImage(Toolkit.getDefaultToolkit().getImage(PantherAnalytics.class.getResource("/images/Panther_stal.png")));
		// The dock icon and dock menu are set only on macOS, detected by a case-insensitive match
		// of "mac" in the OS name.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(PantherAnalytics.class.getResource("/images/Panther_stal.png")));
			app.setDockMenu(new PopupMenu("Panther Analytics"));			
		}
		
		// Moving the pointer within 10 pixels of the bottom edge expands the notification panel;
		// with the default height of 623, that means any y above 613.
		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				Point mouselocation = e.getPoint();
				if (mouselocation.getY() > (PantherAnalytics.this.getHeight() - 10)) {
					notificationPanel.setCollapsed(false);
				}
			}
		});

		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// An undecorated frame has no native title bar, so the header panel built below supplies
		// dragging, minimize and close.
		setUndecorated(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Default location and size; setUpScreenPosition may override both after construction.
		setBounds(100, 100, 864, 623);
		
		contentPane = new PantherFramePanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
		headerPanel = new JPanel();
		headerPanel.setBorder(new MatteBorder(0, 0, 1, 0, PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT));
		headerPanel.setBackground(PantherFramePanel.PANTHER_WHITE);
		contentPane.add(headerPanel, BorderLayout.NORTH);
		// Column 1 has the only real weight, so it takes all spare width. The logo stays at the
		// left and the minimize icon, anchored north-east in that column, ends up beside the close
		// icon at the right edge.
		GridBagLayout gbl_headerPanel = new GridBagLayout();
		gbl_headerPanel.columnWidths = new int[] { 1, 0, 0, 0 };
		gbl_headerPanel.rowHeights = new int[] { 1, 0 };
		gbl_headerPanel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_headerPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		headerPanel.setLayout(gbl_headerPanel);
		// Records where inside the header the press happened; the drag listener subtracts this
		// offset so the window keeps the same grip point instead of jumping to the pointer.
		headerPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dragPosX = e.getX();
				dragPosY = e.getY();
			}
		});

		headerPanel.addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseDragged(MouseEvent evt) {
				// For example, a press at (30, 10) in the header followed by a drag to screen
				// point (500, 300) places the frame at (470, 290).
				setLocation(evt.getXOnScreen() - dragPosX, evt.getYOnScreen() - dragPosY);
			}
		});

		logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(PantherAnalytics.class.getResource("/images/PantherLogo.png")));
		GridBagConstraints gbc_logoLabel = new GridBagConstraints();
		gbc_logoLabel.insets = new Insets(5, 15, 3, 5);
		gbc_logoLabel.anchor = GridBagConstraints.WEST;
		gbc_logoLabel.gridx = 0;
		gbc_logoLabel.gridy = 0;
		headerPanel.add(logoLabel, gbc_logoLabel);

		closeLabel = new JLabel("");		
		// Swaps icons on hover, and a click ends the whole JVM with status 0, the same result as
		// the frame's EXIT_ON_CLOSE.
		closeLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				closeLabel.setIcon(new ImageIcon(PantherAnalytics.class.getResource("/images/close.png")));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				closeLabel.setIcon(new ImageIcon(PantherAnalytics.class.getResource("/images/close_over.png")));
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				System.exit(0);
			}
		});
		closeLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent evt) {
				System.exit(0);
			}
		});
		
		minimizeLabel = new JLabel("");
		minimizeLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				minimizeLabel.setIcon(new ImageIcon(PantherAnalytics.class.getResource("/images/minimize_over.png")));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				minimizeLabel.setIcon(new ImageIcon(PantherAnalytics.class.getResource("/images/minimize.png")));
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				// The undecorated window has no native minimize button, so the frame is iconified
				// directly through its state.
				PantherAnalytics.this.setState(Frame.ICONIFIED);
			}
		});
		
		closeLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent evt) {
				PantherAnalytics.this.setState(Frame.ICONIFIED);
			}
		});
		
		// Both icons start in the state that mouseExited sets, before any hover.
		minimizeLabel.setIcon(new ImageIcon(PantherAnalytics.class.getResource("/images/minimize.png")));
		GridBagConstraints gbc_minimizeLabel = new GridBagConstraints();
		gbc_minimizeLabel.anchor = GridBagConstraints.NORTHEAST;
		gbc_minimizeLabel.insets = new Insets(5, 0, 0, 5);
		gbc_minimizeLabel.gridx = 1;
		gbc_minimizeLabel.gridy = 0;
		headerPanel.add(minimizeLabel, gbc_minimizeLabel);
		closeLabel.setIcon(new ImageIcon(PantherAnalytics.class.getResource("/images/close_over.png")));
		GridBagConstraints gbc_closeLabel = new GridBagConstraints();
		gbc_closeLabel.insets = new Insets(5, 0, 0, 10);
		gbc_closeLabel.anchor = GridBagConstraints.NORTHEAST;
		gbc_closeLabel.gridx = 2;
		gbc_closeLabel.gridy = 0;
		headerPanel.add(closeLabel, gbc_closeLabel);

		mainPanel = new JPanel();
		contentPane.add(mainPanel, BorderLayout.CENTER);

		mainPanel.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY);
		// Row 0 keeps the tab and search bar at its preferred height, while row 1 has weight 1.0
		// and takes all spare height for the table cards.
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		gbl_mainPanel.columnWidths = new int[] { 0, 0 };
		gbl_mainPanel.rowHeights = new int[] { 0, 0, 0 };
		gbl_mainPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_mainPanel.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		mainPanel.setLayout(gbl_mainPanel);

		// The frame listens to the tab bar so it can switch cards; each table panel is also
		// registered on it further below.
		tabsAndSearchPanel = new TabsAndSearchPanel();
		tabsAndSearchPanel.addPropertyChangeListener(this);

		GridBagConstraints gbc_tabsAndSearchPanel = new GridBagConstraints();
		gbc_tabsAndSearchPanel.insets = new Insets(5, 5, 0, 10);
		gbc_tabsAndSearchPanel.fill = GridBagConstraints.BOTH;
		gbc_tabsAndSearchPanel.gridx = 0;
		gbc_tabsAndSearchPanel.gridy = 0;
		mainPanel.add(tabsAndSearchPanel, gbc_tabsAndSearchPanel);

		tablePanel = new JPanel();
		tablePanel.setBackground(PantherFramePanel.PANTHER_WHITE);
		GridBagConstraints gbc_tablePanel = new GridBagConstraints();
		gbc_tablePanel.insets = new Insets(0, 5, 5, 10);
		gbc_tablePanel.fill = GridBagConstraints.BOTH;
		gbc_tablePanel.gridx = 0;
		gbc_tablePanel.gridy = 1;
		mainPanel.add(tablePanel, gbc_tablePanel);
		// Only one table is visible at a time. The gene table, added first, shows until a tab
		// event selects another card.
		tablePanel.setLayout(new CardLayout(0, 0));

		geneTablePanel = new TablePanel(PantherBackend.GENE_COLLUMN_NAMES, TabTypes.Gene);
		tablePanel.add(geneTablePanel, GENE_TABLE_TAB_NAME);

		familyTablePanel = new TablePanel(PantherBackend.FAMILY_COLLUMN_NAMES, TabTypes.Family);
		tablePanel.add(familyTablePanel, FAMILY_TABLE_TAB_NAME);

		pathwayTablePanel = new TablePanel(PantherBackend.PATHWAY_COLLUMN_NAMES, TabTypes.Pathway);
		tablePanel.add(pathwayTablePanel, PATHWAY_TABLE_TAB_NAME);

		categoryTablePanel = new TablePanel(PantherBackend.CATEGORY_COLLUMN_NAMES, TabTypes.Category);
		tablePanel.add(categoryTablePanel, CATEGORY_TABLE_TAB_NAME);

		// Receives the shared backend and file chooser, so list searches and this frame's result
		// lookups go through one PantherBackend.
		geneListPanel = new GeneListPanel(pantherBackend, fileChooser);
		geneListPanel.setMinimumSize(new Dimension(0, 0));
		geneListPanel.addPropertyChangeListener(this);

		contentPane.add(geneListPanel, BorderLayout.WEST);

		// Table panels notify both the gene list panel and the frame, and the tab bar notifies all
		// four tables, so a single tab or search event reaches every table without passing through
		// this frame.
		geneTablePanel.addPropertyChangeListener(geneListPanel);
		familyTablePanel.addPropertyChangeListener(geneListPanel);
		pathwayTablePanel.addPropertyChangeListener(geneListPanel);
		categoryTablePanel.addPropertyChangeListener(geneListPanel);

		geneTablePanel.addPropertyChangeListener(this);
		familyTablePanel.addPropertyChangeListener(this);
		pathwayTablePanel.addPropertyChangeListener(this);
		categoryTablePanel.addPropertyChangeListener(this);

		tabsAndSearchPanel.addPropertyChangeListener(geneTablePanel);
		tabsAndSearchPanel.addPropertyChangeListener(familyTablePanel);
		tabsAndSearchPanel.addPropertyChangeListener(pathwayTablePanel);
		tabsAndSearchPanel.addPropertyChangeListener(categoryTablePanel);

		// Created last, yet the mouse listener above refers to it; that listener only runs once
		// the frame is shown, by which point this panel exists.
		notificationPanel = new NotificationPanel(PantherFramePanel.PANTHER_BLUE_GRAY, PantherFramePanel.PANTHER_WHITE);
		contentPane.add(notificationPanel, BorderLayout.SOUTH);
	}
	
	private void initializeGaruda() {
		try {
			// Connects as a gadget under GARUDA_ID and GARUDA_NAME, then attaches the Garuda glass
			// panel to this frame together with a help mask image read from the classpath.
			backend = new GarudaBackend(GARUDA_ID,GARUDA_NAME);
			backend.addGarudaGlassPanel(this, PantherAnalytics.class.getResourceAsStream("/images/Help_Mask.png"));
			backend.addGarudaProxyActionListener(new GarudaProxyActionListener() {					
				@Override
				public void proxyExists(ProxySettings proxySettings) {
					// Three proxy shapes are handled. Host, port and username create an
					// authenticated proxy, with an empty password when none is given: host, 8080,
					// user and a null password give createProxy(host, 8080, user, ""). A host
					// alone creates a host-only proxy, and host plus port without credentials
					// creates a host and port proxy. Any other combination, such as a missing
					// host, creates no proxy.
					if (proxySettings.getHost() != null &&
							proxySettings.getPort() != 0 &&
							proxySettings.getUsername() != null) {
						if (proxySettings.getPassword() != null) {
							pantherBackend.createProxy(proxySettings.getHost(),
									proxySettings.getPort(),
									proxySettings.getUsername(),
									proxySettings.getPassword());						
						} else {
							pantherBackend.createProxy(proxySettings.getHost(),
									proxySettings.getPort(),
									proxySettings.getUsername(),"");		 
						}
					} else if (proxySettings.getHost() != null &&
							proxySettings.getPort() == 0 &&
							proxySettings.getUsername() == null &&
							proxySettings.getPassword() == null) {
						pantherBackend.createProxy(proxySettings.getHost());
					} else if (proxySettings.getHost() != null &&
							proxySettings.getPort() != 0 &&
							proxySettings.getUsername() == null &&
							proxySettings.getPassword() == null) {
						pantherBackend.createProxy(proxySettings.getHost(),
								proxySettings.getPort());
					}
				}
			});
			// Activation success or failure goes to the main notification line, while file send
			// and receive results use the secondary line.
			backend.getIncomingResponseHandler().addActivateGadgetResponseActionListener(new ActivateGadgetResponseActionListener() {
				
				@Override
				public void gadgetActivationFailed(GarudaResponseCode responseCode) {
					notificationPanel.setMessage("Could not establish connection to Garuda.");
				}
				
				@Override
				public void gadgetActivated() {
					notificationPanel.setMessage("Software connected.");
				}
			});
			backend.getIncomingResponseHandler().addSendDataToGadgetResponseActionListener(new SendDataToGadgetResponseAdapter() {
				
				@Override
				public void incompatibleDataTypeSent(GarudaResponseCode responseCode, String dataName, String gadgetName) {
					notificationPanel.setSecondaryMessage("File could not be processed by " + gadgetName);
				}
				
				@Override
				public void dataReceivedSuccessfully(String dataId, String gadgetName) {
					notificationPanel.setSecondaryMessage("File received and processed by " + gadgetName);
				}
			});
			backend.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestAdapter() {
				
				@Override
				public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName,
						String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
					try {
						// Each line of the received file becomes one search term. The RC200
						// response goes back to the sender only after reading and adding succeed,
						// so a read failure prints the error and sends no response.
						geneListPanel.addSearchTermsToList(IOUtils.readLines(new FileInputStream(file)).toArray(new String[]{}));
						notificationPanel.setSecondaryMessage("File received from " + senderName);
						backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}	
				}
			});
			// A received gadget list opens the Garuda glass panel showing those gadgets; an error
			// on the list request gets no handling.
			backend.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(new GetCompatibleGadgetListResponseAdapter() {
				
				@Override
				public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {
					notificationPanel.setSecondaryMessage("No compatible gadgets found.");
				}
				
				@Override
				public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode) {
				}
				
				@Override
				public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
					backend.getGarudaGlassPanel().showPanel(gadgetList);
				}
				
				@Override
				public void fileNotInOutBoundList(GarudaResponseCode responseCode) {
					notificationPanel.setSecondaryMessage("File not in outbound list.");
				}
			});
			// Every listener is registered before activation is requested.
			backend.activateGadget();						
		} catch (GarudaConnectionNotInitializedException e) {
			// Shown on the main notification line; a NetworkConnectionException is only printed
			// and shows no message.
			notificationPanel.setMessage("Could not establish connection to Core.");
		} catch (NetworkConnectionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each event name is tested in its own if block, compared exactly. One name can therefore run
	 * more than one block, as queryFinished does, and events with any other name change nothing.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {

		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.net.errorOnGettingResults")) {
			// The old value carries the keyword whose lookup failed, and its list entry is marked
			// NO_RESULTS. The progress overlay is then closed whether or not a keyword came with
			// the event.
			if ((String) evt.getOldValue() != null) {
				geneListPanel.getListModelElementByName((String) evt.getOldValue()).setStatus(PantherGlobalStrings.DOWNLOAD_STATUS.NO_RESULTS);
				geneListPanel.refreshList();
			}			
			progressPanel.stopAnimation();
			// Putting the Garuda glass panel back and hiding it removes the progress overlay; this
			// same three-step close recurs after each query and download.
			setGlassPane(backend.getGarudaGlassPanel());
			backend.getGarudaGlassPanel().hidePanel();
		}

		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.geneTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel, GENE_TABLE_TAB_NAME);
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.familyTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel, FAMILY_TABLE_TAB_NAME);
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel, PATHWAY_TABLE_TAB_NAME);
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.categoryTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel, CATEGORY_TABLE_TAB_NAME);
		}
	
		// Empties all four tables together so no tab keeps results from an earlier list.
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.clearList")) {
			geneTablePanel.clear();
			familyTablePanel.clear();
			pathwayTablePanel.clear();
			categoryTablePanel.clear();
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate")) {
			// A null GeneData clears all tables and reports no results. Otherwise all four lists
			// are assigned, and when every one has size zero the tables are filled with empty data
			// and the same message appears. None of the four lists may be null here, since size is
			// called on each.
			GeneData dataToShow = (GeneData) evt.getNewValue();
			if (dataToShow != null) {
				geneTablePanel.assignDataToTable(dataToShow.getGene());
				familyTablePanel.assignDataToTable(dataToShow.getFamily());
				pathwayTablePanel.assignDataToTable(dataToShow.getPathway());
				categoryTablePanel.assignDataToTable(dataToShow.getCategory());

				if (dataToShow.getCategory().size() == 0 && 
						dataToShow.getFamily().size() == 0 &&
						dataToShow.getGene().size() == 0 &&
						dataToShow.getPathway().size() == 0) {
					notificationPanel.setMessage("No results found.");	
				}
			} else {
				geneTablePanel.clear();
				familyTablePanel.clear();
				pathwayTablePanel.clear();
				categoryTablePanel.clear();
				notificationPanel.setMessage("No results found.");	
			}
		}
	
		// The new value is the term being searched and is shown in the overlay text, for example
		// "Searching for TP53".
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.net.startedAQuery")) {
			setGlassPane(progressPanel);
			progressPanel.startAnimation("Searching for " + evt.getNewValue());
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.net.queryFinished")) {
	
			// The return below exits propertyChange before the shared cleanup and the "All queries
			// finished" message. When the list is empty, the progress glass pane is therefore
			// removed just before returning.
			geneListPanel.ifElementSelectedPopulateTables((String) evt.getNewValue());
			// A null keyword skips the status update but still runs the close steps below.
			// Otherwise the keyword's list entry is marked RESULTS_FOUND or NO_RESULTS according
			// to pantherBackend.getResultsForKeyword, and the list is redrawn.
			if ((String) evt.getNewValue() != null) {
				if (geneListPanel.isListEmpty()) {
					progressPanel.stopAnimation();
					setGlassPane(backend.getGarudaGlassPanel());
					backend.getGarudaGlassPanel().hidePanel();
					return;
				} else {
					if (pantherBackend.getResultsForKeyword((String) evt.getNewValue()).hasResults()) {
						geneListPanel.getListModelElementByName((String) evt.getNewValue()).setStatus(PantherGlobalStrings.DOWNLOAD_STATUS.RESULTS_FOUND);
						// Only the results-found path also stops the notification panel's progress
						// bar.
						notificationPanel.stopProgressBar();
						setGlassPane(backend.getGarudaGlassPanel());
						backend.getGarudaGlassPanel().hidePanel();
					} else {
						geneListPanel.getListModelElementByName((String) evt.getNewValue()).setStatus(PantherGlobalStrings.DOWNLOAD_STATUS.NO_RESULTS);
					}
					geneListPanel.refreshList();
				}
			}
			progressPanel.stopAnimation();
			setGlassPane(backend.getGarudaGlassPanel());
			backend.getGarudaGlassPanel().hidePanel();
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.net.queryFinished")) {
	
			notificationPanel.setMessage("All queries finished.");
		}
	
		// The panel is expanded as well, so the message is visible without hovering at the bottom
		// edge.
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.messageToNotification")) {
			notificationPanel.setMessage((String) evt.getNewValue());
			notificationPanel.setCollapsed(false);
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.showGarudaPanel")) {
			// Passing null opens the Garuda panel without a gadget list.
			backend.getGarudaGlassPanel().showPanel(null);
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.showHelpPanel")) {
			backend.getGarudaGlassPanel().showHelpPanel();
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.savePathwayToFile")) {
	
			// The new value is a pathway accession; the pathway name resolved from it becomes both
			// the suggested file name and the end of the download address.
			savePathwayToFile(pantherBackend.getPathwayNameFromAccession(evt.getNewValue().toString()));
		}
	
		// Pairs with modelDownloadStop below, which closes the same overlay.
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.modelDownloadStart")) {
			setGlassPane(progressPanel);
			progressPanel.startAnimation("Downloading Model");
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.modelDownloadStop")) {
			progressPanel.stopAnimation();
			setGlassPane(backend.getGarudaGlassPanel());
			backend.getGarudaGlassPanel().hidePanel();
		}
	
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.queryToGaruda")) {
			// With no live connection, or with a null file, the Garuda panel opens empty instead
			// of requesting gadgets. Extensions are checked case-insensitively: "Report.CSV" is
			// requested as csv and "pathway.xml" as sbml, while any other extension sends no
			// request at all.
			if (!backend.isConnectionLive()) {
				backend.getGarudaGlassPanel().showPanel(null);
			} else {
				fileTosent = (File) evt.getNewValue();
				if (fileTosent != null) {
					try {
						if (fileTosent.getName().toLowerCase().endsWith(CSV_EXTENSION)) {
							backend.getCompatibleGadgetList(fileTosent, "csv");
						} else if (fileTosent.getName().toLowerCase().endsWith(XML_EXTENSION)) {
							backend.getCompatibleGadgetList(fileTosent, "sbml");
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				} else {
					backend.getGarudaGlassPanel().showPanel(null);
				}
			}
		}
	}

	/**
	 * Asks where to save, then downloads the pathway on a background thread so the caller returns
	 * right away. The progress overlay covers the frame until the finally block restores the
	 * Garuda glass panel, even when building the address or copying fails.
	 */
	public void savePathwayToFile(final String pathwayName) {
		// Replaces any earlier filter on the shared chooser. Directories are accepted so the user
		// can browse, along with files whose names end in ".xml".
		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public String getDescription() {
				return FILE_EXTENSION;
			}

			@Override
			public boolean accept(File f) {
				if (f.isDirectory() || f.getName().endsWith(FILE_EXTENSION))
					return true;
				else
					return false;
			}
		});

		// The suggested file is the pathway name placed in the chooser's current directory, with
		// no extension added.
		fileChooser.setSelectedFile(new File(fileChooser.getCurrentDirectory() + System.getProperty("file.separator") + pathwayName));

		if (fileChooser.showSaveDialog(PantherAnalytics.this) == JFileChooser.APPROVE_OPTION) {

			setGlassPane(progressPanel);
			progressPanel.startAnimation("Downloading Model");

			new Thread() {
				@Override
				public void run() {
					try {
						// FileUtils.copyURLToFile creates the target file, including missing
						// parent directories, or overwrites it if it already exists.
						FileUtils.copyURLToFile(new URL(PATHWAY_URL_PREFIX + pathwayName), fileChooser.getSelectedFile());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						progressPanel.stopAnimation();
						setGlassPane(backend.getGarudaGlassPanel());
						backend.getGarudaGlassPanel().hidePanel();
					}
				}
			}.start();
		}
	}
	
	private void setUpScreenPosition() {

		// Restores a saved screen number, offset and size from ScreenPositionGenerator. If the
		// file is missing or cannot be read, the error is only printed and the default bounds
		// remain.
		try {
			TerminalScreenPosition position = null;
			position = ScreenPositionGenerator.initializePosition();
			
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

			  GraphicsDevice[] screens = ge.getScreenDevices();

			  // The bounds of each connected screen are printed, and the same array is indexed by
			  // the saved screen number below.
			  for (GraphicsDevice device: screens) {
			    System.out.println(device.getIDstring() + " " +
			device.getDefaultConfiguration().getBounds().toString());
			  }
			
			System.out.println("PositionFile : Screen " + position.getScreenNumber() + " coords : X" + position.getX() + " Y" + position.getY());
			
			// A negative screen number or offset leaves the default bounds, and so does a screen
			// number at or beyond the count of connected devices.
			if (position.getScreenNumber() >= 0 && position.getX() >= 0 && position.getY() >= 0) {
				// Position of the currently selected screen
				if (position.getScreenNumber() < screens.length) {
					Rectangle screenBounds = screens[position.getScreenNumber()].getDefaultConfiguration().getBounds();
					System.out.println("Location :" + screenBounds.x + position.getX() + " : " + screenBounds.y + position.getY());
					// Offsets are relative to the chosen screen's bounds: screen 1 at x 1920, y 0
					// with saved X 100 and Y 50 places the frame at (2020, 50).
					this.setLocation(screenBounds.x + position.getX(), screenBounds.y + position.getY());
					// The size is replaced only when both saved dimensions are non-negative;
					// otherwise the default 864 by 623 stays.
					if (position.getWidth() >= 0 && position.getHeight() >= 0) {
						this.setSize(position.getWidth(), position.getHeight());		
					}											
				}
			}				
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
