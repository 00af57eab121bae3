/*
 * Builds the main Swing window where the user collects gene names, picks a species, a chemical, a
 * project and then a probe set id, and sees the results as four collapsible tables plus a graph.
 * The shared PercellomeBackendResults engine holds every current selection. Each list or combo
 * listener writes its value into the engine and empties the lists that depend on it, so stale
 * projects or probe set ids never stay on screen. A Garuda backend connection lets other gadgets
 * push gene-list files in, and lets data collected in the export card be saved as a tsv file or
 * offered to compatible gadgets. The constructor fixes the start-up order: build the components,
 * restore the window position, connect to Garuda, seed the engine, show the window, then fetch
 * projects.
 */
package jp.garsaza.platform.widget.percellome.GUI;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.SendDataToGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.net.proxy.actionListener.GarudaProxyActionListener;
import jp.garsaza.garuda.terminal.positioning.ScreenPositionGenerator;
import jp.garsaza.garuda.terminal.positioning.TerminalScreenPosition;
import jp.garsaza.platform.widget.percellome.backend.BackendValueNotInitializedException;
import jp.garsaza.platform.widget.percellome.backend.CouldNotConnectException;
import jp.garsaza.platform.widget.percellome.backend.ExportDataManager;
import jp.garsaza.platform.widget.percellome.backend.NoResultsException;
import jp.garsaza.platform.widget.percellome.backend.PercellomeBackendResults;
import jp.garsaza.platform.widget.percellome.backend.PercellomeGadgetResultPool;
import jp.garsaza.platform.widget.percellome.backend.QUERY_TYPE;

import net.arnx.jsonic.JSONException;

import org.apache.commons.io.IOUtils;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Main window. It also receives property changes from every data pane and from the export frame,
 * and turns them into status messages, saved export data or file exports in propertyChange.
 */
public class Percellome extends JFrame implements PropertyChangeListener {

	/**
	 * Holds the current species, chemical, gene, project, probe set id and proxy settings. Every
	 * server query in this class goes through it.
	 */
	private PercellomeBackendResults percellomeResultsEngine;
	/**
	 * Built on the same engine, so the selections written to the engine decide what populatePool
	 * loads. constructDataPanels(true) reads the tables by QUERY_TYPE and the graph from it.
	 */
	private PercellomeGadgetResultPool percellomeResultsPool;

	public static final String NO_GENE_SELECTED_DEFAULT = "jp.garsaza.platform.widget.percellome.GUI.NoGeneSelected";
	/**
	 * Placeholder shown in the gene text field. The listeners compare against it to clear the
	 * field on the first click or keystroke, and to refuse adding it as a gene.
	 */
	public static final String ADD_A_GENE_NAME_DEFAULT_TEXT = "Type a gene name.";
	/**
	 * Used as a name suffix by the file chooser filter, as the extension of exported files, and as
	 * the format passed to getCompatibleGadgetList.
	 */
	public static final String TSV_FILE_EXTENSION = "tsv";

	/**
	 * Card names for mainCardPanel. initComponents repeats the same literals when adding the cards
	 * and when setting currentPanel, so these values must stay equal to those literals or
	 * CardLayout.show will find no card.
	 */
	public static final String DATA_EXPORT_PANEL = "jp.garsaza.platform.widget.percellome.GUI.dataExportPanel";
	public static final String DATA_DISPLAY_PANEL = "jp.garsaza.platform.widget.percellome.GUI.dataDisplayPanel";
	/**
	 * Name of the card currently shown. The header button reads it to decide which card to switch
	 * to next.
	 */
	private String currentPanel;

	/**
	 * Index-aligned with DATA_PANEL_TYPES and with the four slots of infoPanels.
	 * constructDataPanels walks all three with the same index, so, for example, i = 1 pairs "Group
	 * SD Data" with GROUP_SD_DATA.
	 */
	private static final String[] DATA_PANEL_TITLES = { "Group average Data", "Group SD Data", " Group Median Data",
			"Individual Data" };

	private static final QUERY_TYPE[] DATA_PANEL_TYPES = { QUERY_TYPE.GROUP_AVERAGE_DATA,
			QUERY_TYPE.GROUP_SD_DATA, QUERY_TYPE.GROUP_MEDIAN_DATA, QUERY_TYPE.INDIVIDUAL_DATA };

	/**
	 * Title of the graph pane, which is added after the four table panes.
	 */
	private static final String GRAPH_PANEL_DATA = "Graph";

	/**
	 * Compared with the selected gene in populateProbeSetIdsList so that a selection equal to this
	 * text does not raise a "Gene not selected" error.
	 */
	private static final String GENE_DEFAULT_TEXT = "Click gene at CD to select";

	/**
	 * Assigned at the start of initializeGaruda. It stays null if the GarudaBackend constructor
	 * throws, which is why the help click checks it.
	 */
	private GarudaBackend garudaBackend;

	private static final String HELP_FILE_NAME = "PercellomeHelp.html";

	public static final String GARUDA_NAME = "Percellome";
	/**
	 * Passed with GARUDA_NAME to the GarudaBackend constructor as this gadget's identity.
	 */
	public static final String GARUDA_ID = "6c0f59ce-cb1c-4109-963d-c42e642141d5";

	/**
	 * Status strip at the bottom of the window. Every error and message in this class goes through
	 * its error, message and clear methods.
	 */
	private NoticePopUpPanel statusLabel;
	private JComboBox speciesComboBox;

	private JComboBox chemicalComboBox;
	private JComboBox projectsComboBox;
	private JComboBox probeSetIdlist;
	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * Its selection listener is the only place that sets the engine's gene.
	 */
	private JList geneNamesList;

	/**
	 * Shown as the second card. Its property changes reach propertyChange, including the export
	 * requests.
	 */
	private DataExportManagerFrame dataExportFrame;

	private CardLayout mainCardPanelCardLayout;

	private JPanel mainCardPanel;

	/**
	 * Last file written for sending to another gadget. It is placed under the user's home folder.
	 */
	private File fileToSend;
	private JFileChooser fileChooser;

	private ExportDataManager exportDataManager;

	private boolean engaged = false;
	private boolean canSearch = true;
	private String lastSearchTerm = "";

	private JPanel contentPane;
	/**
	 * Installed as the frame's glass pane.
	 */
	private InfiniteProgressPanel busyPanel;

	private PercellomeImageJXTaskPane graphPanel;

