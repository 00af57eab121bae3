/*
 * Shows a Swing window where the user picks gadget zip files, lists each as an entry panel, and
 * copies an approved zip into a to_install folder. Clicks on the "Select Files" label open the
 * file chooser, and each chosen file goes through addPatchElement, which rejects duplicates and
 * non-zip names. Each entry's buttonPressed copies the file and then either asks for a core
 * restart or sends a refresh request through the Garuda backend that initGaruda set up. The list
 * panel is the shared state: entries are added there, checked for duplicates against it, and
 * removed from it once handled.
 */
package jp.garsaza.garuda.gadgetPatchInstaller.UI;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.client.backend.BackendAlreadyInitializedException;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.client.backend.ui.scrollbar.SolidScrollBarNoButtons;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;

import org.apache.commons.io.IOUtils;

public class GadgetInstaller extends JFrame implements PropertyChangeListener {

	private JPanel contentPane;
	/**
	 * Relative path, so it resolves against the process working directory: two levels up, then
	 * into "to_install".
	 */
	private static final String TO_INSTALL_FOLDER = ".."+System.getProperty("file.separator")+".."+System.getProperty("file.separator")+"to_install";
	private static final String DASHBOARD_REFRESH_REQUEST = "DASHBOARD_REFRESH_REQUEST";
	private boolean shouldSaveHistory = false;
	private Set<String> installedGadgetsList;

	public static final Color BORDER_BLUE = new Color(184, 207, 229);
	public static final Color GARUDA_BLUE = new Color(57, 156, 206);
	public static final Color PANEL_BGROUND = new Color(255, 255, 255);
	
	/**
	 * Identity passed to the GarudaClientBackend constructor in initGaruda.
	 */
	private static String GADGET_ID = "397afdf0-d76e-4006-8466-b5bcd4cdc021";
	private static String GADGET_NAME = "Garuda Gadget Patch Installer";
	/**
	 * Given to the Dashboard gadget entry in initGaruda, and also matched against zip base names
	 * to decide whether a restart message is shown instead of a refresh.
	 */
	private static final String DASHBOARD_UUID = "ba528141-245c-4358-b1c4-f1713c1e5ca4";
	/**
	 * Zip base names equal to this ID, ignoring case, also get the restart message rather than a
	 * refresh request.
	 */
	private static final String GATEWAY_UUID = "cad84b2b-1289-4d43-9008-db855f459167";

	private GarudaClientBackend garudaBackend;
	private GridBagConstraints gbc_titleLabelOne;
	private JPanel downloadElementsPanel;
	private JFileChooser fileChooser;
	private JLabel selectFileButton;
	private JLabel messageLabel;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The frame is built on the event dispatch thread; the constructor makes it visible
		// itself, so the local variable is not used further.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GadgetInstaller frame = new GadgetInstaller();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public GadgetInstaller() {
		try {
			// Set before initElements so every component created there picks up the system look
			// and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		setTitle("Garuda Gadget Installer");
		setMinimumSize(new Dimension(640, 475));
		// The window is built and shown before the backend starts, so the frame is already on
		// screen while initGaruda runs.
		initElements();
		initGaruda();

	}

