/*
 * Runs an undecorated Swing window that collects data files, lets the user pick a content type for
 * the selected file, asks the Garuda backend which gadgets accept that file, and sends it to a
 * gadget on double click. The constructor sets up the backend and extended plugin first, then the
 * sample list, widgets, saved screen position and question list, in that order: the widgets read
 * values made earlier, and the questions need the combo box. Gadget details from the backend fill
 * the icon, extension and output-format maps. File selection, gadget display and incoming data all
 * read these maps. Files other gadgets send, as files or byte streams, join the same file list.
 */
package jp.garsaza.garuda.nandifilegateway.UI;

import static jp.garsaza.garuda.nandifilegateway.UI.NandiFileGatewayFramePanel.GARUDA_BLUE;
import static jp.garsaza.garuda.nandifilegateway.UI.NandiFileGatewayFramePanel.GARUDA_WHITE;
import static jp.garsaza.garuda.nandifilegateway.UI.NandiFileGatewayFramePanel.SPOTLIGHT_GRAY;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.exception.NoFileToSendException;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.ActivateGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.net.proxy.actionListener.GarudaProxyActionListener;
import jp.garsaza.garuda.backend.plugin.extended.ActionListeners.GetGadgetDetailsResponseActionListener;
import jp.garsaza.garuda.backend.plugin.extended.ConfigXMLReader;
import jp.garsaza.garuda.backend.plugin.extended.GarudaBackendExtendedPlugin;
import jp.garsaza.garuda.backend.plugin.extended.POJOS.FileFormat;
import jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetails;
import jp.garsaza.garuda.backend.plugin.extended.POJOS.GadgetDetailsElement;
import jp.garsaza.garuda.backend.plugin.extended.SystemException;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.backend.ui.scrollBar.SolidScrollBarNoButtons;
import jp.garsaza.garuda.nandifilegateway.UI.comboBox.FlatComboBox;
import jp.garsaza.garuda.nandifilegateway.UI.scrollbar.NandiSolidScrollBarNoButtons;
import jp.garsaza.garuda.terminal.positioning.ScreenPositionGenerator;
import jp.garsaza.garuda.terminal.positioning.TerminalScreenPosition;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.jdesktop.swingx.JXCollapsiblePane;