	/**
	 * Fixed at four slots. constructDataPanels replaces every slot with a new pane on each call.
	 */
	private PercellomeDataTabelJXTaskPane[] infoPanels = new PercellomeDataTabelJXTaskPane[4];

	// Theme
	public static final Color WA_BACKGROUND_COLOR = new Color(0, 85, 167);
	/**
	 * Gradient end color for the task pane title bars. The start color is WA_BACKGROUND_COLOR.
	 */
	public static final Color WA_BACKGROUND_COLOR_GRADIENT = new Color(86, 188, 235);
	public static final Color WA_TITLE_TEXT_ALT_COLOR = new Color(240, 240, 240);
	public static final Color WA_FRAME_BACKGROUND_COLOR = new Color(210, 210, 210);

	private static final Color GARUDA_WHITE = Color.white;
	/**
	 * Background of the header button that switches between the data card and the export card.
	 */
	private static final Color GARUDA_BLUE = new Color(57, 156, 206);

	private final static String TITLE = "Percellome";
	private JPanel headerPanel;
	private JLabel helpLabel;
	private JComponent garudaGlassPanel;
	private JLabel garudaLabel;
	private JPanel geneControlPanel;
	private JTextField geneTextBox;
	private JButton addGeneButton;
	private JScrollPane geneNamesScrollPane;
	private DefaultListModel<String> geneListModel;
	private JButton btnOpenFile;
	private JButton btnClearList;
	private JButton btnGetData;
	private JPanel dataViewPanel;
	private JPanel panel;
	private JButton removeEntryButton;



	/**
	 * Read-only list model backed by a string array. The default empty array makes getSize return
	 * 0 instead of failing on null.
	 */
	private class ProbeSetListModel extends AbstractListModel {
		String[] values = new String[0];

		public ProbeSetListModel() {
		}

		/**
		 * Stores the given array itself, without copying it, so later changes to that array show
		 * through the model.
		 */
		public ProbeSetListModel(String[] values) {
			this.values = values;
		}

		@Override
		public int getSize() {
			return (values.length);
		}

		@Override
		public Object getElementAt(int index) {
			// An index outside 0..length-1 throws ArrayIndexOutOfBoundsException, as with any
			// array access.
			return (values[index]);
		}
	}

	/**
	 * Launch the application.
	 * 
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		// The constructor does all the work, including setVisible, so the new instance needs no
		// reference.
		new Percellome();
	}

	/**
	 * Create the frame.
	 * 
	 * @throws IOException
	 */
	public Percellome() throws IOException {
		setMinimumSize(new Dimension(450, 400));
		// The engine and the pool must exist before initComponents, because its listeners and the
		// export frame use them. The pool shares this same engine instead of holding its own
		// selections.
		this.percellomeResultsEngine = new PercellomeBackendResults();
		this.percellomeResultsPool = new PercellomeGadgetResultPool(
				this.percellomeResultsEngine);

		// Must be created before initComponents, which passes it to DataExportManagerFrame.
		this.exportDataManager = new ExportDataManager();
		// Creates statusLabel, which the catch blocks below write to, so this call has to come
		// before initializeGaruda.
		initComponents();
		// Runs after initComponents has set the default bounds of 100, 100, 744 and 669, so a
		// saved position overrides them.
		setUpScreenPosition();
		try {

			// If initialization throws, garudaBackend may still be null; the catches only report
			// the error on the status label.
			initializeGaruda();
		} catch (IllegalArgumentException exc) {
			statusLabel.error("Could not initialize Garuda backend: "
					+ exc.getMessage());
			exc.printStackTrace();
		} catch (GarudaConnectionNotInitializedException exc) {
			statusLabel.error("Could not initialize Garuda backend: "
					+ exc.getMessage());
			exc.printStackTrace();
		} catch (NetworkConnectionException exc) {
			statusLabel.error("Could not initialize Garuda backend: "
					+ exc.getMessage());
			exc.printStackTrace();
		}

		// Seeds the engine with the item each combo box shows first. Setting a model does not go
		// through the item listeners, so without these two calls the engine would have no species
		// or chemical for populateProjects.
		this.percellomeResultsEngine.setSpecies((String) this.speciesComboBox
				.getItemAt(0));
		this.percellomeResultsEngine.setChemical((String) this.chemicalComboBox
				.getItemAt(0));
		// The window is shown before the project list is fetched, so it appears even if the server
		// is slow or unreachable.
		this.setVisible(true);
		// Queries projects for the seeded species and chemical. Any failure appears only on the
		// status label.
		populateProjects();

	}

