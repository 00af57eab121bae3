/*
 * Runs a three-step Swing wizard that installs the bundled Garuda app jar into a user's Cytoscape
 * setup. The constructor checks the bundled jar, connects to the Garuda backend and builds three
 * cards in a CardLayout: a download page, an executable-selection page and a finished page. Next
 * records the Cytoscape apps folder under the user's home, and Browse stores the chosen executable
 * and launches it once. Install then writes a gadget config, zips the Temp folder, copies the jar
 * and asks the dashboard to refresh. The handlers pass state to each other only through the
 * cytoscapeExec, appInstallationDirectory, configFile and garudaAppCopied fields, so Install
 * depends on Next and Browse having run first.
 */
package jp.garsaza.garuda.cytoscape.install.UI;

import com.apple.eawt.Application;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.client.backend.BackendAlreadyInitializedException;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;

import org.apache.commons.io.IOUtils;

/**
 * Main window and Garuda change listener; its mouse handlers run on the Swing event thread and
 * share state through the instance fields below.
 */
public class CytoscapeInstallUI extends JFrame implements PropertyChangeListener{

	private static final Color CYTOSCAPE_ORANGE = new Color (255, 140, 0);
	private static final Color CYTOSCAPE_BACKGROUND = Color.white;
	private static final Color CYTOSCAPE_FONT_COLOR = new Color (84, 84, 84);
	/**
	 * Opened by the homepage button through the desktop's default browser.
	 */
	private static final String CYTOSCAPE_DOWN_LINK = "http://www.cytoscape.org/";

	/**
	 * Card names used both to add each panel to the content pane's CardLayout and later to show
	 * it, so the strings passed to add and show must match exactly.
	 */
	private static final String DOWNLOAD_PANEL = "CytoscapeDonwloadPanel";
	private static final String GARUDA_SET_PANEL = "PathSetPanel";
	private static final String GARUDA_FINISHED_PANEL = "FinishedPanel";

	// Gadget related constants
	private static final String CYTOSCAPE_UUID = "ea2f21c0-7a3c-11e2-b92a-0800200c9a66";
	/**
	 * Appended to the user.home property, e.g. a home of /home/user gives
	 * /home/user/CytoscapeConfiguration/3/apps/installed; Install waits until this folder exists.
	 */
	private static final String CYTOSCAPE_APP_FOLDER = "/CytoscapeConfiguration/3/apps/installed";

	/**
	 * Created in initGaruda before the frame is built, and kept even when initialize fails, so the
	 * Install handler can still call it.
	 */
	private GarudaClientBackend garudaBackend;
	/**
	 * Identity this installer registers with the Garuda backend in initGaruda.
	 */
	private static final String GARUDA_ID = "46c9aa6d-01b2-423c-ac64-cadc002e77dc";
	private static final String GARUDA_NAME = "Cytoscape Installer";

	/**
	 * Target gadget and message text for the refresh sent after the jar has been copied.
	 */
	private static final String DASHBOARD_UUID = "ba528141-245c-4358-b1c4-f1713c1e5ca4";
	private static final String DASHBOARD_REFRESH_REQUEST = "DASHBOARD_REFRESH_REQUEST";

	/**
	 * Set by Browse; null until a file is approved, and set back to null if a later dialog is
	 * cancelled.
	 */
	private File cytoscapeExec = null;
	/**
	 * Gadget config written by zipBundle inside Temp/<uuid>; deleted at startup and after each
	 * copy attempt, so a file left by an earlier run is removed.
	 */
	private File configFile = null;
	/**
	 * Last zip returned by ZipUtility, which is also the value zipBundle returns.
	 */
	private File zipBundle = null;
	private File garudaCytoscapeApp = null;
	/**
	 * Assigned only in the Next handler; the Install button sits on a card reachable only through
	 * Next, so it is set by the time Install reads it.
	 */
	private File appInstallationDirectory = null;
	/**
	 * Result flag of copyResources, read by the Install handler right after that call.
	 */
	private boolean garudaAppCopied = false;

	private JFileChooser fileChooser;

	private JPanel contentPane;
	private JPanel cytoscapeDownloadPanel;
	private JLabel lblStepDownload;
	private JTextArea txtrPleaseVisitThe;
	private FlatButton downloadCytoscapeButton;
	private FlatButton nextButton;

