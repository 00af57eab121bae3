/*
 * Builds a Swing window that lists the species returned by a SpeciesExtractor, saves them to a
 * text file, and exchanges files with other gadgets through a Garuda client backend. The toolbar
 * icons call populateTable, saveToFile, sendToGaruda and showGlassPane. Sending takes two steps:
 * sendToGaruda writes a temporary file into fileToSend and asks the backend for compatible
 * gadgets. The backend then answers through propertyChange events, which show the gadget panel
 * and, on gadgetSelected, send fileToSend to each chosen gadget. The glass pane switches between a
 * help overlay and the Garuda panel, and preGlassPaneFrameSize carries the frame size across that
 * switch.
 */
package jp.garsaza.celldesigner.ext.plugin.speciesExtractor.UI;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.celldesigner.ext.plugin.speciesExtractor.SpeciesExtractor;
import jp.garsaza.garuda.client.backend.BackendAlreadyInitializedException;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;
import jp.garsaza.garuda.client.backend.ui.GarudaControlPanelFactory;
import jp.garsaza.garuda.client.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.panther.UI.scrollbar.SolidScrollBarNoButtons;
import jp.garsaza.utils.cd.CDUtilities;
import jp.garsaza.utils.exception.CellDesignerPluginException;

import org.apache.commons.io.IOUtils;

/**
 * The frame registers itself as a listener on its own backend in initGaruda, so every backend
 * status change reaches propertyChange on this object.
 */
public class SpeciesExtractorUI extends JFrame implements PropertyChangeListener {

	/**
	 * The gadget identity used with Garuda.
	 */
	private static final String UUID = "bd4a7432-0610-444d-b299-260d985be777";

	private static final String NAME = "CD Species Extractor";

	/**
	 * Card names for the centre CardLayout; they must match the names given to mainViewPanel.add
	 * for show to find the panels.
	 */
	private static final String WELCOME_MESSAGE_TAB_NAME = "welcomeMessagePanel";

	private static final String SPECIES_TABLE_NAME = "tablePanel";

	/**
	 * Colours for the table.
	 */
	public static final Color WHITE = Color.white;
	/**
	 * Color.GRAY darkened twice; it is passed with WHITE to the table's vertical scroll bar.
	 */
	public static final Color DARK_GRAY = Color.GRAY.darker().darker();

	/**
	 * Table constants
	 */
	private static final String[] COLUMN_NAME = new String[] { "Name" };

	/**
	 * The species extractor object.
	 */
	private SpeciesExtractor extractor;

	/**
	 * Last list read by populateTable, one String array of cells per row; saveToFile queries the
	 * extractor again instead of reading this field.
	 */
	private List<String[]> geneList;
	private DataViewTable geneTable;

	private JFileChooser fileChooser;
	private JPanel mainViewPanel;
	private CardLayout mainViewCardlayout;

	// Help overlay and Garuda integration
	private HelpOverlayPanel helpOverlay;
	/**
	 * Frame size recorded by showGlassPane and restored by hideGlassPane; it stays null until the
	 * help overlay has been shown once.
	 */
	private Dimension preGlassPaneFrameSize;
	private GarudaClientBackend garudaBackend;
	/**
	 * Kept so that hideGlassPane can reinstall the Garuda panel after the help overlay has
	 * replaced it as glass pane.
	 */
	private GarudaGlassPanel garudaGlassPanel;

	private JLabel notificationLabel;

	/**
	 * Written by sendToGaruda and read later when the gadgetSelected event arrives; it stays null
	 * until a send has saved a file.
	 */
	private File fileToSend;

	public SpeciesExtractorUI(SpeciesExtractor extractor) {
		// setup
		this.extractor = extractor;
		// Widgets are built before the frame is shown, and the backend is created before the glass
		// pane because the factory takes garudaBackend as its argument.
		initElements();
		setVisible(true);
		initGaruda();
		setGlassPane(GarudaControlPanelFactory.getGarudaGlassPanel(garudaBackend));
		garudaGlassPanel = (GarudaGlassPanel) getGlassPane();
		((GarudaGlassPanel) getGlassPane()).setKeyboardListeners();

	}

	public void initGaruda() {
		garudaBackend = new GarudaClientBackend(UUID, NAME);
		garudaBackend.setForceCloseOnDisconnect(false);
		garudaBackend.setParentFrame(this);
		garudaBackend.addGarudaChangeListener(this);
		try {
			// Initialization failures are only printed; the window still works for local
			// extraction and saving, and sendToGaruda checks isInitialized before sending.
			garudaBackend.initialize();
		} catch (GarudaConnectionNotInitializedException e) {
			System.out.println("Connection not initalized");
		} catch (BackendAlreadyInitializedException e) {
			System.out.println("Connection already initalized");
		}

	}