	private void initGaruda() {
		// Order matters here: the listener is registered before initialize(), and the Dashboard
		// entry is appended afterwards to the compatible list that buttonPressed reads its target
		// from.
		garudaBackend = new GarudaClientBackend(GADGET_ID, GADGET_NAME);
		try {
			garudaBackend.addGarudaChangeListener(this);
			garudaBackend.initialize();
			Gadget dashBoard = new Gadget();
			dashBoard.setID(DASHBOARD_UUID);
			dashBoard.setName("Dashboard");
			garudaBackend.getCompatibleGadgetList().add(dashBoard);
		} catch (GarudaConnectionNotInitializedException e) {
		} catch (BackendAlreadyInitializedException e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unused")
	private void initElements() {
			///////////////////////////////
			//////// Apple icon ///////////
			///////////////////////////////
			
		setIconImage(Toolkit.getDefaultToolkit().getImage(GadgetInstaller.class.getResource("/icons/patchIcon.png")));
		// The Dock icon is set only when the OS name contains "mac", because com.apple.eawt is
		// used only there.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(GadgetInstaller.class.getResource("/icons/patchIcon.png")));
		}
		
		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public String getDescription() {
				return "Garuda gadget zip (.zip)";
			}
			@Override
			public boolean accept(File file) {
				// Directories are accepted so the user can browse into folders; FILES_ONLY below
				// still prevents selecting them. Matching is case-insensitive, so "Patch.ZIP" is
				// shown.
				if (!file.getName().toLowerCase().endsWith(".zip") && !file.isDirectory())
					return false;
				return true;
			}
		});
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		
		
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 635, 476);
		contentPane = new JPanel();
		contentPane.setBackground(PANEL_BGROUND);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		///////////////////////////////
		/////////// Header ////////////
		///////////////////////////////

		JPanel headerPanel = new JPanel();
		headerPanel.setBackground(PANEL_BGROUND);
		contentPane.add(headerPanel, BorderLayout.NORTH);
		GridBagLayout gbl_headerPanel = new GridBagLayout();
		// Three real columns: logo at 90 px, a stretching title column (weight 1.0), and the
		// button column at 141 px. The trailing zeros and MIN_VALUE entries are GridBagLayout
		// filler.
		gbl_headerPanel.columnWidths = new int[] { 90, 0, 141, 0 };
		gbl_headerPanel.rowHeights = new int[] { 35, 0, 14, 0, 0 };
		gbl_headerPanel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_headerPanel.rowWeights = new double[] { 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		headerPanel.setLayout(gbl_headerPanel);

		JLabel headerLabel = new JLabel("  Garuda Gadget Installer");
		headerLabel.setOpaque(true);
		headerLabel.setFont(new Font("Arial", Font.BOLD, 24));
		headerLabel.setForeground(PANEL_BGROUND);
		headerLabel.setBackground(GARUDA_BLUE);
		GridBagConstraints gbc_titleLabelTwo = new GridBagConstraints();
		gbc_titleLabelTwo.insets = new Insets(0, 0, 5, 0);
		gbc_titleLabelTwo.fill = GridBagConstraints.BOTH;
		// The coloured title bar spans all three columns of row 0; rows 1 to 3 hold the logo, text
		// lines and button below it.
		gbc_titleLabelTwo.gridwidth = 3;
		gbc_titleLabelTwo.gridx = 0;
		gbc_titleLabelTwo.gridy = 0;
		headerPanel.add(headerLabel, gbc_titleLabelTwo);

		JLabel logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(GadgetInstaller.class.getResource("/icons/DefIcon.png")));
		GridBagConstraints gbc_logoLabel = new GridBagConstraints();
		gbc_logoLabel.gridheight = 3;
		gbc_logoLabel.insets = new Insets(4, 5, 0, 5);
		gbc_logoLabel.anchor = GridBagConstraints.WEST;
		gbc_logoLabel.gridx = 0;
		gbc_logoLabel.gridy = 1;
		headerPanel.add(logoLabel, gbc_logoLabel);

		JLabel titleLabelOne = new JLabel("Example Research Lab");
		titleLabelOne.setForeground(Color.GRAY);
		titleLabelOne.setFont(new Font("Arial", Font.PLAIN, 20));
		gbc_titleLabelOne = new GridBagConstraints();
		gbc_titleLabelOne.anchor = GridBagConstraints.WEST;
		gbc_titleLabelOne.insets = new Insets(0, 5, 2, 5);
		gbc_titleLabelOne.gridx = 1;
		gbc_titleLabelOne.gridy = 1;
		headerPanel.add(titleLabelOne, gbc_titleLabelOne);
		
		// A JLabel acting as a button: it is opaque so its background colour shows, and clicks and
		// hover come from the MouseAdapter rather than from button events.
		selectFileButton = new JLabel("Select Files");
		selectFileButton.setFont(new Font("Tahoma", Font.BOLD, 13));
		selectFileButton.setHorizontalAlignment(SwingConstants.CENTER);
		selectFileButton.setOpaque(true);
		selectFileButton.setBackground(GARUDA_BLUE);
		selectFileButton.setForeground(PANEL_BGROUND);
		selectFileButton.setBorder(BorderFactory.createLineBorder(Color.gray));
		selectFileButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Multi-selection is on, so every approved file is passed separately to
				// addPatchElement, which may reject some of them.
				if (fileChooser.showOpenDialog(GadgetInstaller.this) == JFileChooser.APPROVE_OPTION) {
					for (File zipFile : fileChooser.getSelectedFiles()) {
						addPatchElement(zipFile);
					}
				}
			}
			@Override
			public void mouseEntered(MouseEvent arg0) {
				// On hover a light-grey inner line is added inside the grey border, and
				// mouseExited restores the single border.
				selectFileButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),BorderFactory.createLineBorder(Color.lightGray)));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				selectFileButton.setBorder(BorderFactory.createLineBorder(Color.gray));
			}
		});
		
		GridBagConstraints gbc_selectFileButton = new GridBagConstraints();
		gbc_selectFileButton.fill = GridBagConstraints.BOTH;
		// Spans rows 1 to 3 in the right column, so the button is as tall as the three text lines
		// beside the logo.
		gbc_selectFileButton.gridheight = 3;
		gbc_selectFileButton.insets = new Insets(15, 5, 18, 5);
		gbc_selectFileButton.gridx = 2;
		gbc_selectFileButton.gridy = 1;
		headerPanel.add(selectFileButton, gbc_selectFileButton);
		

		
		JLabel titleLabelTwo = new JLabel("Garuda Platform");
		titleLabelTwo.setForeground(Color.GRAY);
		titleLabelTwo.setFont(new Font("Arial", Font.PLAIN, 20));
		GridBagConstraints gbc_titleLabelTwo11 = new GridBagConstraints();
		gbc_titleLabelTwo11.anchor = GridBagConstraints.WEST;
		gbc_titleLabelTwo11.insets = new Insets(0, 5, 2, 5);
		gbc_titleLabelTwo11.gridx = 1;
		gbc_titleLabelTwo11.gridy = 2;
		headerPanel.add(titleLabelTwo, gbc_titleLabelTwo11);

		JLabel versionLabel = new JLabel("Version: 1.2 \u03b2");
		GridBagConstraints gbc_versionLabel = new GridBagConstraints();
		gbc_versionLabel.anchor = GridBagConstraints.WEST;
		gbc_versionLabel.insets = new Insets(0, 5, 5, 5);
		gbc_versionLabel.gridx = 1;
		gbc_versionLabel.gridy = 3;
		headerPanel.add(versionLabel, gbc_versionLabel);

		///////////////////////////////
		/////// Center panel //////////
		///////////////////////////////

		JPanel downloadListPanel = new JPanel();
		downloadListPanel.setBackground(PANEL_BGROUND);
		contentPane.add(downloadListPanel, BorderLayout.CENTER);
		GridBagLayout gbl_downloadListPanel = new GridBagLayout();
		gbl_downloadListPanel.columnWidths = new int[] { 332, 0 };
		gbl_downloadListPanel.rowHeights = new int[] { 0, 0 };
		gbl_downloadListPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_downloadListPanel.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		downloadListPanel.setLayout(gbl_downloadListPanel);

		JScrollPane installElementsScrollPane = new JScrollPane();
		installElementsScrollPane.setBackground(PANEL_BGROUND);
		installElementsScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(GARUDA_BLUE, PANEL_BGROUND, JScrollBar.VERTICAL));
		installElementsScrollPane.setBorder(BorderFactory.createEmptyBorder());
		installElementsScrollPane.getViewport().setBackground(PANEL_BGROUND);
		GridBagConstraints gbc_tableScrollPane = new GridBagConstraints();
		gbc_tableScrollPane.fill = GridBagConstraints.BOTH;
		gbc_tableScrollPane.gridx = 0;
		gbc_tableScrollPane.gridy = 0;
		downloadListPanel.add(installElementsScrollPane, gbc_tableScrollPane);
		// Vertical BoxLayout stacks one entry panel per accepted zip; addPatchElement and
		// fileAlreadyInList both work on this panel's children.
		downloadElementsPanel = new JPanel();
		downloadElementsPanel.setBackground(PANEL_BGROUND);
		installElementsScrollPane.setViewportView(downloadElementsPanel);
		downloadElementsPanel.setLayout(new BoxLayout(downloadElementsPanel, BoxLayout.Y_AXIS));



		
		// Status line at the bottom; it starts empty and is overwritten by each rejection, error
		// or restart notice.
		messageLabel = new JLabel("");
		messageLabel.setBorder(new EmptyBorder(0, 10, 0, 0));
		messageLabel.setForeground(Color.GRAY);
		messageLabel.setFont(new Font("Arial", Font.BOLD, 15));
		contentPane.add(messageLabel, BorderLayout.SOUTH);
		
		setVisible(true);
	}

	

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	

	/**
	 * Compares file names only, ignoring case and directory, so /a/x.zip and /b/X.ZIP count as the
	 * same entry. Children that are not GadgetInstallElementPanel instances are skipped.
	 */
	private boolean fileAlreadyInList(File patchFile) {

		for (Component panel : downloadElementsPanel.getComponents()) {
			if(panel instanceof GadgetInstallElementPanel){
				if (((GadgetInstallElementPanel)panel).getZipFile().getName().equalsIgnoreCase(patchFile.getName())) {
				return true;
				}
			}			
		}

		return false;
	}

	private void addPatchElement(File patchFile) {
		// A duplicate and a non-zip name both produce the same message, and nothing is added.
		if(fileAlreadyInList(patchFile)||!patchFile.getName().toLowerCase().endsWith(".zip")){
			messageLabel.setText("Please select a zip file.");
			return;
		}
		downloadElementsPanel.add(new GadgetInstallElementPanel(patchFile) {
			
			@Override
			public void buttonPressed() {
				// Copying runs only when areAllOK() returns true; otherwise the entry is still
				// removed below without any file being copied.
				if(areAllOK()){
					try {
						FileInputStream zipToCopy = new FileInputStream(this.getZipFile());
						// The target keeps the source file name, so an existing zip of that name
						// in to_install is overwritten.
						FileOutputStream targetFile = new FileOutputStream(new File(TO_INSTALL_FOLDER+System.getProperty("file.separator")+getZipFile().getName()));
						IOUtils.copy(zipToCopy, targetFile);
						zipToCopy.close();
						targetFile.close();
						// Dashboard and gateway patches need a core restart; others just refresh the dashboard
						if(getZipFile().getName().substring(0, getZipFile().getName().toLowerCase().indexOf(".zip")).equalsIgnoreCase(DASHBOARD_UUID)||getZipFile().getName().substring(0, getZipFile().getName().toLowerCase().indexOf(".zip")).equalsIgnoreCase(GATEWAY_UUID)){
							messageLabel.setText("Please restart Garuda Core for the changes to take effect.");
						}else{
							// The refresh request goes to the first gadget in the compatible list,
							// the list initGaruda appends the Dashboard entry to. The base name is
							// the text before the first ".zip" in the lowercased name, so
							// "ABC.zip" gives "ABC".
							garudaBackend.sentStreamToGadget(garudaBackend.getCompatibleGadgetList().get(0), IOUtils.toInputStream(DASHBOARD_REFRESH_REQUEST));
						}
						
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						messageLabel.setText("Could not install " + getZipFile().getName() + ".");
						// Copy failures return early, so the entry stays in the list and can be
						// tried again.
						return;
					} catch (IOException e) {
						e.printStackTrace();
						messageLabel.setText("Could not install " + getZipFile().getName() + ".");
						return;
					} catch (IllegalStateException e) {
						e.printStackTrace();
						// Here the zip was already copied, so only the refresh failed; execution
						// goes on and the entry is removed.
						messageLabel.setText("Could not refresh the dashboard for " + getZipFile().getName() + ".");
					} catch (NetworkException e) {
						e.printStackTrace();
						messageLabel.setText("Could not refresh the dashboard for " + getZipFile().getName() + ".");
					}

				}
				// The entry leaves the list unless copying it threw.
				downloadElementsPanel.remove(this);
				downloadElementsPanel.revalidate();
				downloadElementsPanel.repaint();
				
			}
		});
		// Revalidate and repaint are needed after adding to an already visible container, or the
		// new entry would not be laid out and shown.
		downloadElementsPanel.revalidate();
		downloadElementsPanel.repaint();
	}

}