	/**
	 * This method is called from within the constructor to initialize the
	 * contents of the frame.
	 * 
	 * @throws IOException
	 */
	private void initComponents() throws IOException {
		// Same literal as DATA_DISPLAY_PANEL. The display card is added first, and CardLayout
		// shows the first card it was given.
		this.currentPanel = "jp.garsaza.platform.widget.percellome.GUI.dataDisplayPanel";
		fileChooser = new JFileChooser();
		// Accepts directories so the user can navigate. It also accepts any name ending in "tsv"
		// or "txt", ignoring case; it checks the suffix, not a dotted extension, so both
		// "genes.TSV" and "mytxt" pass.
		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public String getDescription() {
				return "tsv , txt";
			}

			@Override
			public boolean accept(File file) {
				if (file.isDirectory()
						|| file.getName().toLowerCase().endsWith(TSV_FILE_EXTENSION)
						|| file.getName().toLowerCase().endsWith("txt")) {
					return (true);
				}
				return (false);
			}
		});

		// These UIManager keys are set before constructDataPanels creates any task pane, so the
		// panes install their UI with these colors.
		UIManager.put("TaskPane.titleBackgroundGradientStart",
				WA_BACKGROUND_COLOR);
		UIManager.put("TaskPane.titleBackgroundGradientEnd",
				WA_BACKGROUND_COLOR_GRADIENT);
		UIManager.put("TaskPane.titleOver", WA_TITLE_TEXT_ALT_COLOR);

		UIManager.put("TaskPane.foreground", Color.black);

		getContentPane().setBackground(WA_FRAME_BACKGROUND_COLOR);
		setIconImage(new ImageIcon(Percellome.class
				.getResource("/Images/PercellomeLogo.jpeg")).getImage());

		// Runs only when os.name contains "mac". There it sets the dock icon and a dock menu
		// through com.apple.eawt.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			Application app = Application.getApplication();

			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(
					Percellome.class.getResource("/Images/PercellomeLogo.jpeg")));

			app.setDockMenu(new PopupMenu("Percellome"));

		}

		setTitle(TITLE);
		// Closing the window ends the JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 744, 669);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setBackground(WA_FRAME_BACKGROUND_COLOR);
		contentPane.setLayout(new BorderLayout(0, 0));

		JPanel mainPanel = new JPanel();
		contentPane.add(mainPanel, BorderLayout.CENTER);
		mainPanel.setBackground(WA_FRAME_BACKGROUND_COLOR);
		mainPanel.setLayout(new BorderLayout(0, 0));

		this.taskPaneContainer = new JXTaskPaneContainer();

		this.taskPaneContainer.setBackground(UIManager
				.getColor("Button.background"));
		this.taskPaneContainer.setBackground(WA_FRAME_BACKGROUND_COLOR);

		// mainCardPanel holds two cards: the data view (probe set ids and result panes) and the
		// export frame.
		mainCardPanelCardLayout = new CardLayout();
		mainCardPanel = new JPanel(mainCardPanelCardLayout);

		JScrollPane taskPaneScrollPane = new JScrollPane(this.taskPaneContainer);
		taskPaneScrollPane.setBorder(new EtchedBorder(EtchedBorder.RAISED,
				WA_BACKGROUND_COLOR, null));

		dataExportFrame = new DataExportManagerFrame(this.exportDataManager);
		// Routes the export frame's events, such as exportDataToFile, exportDataToGaruda and
		// noDataToExport, to propertyChange.
		dataExportFrame.addPropertyChangeListener(this);

		dataViewPanel = new JPanel();
		dataViewPanel.setBackground(WA_FRAME_BACKGROUND_COLOR);
		mainCardPanel.add(dataViewPanel,
				"jp.garsaza.platform.widget.percellome.GUI.dataDisplayPanel");
		// Two columns, of which only the first grows. Row 1, which holds the result panes, takes
		// all extra height.
		GridBagLayout gbl_dataViewPanel = new GridBagLayout();
		gbl_dataViewPanel.columnWidths = new int[] { 186, 252, 0 };
		gbl_dataViewPanel.rowHeights = new int[] { 45, 0, 0 };
		gbl_dataViewPanel.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gbl_dataViewPanel.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		dataViewPanel.setLayout(gbl_dataViewPanel);

		probeSetIdlist = new JComboBox();
		probeSetIdlist.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// removeAllItems leaves no selection, so the -1 guard skips those events. On a
				// real choice the panes are emptied first, the id goes to the engine, and then
				// populateDataView fetches and redraws with data.
				if (Percellome.this.probeSetIdlist.getSelectedIndex() != -1) {
					constructDataPanels(false);
					Percellome.this.percellomeResultsEngine
							.setProbeSetId(Percellome.this.probeSetIdlist.getSelectedItem()
									.toString());
					populateDataView();
				}
			}
		});
		GridBagConstraints gbc_probeSetIdlist = new GridBagConstraints();
		gbc_probeSetIdlist.fill = GridBagConstraints.BOTH;
		gbc_probeSetIdlist.insets = new Insets(5, 5, 5, 5);
		gbc_probeSetIdlist.gridx = 0;
		gbc_probeSetIdlist.gridy = 0;
		dataViewPanel.add(probeSetIdlist, gbc_probeSetIdlist);
		probeSetIdlist
				.setBorder(new TitledBorder(new LineBorder(WA_BACKGROUND_COLOR),
						"Probe Set Ids", TitledBorder.LEADING,
						TitledBorder.TOP, null, null));
		probeSetIdlist.setToolTipText("Probe set ids");

		GridBagConstraints gbc_panel = new GridBagConstraints();
		// The result panes span both columns of row 1, under the probe set combo box.
		gbc_panel.gridwidth = 2;
		gbc_panel.insets = new Insets(0, 0, 0, 5);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 1;
		dataViewPanel.add(taskPaneScrollPane, gbc_panel);

		mainCardPanel.add(dataExportFrame,
				"jp.garsaza.platform.widget.percellome.GUI.dataExportPanel");
		mainPanel.add(mainCardPanel, BorderLayout.CENTER);

		// Builds the four table panes and the graph pane before any query has run.
		this.constructDataPanels(true);

		JPanel controlPanel = new JPanel();
		controlPanel.setPreferredSize(new Dimension(220, 10));
		controlPanel.setBackground(WA_FRAME_BACKGROUND_COLOR);
		mainPanel.add(controlPanel, BorderLayout.WEST);
		GridBagLayout gbl_controlPanel = new GridBagLayout();
		gbl_controlPanel.columnWidths = new int[] { 0, 0 };
		// Control column rows, top to bottom: gene controls (row 0, the only one that grows),
		// species, chemical, project, and the Get Data button.
		gbl_controlPanel.rowHeights = new int[] { 98, 0, 41, 45, 0, 0 };
		gbl_controlPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_controlPanel.rowWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		controlPanel.setLayout(gbl_controlPanel);

		speciesComboBox = new JComboBox();
		speciesComboBox.setBorder(new TitledBorder(null, "Species",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		speciesComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A selection change also fires a DESELECTED event for the old item. Filtering on
				// SELECTED keeps the project fetch to one per change.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					statusLabel.clear();
					constructDataPanels(false);
					// Both combos are read because the engine needs species and chemical together
					// to list projects. Probe set ids are then cleared because they belonged to
					// the old project list.
					Percellome.this.percellomeResultsEngine.setSpecies((String) speciesComboBox
							.getSelectedItem());
					Percellome.this.percellomeResultsEngine
							.setChemical(chemicalComboBox.getSelectedItem()
									.toString());
					populateProjects();
					// Probe set ids are cleared with removeAllItems(), as in the chemical listener.
					probeSetIdlist.removeAllItems();
				}
			}

		});

		geneControlPanel = new JPanel();
		geneControlPanel.setBackground(WA_FRAME_BACKGROUND_COLOR);
		GridBagConstraints gbc_geneControlPanel = new GridBagConstraints();
		gbc_geneControlPanel.insets = new Insets(0, 0, 5, 0);
		gbc_geneControlPanel.fill = GridBagConstraints.BOTH;
		gbc_geneControlPanel.gridx = 0;
		gbc_geneControlPanel.gridy = 0;
		controlPanel.add(geneControlPanel, gbc_geneControlPanel);
		GridBagLayout gbl_geneControlPanel = new GridBagLayout();
		gbl_geneControlPanel.columnWidths = new int[] { 0, 132, 0, 0 };
		gbl_geneControlPanel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gbl_geneControlPanel.columnWeights = new double[] { 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gbl_geneControlPanel.rowWeights = new double[] { 0.0, 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		geneControlPanel.setLayout(gbl_geneControlPanel);

		geneTextBox = new JTextField();
		geneTextBox.setText(ADD_A_GENE_NAME_DEFAULT_TEXT);
		geneTextBox.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Clears the placeholder on the first click so the user types into an empty field.
				if (geneTextBox.getText().equals(ADD_A_GENE_NAME_DEFAULT_TEXT)) {
					geneTextBox.setText("");
				}
			}
		});
		geneTextBox.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent arg0) {
				// keyTyped reports Enter as '\n'. The text is added only if it is not already
				// listed and is not the placeholder. It goes to the top, and selecting index 0
				// fires the list selection listener, which sets the engine's gene.
				if (arg0.getKeyChar() == '\n'
						&& !geneListModel.contains(geneTextBox.getText())
						&& !geneTextBox.getText().equals(
								ADD_A_GENE_NAME_DEFAULT_TEXT)) {

					geneListModel.add(0, geneTextBox.getText());
					geneNamesList.setSelectedIndex(0);
					geneTextBox.setText(ADD_A_GENE_NAME_DEFAULT_TEXT);
				}
			}

			@Override
			public void keyReleased(KeyEvent arg0) {
			}

			@Override
			public void keyPressed(KeyEvent arg0) {
				// Runs on key press, before the typed character is inserted, so the first
				// keystroke replaces the placeholder instead of appending to it.
				if (geneTextBox.getText().equals(ADD_A_GENE_NAME_DEFAULT_TEXT)) {
					geneTextBox.setText("");
				}
			}
		});

		btnOpenFile = new JButton("Open File");
		btnOpenFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				openFile();
			}
		});
		GridBagConstraints gbc_btnOpenFile = new GridBagConstraints();
		gbc_btnOpenFile.anchor = GridBagConstraints.WEST;
		gbc_btnOpenFile.insets = new Insets(5, 5, 5, 5);
		gbc_btnOpenFile.gridx = 0;
		gbc_btnOpenFile.gridy = 0;
		geneControlPanel.add(btnOpenFile, gbc_btnOpenFile);

		btnClearList = new JButton("Clear List");
		btnClearList.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Also empties the project list. Until a species or chemical change refills it,
				// Get Data stops at "Please select a project."
				geneListModel.clear();
				probeSetIdlist.removeAllItems();
				projectsComboBox.removeAllItems();
				geneTextBox.setText(ADD_A_GENE_NAME_DEFAULT_TEXT);
				removeEntryButton.setEnabled(false);
				constructDataPanels(false);

			}
		});
		GridBagConstraints gbc_btnClearList = new GridBagConstraints();
		gbc_btnClearList.anchor = GridBagConstraints.WEST;
		gbc_btnClearList.gridwidth = 2;
		gbc_btnClearList.insets = new Insets(5, 0, 5, 0);
		gbc_btnClearList.gridx = 1;
		gbc_btnClearList.gridy = 0;
		geneControlPanel.add(btnClearList, gbc_btnClearList);
		GridBagConstraints gbc_txtTypeAGene = new GridBagConstraints();
		gbc_txtTypeAGene.gridwidth = 2;
		gbc_txtTypeAGene.insets = new Insets(5, 5, 5, 5);
		gbc_txtTypeAGene.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTypeAGene.gridx = 0;
		gbc_txtTypeAGene.gridy = 1;
		geneControlPanel.add(geneTextBox, gbc_txtTypeAGene);
		geneTextBox.setColumns(10);

		addGeneButton = new JButton("Add");
		addGeneButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Same rule as pressing Enter: no duplicates and no placeholder. The new gene goes
				// to index 0 and becomes the selection.
				if (!geneListModel.contains(geneTextBox.getText())
						&& !geneTextBox.getText()
								.equals(ADD_A_GENE_NAME_DEFAULT_TEXT)) {
					geneListModel.add(0, geneTextBox.getText());
					geneNamesList.setSelectedIndex(0);
					geneTextBox.setText(ADD_A_GENE_NAME_DEFAULT_TEXT);
				}
			}
		});
		GridBagConstraints gbc_btnAdd = new GridBagConstraints();
		gbc_btnAdd.insets = new Insets(5, 0, 5, 0);
		gbc_btnAdd.gridx = 2;
		gbc_btnAdd.gridy = 1;
		geneControlPanel.add(addGeneButton, gbc_btnAdd);

		geneNamesScrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPane.gridwidth = 3;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 2;
		geneControlPanel.add(geneNamesScrollPane, gbc_scrollPane);

		// One model shared by the text field, the Add, Clear and Remove buttons, and file loading.
		geneListModel = new DefaultListModel<String>();
		geneNamesList = new JList();
		geneNamesList.setModel(geneListModel);
		geneNamesScrollPane.setViewportView(geneNamesList);
		geneNamesList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				// A null selection happens after clearing, removing the selected row, or replacing
				// the list. In every case the probe set ids are cleared, because they belong to
				// the previous gene.
				if (geneNamesList.getSelectedValue() != null) {
					lastSearchTerm = geneNamesList.getSelectedValue()
							.toString();
					percellomeResultsEngine.setGene(geneNamesList
							.getSelectedValue().toString());
					constructDataPanels(false);
					removeEntryButton.setEnabled(true);
				}
				probeSetIdlist.removeAllItems();
			}
		});
		geneNamesList
				.setToolTipText("Type a gene name and press enter or select from List.");
		geneNamesList.setBorder(null);
		geneNamesList.setToolTipText("Selected Gene");

		removeEntryButton = new JButton("Remove Entry");
		removeEntryButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// nothing to remove when no entry is selected
				int selectedIndex = geneNamesList.getSelectedIndex();
				if (selectedIndex != -1) {
					geneListModel.removeElementAt(selectedIndex);
				}
			}
		});
		removeEntryButton.setEnabled(false);
		GridBagConstraints gbc_removeEntryButton = new GridBagConstraints();
		gbc_removeEntryButton.insets = new Insets(0, 0, 0, 5);
		gbc_removeEntryButton.gridx = 0;
		gbc_removeEntryButton.gridy = 3;
		geneControlPanel.add(removeEntryButton, gbc_removeEntryButton);

		// A DefaultComboBoxModel built from an array selects its first item, so "Mouse" is the
		// start-up species.
		speciesComboBox.setModel(new DefaultComboBoxModel(new String[] {
				"Mouse", "Human", "Rat" }));
		speciesComboBox.setToolTipText("Species");
		GridBagConstraints gbc_speciesComboBox = new GridBagConstraints();
		gbc_speciesComboBox.insets = new Insets(5, 5, 5, 0);
		gbc_speciesComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_speciesComboBox.gridx = 0;
		gbc_speciesComboBox.gridy = 1;
		controlPanel.add(speciesComboBox, gbc_speciesComboBox);

		chemicalComboBox = new JComboBox();
		chemicalComboBox.setBorder(new TitledBorder(null, "Chemical",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		chemicalComboBox.setToolTipText("Chemical");

		chemicalComboBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Same steps as the species listener, because a project list depends on both the
				// species and the chemical.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					statusLabel.clear();
					constructDataPanels(false);
					Percellome.this.percellomeResultsEngine.setSpecies((String) speciesComboBox
							.getSelectedItem());
					Percellome.this.percellomeResultsEngine
							.setChemical(chemicalComboBox.getSelectedItem()
									.toString());
					populateProjects();
					probeSetIdlist.removeAllItems();

				}
			}
		});

		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
		// Reads one chemical per line from a classpath resource. Each line becomes an item exactly
		// as written, and the first line becomes the selected start-up chemical.
		List<String> chemicals = IOUtils.readLines(Percellome.class
				.getResourceAsStream("/Data/chemicalList.dat"));

		for (String chemical : chemicals) {
			comboBoxModel.addElement(chemical);
		}

		chemicalComboBox.setModel(comboBoxModel);
		GridBagConstraints gbc_chemicalComboBox = new GridBagConstraints();
		gbc_chemicalComboBox.insets = new Insets(5, 5, 5, 0);
		gbc_chemicalComboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_chemicalComboBox.gridx = 0;
		gbc_chemicalComboBox.gridy = 2;
		controlPanel.add(chemicalComboBox, gbc_chemicalComboBox);

		projectsComboBox = new JComboBox();
		projectsComboBox.setBorder(new TitledBorder(null, "Project",
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		projectsComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("selecting Project Id");
				// Maps the shown project name back to its id through the engine. The probe set ids
				// are then dropped because they belong to the previous project.
				Percellome.this.percellomeResultsEngine
						.setProjectId(Percellome.this.percellomeResultsEngine
								.getProjectIdFromName((String) projectsComboBox
										.getSelectedItem()));

				probeSetIdlist.removeAllItems();
			}
		});
		GridBagConstraints gbc_projectsComboBox = new GridBagConstraints();
		gbc_projectsComboBox.insets = new Insets(5, 5, 5, 0);
		gbc_projectsComboBox.fill = GridBagConstraints.BOTH;
		gbc_projectsComboBox.gridx = 0;
		gbc_projectsComboBox.gridy = 3;
		controlPanel.add(projectsComboBox, gbc_projectsComboBox);

		btnGetData = new JButton("Get Data");
		btnGetData.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The data itself loads from the probe set combo box listener once an id is
				// chosen, not from this button.
				getProbeIdsAndData();
			}
		});
		GridBagConstraints gbc_btnGetData = new GridBagConstraints();
		gbc_btnGetData.insets = new Insets(0, 0, 3, 0);
		gbc_btnGetData.anchor = GridBagConstraints.EAST;
		gbc_btnGetData.gridx = 0;
		gbc_btnGetData.gridy = 4;
		controlPanel.add(btnGetData, gbc_btnGetData);

		busyPanel = new InfiniteProgressPanel();
		this.setGlassPane(busyPanel);

		// Created after listeners that use it were registered. Those listeners run only on user or
		// network events, which come after construction.
		this.statusLabel = new NoticePopUpPanel();
		mainPanel.add(statusLabel, BorderLayout.SOUTH);

		headerPanel = new JPanel();
		headerPanel.setBackground(WA_FRAME_BACKGROUND_COLOR);
		contentPane.add(headerPanel, BorderLayout.NORTH);
		GridBagLayout gbl_headerPanel = new GridBagLayout();
		gbl_headerPanel.columnWidths = new int[] { 177, 326, 25, 0 };
		gbl_headerPanel.rowHeights = new int[] { 56, 0 };
		gbl_headerPanel.columnWeights = new double[] { 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gbl_headerPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		headerPanel.setLayout(gbl_headerPanel);

		JLabel waLogoLabel = new JLabel("");
		GridBagConstraints gbc_waLogoLabel = new GridBagConstraints();
		gbc_waLogoLabel.insets = new Insets(0, 0, 0, 5);
		gbc_waLogoLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_waLogoLabel.gridx = 0;
		gbc_waLogoLabel.gridy = 0;
		headerPanel.add(waLogoLabel, gbc_waLogoLabel);
		waLogoLabel.setOpaque(true);
		waLogoLabel.setBackground(Color.WHITE);
		waLogoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// Header logo loaded from the classpath, shown on an opaque white background.
		waLogoLabel.setIcon(new ImageIcon(Percellome.class
				.getResource("/Images/JPG51.tmp.jpg")));

		helpLabel = new JLabel("");
		helpLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Without a Core there is no backend and so no help overlay.
				if (garudaBackend != null)
					garudaBackend.getGarudaGlassPanel().showHelpPanel();
			}
		});

		garudaLabel = new FlatButton("Selected Data", GARUDA_BLUE, GARUDA_WHITE);
		garudaLabel.setPreferredSize(new Dimension(120, 26));
		garudaLabel.setMinimumSize(new Dimension(101, 26));
		garudaLabel.setMaximumSize(new Dimension(101, 26));
		garudaLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Toggles between the two cards. Before the export card is shown, populateData
				// refreshes it, and the button text says where the next click will lead.
				if (Percellome.this.currentPanel.equals(DATA_DISPLAY_PANEL)) {
					dataExportFrame.populateData();
					mainCardPanelCardLayout.show(mainCardPanel,
							DATA_EXPORT_PANEL);
					Percellome.this.currentPanel = DATA_EXPORT_PANEL;
					garudaLabel.setText("Show Data");

				} else {
					mainCardPanelCardLayout.show(mainCardPanel,
							DATA_DISPLAY_PANEL);
					Percellome.this.currentPanel = DATA_DISPLAY_PANEL;
					garudaLabel.setText("Selected Data");
				}
			}
		});

		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.anchor = GridBagConstraints.EAST;
		gbc_garudaLabel.insets = new Insets(0, 0, 0, 5);
		gbc_garudaLabel.gridx = 1;
		gbc_garudaLabel.gridy = 0;
		headerPanel.add(garudaLabel, gbc_garudaLabel);
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		helpLabel.setIcon(new ImageIcon(Percellome.class
				.getResource("/Images/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.anchor = GridBagConstraints.EAST;
		gbc_helpLabel.gridx = 2;
		gbc_helpLabel.gridy = 0;
		headerPanel.add(helpLabel, gbc_helpLabel);

	}

	/**
	 * Creates the backend, adds the help overlay, and registers the proxy, activation, load-data,
	 * send-data and compatible-gadget listeners. activateGadget comes last so all listeners are in
	 * place before any reply can arrive. Exceptions go to the constructor, which reports them on
	 * the status label.
	 */
	private void initializeGaruda()
			throws GarudaConnectionNotInitializedException,
			NetworkConnectionException {
		garudaBackend = new GarudaBackend(GARUDA_ID, GARUDA_NAME);
		garudaBackend.addGarudaGlassPanel(
				this,
				jp.garsaza.platform.widget.percellome.GUI.Percellome.class
						.getResourceAsStream("/Images/Help_Mask.png"));

		garudaBackend.addGarudaProxyActionListener(new GarudaProxyActionListener() {
			@Override
			public void proxyExists(ProxySettings proxySettings) {
				// Three accepted shapes. Host, port and user give an authenticated proxy, with a
				// null password passed as "". A host alone, with port 0 and no credentials, sets
				// only the host. Host and port without credentials set those two. Any other
				// combination leaves the engine's proxy unchanged. For example, host "p", port
				// 8080, user "u" and a null password lead to setProxy("p", 8080, "u", "").
				if (proxySettings.getHost() != null
						&& proxySettings.getPort() != 0
						&& proxySettings.getUsername() != null) {
					if (proxySettings.getPassword() != null) {
						percellomeResultsEngine.setProxy(proxySettings.getHost(),
								proxySettings.getPort(),
								proxySettings.getUsername(),
								proxySettings.getPassword());
					} else {
						percellomeResultsEngine.setProxy(proxySettings.getHost(),
								proxySettings.getPort(),
								proxySettings.getUsername(), "");
					}
				} else if (proxySettings.getHost() != null
						&& proxySettings.getPort() == 0
						&& proxySettings.getUsername() == null
						&& proxySettings.getPassword() == null) {

					percellomeResultsEngine.setProxy(proxySettings.getHost());

				} else if (proxySettings.getHost() != null
						&& proxySettings.getPort() != 0
						&& proxySettings.getUsername() == null
						&& proxySettings.getPassword() == null) {
					percellomeResultsEngine.setProxy(
							proxySettings.getHost(), proxySettings.getPort());

				}

			}
		});

		garudaBackend
				.getIncomingResponseHandler()
				.addActivateGadgetResponseActionListener(
						new ActivateGadgetResponseActionListener() {
							@Override
							public void gadgetActivationFailed(
									GarudaResponseCode responseCode) {
								// Reports whether the Garuda connection was accepted.
								statusLabel
										.error("Error while connecting to garuda.");
							}

							@Override
							public void gadgetActivated() {
								statusLabel.message("Connected to Garuda");
							}
						});
		garudaBackend.getIncomingRequestHandler()
				.addLoadDataRequestActionListener(
						new LoadDataRequestAdapter() {

							@Override
							public void loadDataRequestReceivedAsFile(File file, String senderId, String senderName, String originDeviceId, String currentDeviceId, String fileName, String fileFormat) {
								// A file pushed by another gadget replaces the gene list, like a
								// file opened by the user. openFile handles its own read errors,
								// so once it returns, the sender is answered with RC200.
								openFile(file);
								garudaBackend
										.sendLoadDataResponse(
												senderId,
												senderName,
												GarudaResponseCode.RC200,
												originDeviceId,
												currentDeviceId);
							}
						});

		garudaBackend.getIncomingResponseHandler()
				.addSendDataToGadgetResponseActionListener(
						new SendDataToGadgetResponseAdapter() {
							@Override
							public void gotErrorOnSendDataToGadgetRequest(
									GarudaResponseCode responseCode,
									String reason, String targetGadgetName) {
								// Reports the outcome of a file sent to another gadget, named by
								// targetGadgetName.
								statusLabel.message(targetGadgetName
										+ " could not load the data sucessfuly.");
							}

							@Override
							public void dataReceivedSuccessfully(
									String requestId, String targetGadgetName) {
								statusLabel.message(targetGadgetName
										+ " received the data sucessfuly.");
							}
						});

		garudaBackend
				.getIncomingResponseHandler()
				.addGetCompatibleGadgetListResponseActionListener(
						new GetCompatibleGadgetListResponseActionListener() {
							@Override
							public void noCompatibleGadgetsFound(
									GarudaResponseCode responseCode) {
								statusLabel.error("No compatible gadgets found.");
							}

							@Override
							public void gotErrorOnCompatibleGadgetListRequest(
									GarudaResponseCode responseCode) {
								statusLabel
										.error("Error while retrieving the compatible gadgets list.");
							}

							@Override
							public void gotCompatibleGadgetList(
									List<CompatibleGadgetDetails> compatibleGadgetsList) {

								// The list answers the request made in propertyChange for
								// exportDataToGaruda. It is shown in the Garuda glass panel so the
								// user can pick a target gadget.
								garudaBackend.getGarudaGlassPanel().showPanel(
										compatibleGadgetsList);
							}

							@Override
							public void fileNotInOutBoundList(
									GarudaResponseCode responseCode) {
								statusLabel.error("File not in output list.");
							}
						});

		garudaBackend.activateGadget();
	}

	/**
	 * Clears the container and builds four new collapsed table panes plus a graph pane,
	 * registering this frame on each so that copy and addData events reach propertyChange. With
	 * displayData false every pane gets null and shows nothing. With true each pane reads its type
	 * from the pool and the graph pane reads the pool's image.
	 */
	private void constructDataPanels(boolean displayData) {

		this.taskPaneContainer.removeAll();
		for (int i = 0; i < infoPanels.length; i++) {
			Map<String, String> toVisualize = null;
			if (this.percellomeResultsPool != null && displayData) {
				toVisualize = this.percellomeResultsPool
						.getDataByType(DATA_PANEL_TYPES[i]);
			}

			infoPanels[i] = new PercellomeDataTabelJXTaskPane(
					DATA_PANEL_TITLES[i], toVisualize);
			infoPanels[i].setCollapsed(true);
			this.taskPaneContainer.add(infoPanels[i]);
			infoPanels[i].addPropertyChangeListener(this);
		}

	
		ImageIcon toDisplay = null;

		if (this.percellomeResultsPool != null && displayData) {
			toDisplay = this.percellomeResultsPool.getGraph();
		}
		this.graphPanel = new PercellomeImageJXTaskPane(GRAPH_PANEL_DATA,
				toDisplay);

		this.taskPaneContainer.add(graphPanel);
		graphPanel.addPropertyChangeListener(this);



	}

	private void doSearch() {

	}


	/**
	 * Refetches the projects for the engine's current species and chemical, and fills the combo in
	 * the engine's order. The engine's project id is then set from the combo's selected name, and
	 * its probe set ids are cleared. On any failure both the combo box and the engine's project
	 * list are emptied, so they stay in step.
	 */
	private void populateProjects() {
		try {
			this.statusLabel.clear();

			this.percellomeResultsEngine.populateProjectList();
			projectsComboBox.removeAllItems();
			for (String projectString : this.percellomeResultsEngine
					.getNamesOfProjects()) {

				projectsComboBox.addItem(projectString);
			}
			System.out.println("projectPopulate");
			this.percellomeResultsEngine
					.setProjectId(this.percellomeResultsEngine
							.getProjectIdFromName((String) projectsComboBox
									.getSelectedItem()));
			this.percellomeResultsEngine.clearProbeSetIds();

		} catch (BackendValueNotInitializedException e) {
			// Only a "Gene not selected" error reaches the status label; other
			// BackendValueNotInitializedException messages are dropped.
			if (e.getMessage().equals("Gene not selected")
					&& !geneNamesList.equals(GENE_DEFAULT_TEXT)) {
				this.statusLabel.error(e.getMessage());
			}
			projectsComboBox.removeAllItems();
			this.percellomeResultsEngine.clearProjects();
		} catch (IOException e) {
			// Network failures get a fixed message instead of the exception text.
			this.statusLabel
					.error("Could not establish connection with Percellome server.");
			projectsComboBox.removeAllItems();
			this.percellomeResultsEngine.clearProjects();
		} catch (NoResultsException e) {
			this.statusLabel.error(e.getMessage());
			projectsComboBox.removeAllItems();
			this.percellomeResultsEngine.clearProjects();
		} catch (JSONException e) {
			this.statusLabel.error(e.getMessage());
			projectsComboBox.removeAllItems();
			this.percellomeResultsEngine.clearProjects();
		} catch (CouldNotConnectException e) {
			this.statusLabel.error(e.getMessage());
			projectsComboBox.removeAllItems();
			this.percellomeResultsEngine.clearProjects();
		}
	}

	/**
	 * Always starts from an empty list. It returns early when the engine has no project names, for
	 * example after populateProjects failed. On an error the list simply stays empty.
	 */
	private void populateProbeSetIdsList() {
		try {
			this.probeSetIdlist.removeAllItems();
			if (this.percellomeResultsEngine.getNamesOfProjects().isEmpty()) {
				return;
			}
			this.statusLabel.clear();
			this.percellomeResultsEngine.populateProbeSetIdList();
			for (String probeId : this.percellomeResultsEngine.getProbeSetIds()) {

				this.probeSetIdlist.addItem(probeId);

			}

		} catch (BackendValueNotInitializedException e) {
			// The error is shown only when a gene is selected and is not the GENE_DEFAULT_TEXT
			// prompt.
			if (e.getMessage().equals("Gene not selected")
					&& geneNamesList.getSelectedValue() != null
					&& !geneNamesList.getSelectedValue().toString()
							.equals(GENE_DEFAULT_TEXT)) {
				this.statusLabel.error(e.getMessage());
			}
		} catch (IOException e) {
			this.statusLabel
					.error("Could not establish connection with Percellome server.");
		} catch (NoResultsException e) {
			this.statusLabel.error(e.getMessage());
		} catch (JSONException e) {
			this.statusLabel.error(e.getMessage());
		} catch (CouldNotConnectException e) {
			this.statusLabel.error(e.getMessage());
		}
		
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Each property name is checked on its own. The copy events carry a String message to
		// display.
		if (evt.getPropertyName().equals(
				"jp.garsaza.platform.widget.wolphramalpha.GUI.CopyText")) {
			this.statusLabel.message((String) evt.getNewValue());
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.platform.widget.wolphramalpha.GUI.CopyImage")) {
			this.statusLabel.message((String) evt.getNewValue());
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.platform.widget.wolphramalpha.GUI.addData")) {
			// The new value is a list of strings from a data pane. It is stored under the engine's
			// currently selected gene.
			@SuppressWarnings("unchecked")
			List<String> fromProperty = (List<String>) evt.getNewValue();
			this.exportDataManager.addDataToSaveList(
					percellomeResultsEngine.getSelectedGene(), fromProperty);
			System.out.println(fromProperty.size());
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.platform.widget.percellome.GUI.exportDataToFile")) {
			// The default name uses the last three digits of the clock. For example, a time ending
			// in ...1234567 gives 567 and the name "exportData567.tsv", so the suffix is always
			// between 0 and 999.
			this.fileChooser.setSelectedFile(new File("exportData"
					+ System.currentTimeMillis() % 1000 + "." + TSV_FILE_EXTENSION));
			// Writes only when the user approves the dialog; cancelling leaves everything
			// unchanged.
			if (this.fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				try {
					saveExporedDataToFile(fileChooser.getSelectedFile());
				} catch (IOException e) {
					this.statusLabel
							.error("Could not save to file. Please try again.");
				}
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.platform.widget.percellome.GUI.exportDataToGaruda")) {
			// Builds a path of the form user.home/.Persellome/exportDataNNN.tsv, using the same
			// three-digit clock suffix. mkdirs creates the folder when it is missing.
			this.fileToSend = new File(System.getProperty("user.home")
					+ System.getProperty("file.separator")
					+ ".Persellome"
					+ System.getProperty("file.separator")
					+ "exportData"
					+ System.currentTimeMillis()
					% 1000
					+ "."
					+ TSV_FILE_EXTENSION);
			this.fileToSend.getParentFile().mkdirs();
			try {
				saveExporedDataToFile(fileToSend);
				// The gadget list comes back later through the GetCompatibleGadgetList listener
				// registered in initializeGaruda.
				this.garudaBackend.getCompatibleGadgetList(fileToSend,
						TSV_FILE_EXTENSION);
			} catch (IOException e) {
				this.statusLabel
						.error("Could not save to file. Please try again.");
			} catch (IllegalStateException e) {
				this.statusLabel.error("Error while requesting loadable gadgets.");
			}
		}
		if (evt.getPropertyName().equals(
				"jp.garsaza.platform.widget.percellome.GUI.noDataToExport")) {
			this.statusLabel
					.error("No data to export. Please add some from the selection.");
		}
	}

	/**
	 * Writes the export manager's current data, replacing any existing content of outFile, since
	 * FileOutputStream opens without append.
	 */
	private void saveExporedDataToFile(File outFile) throws IOException {
		FileOutputStream fos = new FileOutputStream(outFile);

		IOUtils.write(this.exportDataManager.getExportedData(), fos);
		fos.close();
	}

	private void openFile(File file) {
		// Names ending in "xml" only show a dialog and are not read.
		if (file.getName().endsWith("xml")) {
			JOptionPane.showMessageDialog(this, "got file " + file);

		} else {
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);

				// Reads each line of the file as one gene name.
				String[] values = IOUtils.readLines(fis).toArray(
						new String[0]);
				fis.close();
				// Natural String order is case-sensitive, so ["Trp53", "Cyp1a1", "actb"] becomes
				// ["Cyp1a1", "Trp53", "actb"].
				Arrays.sort(values);
				setSearchValueAndSearch(values);
				this.statusLabel.message("Loaded file: " + file);
			} catch (FileNotFoundException e) {
				// Read failures are only printed to stderr; the gene list and the status label
				// stay as they were.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Replaces the whole gene list with values, in the given order. Selecting index 0 fires the
	 * selection listener, which sets the engine's gene and empties the panes. For an empty array
	 * the index is out of range and nothing is selected.
	 */
	public void setSearchValueAndSearch(String[] values) {
			geneListModel.clear();
			for (String value : values) {
				geneListModel.addElement(value);
				try {
					// Each value waits 1 ms, so 1000 genes hold the calling thread for at least
					// one second.
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			geneNamesList.setSelectedIndex(0);
			// Revalidates and repaints the scroll pane viewport that holds the list, so the new
			// rows are laid out and drawn.
			geneNamesList.getParent().revalidate();
			geneNamesList.getParent().repaint();

	}

	/**
	 * Checks in order that genes exist, a gene is selected, and a project exists and is selected;
	 * each failed check stops with its own message. If the probe set list is empty it is fetched,
	 * and a selected probe set id is then required.
	 */
	private void getProbeIdsAndData() {
		if (this.geneNamesList.getModel().getSize() == 0) {
			this.statusLabel.error("Please Add one or more Genes.");
			return;
		}
		if (this.geneNamesList.getSelectedValue() == null) {
			this.statusLabel.error("Please select a Gene.");
			return;
		}
		if (this.projectsComboBox.getItemCount() == 0
				|| this.projectsComboBox.getSelectedIndex() == -1) {
			this.statusLabel.error("Please select a project.");
			return;
		}
		if (this.probeSetIdlist.getItemCount() == 0) {
			populateProbeSetIdsList();
		}
		if (this.probeSetIdlist.getSelectedIndex() == -1) {
			this.statusLabel.error("Please select a probeId.");
			return;
		} else {
			this.statusLabel.message("Downloading data. Please wait.");
			this.statusLabel.clear();

		}

	}

	private void populateDataView() {
		try {
			System.out.println("populateDataView");
			// canGetData stops here with BackendValueNotInitializedException when a selection is
			// missing. The pool is filled and the panes redrawn only when a project is also
			// selected.
			this.percellomeResultsEngine.canGetData();
			if (this.projectsComboBox.getSelectedItem() != null) {
				this.percellomeResultsPool.populatePool();
				this.constructDataPanels(true);
			}
		} catch (IOException e) {
			// Network failures get a fixed message; the other errors show their own text.
			this.statusLabel
					.error("Could not establish connection with Percellome server.");
		} catch (BackendValueNotInitializedException e) {
			this.statusLabel.error(e.getMessage());
		} catch (NoResultsException e) {
			this.statusLabel.error(e.getMessage());
		} catch (CouldNotConnectException e) {
			this.statusLabel.error(e.getMessage());
		}
	}

	private void openFile() {
		// Uses the tsv/txt filter set in initComponents; cancelling does nothing.
		if (this.fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
			openFile(this.fileChooser.getSelectedFile());
		}
	}

	/**
	 * Restores a saved window position relative to the chosen screen's bounds. For example, screen
	 * 1 at x 1920, y 0 with a saved x 100, y 50 gives a location of 2020, 50. It is applied only
	 * for a screen index within the current device list and non-negative x and y. On read errors
	 * the bounds from initComponents stay.
	 */
	private void setUpScreenPosition() {
		try {
			TerminalScreenPosition position = ScreenPositionGenerator
					.initializePosition();
			GraphicsEnvironment ge = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			GraphicsDevice[] screens = ge.getScreenDevices();
			// Prints each screen's id and bounds, for matching against the saved screen number.
			for (GraphicsDevice device : screens) {
				System.out.println(device.getIDstring() + " "
						+ device.getDefaultConfiguration().getBounds()
								.toString());

			}
			System.out.println("PositionFile : Screen "
					+ position.getScreenNumber() + " coords : X"
					+ position.getX() + " Y" + position.getY());
			if (position.getScreenNumber() >= 0 && position.getX() >= 0
					&& position.getY() >= 0
					&& position.getScreenNumber() < screens.length) {
				Rectangle screenBounds = screens[position.getScreenNumber()]
						.getDefaultConfiguration().getBounds();
				System.out.println("Location :" + screenBounds.x
						+ position.getX() + " : " + screenBounds.y
						+ position.getY());
				setLocation(screenBounds.x + position.getX(),
						screenBounds.y + position.getY());
				// Size is applied only when both the saved width and height are non-negative;
				// otherwise the frame keeps its current size.
				if (position.getWidth() >= 0 && position.getHeight() >= 0) {
					setSize(position.getWidth(), position.getHeight());
				}

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