	public void initElements() {
		getContentPane().setBackground(Color.WHITE);
		setTitle("Species Extractor");
		// HIDE_ON_CLOSE keeps this instance, its table and its backend alive after the window is
		// closed.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		// Help
		helpOverlay = new HelpOverlayPanel(this, new ImageIcon(
				SpeciesExtractorUI.class.getResource("/images/HelpOverlayImage.png")));

		setSize(new Dimension(337, 500));
		JPanel toolbarPanel = new JPanel();
		toolbarPanel.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		toolbarPanel.setBackground(Color.WHITE);
		this.getContentPane().add(toolbarPanel, BorderLayout.NORTH);
		GridBagLayout gbl_toolbarPanel = new GridBagLayout();
		gbl_toolbarPanel.columnWidths = new int[5];
		gbl_toolbarPanel.rowHeights = new int[2];
		// Only column 2 has a nonzero weight, so it absorbs extra width: save and refresh stay at
		// the left, while the Garuda icon (anchored EAST in column 2) and help sit at the right.
		gbl_toolbarPanel.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_toolbarPanel.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		toolbarPanel.setLayout(gbl_toolbarPanel);

		// FileChooser
		fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public String getDescription() {
				return "csv , txt";
			}

			@Override
			public boolean accept(File f) {
				// The suffix match is case-sensitive and applies to what the chooser lists; it
				// does not add an extension to the name the user types when saving.
				if (f.getName().endsWith(".txt") || f.getName().endsWith(".csv")) {
					return true;
				}
				return false;
			}
		});
		JLabel saveLabel = new JLabel("");
		saveLabel.setToolTipText("Save list of Species");
		saveLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {
				if (fileChooser.showSaveDialog(SpeciesExtractorUI.this) == JFileChooser.APPROVE_OPTION) {
					try {
						// The selected file is written under exactly the chosen name; an
						// IOException is only printed and the user is not told.
						saveToFile(fileChooser.getSelectedFile());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		});
		saveLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		saveLabel.setIcon(new ImageIcon(SpeciesExtractorUI.class.getResource("/images/save.png")));
		GridBagConstraints gbc_saveLabel = new GridBagConstraints();
		gbc_saveLabel.insets = new Insets(3, 5, 3, 5);
		gbc_saveLabel.gridx = 0;
		gbc_saveLabel.gridy = 0;
		toolbarPanel.add(saveLabel, gbc_saveLabel);

		JLabel refreshLabel = new JLabel("");
		refreshLabel.setToolTipText("Load current model");
		refreshLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Each click queries the extractor again, so the table shows the model that is
				// open at that moment.
				populateTable();
			}

		});
		refreshLabel.setIcon(new ImageIcon(SpeciesExtractorUI.class.getResource("/images/refresh.png")));
		GridBagConstraints gbc_refreshLabel = new GridBagConstraints();
		gbc_refreshLabel.insets = new Insets(0, 0, 0, 5);
		gbc_refreshLabel.gridx = 1;
		gbc_refreshLabel.gridy = 0;
		toolbarPanel.add(refreshLabel, gbc_refreshLabel);

		JLabel helpLabel = new JLabel("");
		helpLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {
				showGlassPane();
			}

		});
		JLabel garudaLabel = new JLabel("");
		garudaLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent arg0) {
				sendToGaruda();
			}

		});
		garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		garudaLabel.setIcon(new ImageIcon(SpeciesExtractorUI.class.getResource("/images/GarudaSymbol_button.png")));
		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.anchor = GridBagConstraints.EAST;
		gbc_garudaLabel.insets = new Insets(0, 0, 0, 5);
		gbc_garudaLabel.gridx = 2;
		gbc_garudaLabel.gridy = 0;
		toolbarPanel.add(garudaLabel, gbc_garudaLabel);
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setIcon(new ImageIcon(SpeciesExtractorUI.class.getResource("/images/help.png")));
		helpLabel.setToolTipText("Help");
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.insets = new Insets(0, 0, 0, 5);
		gbc_helpLabel.anchor = GridBagConstraints.EAST;
		gbc_helpLabel.gridx = 3;
		gbc_helpLabel.gridy = 0;
		toolbarPanel.add(helpLabel, gbc_helpLabel);

		mainViewCardlayout = new CardLayout();
		mainViewPanel = new JPanel();
		mainViewPanel.setLayout(mainViewCardlayout);
		this.getContentPane().add(mainViewPanel, BorderLayout.CENTER);

		// Welcome Message
		JPanel welcomeMessagePanel = new JPanel();
		welcomeMessagePanel.setBackground(Color.white);
		mainViewPanel.add(welcomeMessagePanel, WELCOME_MESSAGE_TAB_NAME);
		GridBagLayout gbl_welcomeMessagePanel = new GridBagLayout();
		gbl_welcomeMessagePanel.columnWidths = new int[] { 400, 0 };
		gbl_welcomeMessagePanel.rowHeights = new int[] { 14, 0 };
		gbl_welcomeMessagePanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_welcomeMessagePanel.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		welcomeMessagePanel.setLayout(gbl_welcomeMessagePanel);

		// HTML markup lets the label break the line and centre both lines.
		JLabel lblOpenAModel = new JLabel(
				"<HTML><BODY align='center'>Open a model on CellDesigner and press <BR>refresh to extract all the molecular entities.</BODY></HTML>");
		lblOpenAModel.setFont(new Font("Arial", Font.BOLD, 13));
		lblOpenAModel.setHorizontalTextPosition(SwingConstants.CENTER);
		lblOpenAModel.setHorizontalAlignment(SwingConstants.CENTER);

		GridBagConstraints gbc_lblOpenAModel = new GridBagConstraints();
		gbc_lblOpenAModel.fill = GridBagConstraints.BOTH;
		gbc_lblOpenAModel.gridx = 0;
		gbc_lblOpenAModel.gridy = 0;
		welcomeMessagePanel.add(lblOpenAModel, gbc_lblOpenAModel);

		JScrollPane tableScrollPane = new JScrollPane();
		mainViewPanel.add(tableScrollPane, SPECIES_TABLE_NAME);
		tableScrollPane.setBorder(null);
		tableScrollPane.setBackground(Color.WHITE);
		tableScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(DARK_GRAY, WHITE, 8));
		// The table for the species
		geneTable = new DataViewTable(COLUMN_NAME);
		tableScrollPane.setViewportView(geneTable);

		// The welcome card stays on top until the first refresh switches to the table.
		mainViewCardlayout.show(mainViewPanel, WELCOME_MESSAGE_TAB_NAME);

		notificationLabel = new JLabel("");
		notificationLabel.setHorizontalAlignment(SwingConstants.CENTER);
		notificationLabel.setFont(new Font("Arial", Font.BOLD, 13));
		getContentPane().add(notificationLabel, BorderLayout.SOUTH);
	}

	/**
	 * Query the extractor for the list and populate it
	 */
	private void populateTable() {
		// The table is cleared first so that repeated refreshes replace rows instead of adding to
		// them; an empty list leaves the table empty but still switches to the table card.
		geneTable.clear();
		geneList = extractor.getListofSpecies();
		if (geneList.size() != 0) {
			geneTable.addLinesOfData(geneList);
		}
		mainViewCardlayout.show(mainViewPanel, SPECIES_TABLE_NAME);
		notificationLabel.setText("Species extraction complete.");
	}

	/**
	 * Writes the first column of each row of the extractor's current species list, one per line.
	 */
	private void saveToFile(File aFileToSave) throws IOException {
		// Only column 0 of each row is written, each followed by a newline, so rows {"A","x"} and
		// {"B"} produce "A\nB\n", in the platform default encoding.
		FileOutputStream outStream = new FileOutputStream(aFileToSave);
		StringBuilder strBuilder = new StringBuilder();
		for (String[] strArr : extractor.getListofSpecies()) {
			strBuilder.append(strArr[0] + "\n");
		}
		IOUtils.write(strBuilder.toString(), outStream);
		outStream.close();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events that are not GarudaBackendPropertyChangeEvent are ignored; the branches below
		// compare the full property name string.
		if (evt instanceof GarudaBackendPropertyChangeEvent) {
			GarudaBackendPropertyChangeEvent garudaPropertyEvt = (GarudaBackendPropertyChangeEvent) evt;

			if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.gotErrors")) {
				// For error events the first property carries the message text.
				notificationLabel.setText(garudaPropertyEvt.getFirstProperty().toString());
			} else if (garudaPropertyEvt.getPropertyName()
					.equals("jp.garsaza.garuda.client.backend.gadgetConnectionEstablished")) {
				notificationLabel.setText("Software connected.");
			} else if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.gotSoftwares")) {
				((GarudaGlassPanel) getGlassPane()).showPanel(garudaBackend.getCompatibleGadgetList());

			} else if (garudaPropertyEvt.getPropertyName()
					.equals("jp.garsaza.garuda.client.backend.connectionTerminated")) {
				((GarudaGlassPanel) getGlassPane()).showPanel(null);
			} else if (garudaPropertyEvt.getPropertyName()
					.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponse")) {
				notificationLabel.setText(
						"Gadget " + garudaPropertyEvt.getFirstProperty().toString() + " received the sent file.");
			} else if (garudaPropertyEvt.getPropertyName()
					.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponseError")) {
				notificationLabel.setText(
						"Gadget " + garudaPropertyEvt.getFirstProperty().toString() + "could not receive the sent file.");
			} else if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.loadFile")) {
				notificationLabel.setText("Received a file. Extracting species.");
				// For loadFile the second property is the received file path and the first is the
				// sending Gadget, which receives the reply.
				File receivedFile = new File((String) garudaPropertyEvt.getSecondProperty());
				if (receivedFile != null && receivedFile.exists()) {
					try {
						// The file is opened in CellDesigner before success is reported and the
						// table refreshed; a CellDesignerPluginException reports failure instead.
						// If the path does not exist, no reply is sent.
						CDUtilities.openDirectFile(receivedFile);
						garudaBackend.sentLoadDataResponse(true, (Gadget) garudaPropertyEvt.getFirstProperty());
						populateTable();
					} catch (CellDesignerPluginException e) {
						garudaBackend.sentLoadDataResponse(false, (Gadget) garudaPropertyEvt.getFirstProperty());
						e.printStackTrace();
					}
				}

			} else if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.ui.gadgetSelected")) {
				// Covers a selection arriving before any temporary file has been written.
				if (fileToSend == null) {
					notificationLabel.setText("File to be sent was null. Not sent to Garuda.");
					return;
				}
				((GarudaGlassPanel) getGlassPane()).hidePanel();
				// The first property is the list of selected gadgets, and the same file goes to
				// each. A failure for one gadget only sets the label and the loop goes on, so the
				// label shows the last error.
				for (Gadget gadget : (List<Gadget>) garudaPropertyEvt.getFirstProperty()) {
					try {
						garudaBackend.sentFileToGadget(gadget, fileToSend);
					} catch (IllegalStateException e) {
						notificationLabel.setText("Backend not Inialized");
					} catch (NetworkException e) {
						notificationLabel
								.setText("Connection with Garuda lost. Please make sure Garuda is running and reconnect.");
					}
				}
			}
		}

	}

	public static void main(String[] args) {
		new SpeciesExtractorUI(null);
	}

	/**
	 * Glass Pane methods
	 */
	public void showGlassPane() {
		setGlassPane(helpOverlay);
		// The current size is recorded before resizing so that hideGlassPane can restore it.
		preGlassPaneFrameSize = getSize();
		Insets frameInsets = getInsets();
		// The frame is sized to the overlay image plus the left and top insets and then locked, so
		// the image fills the frame exactly.
		this.setSize(new Dimension(helpOverlay.getImageDimensionForFrame().width + frameInsets.left,
				helpOverlay.getImageDimensionForFrame().height + frameInsets.top));
		setResizable(false);
		helpOverlay.setVisible(true);
	}

	public void hideGlassPane() {
		try {
			setResizable(true);
			// Any exception while restoring is swallowed; the finally block still puts the Garuda
			// panel back as glass pane.
			this.setSize(preGlassPaneFrameSize);
			helpOverlay.setVisible(false);
		} catch (Exception e) {
			return;
		} finally {
			setGlassPane(garudaGlassPanel);
		}
	}

	/**
	 * This method is used to save the file to a temporary location.
	 */
	private File saveToTemp() throws IOException {
		// The folder sits in the user's home directory and is created on first use; the mkdirs
		// result is only printed.
		File tempFolder = new File(System.getProperty("user.home") + System.getProperty("file.separator")
				+ ".GeneExtractor");
		if (!tempFolder.exists()) {
			System.out.println(tempFolder.mkdirs());
		}
		// The millisecond clock in the name gives each send its own file, so a send never
		// overwrites the file of an earlier one.
		File toSave = new File(tempFolder.getAbsoluteFile() + System.getProperty("file.separator") + "GeneExtractorGeneList"
				+ System.currentTimeMillis() + ".txt");
		saveToFile(toSave);
		return toSave;
	}

	/**
	 * Saves the species list to a temporary file and asks Garuda for gadgets that can load it.
	 */
	private void sendToGaruda() {
		// With no initialized backend or no species, the panel is shown with null and no file is
		// written; the extractor is queried here and again in saveToFile.
		if (!garudaBackend.isInitialized() || extractor.getListofSpecies() == null
				|| extractor.getListofSpecies().size() == 0) {
			((GarudaGlassPanel) getGlassPane()).showPanel(null);
			return;
		}
		try {
			fileToSend = saveToTemp();
			if (fileToSend != null && fileToSend.exists()) {
				// The answer arrives asynchronously as the gotSoftwares event, which
				// propertyChange handles.
				garudaBackend.requestForLoadableGadgets("genelist", fileToSend);
			} else {
				((GarudaGlassPanel) getGlassPane()).showPanel(null);
			}
		} catch (IOException e) {
			// Failures while saving or requesting are only printed, so the notification label does
			// not change.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (GarudaConnectionNotInitializedException e) {
			e.printStackTrace();
		}

	}
}