	private JPanel garudaSetupPanel;
	private JLabel StepExecLabel;
	private JTextArea pleaseNavigateToTextArea;
	private JTextField execPathTestField;
	private FlatButton browseButton;
	private FlatButton installButton;
	private JPanel finishedPanel;
	private JLabel installationSuccessfulLabel;
	private JTextArea cytoscapeOkTextArea;
	private FlatButton closeButton;
	private JTextArea garudaInstallErrorTextArea;
	private JTextArea downloadErrorTextArea;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the event dispatch thread, as Swing requires; construction
		// errors are only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					CytoscapeInstallUI frame = new CytoscapeInstallUI();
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
	@SuppressWarnings("serial")
	public CytoscapeInstallUI() {
		// Relative to the working directory, like every Resources and Temp path here, so these
		// paths resolve only when the installer runs from the folder that holds them.
		garudaCytoscapeApp = new File(
				"Resources//cy-garuda-2.x-0.0.1-SNAPSHOT.jar");

		try {
			// If the system look and feel cannot be set, the exception is dropped and Swing's
			// default look stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException | ClassNotFoundException
				| InstantiationException | IllegalAccessException e) {
		}

		// Connects to Garuda before any UI is built; a failed connection does not stop the
		// constructor.
		initGaruda();
		// Icon
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				CytoscapeInstallUI.class
						.getResource("/icons/Cytoscape_Installer.png")));
		// The com.apple.eawt calls are reached only on macOS, where they set the Dock icon and an
		// empty Dock menu.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(
					CytoscapeInstallUI.class
							.getResource("/icons/Cytoscape_Installer.png")));
			PopupMenu dockMenu = new PopupMenu("Cytoscape Installer");
			app.setDockMenu(dockMenu);
		}

		// Exits with status 0 before any card is built when the bundled jar is absent, e.g. when
		// the Resources folder was not shipped with the installer.
		if (garudaCytoscapeApp == null || !garudaCytoscapeApp.exists()) {
			JOptionPane
					.showMessageDialog(
							this,
							"Some resourses are missing. Please download the installer again",
							"Missing resources", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}

		// Path under Temp keyed by the Cytoscape gadget UUID; zipBundle writes it and
		// copyResources deletes it.
		configFile = new File("Temp/" + CYTOSCAPE_UUID
				+ "/gadget_config.xml");
		System.out.println(System.getProperty("os.name"));

		// Windows gets a chooser starting in Program Files (x86) that accepts .exe files; every
		// other OS starts in /Applications and accepts .app names.
		if (System.getProperty("os.name").toLowerCase().contains("win")) {
			fileChooser = new JFileChooser("C:\\Program Files (x86)");
			fileChooser.setFileFilter(new FileFilter() {

				@Override
				public String getDescription() {
					return "Cytoscape exe";
				}

				@Override
				public boolean accept(File file) {
					// Directories pass so the user can navigate; a file passes only if its
					// lower-cased name ends with .exe and contains cytoscape, so Cytoscape.exe
					// passes and setup.exe does not.
					if (file.isDirectory())
						return true;
					if (file.getName().toLowerCase().endsWith(".exe")
							&& file.getName().toLowerCase().contains("cytoscape"))
						return true;
					return false;
				}
			});

		} else {
			fileChooser = new JFileChooser("/Applications");
			fileChooser.setFileFilter(new FileFilter() {

				@Override
				public String getDescription() {
					return "Cytoscape app";
				}

				@Override
				public boolean accept(File file) {
					// Any directory passes first, which on macOS includes .app bundles themselves;
					// other files need a lower-cased name ending in .app and containing cytoscape.
					if (file.isDirectory())
						return true;
					if (file.getName().toLowerCase().endsWith(".app")
							&& file.getName().toLowerCase().contains("cytoscape"))
						return true;
					return false;
				}
			});
		}
		// Clears a config left from an earlier run before the wizard starts.
		if (configFile.exists())
			configFile.delete();
		// Built last so every field the handlers read (chooser, backend, file paths) is already
		// assigned.
		initComponents();
	}


	/**
	 * Builds the three cards in order; CardLayout shows the first card added, so the download page
	 * is the starting screen.
	 */
	private void initComponents() {
		setResizable(false);
		setTitle("Cytoscape Installer v1.1");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 493, 301);
		contentPane = new JPanel();
		contentPane.setBackground(CYTOSCAPE_BACKGROUND);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// All three panels share this CardLayout and are switched by name through show.
		contentPane.setLayout(new CardLayout(0, 0));

		cytoscapeDownloadPanel = new JPanel();
		cytoscapeDownloadPanel.setFont(new Font("Arial", Font.PLAIN, 15));
		cytoscapeDownloadPanel.setBackground(CYTOSCAPE_BACKGROUND);
		contentPane.add(cytoscapeDownloadPanel, DOWNLOAD_PANEL);
		GridBagLayout gbl_cytoscapeDownloadPanel = new GridBagLayout();
		// Column 0 takes 372 px and stretches, and row 3 takes the spare height, pushing the error
		// text and Next button to the bottom.
		gbl_cytoscapeDownloadPanel.columnWidths = new int[] { 372, 0, 0 };
		gbl_cytoscapeDownloadPanel.rowHeights = new int[] { 0, 80, 30, 42, 0 };
		gbl_cytoscapeDownloadPanel.columnWeights = new double[] { 1.0, 1.0,
				Double.MIN_VALUE };
		gbl_cytoscapeDownloadPanel.rowWeights = new double[] { 0.0, 0.0, 0.0,
				1.0, Double.MIN_VALUE };
		cytoscapeDownloadPanel.setLayout(gbl_cytoscapeDownloadPanel);

		lblStepDownload = new JLabel("Step 1: Download Cytoscape");
		lblStepDownload.setForeground(CYTOSCAPE_FONT_COLOR);
		lblStepDownload.setFont(new Font("Arial", Font.PLAIN, 22));
		GridBagConstraints gbc_lblStepDownload = new GridBagConstraints();
		gbc_lblStepDownload.gridwidth = 2;
		gbc_lblStepDownload.anchor = GridBagConstraints.WEST;
		gbc_lblStepDownload.insets = new Insets(15, 15, 10, 15);
		gbc_lblStepDownload.gridx = 0;
		gbc_lblStepDownload.gridy = 0;
		cytoscapeDownloadPanel.add(lblStepDownload, gbc_lblStepDownload);

		txtrPleaseVisitThe = new JTextArea();
		txtrPleaseVisitThe.setEditable(false);
		txtrPleaseVisitThe.setHighlighter(null);
		txtrPleaseVisitThe.setFont(new Font("Arial", Font.PLAIN, 15));
		txtrPleaseVisitThe.setLineWrap(true);
		txtrPleaseVisitThe.setWrapStyleWord(true);
		txtrPleaseVisitThe.setForeground(CYTOSCAPE_FONT_COLOR);
		txtrPleaseVisitThe
				.setText("Please visit the Cytoscape webpage and download the version that fits better your needs.\r\nAfter you have installed Cytoscape, make sure that it have been launched once and press next to configure the Garuda installation.");
		GridBagConstraints gbc_txtrPleaseVisitThe = new GridBagConstraints();
		gbc_txtrPleaseVisitThe.gridwidth = 2;
		gbc_txtrPleaseVisitThe.insets = new Insets(0, 15, 5, 15);
		gbc_txtrPleaseVisitThe.fill = GridBagConstraints.BOTH;
		gbc_txtrPleaseVisitThe.gridx = 0;
		gbc_txtrPleaseVisitThe.gridy = 1;
		cytoscapeDownloadPanel.add(txtrPleaseVisitThe, gbc_txtrPleaseVisitThe);

		downloadCytoscapeButton = new FlatButton("Cytoscape Homepage",
				CYTOSCAPE_ORANGE, CYTOSCAPE_BACKGROUND);
		downloadCytoscapeButton.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Opens the Cytoscape homepage in the default browser; a failure is only printed and the
		// wizard stays on this card.
		downloadCytoscapeButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {

				try {
					Desktop.getDesktop().browse(new URI(CYTOSCAPE_DOWN_LINK));
				} catch (IOException | URISyntaxException e) {
					e.printStackTrace();
				}

			}

		});
		downloadCytoscapeButton.setText("   Cytoscape Homepage   ");
		GridBagConstraints gbc_fltbtnDownloadCytoscape = new GridBagConstraints();
		gbc_fltbtnDownloadCytoscape.gridwidth = 2;
		gbc_fltbtnDownloadCytoscape.insets = new Insets(0, 0, 5, 15);
		gbc_fltbtnDownloadCytoscape.fill = GridBagConstraints.VERTICAL;
		gbc_fltbtnDownloadCytoscape.anchor = GridBagConstraints.EAST;
		gbc_fltbtnDownloadCytoscape.gridx = 0;
		gbc_fltbtnDownloadCytoscape.gridy = 2;
		cytoscapeDownloadPanel.add(downloadCytoscapeButton,
				gbc_fltbtnDownloadCytoscape);

		nextButton = new FlatButton("Download Cytoscape",
				new Color(255, 140, 0), Color.WHITE);
		nextButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Fixes the apps folder from user.home at this moment; Install later checks that
				// it exists before writing anything.
				appInstallationDirectory = new File(System
						.getProperty("user.home") + CYTOSCAPE_APP_FOLDER);
				CardLayout cl = (CardLayout) (getContentPane()
						.getLayout());
				cl.show(getContentPane(), GARUDA_SET_PANEL);
			}
		});
		
		downloadErrorTextArea = new JTextArea();
		downloadErrorTextArea.setWrapStyleWord(true);
		downloadErrorTextArea.setText(" ");
		downloadErrorTextArea.setLineWrap(true);
		downloadErrorTextArea.setForeground(Color.RED);
		downloadErrorTextArea.setFont(new Font("Arial", Font.PLAIN, 15));
		downloadErrorTextArea.setEditable(false);
		GridBagConstraints gbc_downloadErrorTextArea = new GridBagConstraints();
		gbc_downloadErrorTextArea.insets = new Insets(0, 15, 0, 5);
		gbc_downloadErrorTextArea.fill = GridBagConstraints.BOTH;
		gbc_downloadErrorTextArea.gridx = 0;
		gbc_downloadErrorTextArea.gridy = 3;
		cytoscapeDownloadPanel.add(downloadErrorTextArea, gbc_downloadErrorTextArea);
		nextButton.setText("   Next   ");
		GridBagConstraints gbc_nextButton = new GridBagConstraints();
		gbc_nextButton.insets = new Insets(0, 0, 10, 15);
		gbc_nextButton.anchor = GridBagConstraints.SOUTHEAST;
		gbc_nextButton.gridx = 1;
		gbc_nextButton.gridy = 3;
		cytoscapeDownloadPanel.add(nextButton, gbc_nextButton);

		garudaSetupPanel = new JPanel();
		garudaSetupPanel.setBackground(CYTOSCAPE_BACKGROUND);
		contentPane.add(garudaSetupPanel, GARUDA_SET_PANEL);
		GridBagLayout gbl_garudaSetupPanel = new GridBagLayout();
		// Rows 4 and 5 share the spare height, giving the error text and Install button room below
		// the path field.
		gbl_garudaSetupPanel.columnWidths = new int[] { 0, 0, 0 };
		gbl_garudaSetupPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0 };
		gbl_garudaSetupPanel.columnWeights = new double[] { 1.0, 0.0,
				Double.MIN_VALUE };
		gbl_garudaSetupPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				1.0, 1.0, Double.MIN_VALUE };
		garudaSetupPanel.setLayout(gbl_garudaSetupPanel);

		StepExecLabel = new JLabel("Step 2: Choose Cytoscape Executable");
		StepExecLabel.setForeground(new Color(84, 84, 84));
		StepExecLabel.setFont(new Font("Arial", Font.PLAIN, 22));
		GridBagConstraints gbc_StepExecLabel = new GridBagConstraints();
		gbc_StepExecLabel.gridwidth = 2;
		gbc_StepExecLabel.anchor = GridBagConstraints.WEST;
		gbc_StepExecLabel.insets = new Insets(15, 15, 10, 0);
		gbc_StepExecLabel.gridx = 0;
		gbc_StepExecLabel.gridy = 0;
		garudaSetupPanel.add(StepExecLabel, gbc_StepExecLabel);

		pleaseNavigateToTextArea = new JTextArea();
		pleaseNavigateToTextArea.setWrapStyleWord(true);
		pleaseNavigateToTextArea
				.setText("Please navigate to the folder you have installed Cytoscape and select the executable.");
		pleaseNavigateToTextArea.setLineWrap(true);
		pleaseNavigateToTextArea.setForeground(new Color(84, 84, 84));
		pleaseNavigateToTextArea.setFont(new Font("Arial", Font.PLAIN, 15));
		pleaseNavigateToTextArea.setEditable(false);
		GridBagConstraints gbc_pleaseNavigateToTextArea = new GridBagConstraints();
		gbc_pleaseNavigateToTextArea.gridwidth = 2;
		gbc_pleaseNavigateToTextArea.insets = new Insets(0, 15, 5, 15);
		gbc_pleaseNavigateToTextArea.fill = GridBagConstraints.BOTH;
		gbc_pleaseNavigateToTextArea.gridx = 0;
		gbc_pleaseNavigateToTextArea.gridy = 1;
		garudaSetupPanel.add(pleaseNavigateToTextArea,
				gbc_pleaseNavigateToTextArea);

		// Disabled and read-only, so the path can only be filled in by the Browse handler.
		execPathTestField = new JTextField();
		execPathTestField.setEnabled(false);
		execPathTestField.setEditable(false);
		GridBagConstraints gbc_execPathTestField = new GridBagConstraints();
		gbc_execPathTestField.gridwidth = 2;
		gbc_execPathTestField.insets = new Insets(0, 15, 5, 15);
		gbc_execPathTestField.fill = GridBagConstraints.HORIZONTAL;
		gbc_execPathTestField.gridx = 0;
		gbc_execPathTestField.gridy = 2;
		garudaSetupPanel.add(execPathTestField, gbc_execPathTestField);
		execPathTestField.setColumns(10);

		browseButton = new FlatButton("Download Cytoscape",
				new Color(255, 140, 0), Color.WHITE);
		browseButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {

				// Cancelling the dialog returns null, which also clears the earlier choice, so a
				// later Install reports an invalid file.
				cytoscapeExec = selectCytoscapeExec();
				if (cytoscapeExec != null) {
					execPathTestField.setText(cytoscapeExec.getAbsolutePath());
					// A new selection clears any earlier message, e.g. the wait-for-launch notice.
					garudaInstallErrorTextArea.setText(" ");
					Runtime rt = Runtime.getRuntime();
					try {
						// Launch Cytoscape once so that its configuration folder gets created
						if (System.getProperty("os.name").toLowerCase()
								.contains("win")) {
							// On Windows the quoted executable path forms one command string;
							// elsewhere open gets the .app path as a separate argument; a launch
							// failure is only printed.
							rt.exec("\"" + cytoscapeExec.getAbsolutePath()
									+ "\"");
						} else
							rt.exec(new String[] { "open",
									cytoscapeExec.getAbsolutePath() });
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		browseButton.setText("   Browse   ");
		GridBagConstraints gbc_fltbtnBrowse = new GridBagConstraints();
		gbc_fltbtnBrowse.gridwidth = 2;
		gbc_fltbtnBrowse.insets = new Insets(0, 0, 5, 15);
		gbc_fltbtnBrowse.anchor = GridBagConstraints.EAST;
		gbc_fltbtnBrowse.gridx = 0;
		gbc_fltbtnBrowse.gridy = 3;
		garudaSetupPanel.add(browseButton, gbc_fltbtnBrowse);

		installButton = new FlatButton("Download Cytoscape",
				new Color(255, 140, 0), Color.WHITE);
		installButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Install steps run in order and each failure stops with a message: the apps
				// folder must exist, then the config and zip must be written, then the jar must be
				// copied.
				if (cytoscapeExec != null && cytoscapeExec.exists()) {
					// Nothing has been written at this point, so the user can simply click Install
					// again once the folder exists.
					if (!appInstallationDirectory.exists()) {
						garudaInstallErrorTextArea
								.setText("Please wait until Cytoscape has been fully launched.");
						return;
					}
					// zipBundle shows its own error message before returning null.
					if (zipBundle() == null)
						return;
					// copyResources sets garudaAppCopied only after the whole jar is copied, and
					// deletes the config file whatever the outcome.
					copyResources();
					if (!garudaAppCopied) {
						garudaInstallErrorTextArea
								.setText("Could not complete installation. Please donwload the installer again and try once more.");
						return;
					}
					try {
						// Adds the dashboard to the backend's compatible list only when it is
						// absent, so a second Install does not add it twice.
						Gadget dashBoard = new Gadget();
						dashBoard.setID(DASHBOARD_UUID);
						dashBoard.setName("Dashboard");
						if (!garudaBackend.getCompatibleGadgetList().contains(
								dashBoard))
							garudaBackend.getCompatibleGadgetList().add(
									dashBoard);
						Gadget dashboardGadget = new Gadget(DASHBOARD_UUID,
								"Dashboard", "");
						// Sends the DASHBOARD_REFRESH_REQUEST text as an input stream to the
						// dashboard gadget.
						garudaBackend.sentStreamToGadget(dashBoard,
								IOUtils.toInputStream(DASHBOARD_REFRESH_REQUEST));
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (NetworkException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					CardLayout cl = (CardLayout) (getContentPane()
							.getLayout());
					// The finished panel is shown even if the dashboard refresh failed; that
					// failure is only printed.
					cl.show(getContentPane(), GARUDA_FINISHED_PANEL);
				} else
					garudaInstallErrorTextArea
							.setText("The file you selected is not valid. Please select again.");

			}
		});
		
		// Message area for the setup card, written by the Install and Browse handlers and by
		// zipBundle.
		garudaInstallErrorTextArea = new JTextArea();
		garudaInstallErrorTextArea.setWrapStyleWord(true);
		garudaInstallErrorTextArea.setText(" ");
		garudaInstallErrorTextArea.setLineWrap(true);
		garudaInstallErrorTextArea.setForeground(Color.RED);
		garudaInstallErrorTextArea.setFont(new Font("Arial", Font.PLAIN, 15));
		garudaInstallErrorTextArea.setEditable(false);
		GridBagConstraints gbc_garudaInstallErrorTextArea = new GridBagConstraints();
		gbc_garudaInstallErrorTextArea.insets = new Insets(0, 15, 5, 5);
		gbc_garudaInstallErrorTextArea.fill = GridBagConstraints.BOTH;
		gbc_garudaInstallErrorTextArea.gridx = 0;
		gbc_garudaInstallErrorTextArea.gridy = 4;
		garudaSetupPanel.add(garudaInstallErrorTextArea, gbc_garudaInstallErrorTextArea);
		installButton.setText("   Install   ");
		GridBagConstraints gbc_intsallButton = new GridBagConstraints();
		gbc_intsallButton.anchor = GridBagConstraints.SOUTHEAST;
		gbc_intsallButton.insets = new Insets(0, 0, 10, 15);
		gbc_intsallButton.gridx = 1;
		gbc_intsallButton.gridy = 5;
		garudaSetupPanel.add(installButton, gbc_intsallButton);

		// Final card, shown only after the jar copy succeeded; its Close button ends the program.
		finishedPanel = new JPanel();
		finishedPanel.setBackground(CYTOSCAPE_BACKGROUND);
		contentPane.add(finishedPanel, GARUDA_FINISHED_PANEL);
		GridBagLayout gbl_finishedPanel = new GridBagLayout();
		gbl_finishedPanel.columnWidths = new int[] { 0, 0 };
		gbl_finishedPanel.rowHeights = new int[] { 0, 0, 0, 0 };
		gbl_finishedPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_finishedPanel.rowWeights = new double[] { 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		finishedPanel.setLayout(gbl_finishedPanel);

		installationSuccessfulLabel = new JLabel("Installation Successful");
		installationSuccessfulLabel.setForeground(new Color(84, 84, 84));
		installationSuccessfulLabel.setFont(new Font("Arial", Font.PLAIN, 22));
		GridBagConstraints gbc_installationSuccessfulLabel = new GridBagConstraints();
		gbc_installationSuccessfulLabel.anchor = GridBagConstraints.WEST;
		gbc_installationSuccessfulLabel.insets = new Insets(15, 15, 5, 0);
		gbc_installationSuccessfulLabel.gridx = 0;
		gbc_installationSuccessfulLabel.gridy = 0;
		finishedPanel.add(installationSuccessfulLabel,
				gbc_installationSuccessfulLabel);

		cytoscapeOkTextArea = new JTextArea();
		cytoscapeOkTextArea.setWrapStyleWord(true);
		cytoscapeOkTextArea
				.setText("Cytoscape has been successfuly installed on your systems and become Garuda enabled. The changes will take effect the next time you launch Cytoscape.\r\nThanks for using the Cytoscape Installer.");
		cytoscapeOkTextArea.setLineWrap(true);
		cytoscapeOkTextArea.setForeground(new Color(84, 84, 84));
		cytoscapeOkTextArea.setFont(new Font("Arial", Font.PLAIN, 15));
		cytoscapeOkTextArea.setEditable(false);
		GridBagConstraints gbc_cytoscapeOkTextArea = new GridBagConstraints();
		gbc_cytoscapeOkTextArea.insets = new Insets(0, 15, 5, 15);
		gbc_cytoscapeOkTextArea.fill = GridBagConstraints.BOTH;
		gbc_cytoscapeOkTextArea.gridx = 0;
		gbc_cytoscapeOkTextArea.gridy = 1;
		finishedPanel.add(cytoscapeOkTextArea, gbc_cytoscapeOkTextArea);

		closeButton = new FlatButton("Download Cytoscape",
				new Color(255, 140, 0), Color.WHITE);
		closeButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// Exits the whole JVM with status 0 rather than just disposing the frame.
				System.exit(0);

			}
		});
		closeButton.setText("   Close   ");
		GridBagConstraints gbc_closeButton = new GridBagConstraints();
		gbc_closeButton.insets = new Insets(0, 0, 10, 15);
		gbc_closeButton.anchor = GridBagConstraints.SOUTHEAST;
		gbc_closeButton.gridx = 0;
		gbc_closeButton.gridy = 2;
		finishedPanel.add(closeButton, gbc_closeButton);
	}

	/**
	 * Shows the modal open dialog with the OS-specific filter set in the constructor and returns
	 * the chosen file, or null on cancel or error.
	 */
	private File selectCytoscapeExec() {
		File selectedFile = null;
		int input = fileChooser.showOpenDialog(this);
		if (input == JFileChooser.APPROVE_OPTION)
			selectedFile = fileChooser.getSelectedFile();
		return selectedFile;
	}

	/**
	 * Writes the gadget config from two resource parts around the Cytoscape launch command, then
	 * zips the Temp folder; returns the zip, or null after showing an error.
	 */
	private File zipBundle() {
		String configFirstPart = null;
		String configSecondPart = null;
		FileInputStream firstFis = null;
		FileInputStream secondFis = null;
		FileOutputStream writeFileOs = null;
		try {
			// Both parts are read whole as text with the platform default charset before anything
			// is written.
			firstFis = new FileInputStream(new File("Resources/DataPack1.dat"));
			secondFis = new FileInputStream(new File("Resources/DataPack2.dat"));
			configFirstPart = IOUtils.toString(firstFis);
			configSecondPart = IOUtils.toString(secondFis);

			// The gadget config is the first part, the launch command, then the second part
			StringBuilder configStringBuilder = new StringBuilder();
			configStringBuilder.append(configFirstPart);
			// e.g. C:\Program Files\Cytoscape\Cytoscape.exe is inserted with surrounding quotes,
			// while /Applications/Cytoscape.app becomes open "/Applications/Cytoscape.app".
			if (System.getProperty("os.name").toLowerCase().contains("win"))
				configStringBuilder.append("\""
						+ cytoscapeExec.getAbsolutePath() + "\"");
			else
				configStringBuilder.append("open \""
						+ cytoscapeExec.getAbsolutePath() + "\"");
			configStringBuilder.append(configSecondPart);

			// Overwrites any existing file; if the Temp/<uuid> folder does not exist this throws,
			// and the error path below runs.
			writeFileOs = new FileOutputStream(configFile);
			System.out.println(configFile.getAbsolutePath());
			IOUtils.write(configStringBuilder.toString(), writeFileOs);
		} catch (IOException e) {
			garudaInstallErrorTextArea
					.setText("Could not complete installation. Please donwload the installer again and try once more.");
			// A null return means no bundle was made, and the Install handler then stops before
			// copying the app.
			return null;
		} finally {
			// Each stream is closed on its own, so one failed close cannot leave the others open;
			// this also runs after the return in the catch.
			if (firstFis != null)
				try {
					firstFis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (secondFis != null)
				try {
					secondFis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (writeFileOs != null)
				try {
					writeFileOs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		// Zipping starts only after the config stream is closed, so its full contents are on disk.
		try {
			// The relative target uses the platform separator, points two levels up into a
			// to_install folder and is named by the Cytoscape gadget UUID.
			if (System.getProperty("os.name").toLowerCase().contains("win"))
				this.zipBundle = ZipUtility.zipFolder(
						new File("Temp"),
						"..\\..\\to_install\\" + CYTOSCAPE_UUID + ".zip");
			else
				this.zipBundle = ZipUtility.zipFolder(
						new File("Temp"),
						"../../to_install/" + CYTOSCAPE_UUID + ".zip");
			System.out.println(zipBundle.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			garudaInstallErrorTextArea
					.setText("Could not complete installation. Please donwload the installer again and try once more.");
			return null;
		}

		return this.zipBundle;
	}

	/**
	 * Deletes old Garuda app jars from the apps folder and copies the bundled jar there under its
	 * own name, setting garudaAppCopied only on success.
	 */
	private void copyResources() {

		FileInputStream cytoscapeGarudaAppInputStream = null;
		FileOutputStream cytoscapeGarudaAppOutputStream = null;
		// Reset first so a success from an earlier click cannot hide a failure now.
		garudaAppCopied = false;
		try {

			cytoscapeGarudaAppInputStream = new FileInputStream(garudaCytoscapeApp);
			// Remove older versions of the Garuda app before copying the new one
			File[] oldCytoJars = appInstallationDirectory
					.listFiles(new java.io.FileFilter() {

						@Override
						public boolean accept(File pathname) {
							// Matches names like cy-garuda-0.0.1-SNAPSHOT.jar regardless of case;
							// the bundled cy-garuda-2.x-0.0.1-SNAPSHOT.jar does not start with
							// cy-garuda-0.0, so an installed copy of it is kept and then
							// overwritten by the copy below.
							if (pathname.getName().toLowerCase()
									.startsWith("cy-garuda-0.0")
									&& pathname.getName().toUpperCase()
											.endsWith("SNAPSHOT.JAR"))
								return true;

							return false;
						}
					});
			// Delete results are ignored; a jar that cannot be removed stays beside the new one.
			for (File oldCytoJar : oldCytoJars)
				oldCytoJar.delete();
			// file.separator joins folder and name, e.g.
			// .../apps/installed/cy-garuda-2.x-0.0.1-SNAPSHOT.jar.
			cytoscapeGarudaAppOutputStream = new FileOutputStream(appInstallationDirectory
					+ System.getProperty("file.separator")
					+ garudaCytoscapeApp.getName());
			IOUtils.copy(cytoscapeGarudaAppInputStream, cytoscapeGarudaAppOutputStream);
			// Reached only when opening and copying both finished without an exception.
			garudaAppCopied = true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (cytoscapeGarudaAppInputStream != null)
				try {
					cytoscapeGarudaAppInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (cytoscapeGarudaAppOutputStream != null)
				try {
					cytoscapeGarudaAppOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			// The config is removed whether or not the copy worked; each Install click calls
			// zipBundle, which writes it again, before this copy runs.
			if (configFile != null)
				configFile.delete();
		}

	}

	/**
	 * Creates the backend with this installer's id and name, registers this frame as its change
	 * listener, then initializes it.
	 */
	private void initGaruda() {
		garudaBackend = new GarudaClientBackend(GARUDA_ID, GARUDA_NAME);
		try {
			garudaBackend.addGarudaChangeListener(this);
			// A connection failure is ignored so the wizard still runs; the backend object is kept
			// and later used by Install.
			garudaBackend.initialize();
		} catch (GarudaConnectionNotInitializedException e1) {
		} catch (BackendAlreadyInitializedException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Garuda change events arrive here but are not acted on.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

	}

}