public class NandiFileGateway extends JFrame implements
		PropertyChangeListener {

	private static final String FILE_CONTENTS_TAB_NAME = "name_fileContentsTab";

	private static final String FILE_TYPES_GUIDE_NAME = "name_fileTypesGuideTab";

	private JPanel contentPane;
	private JPanel headerPanel;
	private JLabel logoLabel;
	/**
	 * Mouse offset inside the header at press time. mouseDragged subtracts it from the cursor's
	 * screen position, so the window keeps the same grip point and does not jump to the cursor.
	 */
	private int dragPosX=0;
	private int dragPosY=0;
	private JPanel componentsPanel;
	private JLabel closeLabel;
	private JLabel minimizeLabel;

	/**
	 * Set only by a fileSelectionValueChanged property event, which carries the file as its new
	 * value and the type as its old value. A later prepareToQueryToGaruda event sends both to the
	 * backend.
	 */
	private File selectedFile;
	private Garuda_File_Types selectedFileType;

	/**
	 * Card names for fileListCardLayout and garudaDiscoveryCardLayout. show() must be given the
	 * same string the card was added under.
	 */
	private static final String FILE_LIST_CARD_PANEL = "jp.garsaza.garuda.nandifilegateway.UI2.fileListCardPanel";
	private static final String FILE_CONTENTS_CARD_PANEL = "jp.garsaza.garuda.nandifilegateway.UI2.fileContentsCardPanel";
	/**
	 * Property name fired by the refresh thread. propertyChange answers it by reloading the
	 * question list.
	 */
	private static final String SET_QUESTIONS_PROPERTY_ID = "jp.garsaza.garuda.nandifilegateway.UI2.setQuestions";
	private static final String GARUDA_DISCOVERY_INFO_CARD_PANEL = "jp.garsaza.garuda.nandifilegateway.UI2.garudaDiscoveryInfoCardPanel";

	private static final String GARUDA_DISCOVERY_GADGETS_CARD_PANEL = "jp.garsaza.garuda.nandifilegateway.UI2.garudaDiscoveryGadgetsCardPanel";
	/**
	 * The discovered-gadget count goes between part one and one of the two endings. For example, 3
	 * gadgets gives "Garuda discovered 3 gadgets which can process…".
	 */
	private static final String DISCOVERY_MESSAGE_PART_ONE = "<HTML><BODY align='center'>Garuda discovered ";
	private static final String DISCOVERY_MESSAGE_PART_TWO = " gadgets which can process the selected data file. <BR>Double click to send file to a gadget and launch it.</BODY></HTML>";
	private static final String DISCOVERY_MESSAGE_PART_TWO_NO_GADGETS = " gadgets which can process the selected data file. <BR>Select show all gadgets and re-discover.</BODY></HTML>";
	private static final String DISCOVERY_MESSAGE_NO_GADGETS = "Garuda discovered no gadgets which can process the selected data file.";
	/**
	 * Choosing this question turns spotlight mode off in displayCompatibleGadgets. Any other
	 * choice turns it on.
	 */
	private static final String ALL_GADGETS_SELECTION_VALUE = "Show All gadgets";
	/**
	 * Preselected by setUpQuestionaire when the questions file contains it, so the window starts
	 * with spotlight off.
	 */
	private static final String GET_ALL_GADGETS_QUESTION = "Show All gadgets";

	/**
	 * getImageIconFromConfigXML matches this against upper-cased config lines, so the tag's case
	 * in the file does not matter.
	 */
	private static final String ICON_PATH_TAG = "ICON32PATH";

	/**
	 * Contents of the SampleFiles folder in the working directory. It is an empty array when the
	 * folder is missing, so the sample button then adds nothing.
	 */
	private File[] sampleFileList;
	/**
	 * Lower-cased file extension mapped to the lower-cased content types that some gadget accepts
	 * for it. It is filled from gadget configs and read when a file is selected to fill the
	 * content combo box.
	 */
	private Map<String,Set<String>> fileExtensionMappings = new HashMap<String,Set<String>>();
	/**
	 * Gadget UUID mapped to that gadget's output formats. When a gadget sends a stream, the save
	 * dialog offers these extensions.
	 */
	private Map<String,List<FileFormat>> outputFileFormatsPerGadget = new HashMap<String,List<FileFormat>>();

	/**
	 * Replaced by the key set of each new gadget-details response.
	 */
	private Set<String> UUIDsFromCore = new HashSet<String>();

	/**
	 * Static, so isSpotlightOn can read it without a frame. It is true when the last displayed
	 * question was not the show-all one.
	 */
	private static boolean spotlightOn = false;

	public static final String GARUDA_NAME = "Nandi File Gateway";
	/**
	 * Passed with GARUDA_NAME to the GarudaBackend constructor to identify this gadget.
	 */
	public static final String GARUDA_ID = "07d7932d-6337-42c1-acf5-746a617b2e47";

	/**
	 * The backend's glass panel. The help label swaps it in as the frame's glass pane, replacing
	 * progressPanel until refresh sets progressPanel back.
	 */
	private GarudaGlassPanel garudaGlassPanel;

	private GarudaBackend backend;


	private GarudaBackendExtendedPlugin extendedApiPlugin;

	/**
	 * Last list of compatible gadgets from the backend. Changing the question redraws from it
	 * without a new request, and changing the file selection empties it.
	 */
	private List<CompatibleGadgetDetails> compatibleGadgetList;

	private FlatComboBox questionSelectionComboBox;

	private JPanel mainPanel;

	private JLabel loadDataTitleLabel;

	private JPanel fileListCardPanel;

	private JLabel fileContentsLabel;

	private JPanel fileTypePanel;
	private FlatComboBox fileContentComboBox;

	private JLabel discoverOnGarudaLabel;
	private JLabel lblNewLabel;

	private JPanel garudaDiscoveryPanel;

	private JPanel fileListPanel;

	private JPanel fileContentsPanel;

	private JLabel fileListTitleLabel;
	private JScrollPane fileListScrollPane;
	private JList fileList;
	private JLabel garudaDiscoveryEngineTitleLabel;
	private JPanel discoverableCardPanel;
	private JPanel introInfoPanel;
	private JLabel introTextMessageLabel;
	private JPanel discoveredGadgetsPanel;
	private JScrollPane gadgetsListScrollPane;
	private JList gadgetsList;
	private JLabel discoveryMessageLabel;
	private JXCollapsiblePane dragAndDropInfoCollapsiblePane;
	private JLabel dragAndDropInfoLabel;
	/**
	 * Glass pane used for the refresh text animation. It is created before initializeGaruda
	 * because the gadget-details callback registered there calls stopAnimation on it.
	 */
	private TextProgressPanel progressPanel;

	/**
	 * Backs fileList. Drops, the file chooser, sample files and incoming gadget data all add to
	 * it.
	 */
	private DefaultListModel<File> fileListModel;

	/**
	 * Backs gadgetsList. displayCompatibleGadgets refills it on every call.
	 */
	private DefaultListModel<GarudaItem> garudaGadgetListModel;

	/**
	 * Switches the left area between the file list card and the file contents card.
	 */
	private CardLayout fileListCardLayout = new CardLayout();
	/**
	 * Switches the discovery area between the intro message card and the discovered gadgets card.
	 */
	private CardLayout garudaDiscoveryCardLayout = new CardLayout();

	/**
	 * Loaded from Resources/Questions.txt. It supplies the question strings and, for each
	 * question, the gadget UUIDs to highlight.
	 */
	private Questionare questionare;

	/**
	 * Gadget UUID mapped to its icon. It is rebuilt on every gadget-details response, so removed
	 * gadgets drop out.
	 */
	private Map<String,ImageIcon> iconsMapping;
	private JPanel fileListHeaderPanel;
	private JLabel addFileLabel;
	private JLabel showContentsLabel;

	private JPanel fileContentsHeaderLabel;
	private JLabel fileContentsTitleLabel;
	private JLabel backToListLabel;
	private JScrollPane fileContentsScrollPane;
	private JTextArea fileContentsTextArea;
	private JFileChooser fileChooser;

	private String initMessage=null;
	private JLabel questionLabel;
	private FlatButton fltbtnLoadSampleFiles;
	private JLabel helpLabel;
	private JLabel refreshLabel;
	private JCheckBox chckbxSendAsStream;
	private FlatButton exportButton;

	/**
	 * Builds and shows the frame on the event dispatch thread. An exception from construction,
	 * such as a NetworkConnectionException, is printed and no window appears.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					NandiFileGateway frame = new NandiFileGateway();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * @throws NetworkConnectionException 
	 */
	public NandiFileGateway() throws NetworkConnectionException {

		// The frame listens to itself, so the firePropertyChange calls in this class reach
		// propertyChange.
		addPropertyChangeListener(this);
		// Sends window closing to windowClosing, which stops the backend service before disposing.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				NandiFileGateway.this.windowClosing(e);
			}
		});
		// Reset here because the field is static and would otherwise keep its value from an
		// earlier frame in the same JVM.
		spotlightOn=false;
		progressPanel = new TextProgressPanel();
		initMessage="Software connected.";
		setGlassPane(progressPanel);
		// Exits the process if no connection to the core can be made. A NetworkConnectionException
		// is thrown on to the caller.
		initializeGaruda();

		if(new File("SampleFiles").exists() && new File("SampleFiles").isDirectory())
		{
			sampleFileList = new File("SampleFiles").listFiles();
		}
		else
		{
			sampleFileList = new File[0];
		}

		// initComponents must run before setUpScreenPosition, whose location and size override the
		// default bounds set inside it. It must also run before setUpQuestionaire, which fills
		// questionSelectionComboBox.
		initComponents();
		setUpScreenPosition();
		setUpQuestionaire();
	}


	/**
	 * Places the window from the position ScreenPositionGenerator supplies. X and Y are offsets
	 * within the chosen screen, added to that screen's origin: screen 1 at x=1920 with saved X 100
	 * puts the window at x 2020. A negative screen number or coordinate, or a screen index at or
	 * past the device count, returns early and keeps the default bounds. Size is applied only
	 * after a valid location, and only when width and height are not negative. IO errors reading
	 * the position are printed and ignored.
	 */
	private void setUpScreenPosition()
	{
		try {
			
			TerminalScreenPosition position = 
					ScreenPositionGenerator.initializePosition();
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] screens = ge.getScreenDevices();
			// Prints every screen's ID and bounds so the stored screen number can be matched to a
			// device.
			for(GraphicsDevice device : screens){
				System.out.println(device.getIDstring()+" "+device.getDefaultConfiguration().getBounds().toString());
			}
			
			System.out.println("PositionFile : Screen "+position.getScreenNumber()+" coords : "+"X"+position.getX()+" Y"+position.getY());
			
			if( position.getScreenNumber() >= 0 && position.getX() >= 0 && position.getY() >= 0 
					&& position.getScreenNumber() < screens.length)
			{
				Rectangle screenBounds = screens[position.getScreenNumber()].getDefaultConfiguration().getBounds();
				System.out.println("Location :"+screenBounds.x+position.getX()+" : "+screenBounds.y+position.getY());
				this.setLocation(screenBounds.x+position.getX(), screenBounds.y+position.getY());
			}
			else
			{
				return;
			}
			if( position.getWidth() >= 0 && position.getHeight() >= 0 )
			{
				setSize(position.getWidth(), position.getHeight());
			}
			else
			{
				return;
			}
			
		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the whole widget tree and attaches its listeners. It relies on sampleFileList,
	 * backend, extendedApiPlugin and garudaGlassPanel already being set by the constructor.
	 */
	private void initComponents() {
		// Sets the application name that macOS shows in its application menu.
		System.setProperty("com.apple.mrj.application.apple.menu.about.name", GARUDA_NAME);
		setIconImage(Toolkit.getDefaultToolkit().getImage(NandiFileGateway.class.getResource("/images/NandiIcon.png")));
		fileChooser = new JFileChooser();
		// The com.apple.eawt Application API is touched only when os.name contains "mac", to set
		// the dock icon and dock menu.
		if(System.getProperty("os.name").toLowerCase().contains("mac")){
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(NandiFileGateway.class.getResource("/images/NandiIcon.png")));
			app.setDockMenu(new PopupMenu(GARUDA_NAME));
		}

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// With no system title bar, the header panel below handles dragging, and the minimize and
		// close labels replace the window buttons.
		setUndecorated(true);
		// Default position and size, used when setUpScreenPosition finds no valid saved position.
		setBounds(100, 100, 853, 590);
		contentPane = new NandiFileGatewayFramePanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		headerPanel = new JPanel();
		headerPanel.setBorder(new MatteBorder(0, 0, 1, 0, (Color) NandiFileGatewayFramePanel.GARUDA_BLUE));
		headerPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		contentPane.add(headerPanel, BorderLayout.NORTH);
		GridBagLayout gbl_headerPanel = new GridBagLayout();
		gbl_headerPanel.columnWidths = new int[]{1, 0, 0, 0};
		gbl_headerPanel.rowHeights = new int[]{1, 0};
		gbl_headerPanel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_headerPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		headerPanel.setLayout(gbl_headerPanel);
		// Remembers where in the header the mouse was pressed. The motion listener below needs
		// this offset to drag the window.
		headerPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dragPosX=e.getX();
				dragPosY=e.getY();
			}
		});
		headerPanel.addMouseMotionListener(new MouseAdapter(){

			public void mouseDragged(MouseEvent evt) {
				setLocation(evt.getXOnScreen()-dragPosX, evt.getYOnScreen()-dragPosY);
			}
		});

		logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/NandiLogo.png")));
		GridBagConstraints gbc_logoLabel = new GridBagConstraints();
		gbc_logoLabel.insets = new Insets(5, 15, 3, 5);
		gbc_logoLabel.anchor = GridBagConstraints.WEST;
		gbc_logoLabel.gridx = 0;
		gbc_logoLabel.gridy = 0;
		headerPanel.add(logoLabel, gbc_logoLabel);

		closeLabel = new JLabel("");
		closeLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				closeLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/close.png")));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				closeLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/close_over.png")));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				System.exit(0);
			}
		});
		closeLabel.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent evt) {
				System.exit(0);
			}

		});

		minimizeLabel = new JLabel("");
		minimizeLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				minimizeLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/minimize_over.png")));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				minimizeLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/minimize.png")));
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				// Minimizes the frame through the JFrame state rather than a native button.
				setState(javax.swing.JFrame.ICONIFIED);
			}
		});

		closeLabel.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent evt) {
				setState(javax.swing.JFrame.ICONIFIED);
			}

		});


		minimizeLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/minimize.png")));
		GridBagConstraints gbc_minimizeLabel = new GridBagConstraints();
		gbc_minimizeLabel.anchor = GridBagConstraints.NORTHEAST;
		gbc_minimizeLabel.insets = new Insets(5, 0, 0, 5);
		gbc_minimizeLabel.gridx = 1;
		gbc_minimizeLabel.gridy = 0;
		headerPanel.add(minimizeLabel, gbc_minimizeLabel);
		closeLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/close_over.png")));
		GridBagConstraints gbc_closeLabel = new GridBagConstraints();
		gbc_closeLabel.insets = new Insets(5, 0, 0, 10);
		gbc_closeLabel.anchor = GridBagConstraints.NORTHEAST;
		gbc_closeLabel.gridx = 2;
		gbc_closeLabel.gridy = 0;
		headerPanel.add(closeLabel, gbc_closeLabel);

		componentsPanel = new JPanel();
		contentPane.add(componentsPanel, BorderLayout.CENTER);
		componentsPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE_SHADOW);
		GridBagLayout gbl_componentsPanel = new GridBagLayout();
		gbl_componentsPanel.columnWidths = new int[]{0, 0, 0};
		gbl_componentsPanel.rowHeights = new int[]{0, 37, 0, 0};
		gbl_componentsPanel.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_componentsPanel.rowWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		componentsPanel.setLayout(gbl_componentsPanel);
		questionLabel = new JLabel("What do you want to do?");
		questionLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		questionLabel.setFont(new Font("Arial", Font.BOLD, 14));
		GridBagConstraints gbc_questionLabel = new GridBagConstraints();
		gbc_questionLabel.anchor = GridBagConstraints.SOUTHWEST;
		gbc_questionLabel.insets = new Insets(0, 10, 5, 5);
		gbc_questionLabel.gridx = 0;
		gbc_questionLabel.gridy = 0;
		componentsPanel.add(questionLabel, gbc_questionLabel);
		helpLabel = new JLabel(" ? ");
		helpLabel.setToolTipText("Help");
		// Swaps the backend's glass panel in as glass pane and shows its help overlay. The glass
		// pane is shared with progressPanel, so whichever was set last is the one displayed.
		helpLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event){
				setGlassPane(garudaGlassPanel);
				((GarudaGlassPanel)getGlassPane()).showHelpPanel();
			}
		});
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		helpLabel.setFont(new Font("Arial", Font.BOLD, 18));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.anchor = GridBagConstraints.EAST;
		gbc_helpLabel.insets = new Insets(0, 0, 5, 10);
		gbc_helpLabel.gridx = 1;
		gbc_helpLabel.gridy = 0;
		componentsPanel.add(helpLabel, gbc_helpLabel);

		questionSelectionComboBox = new FlatComboBox();
		questionSelectionComboBox.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE));
		// Any question change redraws the gadget list from the cached compatibleGadgetList by
		// passing null, with no new backend request. Nothing happens until a discovery result has
		// arrived.
		questionSelectionComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if(compatibleGadgetList!=null){
					displayCompatibleGadgets(null);
				}
			}

		});
		GridBagConstraints gbc_actionSelectionComboBox = new GridBagConstraints();
		gbc_actionSelectionComboBox.gridwidth = 2;
		gbc_actionSelectionComboBox.insets = new Insets(0, 10, 5, 10);
		gbc_actionSelectionComboBox.fill = GridBagConstraints.BOTH;
		gbc_actionSelectionComboBox.gridx = 0;
		gbc_actionSelectionComboBox.gridy = 1;
		componentsPanel.add(questionSelectionComboBox, gbc_actionSelectionComboBox);

		mainPanel = new JPanel();
		mainPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE_SHADOW);
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();
		gbc_mainPanel.gridwidth = 2;
		gbc_mainPanel.insets = new Insets(0, 10, 0, 10);
		gbc_mainPanel.fill = GridBagConstraints.BOTH;
		gbc_mainPanel.gridx = 0;
		gbc_mainPanel.gridy = 2;
		componentsPanel.add(mainPanel, gbc_mainPanel);
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		gbl_mainPanel.columnWidths = new int[] {520, 154, 180, 0, 0};
		gbl_mainPanel.rowHeights = new int[] {0, 0, 170, 0};
		gbl_mainPanel.columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_mainPanel.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		mainPanel.setLayout(gbl_mainPanel);

		loadDataTitleLabel = new FlatButton("Load Your Data",NandiFileGatewayFramePanel.GARUDA_BLUE,NandiFileGatewayFramePanel.GARUDA_WHITE);
		loadDataTitleLabel.setText("  Load Your Data  ");
		// Clicking the load button opens the file chooser through importFileFromDialog.
		loadDataTitleLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				importFileFromDialog();
			}
		});

		loadDataTitleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		loadDataTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		loadDataTitleLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		loadDataTitleLabel.setFont(new Font("Arial", Font.BOLD, 15));
		GridBagConstraints gbc_loadDataTitleLabel = new GridBagConstraints();
		gbc_loadDataTitleLabel.anchor = GridBagConstraints.WEST;
		gbc_loadDataTitleLabel.fill = GridBagConstraints.VERTICAL;
		gbc_loadDataTitleLabel.insets = new Insets(0, 10,5, 5);
		gbc_loadDataTitleLabel.gridx = 0;
		gbc_loadDataTitleLabel.gridy = 0;
		mainPanel.add(loadDataTitleLabel, gbc_loadDataTitleLabel);

		fltbtnLoadSampleFiles = new FlatButton("Load Sample Files",NandiFileGatewayFramePanel.GARUDA_BLUE,NandiFileGatewayFramePanel.GARUDA_WHITE);
		// Adds each sample file not already in the list; contains compares File objects by path.
		// It only collapses the drag hint and does not change the selection.
		fltbtnLoadSampleFiles.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				for (File aFile : sampleFileList) {
					if(!fileListModel.contains(aFile))
					{
						dragAndDropInfoCollapsiblePane.setCollapsed(true);
						fileListModel.addElement(aFile);
					}
				}
			}
		});
		GridBagConstraints gbc_fltbtnLoadSampleFiles = new GridBagConstraints();
		gbc_fltbtnLoadSampleFiles.fill = GridBagConstraints.BOTH;
		gbc_fltbtnLoadSampleFiles.insets = new Insets(0, 0, 5, 5);
		gbc_fltbtnLoadSampleFiles.gridx = 1;
		gbc_fltbtnLoadSampleFiles.gridy = 0;
		mainPanel.add(fltbtnLoadSampleFiles, gbc_fltbtnLoadSampleFiles);


		fileContentsLabel = new JLabel("File Content");
		fileContentsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fileContentsLabel.setForeground(new Color(57,156,206));
		fileContentsLabel.setFont(new Font("Arial", Font.BOLD, 15));
		GridBagConstraints gbc_fileContentsLabel = new GridBagConstraints();
		gbc_fileContentsLabel.anchor = GridBagConstraints.WEST;
		gbc_fileContentsLabel.fill = GridBagConstraints.VERTICAL;
		gbc_fileContentsLabel.insets = new Insets(5, 5, 5, 5);
		gbc_fileContentsLabel.gridx = 2;
		gbc_fileContentsLabel.gridy = 0;
		mainPanel.add(fileContentsLabel, gbc_fileContentsLabel);

		refreshLabel = new JLabel("");
		refreshLabel.setToolTipText("Refresh");
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Shows the progress glass pane, then on a separate thread asks the plugin for gadget
		// details again and empties the gadget list. The finally block stops the animation and
		// fires SET_QUESTIONS_PROPERTY_ID, so propertyChange reloads the questions whether or not
		// the request failed. Fresh details later arrive in gotGadgetDetails.
		refreshLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				
				setGlassPane(progressPanel);
				progressPanel.startAnimation("Refreshing");
				new Thread() {
					public void run() {
						try {
							extendedApiPlugin.sendGetGadgetDetailsDetailsRequest();
							garudaGadgetListModel.removeAllElements();
						} catch (JsonGenerationException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						finally
						{
							System.out.println("Stopping animation");
							progressPanel.stopAnimation();
							firePropertyChange(SET_QUESTIONS_PROPERTY_ID,null,null);
						}
					}
				}.start();
				
				
			}
		});
		refreshLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/refresh.png")));
		GridBagConstraints gbc_refreshLabel = new GridBagConstraints();
		gbc_refreshLabel.insets = new Insets(5, 0, 5, 4);
		gbc_refreshLabel.gridx = 3;
		gbc_refreshLabel.gridy = 0;
		mainPanel.add(refreshLabel, gbc_refreshLabel);

		fileListCardPanel = new JPanel();
		fileListCardPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		GridBagConstraints gbc_fileListCardPanel = new GridBagConstraints();
		gbc_fileListCardPanel.gridwidth = 2;
		gbc_fileListCardPanel.insets = new Insets(0, 10, 5, 5);
		gbc_fileListCardPanel.fill = GridBagConstraints.BOTH;
		gbc_fileListCardPanel.gridx = 0;
		gbc_fileListCardPanel.gridy = 1;
		mainPanel.add(fileListCardPanel, gbc_fileListCardPanel);
		fileListCardPanel.setLayout(fileListCardLayout);

		fileListPanel = new JPanel();
		fileListPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		fileListPanel.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE));
		fileListCardPanel.add(fileListPanel, FILE_LIST_CARD_PANEL);
		GridBagLayout fileListPanelCardPanel = new GridBagLayout();
		fileListPanelCardPanel.columnWidths = new int[]{0, 0};
		fileListPanelCardPanel.rowHeights = new int[]{0, 0, 0, 0};
		fileListPanelCardPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		fileListPanelCardPanel.rowWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		fileListPanel.setLayout(fileListPanelCardPanel);
		// Drop handler for the file list. It accepts the drop as a copy and adds each dropped item
		// that is not a directory and whose name contains a dot. If the list was empty before,
		// index 0 is selected, which fires the selection listener and fills the content combo box.
		// For example, dropping a.txt, a folder and "notes" into an empty list adds only a.txt and
		// selects it. Any failure is printed and fires a messageToNotification property event.
		fileListPanel.setDropTarget(new DropTarget() {
			public synchronized void drop(DropTargetDropEvent evt) {
				try {
					evt.acceptDrop(DnDConstants.ACTION_COPY);
					//Get The dragged Files
					List<File> droppedFiles = (List<File>)
							evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					int previousNumber=fileListModel.size();
					for (File droppedFile  : droppedFiles) {
						if(!droppedFile.isDirectory() && NandiFileGateway.this.checkIfValidFile(droppedFile)){
							fileListModel.addElement(droppedFile);
						}
					}
					if(previousNumber==0){
						fileList.setSelectedIndex(0);
					}
					if(fileListModel.size()>0){

						dragAndDropInfoCollapsiblePane.setCollapsed(true);
					}
				} catch (Exception ex) {
					System.out.println(ex.getMessage());
					ex.printStackTrace();
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "Error while importing file.");
				}
			}

			@Override
			public synchronized void dragEnter(DropTargetDragEvent dtde) {
				super.dragEnter(dtde);
				//gets the dragged files
				try {
					List<File> droppedFiles = (List<File>)
							dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					for (File droppedFile : droppedFiles) {
						if(droppedFile.isDirectory()){
							return;
						}
					}
				} catch (UnsupportedFlavorException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public synchronized void dragExit(DropTargetEvent dte) {
				super.dragExit(dte);
			}
		});

		fileListHeaderPanel = new JPanel();
		fileListHeaderPanel.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		fileListHeaderPanel.setBorder(new MatteBorder(0, 0, 1, 0, NandiFileGatewayFramePanel.GARUDA_BLUE));
		setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		GridBagConstraints gbc_fileListHeaderPanel = new GridBagConstraints();
		gbc_fileListHeaderPanel.fill = GridBagConstraints.BOTH;
		gbc_fileListHeaderPanel.gridx = 0;
		gbc_fileListHeaderPanel.gridy = 0;
		fileListPanel.add(fileListHeaderPanel, gbc_fileListHeaderPanel);
		GridBagLayout gbl_fileListHeaderPanel = new GridBagLayout();
		gbl_fileListHeaderPanel.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_fileListHeaderPanel.rowHeights = new int[]{26, 0};
		gbl_fileListHeaderPanel.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_fileListHeaderPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		fileListHeaderPanel.setLayout(gbl_fileListHeaderPanel);

		addFileLabel = new FlatButton("  Clear  ",NandiFileGatewayFramePanel.GARUDA_WHITE,NandiFileGatewayFramePanel.GARUDA_BLUE);
		addFileLabel.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_WHITE));
		// Despite the field name, this is the Clear button: it empties the list and resets the
		// content combo box to one blank entry. Emptying the list fires the selection listener,
		// which expands the drag hint again.
		addFileLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				((DefaultListModel)fileList.getModel()).clear();
				fileContentComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{""}));
			}
		});
		addFileLabel.setToolTipText("Clear File List");
		GridBagConstraints gbc_addFileLabel = new GridBagConstraints();
		gbc_addFileLabel.fill = GridBagConstraints.BOTH;
		gbc_addFileLabel.insets = new Insets(3, 5, 3, 5);
		gbc_addFileLabel.gridx = 0;
		gbc_addFileLabel.gridy = 0;
		fileListHeaderPanel.add(addFileLabel, gbc_addFileLabel);
		
		exportButton = new FlatButton("  Clear  ",Color.WHITE,new Color(57, 156, 206));
		// Export copies the selected file to a place the user chooses, through exportSelectedFile.
		exportButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				exportSelectedFile();
			}
		});
		exportButton.setText("  Export  ");
		exportButton.setToolTipText("Clear File List");
		exportButton.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_WHITE));
		GridBagConstraints gbc_exportButton = new GridBagConstraints();
		gbc_exportButton.insets = new Insets(0, 0, 0, 5);
		gbc_exportButton.gridx = 1;
		gbc_exportButton.gridy = 0;
		fileListHeaderPanel.add(exportButton, gbc_exportButton);

		fileListTitleLabel = new JLabel("File List");		
		fileListTitleLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		fileListTitleLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		fileListTitleLabel.setOpaque(true);
		GridBagConstraints gbc_fileListTitleLabel = new GridBagConstraints();
		gbc_fileListTitleLabel.fill = GridBagConstraints.BOTH;
		gbc_fileListTitleLabel.insets = new Insets(0, 3, 0, 5);
		gbc_fileListTitleLabel.gridx = 2;
		gbc_fileListTitleLabel.gridy = 0;
		fileListHeaderPanel.add(fileListTitleLabel, gbc_fileListTitleLabel);
		fileListTitleLabel.setBorder(null);
		fileListTitleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		fileListTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fileListTitleLabel.setFont(new Font("Arial", Font.BOLD, 15));


		showContentsLabel = new FlatButton("  Show File Contents  ",NandiFileGatewayFramePanel.GARUDA_WHITE,NandiFileGatewayFramePanel.GARUDA_BLUE);
		showContentsLabel.setToolTipText("Show File Contents");
		showContentsLabel.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_WHITE));
		// Loads the selected file into the text area. It switches to the contents card only when
		// the text is not empty, so no selection or an empty file leaves the list card showing.
		// Read errors are printed.
		showContentsLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				try {
					setTextToFileContentsArea((File)fileList.getSelectedValue());
					if(!fileContentsTextArea.getText().equals(""))
					{
						fileListCardLayout.show(fileListCardPanel, FILE_CONTENTS_CARD_PANEL);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		GridBagConstraints gbc_showContentsLabel = new GridBagConstraints();
		gbc_showContentsLabel.fill = GridBagConstraints.VERTICAL;
		gbc_showContentsLabel.insets = new Insets(3, 3, 3, 5);
		gbc_showContentsLabel.gridx = 3;
		gbc_showContentsLabel.gridy = 0;
		fileListHeaderPanel.add(showContentsLabel, gbc_showContentsLabel);

		// Hint telling the user to drop a file. It collapses whenever a file is added and expands
		// again in listSelectionChanged once the list is empty.
		dragAndDropInfoCollapsiblePane = new JXCollapsiblePane();
		dragAndDropInfoCollapsiblePane.setAnimated(false);
		dragAndDropInfoCollapsiblePane.getContentPane().setBackground(GARUDA_WHITE);
		dragAndDropInfoCollapsiblePane.setBackground(GARUDA_WHITE);
		GridBagConstraints gbc_collapsiblePane = new GridBagConstraints();
		gbc_collapsiblePane.fill = GridBagConstraints.BOTH;
		gbc_collapsiblePane.gridx = 0;
		gbc_collapsiblePane.gridy = 1;
		fileListPanel.add(dragAndDropInfoCollapsiblePane, gbc_collapsiblePane);
		dragAndDropInfoCollapsiblePane.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		dragAndDropInfoLabel = new JLabel("Drag and drop a File.");
		dragAndDropInfoCollapsiblePane.getContentPane().add(dragAndDropInfoLabel);
		dragAndDropInfoLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		dragAndDropInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dragAndDropInfoLabel.setForeground(new Color(57,156,206));
		dragAndDropInfoLabel.setFont(new Font("Arial", Font.BOLD, 15));
		dragAndDropInfoLabel.setBorder(null);
		fileListScrollPane = new JScrollPane();
		fileListScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		fileListScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(GARUDA_BLUE, NandiFileGatewayFramePanel.GARUDA_WHITE, JScrollBar.VERTICAL));
		fileListScrollPane.setBackground(GARUDA_WHITE);
		fileListScrollPane.setBorder(null);
		GridBagConstraints fileListScrollPaneCardPanel = new GridBagConstraints();
		fileListScrollPaneCardPanel.fill = GridBagConstraints.BOTH;
		fileListScrollPaneCardPanel.gridx = 0;
		fileListScrollPaneCardPanel.gridy = 2;
		fileListPanel.add(fileListScrollPane, fileListScrollPaneCardPanel);

		fileListModel = new DefaultListModel<File>();
		fileList = new JList<File>();
		fileList.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				// Delete key removes the selected file from the list
				if(evt.getKeyChar()==127){
					fileListModel.removeElement(fileList.getSelectedValue());
				}
			}
		});
		fileList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent evt) {
				if(fileList.getSelectedIndex()==-1 && fileListModel.size()>0)
				{
					fileList.setSelectedIndex(0);
				}
				listSelectionChanged();
			}

		});
		fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fileList.setModel(fileListModel);
		// FileListRenderedItem draws each File row.
		fileList.setCellRenderer(new FileListRenderedItem());
		fileListScrollPane.setViewportView(fileList);

		fileContentsPanel = new JPanel();
		fileContentsPanel.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE));		
		fileContentsPanel.setBackground(GARUDA_WHITE);
		fileListCardPanel.add(fileContentsPanel, FILE_CONTENTS_CARD_PANEL);
		fileContentsPanel.setLayout(new BorderLayout(0, 0));

		fileContentsHeaderLabel = new JPanel();
		fileContentsHeaderLabel.setBorder(new MatteBorder(0, 0, 1, 0, NandiFileGatewayFramePanel.GARUDA_BLUE));
		fileContentsHeaderLabel.setBackground(GARUDA_BLUE);
		fileContentsPanel.add(fileContentsHeaderLabel, BorderLayout.NORTH);
		GridBagLayout gbl_fileContentsHeaderLabel = new GridBagLayout();
		gbl_fileContentsHeaderLabel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_fileContentsHeaderLabel.rowHeights = new int[]{0, 0};
		gbl_fileContentsHeaderLabel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_fileContentsHeaderLabel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		fileContentsHeaderLabel.setLayout(gbl_fileContentsHeaderLabel);

		fileContentsTitleLabel = new JLabel("File Contents");
		fileContentsTitleLabel.setOpaque(true);
		fileContentsTitleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		fileContentsTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fileContentsTitleLabel.setFont(new Font("Arial", Font.BOLD, 15));
		fileContentsTitleLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		fileContentsTitleLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		GridBagConstraints gbc_fileContentsTitleLabel = new GridBagConstraints();
		gbc_fileContentsTitleLabel.gridwidth = 2;
		gbc_fileContentsTitleLabel.fill = GridBagConstraints.BOTH;
		gbc_fileContentsTitleLabel.insets = new Insets(0, 0, 0, 5);
		gbc_fileContentsTitleLabel.gridx = 0;
		gbc_fileContentsTitleLabel.gridy = 0;
		fileContentsHeaderLabel.add(fileContentsTitleLabel, gbc_fileContentsTitleLabel);

		backToListLabel = new FlatButton("  File List  ",NandiFileGatewayFramePanel.GARUDA_WHITE,NandiFileGatewayFramePanel.GARUDA_BLUE);
		backToListLabel.setToolTipText("Back To File List");
		// Returns from the contents card to the file list card.
		backToListLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				fileListCardLayout.show(fileListCardPanel, FILE_LIST_CARD_PANEL);
			}
		});
		GridBagConstraints gbc_backToListLabel = new GridBagConstraints();
		gbc_backToListLabel.fill = GridBagConstraints.BOTH;
		gbc_backToListLabel.insets = new Insets(3, 0, 3, 5);
		gbc_backToListLabel.gridx = 2;
		gbc_backToListLabel.gridy = 0;
		fileContentsHeaderLabel.add(backToListLabel, gbc_backToListLabel);

		fileContentsScrollPane = new JScrollPane();
		fileContentsScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(GARUDA_BLUE, NandiFileGatewayFramePanel.GARUDA_WHITE, JScrollBar.VERTICAL));
		fileContentsScrollPane.setHorizontalScrollBar(new SolidScrollBarNoButtons(GARUDA_BLUE, NandiFileGatewayFramePanel.GARUDA_WHITE, JScrollBar.HORIZONTAL));
		fileContentsScrollPane.setBackground(GARUDA_WHITE);
		fileContentsScrollPane.setBorder(null);
		fileContentsPanel.add(fileContentsScrollPane, BorderLayout.CENTER);
		
		fileContentsTextArea = new JTextArea();
		fileContentsTextArea.setEditable(false);
		fileContentsScrollPane.setViewportView(fileContentsTextArea);

		fileTypePanel = new JPanel();
		fileTypePanel.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE_SHADOW);
		fileTypePanel.setPreferredSize(new Dimension(180, 10));

		GridBagConstraints gbc_fileTypePanel = new GridBagConstraints();
		gbc_fileTypePanel.gridwidth = 2;
		gbc_fileTypePanel.insets = new Insets(0, 0, 5, 0);
		gbc_fileTypePanel.fill = GridBagConstraints.BOTH;
		gbc_fileTypePanel.gridx = 2;
		gbc_fileTypePanel.gridy = 1;
		mainPanel.add(fileTypePanel, gbc_fileTypePanel);
		GridBagLayout gbl_fileTypePanel = new GridBagLayout();
		gbl_fileTypePanel.columnWidths = new int[]{0, 0};
		gbl_fileTypePanel.rowHeights = new int[]{36, 0, 27, 0};
		gbl_fileTypePanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_fileTypePanel.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		fileTypePanel.setLayout(gbl_fileTypePanel);
		fileContentComboBox = new FlatComboBox();
		fileContentComboBox.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE));
		GridBagConstraints gbc_fileContentComboBox = new GridBagConstraints();
		gbc_fileContentComboBox.insets = new Insets(5, 5, 5, 7);
		gbc_fileContentComboBox.fill = GridBagConstraints.BOTH;
		gbc_fileContentComboBox.gridx = 0;
		gbc_fileContentComboBox.gridy = 0;
		fileTypePanel.add(fileContentComboBox, gbc_fileContentComboBox);

		lblNewLabel = new JLabel("");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 0);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 1;
		fileTypePanel.add(lblNewLabel, gbc_lblNewLabel);

		discoverOnGarudaLabel = new JLabel("");
		discoverOnGarudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		discoverOnGarudaLabel.setIcon(new ImageIcon(NandiFileGateway.class.getResource("/images/garIcon.png")));
		// Asks the backend for gadgets compatible with the selected file and the chosen content
		// type. The answer comes back asynchronously in gotCompatibleGadgetList and is shown by
		// displayCompatibleGadgets. Only IllegalStateException from the backend is caught here.
		discoverOnGarudaLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					backend.getCompatibleGadgetList((File)fileList.getSelectedValue(),fileContentComboBox.getSelectedItem().toString());
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				}
			}
		});
		discoverOnGarudaLabel.setOpaque(true);

		discoverOnGarudaLabel.setBackground(NandiFileGatewayFramePanel.GARUDA_BLUE_SHADOW);
		discoverOnGarudaLabel.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_discoverOnGarudaLabel = new GridBagConstraints();
		gbc_discoverOnGarudaLabel.insets = new Insets(0, 5, 5, 10);
		gbc_discoverOnGarudaLabel.fill = GridBagConstraints.BOTH;
		gbc_discoverOnGarudaLabel.gridx = 0;
		gbc_discoverOnGarudaLabel.gridy = 2;
		fileTypePanel.add(discoverOnGarudaLabel, gbc_discoverOnGarudaLabel);

		garudaDiscoveryPanel = new JPanel();
		garudaDiscoveryPanel.setBorder(new LineBorder(NandiFileGatewayFramePanel.GARUDA_BLUE));
		garudaDiscoveryPanel.setBackground(GARUDA_WHITE);
		GridBagConstraints gbc_garudaDiscoveryPanel = new GridBagConstraints();
		gbc_garudaDiscoveryPanel.insets = new Insets(0, 0, 5, 0);
		gbc_garudaDiscoveryPanel.gridwidth = 4;
		gbc_garudaDiscoveryPanel.fill = GridBagConstraints.BOTH;
		gbc_garudaDiscoveryPanel.gridx = 0;
		gbc_garudaDiscoveryPanel.gridy = 2;
		mainPanel.add(garudaDiscoveryPanel, gbc_garudaDiscoveryPanel);
		GridBagLayout gbl_garudaDiscoveryPanel = new GridBagLayout();
		gbl_garudaDiscoveryPanel.columnWidths = new int[]{0, 0};
		gbl_garudaDiscoveryPanel.rowHeights = new int[]{30, 173, 0};
		gbl_garudaDiscoveryPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_garudaDiscoveryPanel.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		garudaDiscoveryPanel.setLayout(gbl_garudaDiscoveryPanel);

		garudaDiscoveryEngineTitleLabel = new JLabel("Garuda Discovery Engine");
		garudaDiscoveryEngineTitleLabel.setBackground(GARUDA_BLUE);
		garudaDiscoveryEngineTitleLabel.setForeground(GARUDA_WHITE);
		garudaDiscoveryEngineTitleLabel.setOpaque(true);
		garudaDiscoveryEngineTitleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		garudaDiscoveryEngineTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		garudaDiscoveryEngineTitleLabel.setFont(new Font("Arial", Font.BOLD, 15));

		GridBagConstraints gbc_garudaDiscoveryEngineTitleLabel = new GridBagConstraints();
		gbc_garudaDiscoveryEngineTitleLabel.fill = GridBagConstraints.BOTH;
		gbc_garudaDiscoveryEngineTitleLabel.gridx = 0;
		gbc_garudaDiscoveryEngineTitleLabel.gridy = 0;
		garudaDiscoveryPanel.add(garudaDiscoveryEngineTitleLabel, gbc_garudaDiscoveryEngineTitleLabel);

		discoverableCardPanel = new JPanel();
		GridBagConstraints gbc_discoverableCardPanel = new GridBagConstraints();
		gbc_discoverableCardPanel.fill = GridBagConstraints.BOTH;
		gbc_discoverableCardPanel.gridx = 0;
		gbc_discoverableCardPanel.gridy = 1;
		garudaDiscoveryPanel.add(discoverableCardPanel, gbc_discoverableCardPanel);
		discoverableCardPanel.setLayout(garudaDiscoveryCardLayout);

		introInfoPanel = new JPanel();
		introInfoPanel.setBackground(GARUDA_WHITE);
		// Added first, so CardLayout shows the intro card until discovery results switch to the
		// gadgets card.
		discoverableCardPanel.add(introInfoPanel, GARUDA_DISCOVERY_INFO_CARD_PANEL);
		GridBagLayout gbl_introInfoPanel = new GridBagLayout();
		gbl_introInfoPanel.columnWidths = new int[]{203, 0};
		gbl_introInfoPanel.rowHeights = new int[]{35, 0};
		gbl_introInfoPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_introInfoPanel.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		introInfoPanel.setLayout(gbl_introInfoPanel);

		introTextMessageLabel = new JLabel("<HTML><BODY align='center's>Garuda has not discovered any Gadgets yet.<BR> Please load a file, choose a content and click Discover.</BODY></HTML>");
		introTextMessageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		introTextMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		introTextMessageLabel.setFont(new Font("Arial", Font.BOLD, 16));
		introTextMessageLabel.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		GridBagConstraints gbc_introTextMessageLabel = new GridBagConstraints();
		gbc_introTextMessageLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_introTextMessageLabel.gridx = 0;
		gbc_introTextMessageLabel.gridy = 0;
		introInfoPanel.add(introTextMessageLabel, gbc_introTextMessageLabel);

		discoveredGadgetsPanel = new JPanel();
		discoveredGadgetsPanel.setBackground(GARUDA_WHITE);
		discoverableCardPanel.add(discoveredGadgetsPanel, GARUDA_DISCOVERY_GADGETS_CARD_PANEL);
		GridBagLayout gbl_discoveredGadgetsPanel = new GridBagLayout();
		gbl_discoveredGadgetsPanel.columnWidths = new int[]{821, 0};
		gbl_discoveredGadgetsPanel.rowHeights = new int[]{0, 129, 53, 0};
		gbl_discoveredGadgetsPanel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_discoveredGadgetsPanel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		discoveredGadgetsPanel.setLayout(gbl_discoveredGadgetsPanel);

		// Read by sendToGadget to choose between sending the file itself and sending its bytes as
		// a stream.
		chckbxSendAsStream = new JCheckBox("Send as Stream");
		chckbxSendAsStream.setFont(new Font("Arial", Font.BOLD, 10));
		chckbxSendAsStream.setBackground(NandiFileGatewayFramePanel.GARUDA_WHITE);
		chckbxSendAsStream.setForeground(NandiFileGatewayFramePanel.GARUDA_BLUE);
		GridBagConstraints gbc_chckbxSendAsStream = new GridBagConstraints();
		gbc_chckbxSendAsStream.anchor = GridBagConstraints.WEST;
		gbc_chckbxSendAsStream.gridx = 0;
		gbc_chckbxSendAsStream.gridy = 0;
		discoveredGadgetsPanel.add(chckbxSendAsStream, gbc_chckbxSendAsStream);
		gadgetsListScrollPane = new JScrollPane();
		gadgetsListScrollPane.setBackground(NandiFileGatewayFramePanel.SPOTLIGHT_GRAY);
		
		gadgetsListScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		gadgetsListScrollPane.setHorizontalScrollBar(new NandiSolidScrollBarNoButtons(GARUDA_BLUE, GARUDA_WHITE, JScrollBar.HORIZONTAL));

		gadgetsListScrollPane.setBorder(new MatteBorder(0, 0, 1, 0, NandiFileGatewayFramePanel.GARUDA_BLUE));
		GridBagConstraints gbc_gadgetsListScrollPane = new GridBagConstraints();
		gbc_gadgetsListScrollPane.fill = GridBagConstraints.BOTH;
		gbc_gadgetsListScrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_gadgetsListScrollPane.gridx = 0;
		gbc_gadgetsListScrollPane.gridy = 1;
		discoveredGadgetsPanel.add(gadgetsListScrollPane, gbc_gadgetsListScrollPane);

		garudaGadgetListModel = new DefaultListModel<GarudaItem>();
		gadgetsList = new JList<GarudaItem>();
		// A double click sends the file to the gadget under the current selection.
		gadgetsList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2) {
					sendToGadget(((GarudaItem)gadgetsList.getSelectedValue()).getUUID());
				}
			}
		});
		gadgetsList.setModel(garudaGadgetListModel);
		gadgetsList.setOpaque(true);
		// Cells are a fixed 120 by 105 and flow horizontally; with the vertical scroll bar
		// disabled, the custom horizontal bar scrolls through the gadgets.
		gadgetsList.setVisibleRowCount(1);
		gadgetsListScrollPane.setViewportView(gadgetsList);
		gadgetsList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		gadgetsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		gadgetsList.setFixedCellWidth(120);
		gadgetsList.setFixedCellHeight(105);
		gadgetsList.setCellRenderer(new GarudaItemListRenderedItem());

		discoveryMessageLabel = new JLabel("Discovery Message");
		discoveryMessageLabel.setOpaque(true);
		discoveryMessageLabel.setBackground(GARUDA_WHITE);
		discoveryMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		discoveryMessageLabel.setForeground(new Color(57,156,206));
		discoveryMessageLabel.setFont(new Font("Arial", Font.BOLD, 13));

		GridBagConstraints gbc_discoveryMessageLabel = new GridBagConstraints();
		gbc_discoveryMessageLabel.fill = GridBagConstraints.BOTH;
		gbc_discoveryMessageLabel.gridx = 0;
		gbc_discoveryMessageLabel.gridy = 2;
		discoveredGadgetsPanel.add(discoveryMessageLabel, gbc_discoveryMessageLabel);
	}

	/**
	 * A name counts as valid only if it contains a dot: "data.csv" passes and "README" fails.
	 * listSelectionChanged later takes the text after the last dot as the extension key.
	 */
	private boolean checkIfValidFile(File droppedFile) {
		return droppedFile.getName().contains(".");
	}


	/**
	 * Setup order matters. The plugin gets its details listener and is registered with the
	 * backend, and the response listeners are added, all before activateGadget, so the activation
	 * reply and the details request it triggers are both handled. If the core cannot be reached, a
	 * dialog is shown and the process exits. A NetworkConnectionException is thrown on to the
	 * constructor.
	 */
	private void initializeGaruda() throws NetworkConnectionException {
		try{

			extendedApiPlugin = new GarudaBackendExtendedPlugin(); 
			extendedApiPlugin.addGetGadgetDetailsResponseActionListener(new GetGadgetDetailsResponseActionListener() {

				@Override
				public void gotGadgetDetails(Map<String,GadgetDetails> gadgetDetails) {
					System.out.println("Got Gadgets Details");
					
					iconsMapping = new HashMap<String,ImageIcon>();
					NandiFileGateway.this.getInfoFromAllXml(new ArrayList<GadgetDetails>(gadgetDetails.values()));
					UUIDsFromCore = gadgetDetails.keySet();
					System.out.println(iconsMapping.size());
					if(questionSelectionComboBox!=null){
						questionareSetting();
					}
					
					System.out.println("Stopping animation");
					progressPanel.stopAnimation();
				}
			});

			backend = new GarudaBackend(GARUDA_ID, GARUDA_NAME); 
			backend.addGarudaGlassPanel(this, NandiFileGateway.class.getResourceAsStream("/images/Help_Mask.png"));
			garudaGlassPanel = backend.getGarudaGlassPanel();
			backend.addGarudaProxyActionListener(new GarudaProxyActionListener() {

				@Override
				public void proxyExists(ProxySettings proxySettings) {
					// Applies the proxy the backend reports as JVM-wide HTTP proxy properties, so
					// later HTTP connections in this process use it.
					System.setProperty("http.proxyHost",  proxySettings.getHost());
					System.setProperty("http.proxyPort",  String.valueOf(proxySettings.getPort()));
				}
			});

			backend.registerProtocolHandlerPlugin(extendedApiPlugin);
			setupGarudaActionListeners();
			backend.activateGadget();
		}
		catch (GarudaConnectionNotInitializedException e) {
			initMessage="Could not establish connection to Core.";
			JOptionPane.showMessageDialog(this, "Could not establish connection to Core. Now exiting.");
			System.exit(0);
		}

		iconsMapping = new HashMap<String,ImageIcon>();
	}


	/**
	 * Stops the backend service before the frame is disposed.
	 */
	public void windowClosing(WindowEvent e) {
		backend.stopService();
		dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals(SET_QUESTIONS_PROPERTY_ID)){
			questionareSetting();
		}
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.geneTabSelected")){
		}
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.familyTabSelected")){
		}
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.messageToNotification")){
		}
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.fileSelectionValueChanged")){
			selectedFile = (File)evt.getNewValue();
			selectedFileType = (Garuda_File_Types)evt.getOldValue();
			if(selectedFile == null){
			}
		}
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda")){
			try {
				// Uses the file and type stored by the last fileSelectionValueChanged event. Only
				// IllegalStateException is caught.
				backend.getCompatibleGadgetList(selectedFile, selectedFileType.toString());

			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Puts the chosen file at the top of the list and selects it, which fires listSelectionChanged
	 * and fills the content types. Unlike a drop, there is no duplicate or dot check here.
	 */
	private void importFileFromDialog() {
		if( fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ){
			int previousNumber=fileListModel.size();
			fileListModel.add(0,fileChooser.getSelectedFile());
			fileList.setSelectedIndex(0);
			if(previousNumber==0){
				fileList.setSelectedIndex(0);
			}
			if(fileListModel.size()>0){

				dragAndDropInfoCollapsiblePane.setCollapsed(true);
			}
		}
	}

	/**
	 * A null argument reuses the cached list; a non-null one replaces it. Each gadget is copied
	 * into a new CompatibleGadgetDetails with its icon path, ID and name. The first GarudaItem
	 * flag is false only when the current question has UUIDs and this gadget is not among them.
	 * For example, a question mapped to [A], with gadgets A and B, gives A true and B false; a
	 * question with no UUIDs gives every gadget true. The message shows the item count, and the
	 * gadgets card is shown every time.
	 */
	private void displayCompatibleGadgets(List<CompatibleGadgetDetails> compatibleGadgets){

		if(compatibleGadgets!=null){
			compatibleGadgetList = compatibleGadgets;
		}

		spotlightOn = !(questionSelectionComboBox.getSelectedItem().equals(ALL_GADGETS_SELECTION_VALUE));
		garudaGadgetListModel.removeAllElements();
		List<String> validUUIDs = questionare.getUUIDS(questionSelectionComboBox.getSelectedItem().toString());

		if(compatibleGadgetList!=null){
			for (CompatibleGadgetDetails gadget : compatibleGadgetList) {
				CompatibleGadgetDetails gadgetDetais = new CompatibleGadgetDetails();
				gadgetDetais.setIconPath(gadget.getIconPath());
				gadgetDetais.setID(gadget.getID());
				gadgetDetais.setName(gadget.getName());
				if(validUUIDs.size()!=0 && !validUUIDs.contains(gadget.getID())){
					garudaGadgetListModel.addElement(new GarudaItem(gadgetDetais,iconsMapping.get(gadget.getID()),false,false));
				}
				else{
					garudaGadgetListModel.addElement(new GarudaItem(gadgetDetais,iconsMapping.get(gadget.getID()),true,false));
				}
			}
		}
		// Grey backgrounds mark spotlight mode, but only when some gadget is listed. Otherwise the
		// gadget area returns to white.
		if(spotlightOn && garudaGadgetListModel.size()>0){
			chckbxSendAsStream.setBackground(SPOTLIGHT_GRAY);
			gadgetsList.setBackground(SPOTLIGHT_GRAY);			
			discoveredGadgetsPanel.setBackground(SPOTLIGHT_GRAY);
			fileListScrollPane.setBackground(NandiFileGatewayFramePanel.SPOTLIGHT_GRAY);
		}
		else{
			chckbxSendAsStream.setBackground(GARUDA_WHITE);
			gadgetsList.setBackground(GARUDA_WHITE);
			discoveredGadgetsPanel.setBackground(GARUDA_WHITE);
		}
		if(garudaGadgetListModel.size()>0)
		{
			discoveryMessageLabel.setText(DISCOVERY_MESSAGE_PART_ONE+garudaGadgetListModel.size()+DISCOVERY_MESSAGE_PART_TWO);
		}
		else
		{
			discoveryMessageLabel.setText(DISCOVERY_MESSAGE_PART_ONE+garudaGadgetListModel.size()+DISCOVERY_MESSAGE_PART_TWO_NO_GADGETS);
		}
		garudaDiscoveryCardLayout.show(discoverableCardPanel,GARUDA_DISCOVERY_GADGETS_CARD_PANEL);
	}

	/**
	 * Runs on every file selection event. It drops the previous discovery result, clearing the
	 * list object received from the backend in place, and resets the question to the first entry.
	 * It then refills the content types from the selected file's extension. Taking the text after
	 * the last dot turns "reads.fastq" into "fastq"; with no dot, lastIndexOf gives -1 and the
	 * whole name is used.
	 */
	private void listSelectionChanged(){
		garudaGadgetListModel.removeAllElements();
		gadgetsList.setBackground(GARUDA_WHITE);
		if(compatibleGadgetList != null )
		{
			compatibleGadgetList.clear();
		}
		questionSelectionComboBox.setSelectedIndex(0);
		if(fileList.getSelectedIndex()!=-1){
			String filename = ((File)fileList.getSelectedValue()).getName();
			addFileTypesToDropFiles(filename.substring(filename.lastIndexOf(".")+1));
		}
		if(fileListModel.size()==0){
			dragAndDropInfoCollapsiblePane.setCollapsed(false);
		}
	}


	/**
	 * A null file leaves the text area unchanged. Otherwise the file is read line by line with
	 * IOUtils in the platform's default charset, and each line is appended with a newline. An
	 * empty file leaves the area empty, so the caller stays on the list card.
	 */
	private void setTextToFileContentsArea(File aFile) throws IOException{
		if(aFile==null){
			return;
		}
		fileContentsTextArea.setText("");

		FileInputStream fis = new FileInputStream(aFile);

		List<String> lines = IOUtils.readLines(fis);

		fis.close();
		if(lines!=null)
		{
			for (String line : lines) {
				fileContentsTextArea.append(line+"\n");
			}
		}
	}

	/**
	 * Reads each gadget's config through ConfigXMLReader from the path in its details and merges
	 * it into the maps. A SystemException for one gadget is printed, and the remaining gadgets are
	 * still processed.
	 */
	private void getInfoFromAllXml(List<GadgetDetails> gadgets) {

		GadgetDetails details;

		Iterator<GadgetDetails> iterator = gadgets.iterator();
		while(iterator.hasNext())
		{
			details = iterator.next();
			try {
				getInfoFromConfigXML(ConfigXMLReader.getGadgetConf(details.getConfigXMLPath()));
			} catch (SystemException e) {
				e.printStackTrace();
			}
		}
		System.out.println("file extension mappings");
	}


	/**
	 * Sends to the gadget of the currently selected list item, as a file or as a stream depending
	 * on the checkbox. IllegalStateException and NoFileToSendException are printed rather than
	 * shown to the user.
	 */
	private void sendToGadget(String uuid) {
		try {
			if(!chckbxSendAsStream.isSelected()){
				backend.sendDataToGadgetAsFile(((GarudaItem)gadgetsList.getSelectedValue()).getGadget());
			}
			else
			{
				backend.sendDataToGadgetAsStream(((GarudaItem)gadgetsList.getSelectedValue()).getGadget());
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (NoFileToSendException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Scans the config text line by line. Each line containing the icon tag in any case yields the
	 * text between its first '>' and the following '<', trimmed, and the last such line wins. For
	 * example, "<icon32path> icons/a.png </icon32path>" gives "icons/a.png". That path is resolved
	 * against the config file's folder. If no tag is found or the file does not exist, the bundled
	 * default icon is returned.
	 */
	private ImageIcon getImageIconFromConfigXML(String configXMLPath) throws IOException{
		FileInputStream fis = new FileInputStream(new File(configXMLPath));
		List<String> lines = IOUtils.readLines(fis);
		fis.close();

		String filePath = null;
		String parentFolder = new File(configXMLPath).getParent();

		for (String line : lines) {
			if(line.toUpperCase().contains(ICON_PATH_TAG))
			{
				String noFirstTag= line.substring(line.indexOf('>')+1);
				filePath = noFirstTag.substring(0,noFirstTag.indexOf('<')).trim();
			}
		}

		if(filePath!=null&&new File(parentFolder + System.getProperty("file.separator") + filePath).exists()){
			return new ImageIcon(parentFolder + System.getProperty("file.separator") + filePath);
		}
		else
		{
			return new ImageIcon(NandiFileGateway.class.getResource("/images/DefIcon.png"));
		}
	}

	/**
	 * Merges one gadget config. An icon is stored only when a path is given, so iconsMapping.get
	 * returns null for gadgets without one. Output formats replace any earlier list for the same
	 * UUID. Each input format adds its lower-cased type under its lower-cased extension, and
	 * duplicates collapse in the HashSet: (CSV, Table) and (csv, matrix) give "csv" → {table,
	 * matrix}.
	 */
	private void getInfoFromConfigXML(GadgetDetailsElement details){
		if(details.getIconPath()!=null)
		{
			iconsMapping.put(details.getUUID(),new ImageIcon(details.getIconPath()));
		}
		
		outputFileFormatsPerGadget.put(details.getUUID(),details.getOutputFileFormat());
		
		for (FileFormat fileFormat : details.getInputFileFormat()) {
			try{
			if(!fileExtensionMappings.keySet().contains(fileFormat.getFileExtension().toLowerCase()))
			{
				fileExtensionMappings.put(fileFormat.getFileExtension().toLowerCase(),new HashSet<String>());
			}
			fileExtensionMappings.get(fileFormat.getFileExtension().toLowerCase()).add(fileFormat.getFileType().toLowerCase());
			}
			catch (NullPointerException e) {
				
			}
		}
		
		
	}


	/**
	 * Keys in fileExtensionMappings are lower-case, and the extension is looked up exactly as
	 * given. A known extension fills the combo box with its types sorted, so {table, matrix} shows
	 * as matrix then table with matrix selected. An unknown or empty extension shows one blank
	 * entry. A key mapped to null leaves the previous model in place.
	 */
	private void addFileTypesToDropFiles(String fileExtension){
		if (fileExtension != null && !fileExtension.equals("") && fileExtensionMappings.containsKey(fileExtension)){
			if(fileExtensionMappings.get(fileExtension)!=null)
			{
				String[] filetypes = fileExtensionMappings.get(fileExtension).toArray(new String[0]);
				Arrays.sort(filetypes);
				fileContentComboBox.setModel(new DefaultComboBoxModel<String>(filetypes));
			}
		}
		else{
			fileContentComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{""}));
		}
	}

	/**
	 * Shows a LaunchRecommendationNotificationDialog for the given gadget URL, owned by this
	 * frame.
	 */
	private void launchRecommendationURL(String gadgetURL) {
		new LaunchRecommendationNotificationDialog(this,gadgetURL);
	}


	/**
	 * Reflects the last displayCompatibleGadgets call. It is static, so callers need no frame
	 * reference.
	 */
	public static boolean isSpotlightOn() {
		return spotlightOn;
	}

	/**
	 * Reads Resources/Questions.txt relative to the working directory and replaces the combo box
	 * model with its questions. It is called at startup and again after each gadget-details
	 * response or refresh. The show-all question is selected when present, so spotlight starts
	 * off.
	 */
	public void setUpQuestionaire(){
		questionare = new Questionare(new File("Resources/Questions.txt"));
		questionSelectionComboBox.setModel(new DefaultComboBoxModel<String>(questionare.getAllQuestions()));
		if(questionare.containsQuestion(GET_ALL_GADGETS_QUESTION))
		{
			questionSelectionComboBox.getModel().setSelectedItem(GET_ALL_GADGETS_QUESTION);
		}
	}
	
	// Moves a file without extension to the temp folder, naming it .xml or .txt by its first line
	public File reactomeFileHack(File fileToSave) throws FileNotFoundException, IOException{

		String firstLine=IOUtils.readLines(new FileInputStream(fileToSave)).get(0);

		String newFileName = System.getProperty("java.io.tmpdir")+System.getProperty("file.separator")+fileToSave.getName();
		if(firstLine.toLowerCase().contains("<?xml"))
		{
			newFileName+=".xml";
		}
		else
		{
			newFileName+=".txt";
		}
		FileInputStream toCopyFromStream = new FileInputStream(fileToSave);
		FileOutputStream toCopyToStream = new FileOutputStream(newFileName);
		IOUtils.copy(toCopyFromStream, toCopyToStream);

		fileToSave.delete();

		toCopyFromStream.close();
		toCopyToStream.close();
		return new File(newFileName);
	}
	
	/**
	 * Reloads the question list; both the refresh property event and the gadget-details callback
	 * come through here.
	 */
	private void questionareSetting(){
		System.out.println("Questions setting");
		setUpQuestionaire();
	}
	
	
	/**
	 * Does nothing when no file is selected. Otherwise the chooser is preset to the selected file,
	 * and on approval its bytes are copied to the chosen target; FileOutputStream overwrites an
	 * existing file. A confirmation dialog follows only after a successful copy. Both streams are
	 * closed in finally, and errors are printed.
	 */
	public void exportSelectedFile(){
		if(fileList.getSelectedValue()==null){
			return;
		}
		fileChooser.setSelectedFile((File)fileList.getSelectedValue());
		if( fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ){
			File toSaveIn = fileChooser.getSelectedFile();
			FileInputStream in=null;
			FileOutputStream out=null;
			try {
				in=new FileInputStream((File)fileList.getSelectedValue());
				out = new FileOutputStream(toSaveIn);
				IOUtils.copy(in, out);
				new FileExportedNotificationDialog(this, toSaveIn.getAbsolutePath());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally{
				try{
					if(in!=null)
					{
						in.close();
					}
					if(out!=null)
					{
						out.close();
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	


	/**
	 * Writes all the bytes to the target, overwriting it. It returns the target on success and
	 * null if opening or writing fails, so the caller adds nothing to the list. The stream is
	 * always closed in finally.
	 */
	private File writeDataInFile(File toWriteIn,byte[] dataToWriteIn) {
		FileOutputStream outStream=null;
		try {
			outStream = new FileOutputStream(toWriteIn);
			IOUtils.write(dataToWriteIn, outStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(outStream!=null)
			{
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return toWriteIn;
	}
	
	/**
	 * Registers the backend handlers: discovery results go to displayCompatibleGadgets, activation
	 * triggers a gadget-details request, and incoming load-data requests add the received data to
	 * the file list.
	 */
	private void setupGarudaActionListeners(){
		backend.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(new GetCompatibleGadgetListResponseActionListener() {

			@Override
			public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {

			}

			@Override
			public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode) {

			}

			@Override
			public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
				// The new list replaces the cached one and is drawn for the current question.
				displayCompatibleGadgets(gadgetList);
			}

			@Override
			public void fileNotInOutBoundList(GarudaResponseCode responseCode) {

			}
		});
		
		backend.getIncomingResponseHandler().addActivateGadgetResponseActionListener(new ActivateGadgetResponseAdapter() {
			
			@Override
			public void gadgetActivated() {
				// After activation, a separate thread waits half a second and then asks the plugin
				// for gadget details. The reply arrives in gotGadgetDetails.
				new Thread(){
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {

							extendedApiPlugin.sendGetGadgetDetailsDetailsRequest();

						} catch (JsonGenerationException e) {
							e.printStackTrace();
						} catch (JsonMappingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}.start();			
			}
		});

		

		backend.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestActionListener() {

			@Override
			public void loadDataRequestReceivedAsStream(byte[] byteStream, String senderId, String senderName,
					String originDeviceId, String currentDeviceId, String fileName,String fileFormat) {
				// Offers the sender's distinct output extensions in the save dialog, or "txt" when
				// none are known. For example, outputs csv, csv, tsv give [csv, tsv]. Bytes are
				// written only if the user picks a file, and the written file is added when it is
				// not already listed. The sender always gets RC200, even if the user cancels or
				// the write fails.
				List<String> extensions = new ArrayList<String>();
				if(outputFileFormatsPerGadget.get(senderId)!=null)
				{
					for(FileFormat outFileFormat : outputFileFormatsPerGadget.get(senderId))
					{
						if(!extensions.contains(outFileFormat.getFileExtension())){
							extensions.add(outFileFormat.getFileExtension());
						}
					}
				}
				if(extensions.size()==0){extensions.add("txt");}

				IncomingStreamNotificationDialog incomingDialog = new IncomingStreamNotificationDialog(NandiFileGateway.this,senderName,extensions);
				if(incomingDialog.getFileToSaveIn()!=null){
					File written = writeDataInFile(incomingDialog.getFileToSaveIn(), byteStream);
					if(written!=null)
					{
						if(!fileListModel.contains(written))
						{
							dragAndDropInfoCollapsiblePane.setCollapsed(true);
							fileListModel.addElement(written);
						}
					}
				}
				backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
			}
			
			@Override
			public void loadDataRequestReceivedAsFile(File receivedFile,
					String senderId, String senderName, String originDeviceId,
					String currentDeviceId, String fileName,String fileFormat) {

				// A received file with a dotted name is added, selected and acknowledged with
				// RC200. Any other file is first renamed into the temp folder by reactomeFileHack.
				if(checkIfValidFile(receivedFile)){
					fileListModel.addElement(receivedFile);
					fileList.setSelectedValue(receivedFile, true);
					dragAndDropInfoCollapsiblePane.setCollapsed(true);
					backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
				}
				else
				{
					try {
						receivedFile = reactomeFileHack(receivedFile);
						fileListModel.addElement(receivedFile);
						fileList.setSelectedValue(receivedFile, true);
						dragAndDropInfoCollapsiblePane.setCollapsed(true);
						backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
					} catch (FileNotFoundException e) {
						backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC415, originDeviceId, currentDeviceId);
						e.printStackTrace();
					} catch (IOException e) {
						backend.sendLoadDataResponse(senderId, senderName, GarudaResponseCode.RC500, originDeviceId, currentDeviceId);
						e.printStackTrace();
					}
				}
			}
		});
	}
}
