/*
 * Main Swing window of a gene-list analytics tool that also runs as a Garuda gadget. The
 * constructor creates the analytics backend, builds the panels, restores a saved screen position,
 * then connects to Garuda and registers listeners for proxy settings, pipeline data, load requests
 * and gadget responses. Panels talk to each other and to this frame only through named property
 * change events, and propertyChange turns those into card switches in the table area, table fills,
 * notifications and outgoing Garuda queries. Data arriving from Garuda, as a file, a byte stream
 * or a pipeline path, always ends in loadFile, which adds its lines to the gene list panel.
 */
package jp.garsaza.garuda.biocompendium.analytics.UI;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.ActivateGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.GetCompatibleGadgetListResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.SendDataToGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.net.proxy.actionListener.GarudaProxyActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.GarudaBackendPipelinePlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.biocompendium.analytics.backend.net.BiocompendiumAnalyticsBackend;
import jp.garsaza.garuda.biocompendium.analytics.backend.net.GeneData;
import jp.garsaza.garuda.biocompendium.analytics.backend.net.PathwayResult;
import jp.garsaza.garuda.terminal.positioning.ScreenPositionGenerator;
import jp.garsaza.garuda.terminal.positioning.TerminalScreenPosition;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class BiocompendiumAnalytics extends JFrame implements
		PropertyChangeListener {
	/**
	 * Card names in the CardLayout of tablePanel; each card is added and shown by these names.
	 */
	private static final String PATHWAYS_TABLE_TAB_NAME = "name_pathwaysTable";
	/**
	 * The card under this name holds the user guide panel, which the constructor shows first.
	 */
	private static final String FAMILY_TABLE_TAB_NAME = "name_familyTable";
	private static final String PATHWAY_TABLE_TAB_NAME = "name_pathwayTable";
	private static final String CATEGORY_TABLE_TAB_NAME = "name_categoryTable";
	private JPanel contentPane;
	private JPanel headerPanel;
	private JLabel logoLabel;
	private BiocompendiumAnalyticsBackend bioCompBackend;
	private int dragPosX = 0;
	private int dragPosY = 0;
	private JPanel mainPanel;
	private TabsAndSearchPanel tabsAndSearchPanel;
	private JPanel tablePanel;
	private GeneListPanel geneListPanel;
	private TablePanel pathwaysTablePanel;
	private UserGuidePanel userGuidePanel;
	private NotificationPanel notificationPanel;
	/**
	 * Last file passed with a queryToGaruda event; it is kept after the compatible gadget list is
	 * requested.
	 */
	private File fileTosent;
	public static final String GARUDA_NAME = "Biocompendium Analytics";
	/**
	 * Gadget id read from the bundled properties resource in initializeGaruda and handed to the
	 * GarudaBackend constructor.
	 */
	private static String GARUDA_ID="";
	/**
	 * Stays null when reading the gadget id fails, because initializeGaruda returns before
	 * creating it.
	 */
	private GarudaBackend backend;
	private GarudaBackendPipelinePlugin pipelinePlugin;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {

		// Set before any frame exists so the macOS application menu shows the gadget name; the
		// frame itself is built on the event dispatch thread.
		System.setProperty("com.apple.mrj.application.apple.menu.about.name",
				GARUDA_NAME);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					BiocompendiumAnalytics frame = new BiocompendiumAnalytics();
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
	public BiocompendiumAnalytics() {
		// Created first because initComponents passes it to the search and gene list panels, and
		// the proxy listener in initializeGaruda configures it.
		this.bioCompBackend = new BiocompendiumAnalyticsBackend();
		initComponents();
		// Runs after initComponents so a saved position and size override the default bounds set
		// there.
		setUpScreenPosition();
		// Connects to Garuda only after every panel exists, since the registered listeners write
		// into the notification and gene list panels.
		initializeGaruda();
		((CardLayout) tablePanel.getLayout()).show(tablePanel,
				FAMILY_TABLE_TAB_NAME);

	}


	/**
	 * Builds the frame as a BorderLayout: header with logo at the top, gene list on the left,
	 * search tabs over a card-switched table area in the centre, notifications at the bottom, and
	 * wires the property change listeners between them.
	 */
	private void initComponents() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				BiocompendiumAnalytics.class
						.getResource("/images/BioComp_icon.png")));
		// Dock icon and dock menu are set only when the OS name contains "mac", since the
		// Application class is used just there.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			final Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(
					BiocompendiumAnalytics.class
							.getResource("/images/BioComp_icon.png")));
			app.setDockMenu(new PopupMenu(GARUDA_NAME));
		}
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Default bounds of 960 by 623 at (100, 100); setUpScreenPosition may replace them.
		setBounds(100, 100, 960, 623);
		contentPane = new BiocompendiumFramePanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		headerPanel = new JPanel();
		headerPanel.setBorder(new MatteBorder(0, 0, 1, 0,
				BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT));
		headerPanel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		contentPane.add(headerPanel, BorderLayout.NORTH);
		GridBagLayout gbl_headerPanel = new GridBagLayout();
		gbl_headerPanel.columnWidths = new int[] { 1, 0, 0, 0 };
		gbl_headerPanel.rowHeights = new int[] { 1, 0 };
		// The logo column has no weight and column 1 takes weight 1.0, so extra header width goes
		// to the empty middle and the logo stays on the left.
		gbl_headerPanel.columnWeights = new double[] { 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gbl_headerPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		headerPanel.setLayout(gbl_headerPanel);

		logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(BiocompendiumAnalytics.class
				.getResource("/images/BioComp_Logo.png")));
		GridBagConstraints gbc_logoLabel = new GridBagConstraints();
		gbc_logoLabel.insets = new Insets(5, 15, 3, 5);
		gbc_logoLabel.anchor = GridBagConstraints.WEST;
		gbc_logoLabel.gridx = 0;
		gbc_logoLabel.gridy = 0;
		headerPanel.add(logoLabel, gbc_logoLabel);

		mainPanel = new JPanel();
		contentPane.add(mainPanel, BorderLayout.CENTER);
		mainPanel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		gbl_mainPanel.columnWidths = new int[] { 0, 0 };
		gbl_mainPanel.rowHeights = new int[] { 0, 0, 0 };
		gbl_mainPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		// Row 0 (tabs and search) keeps its preferred height and row 1 (the table cards) takes all
		// extra vertical space.
		gbl_mainPanel.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		mainPanel.setLayout(gbl_mainPanel);

		tabsAndSearchPanel = new TabsAndSearchPanel(bioCompBackend);
		// The frame listens to the search panel for tab selections, query start and finish, help
		// and Garuda query events.
		tabsAndSearchPanel.addPropertyChangeListener(this);
		GridBagConstraints gbc_tabsAndSearchPanel = new GridBagConstraints();
		gbc_tabsAndSearchPanel.insets = new Insets(5, 5, 0, 10);
		gbc_tabsAndSearchPanel.fill = GridBagConstraints.BOTH;
		gbc_tabsAndSearchPanel.gridx = 0;
		gbc_tabsAndSearchPanel.gridy = 0;
		mainPanel.add(tabsAndSearchPanel, gbc_tabsAndSearchPanel);

		tablePanel = new JPanel();
		tablePanel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		GridBagConstraints gbc_tablePanel = new GridBagConstraints();
		gbc_tablePanel.insets = new Insets(0, 5, 5, 10);
		gbc_tablePanel.fill = GridBagConstraints.BOTH;
		gbc_tablePanel.gridx = 0;
		gbc_tablePanel.gridy = 1;
		mainPanel.add(tablePanel, gbc_tablePanel);
		tablePanel.setLayout(new CardLayout(0, 0));

		pathwaysTablePanel = new TablePanel(
				BiocompendiumAnalyticsBackend.PATHWAYS_COLLUMN_NAMES,
				TabTypes.Gene);
		tablePanel.add(pathwaysTablePanel, PATHWAYS_TABLE_TAB_NAME);

		userGuidePanel = new UserGuidePanel();
		tablePanel.add(userGuidePanel, FAMILY_TABLE_TAB_NAME);

		geneListPanel = new GeneListPanel(bioCompBackend);
		geneListPanel.setMinimumSize(new Dimension(0, 0));
		geneListPanel.addPropertyChangeListener(this);
		contentPane.add(geneListPanel, BorderLayout.WEST);

		// Both table cards report to the gene list panel and to the frame, so a single event from
		// a table reaches both.
		pathwaysTablePanel.addPropertyChangeListener(geneListPanel);
		userGuidePanel.addPropertyChangeListener(geneListPanel);

		pathwaysTablePanel.addPropertyChangeListener(this);
		userGuidePanel.addPropertyChangeListener(this);

		// Search panel events also go straight to both table cards, alongside the frame.
		tabsAndSearchPanel.addPropertyChangeListener(pathwaysTablePanel);
		tabsAndSearchPanel.addPropertyChangeListener(userGuidePanel);

		notificationPanel = new NotificationPanel(
				BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE,
				BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		contentPane.add(notificationPanel, BorderLayout.SOUTH);
	}
	/**
	 * Reads the gadget id, creates the Garuda backend and registers every handler before calling
	 * activateGadget, so the activation response finds its listener in place.
	 */
	private void initializeGaruda() {
		try {
			GARUDA_ID = getUUID();
			System.out.println(GARUDA_ID);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			backend = new GarudaBackend(GARUDA_ID,GARUDA_NAME);
			backend.addGarudaProxyActionListener(new GarudaProxyActionListener() {

				@Override
				public void proxyExists(ProxySettings proxySettings) {
					// Three proxy shapes are accepted: host, port and username (password replaced
					// by "" when null); host alone with port 0 and no credentials; host and port
					// without credentials. Any other combination, for example a username with port
					// 0, creates no proxy.
					if (proxySettings.getHost() != null
							&& proxySettings.getPort() != 0
							&& proxySettings.getUsername() != null) {
						if (proxySettings.getPassword() != null) {
							bioCompBackend.createProxy(proxySettings.getHost(),
									proxySettings.getPort(),
									proxySettings.getUsername(),
									proxySettings.getPassword());
						} else {
							bioCompBackend.createProxy(proxySettings.getHost(),
									proxySettings.getPort(),
									proxySettings.getUsername(), "");
						}
					} else if (proxySettings.getHost() != null
							&& proxySettings.getPort() == 0
							&& proxySettings.getUsername() == null
							&& proxySettings.getPassword() == null) {
						bioCompBackend.createProxy(proxySettings.getHost());
					} else if (proxySettings.getHost() != null
							&& proxySettings.getPort() != 0
							&& proxySettings.getUsername() == null
							&& proxySettings.getPassword() == null) {
						bioCompBackend.createProxy(proxySettings.getHost(),
								proxySettings.getPort());
					}
				}
			});
			backend.addGarudaGlassPanel(BiocompendiumAnalytics.this,BiocompendiumAnalytics.class.getResourceAsStream("/images/Help_Mask.png"));
			pipelinePlugin = new GarudaBackendPipelinePlugin();
			backend.registerProtocolHandlerPlugin(pipelinePlugin);
			// Pipeline input arrives as a file path in data; its gene list is loaded, searched,
			// and the panel's result text is returned to the pipeline as a txt file.
			pipelinePlugin.addPipelineRequestActionListener(new PipelineRequestActionListener(){
				@Override
				public void gotDataFromPipeline(String outputFileType,
						String data, List parametersJSON) {
					// A path that does not exist ends the call without loading anything or
					// replying to the pipeline.
					if(!new File(data).exists()){
						//not expected file => ignore
						return;
					}
					FileOutputStream outFileStr = null;
					try {
						loadFile(new File(data));
						// Runs the gene list search in the calling thread, so getDataAsString
						// below reads the finished result rather than an empty one.
						geneListPanel.searchNoThread();
						// Relative path, so the file is written into the working directory and
						// overwritten on each pipeline request; its absolute path is what the
						// pipeline receives.
						File outFile = new File("BioCompendiumGeneIDs.txt");
						outFileStr = new FileOutputStream(outFile);
						
						IOUtils.write(geneListPanel.getDataAsString(), outFileStr);
						pipelinePlugin.sendSendPipelineMessageToGadgetResponse(outFile.getAbsolutePath(), "txt");
					} catch (JsonGenerationException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (PipelineNotInitializedException e) {
						e.printStackTrace();
					}finally{
						// Closed in finally so the stream is released whether the write, the
						// search or the pipeline reply threw.
						if(outFileStr!=null){
							try {
								outFileStr.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
					
			});
			// Load requests, whether a file or raw bytes, both end in loadFile and an RC200 reply
			// to the sender.
			backend.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestAdapter() {
				@Override
				public void loadDataRequestReceivedAsFile(File file,
						String senderId, String senderName,
						String originDeviceId, String currentDeviceId,String fileName,String fileFormat) {
					// loadFile prints and swallows its own read errors, so the RC200 reply below
					// is sent even when the file could not be read.
					loadFile(file);
					
					backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
				}
					
				
				@Override
				public void loadDataRequestReceivedAsStream(byte[] data,
						String senderId, String senderName,
						String originDeviceId, String currentDeviceId,String fileName,String fileFormat) {
					try {
						// The received list is written to a temporary file and loaded like a
						// received file.
						File received = File.createTempFile("BiocompendiumReceived", ".txt");
						received.deleteOnExit();
						FileOutputStream toWrite = new FileOutputStream(received);
						IOUtils.write(data, toWrite);
						toWrite.close();
						// An IOException while creating or writing the temporary file skips both
						// loading and the reply, so the sender gets no response.
						loadFile(received);
						backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			backend.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(new GetCompatibleGadgetListResponseAdapter() {
				@Override
				public void fileNotInOutBoundList(GarudaResponseCode responseCode){
					JOptionPane.showMessageDialog(null, "not in outboundList");
				}
				@Override
				public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {
				}
				
				@Override
				public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
					// The compatible gadgets returned for a queryToGaruda file are offered to the
					// user in the Garuda glass panel.
					backend.getGarudaGlassPanel().showPanel(gadgetList);
					
				}
			});
			backend.getIncomingResponseHandler().addSendDataToGadgetResponseActionListener(new SendDataToGadgetResponseAdapter() {
				@Override
				public void dataReceivedSuccessfully(String targetGadgetID,
						String targetGadgetName) {
					
				}
			});
			backend.getIncomingResponseHandler().addActivateGadgetResponseActionListener(new ActivateGadgetResponseAdapter() {
				@Override
				public void gadgetActivationFailed(GarudaResponseCode response) {
					// Activation results are shown only as notification text.
					notificationPanel.setMessage("Activation Failed");
				}
				@Override
				public void gadgetActivated() {
					notificationPanel.setMessage("Gadget Activated");
				}

			});
			backend.activateGadget();
			
		} catch (GarudaConnectionNotInitializedException e) {
			e.printStackTrace();
		} catch (NetworkConnectionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each property name is tested in turn against the event, so one event runs only the branch
	 * whose name it carries; values are read from the event by casts, so senders must put the
	 * expected types in old and new value.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(
				"jp.garsaza.garuda.panther.backend.net.errorOnGettingResults")) {
			// TODO something more useful
		}
		// Only the gene tab switches to the pathways card; when the event does not come from the
		// search panel itself (whose label would fire it again), this branch also moves that
		// panel's selected label to index 1, and any exception from that is swallowed so the card
		// switch still stands.
		if (evt.getPropertyName()
				.equals("jp.garsaza.garuda.panther.backend.UI.geneTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel,
					PATHWAYS_TABLE_TAB_NAME);
			// Skipped when the search panel itself sent the event, because selecting its label
			// would fire the same event again.
			if (evt.getSource() != tabsAndSearchPanel) try {
				this.tabsAndSearchPanel
						.setSelectedLabel(1);
			} catch (Exception e) {
			}
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.garuda.panther.backend.UI.familyTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel,
					FAMILY_TABLE_TAB_NAME);
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.garuda.panther.backend.UI.pathwayTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel,
					PATHWAY_TABLE_TAB_NAME);
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.garuda.panther.backend.UI.categoryTabSelected")) {
			((CardLayout) tablePanel.getLayout()).show(tablePanel,
					CATEGORY_TABLE_TAB_NAME);
		}
		// New value is a GeneData; null clears the pathways table and reports no results instead
		// of filling it.
		if (evt.getPropertyName().equals(
				"jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate")) {
			GeneData dataToShow = (GeneData) evt.getNewValue();
			if (dataToShow != null) {
				this.pathwaysTablePanel.assignDataToTable(dataToShow.getGene());
			} else {
				this.notificationPanel.setMessage("No results found.");
				this.pathwaysTablePanel.clear();
			}

		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.garuda.panther.backend.net.startedAQuery")) {
			this.notificationPanel.startProgressBar("Retreiving results.");
		}
		// New value is a PathwayResult array; each element's getData becomes one table row, and an
		// empty array leaves the table empty and reports no results.
		if (evt.getPropertyName().equals(
				"jp.garsaza.garuda.panther.backend.net.queryFinished")) {
			List<String[]> toGoIntoTable = new ArrayList<String[]>();
			PathwayResult[] results = (PathwayResult[]) evt.getNewValue();
			for (PathwayResult resultElement : results) {
				toGoIntoTable.add(resultElement.getData());
			}
			this.pathwaysTablePanel.assignDataToTable(toGoIntoTable);
			if (toGoIntoTable.size() == 0) {
				this.notificationPanel.setMessage("No results found.");
			} else {
				this.notificationPanel.setMessage("All queries finished.");
			}

		}
		if (evt.getPropertyName()
				.equals("jp.garsaza.garuda.panther.backend.UI.messageToNotification")) {
			// The new value is the message text; the panel is expanded so it is visible.
			this.notificationPanel.setMessage((String) evt.getNewValue());
			this.notificationPanel.setCollapsed(false);
		}
		if (evt.getPropertyName()
				.equals("jp.garsaza.garuda.panther.backend.UI.showHelpPanel")) {
			backend.getGarudaGlassPanel().showHelpPanel();
		}
		// Old value is an Integer selecting the data type sent to Garuda: 0 gives "ensemble", 1
		// "kegg", 4 "genelist", and anything else, for example 2, keeps "txt". New value is the
		// File to offer; with null no gadget list is requested.
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.queryToGaruda")){
			backend.isConnectionLive();
			String filetype = "txt";
			if(((Integer)evt.getOldValue()) == 0){
				filetype = "ensemble";
			}else if(((Integer)evt.getOldValue()) == 4){
				filetype = "genelist";
			}else if(((Integer)evt.getOldValue()) == 1){
				filetype = "kegg";
			}
			fileTosent = (File)evt.getNewValue();
			if(fileTosent!=null){
				try{
					backend.getCompatibleGadgetList(fileTosent, filetype);
				}catch(IllegalStateException e){
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Reads the saved terminal position, places the frame relative to the chosen screen's top left
	 * corner and optionally resizes it; any failure leaves the default bounds.
	 */
	private void setUpScreenPosition() {
		try {
			TerminalScreenPosition pos = ScreenPositionGenerator.initializePosition();
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] screens = ge.getScreenDevices();
			for (GraphicsDevice device : screens) {
				System.out.println(device.getIDstring() + " "
						+ device.getDefaultConfiguration().getBounds().toString());
			}
			System.out.println("PositionFile : Screen " + pos.getScreenNumber()
					+ " coords : X" + pos.getX() + " Y" + pos.getY());

			// A negative screen number or coordinate, or a screen index beyond the attached
			// devices, keeps the default location.
			if (pos.getScreenNumber() < 0 || pos.getX() < 0 || pos.getY() < 0
					|| pos.getScreenNumber() >= screens.length) {
				// this is not the screen we are searching for
				return;
			}
			GraphicsDevice startupDevice = screens[pos.getScreenNumber()];

			// determine bounds of this screen
			Rectangle startupScreenBounds = startupDevice.getDefaultConfiguration()
					.getBounds();
			// move terminal to startup
			System.out.println("Location :" + startupScreenBounds.x + pos.getX()
					+ " : " + startupScreenBounds.y + pos.getY());
			// Saved coordinates are offsets within the chosen screen: a screen whose bounds start
			// at x 1920 with a saved X of 100 puts the frame at x 2020.
			setLocation(startupScreenBounds.x + pos.getX(), startupScreenBounds.y
					+ pos.getY());
			// set optional size
			if (pos.getWidth() < 0 || pos.getHeight() < 0) {
				return;
			}
			setSize(pos.getWidth(), pos.getHeight());
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Reads every line of the file and adds them as search terms to the gene list panel in one
	 * call; read errors are printed only, and the stream is closed in finally.
	 */
	private void loadFile(File toLoad) {
		FileInputStream fis = null;
		System.out.println(toLoad.getAbsolutePath());
		try {
			fis = new FileInputStream(toLoad);
			geneListPanel.addSearchTermsToList(IOUtils.readLines(fis).toArray(
					new String[0]));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns the text after the first colon of the first line of the properties resource;
	 * "key:value" gives "value", and a line with no colon is returned whole because indexOf gives
	 * -1 and the substring starts at 0.
	 */
	@SuppressWarnings("unchecked")
	public static String getUUID() throws IOException{
		InputStream input = BiocompendiumAnalytics.class.getResourceAsStream("/properties.dat");
		String UUIDLine = (String)IOUtils.readLines(input).get(0);
        input.close();
		return UUIDLine.substring((UUIDLine.indexOf(":")+1));
	}
}
