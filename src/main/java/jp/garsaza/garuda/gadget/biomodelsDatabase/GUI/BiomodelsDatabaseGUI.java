/*
 * Runs the main window of a gadget that lists curated models bundled as classpath resources, shows
 * their publication details, saves a model's XML to disk and offers it to other gadgets through a
 * Garuda backend. The constructor loads the model map from two bundled data files, builds the
 * table, details and status panels from it, restores a stored window position and then connects to
 * Garuda. User actions arrive as named property-change events from the toolbar and are dispatched
 * in propertyChange. Sending copies the selected model into a folder in the user's home and asks
 * the backend for compatible gadgets; the reply comes back through listeners registered in
 * initializeGaruda. The table panel calls back into populateDetailsForModed and openModel.
 */
package jp.garsaza.garuda.gadget.biomodelsDatabase.GUI;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.SendDataToGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.ActivateGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.VerySimpleModel;
import jp.garsaza.garuda.gadget.biomodelsDatabase.filesReader.CuratedModelsFileReader;
import jp.garsaza.garuda.gadget.biomodelsDatabase.filesReader.GetPubMedDetails;
import jp.garsaza.garuda.terminal.positioning.ScreenPositionGenerator;
import jp.garsaza.garuda.terminal.positioning.TerminalScreenPosition;

import org.apache.commons.io.IOUtils;

public class BiomodelsDatabaseGUI extends JFrame implements PropertyChangeListener {

	private final JPanel contentPanel = new JPanel();
	private JPanel toolBarPanel;
	private JLabel logoLabel;
	private DatabaseToolbarPanel databaseToolbarPanel;
	private BiomodelsTablePanel tablePanel;
	/**
	 * Model file most recently written by getModelAsFile for a send request; it is the file handed
	 * to the backend's compatible-gadget query.
	 */
	private File selectionToSent;
	/**
	 * Folder .BiomodelsDatabaseApp in the user's home. The constructor creates it if absent;
	 * getModelAsFile writes models there and openModel proposes it as the save location.
	 */
	private File appHomeFolder;

	private static final String CURATED_MODELS_FILE_LOCATION = "/Data/CuratedModels.dat";

	/**
	 * Prefix of the bundled model resources: a model with id M is read as this folder plus M.xml.
	 */
	private static final String MODELS_FOLDER_LOCATION = "/Data/BiomodelsCurated/";

	private static final String PUBMED_DETAILS_LOCATION = "/Data/pubMedData.dat";

	private static final String STATUS_LABEL_HEADER = "Status: ";

	/**
	 * Represents the enter key.
	 */
	public static final KeyStroke KEYSTROKE_ENTER = KeyStroke.getKeyStroke(
			KeyEvent.VK_ENTER, 0);

	/*** The name of this Biomodels Database. */
	public static final String GARUDA_NAME = "Biomodels Database";

	/*** The ID of this Biomodels Database. */
	public static final String GARUDA_ID = "77c9f0a0-4e41-11e2-bcfd-0800200c9a66";

	/**
	 * Stays null when the connection cannot be created, so propertyChange and the close handler
	 * check it before use.
	 */
	private GarudaBackend backend;

	/**
	 * Model details keyed by model id; the same ids fill the table's first column and are looked
	 * up by populateDetailsForModed.
	 */
	private Map<String, VerySimpleModel> curatedModels;
	private NoticePopUpPanel statusLabel;
	private JPanel mainPanel;
	private JTabbedPane modelsTabbedPane;
	private TaxonomyTreePanel taxonomyPanel;
	private JTabbedPane descriptionTabbedPane;
	private DescriptionPanel descriptionPanel;

	private JFileChooser fileSaveDialog;

	/**
	 * Starts the gadget: creates the window and shows it.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				new BiomodelsDatabaseGUI().setVisible(true);
			}
		});
	}

	/**
	 * Creates a new BiomodelsDatabaseGUI. Sets the window to minimum and default sizes. 
	 */
	public BiomodelsDatabaseGUI() {

		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				BiomodelsDatabaseGUI.class.getResource("/Images/biomodels.png")));

		// On macOS the dock icon and dock menu are also set through the Apple extension API; other
		// systems skip this.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(
					BiomodelsDatabaseGUI.class.getResource("/Images/biomodels.png")));
			app.setDockMenu(new PopupMenu(GARUDA_NAME));
		}

		// These sizes are replaced by the bounds and minimum size that initElements sets later.
		this.setMinimumSize(new Dimension(180, 300));
		this.setPreferredSize(new Dimension(180, 300));

		appHomeFolder = new File(System.getProperty("user.home")
				+ System.getProperty("file.separator") + ".BiomodelsDatabaseApp");
		if (!appHomeFolder.exists())
			appHomeFolder.mkdirs();

		// Order matters: the panels built in initElements read curatedModels, so data loads first.
		// The stored position runs next so it can override the default bounds. Garuda connects
		// last because its listeners write to statusLabel and its glass panel attaches to the
		// finished frame.
		loadData();
		initElements();
		setUpScreenPosition();
		// An IllegalArgumentException during Garuda setup is ignored, so the window still opens.
		try {
		this.initializeGaruda();
		}catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Sets up the Garuda backend and the action listeners.
	 */
	private void initializeGaruda() {

		// Either connection failure leaves backend null and returns before any listener is
		// registered or the gadget is activated.
		try {
			this.backend = new GarudaBackend(GARUDA_ID, GARUDA_NAME);
		} catch (GarudaConnectionNotInitializedException e) {
			e.printStackTrace();
			return;
		} catch (NetworkConnectionException e) {
			e.printStackTrace();
			return;
		}
		// Attaches the backend's glass panel to this frame with the help mask image; both the
		// compatible-gadget list and the help overlay are shown on it.
		backend.addGarudaGlassPanel(this, BiomodelsDatabaseGUI.class
				.getResourceAsStream("/Images/Help_Mask.png"));
		this.backend.getIncomingResponseHandler()
				.addActivateGadgetResponseActionListener (new ActivateGadgetResponseAdapter() {

					@Override
					public void gadgetActivated() {
						statusLabel.message(STATUS_LABEL_HEADER + "Software connected.");
					}
				});
		// Handles the reply to the getCompatibleGadgetList call made in propertyChange. A received
		// list is shown on the glass panel, and the other outcomes go to the status bar, except
		// request errors, which have an empty handler.
		this.backend.getIncomingResponseHandler()
				.addGetCompatibleGadgetListResponseActionListener (new GetCompatibleGadgetListResponseActionListener() {

					@Override
					public void noCompatibleGadgetsFound(
							GarudaResponseCode responseCode) {
						statusLabel
								.error(STATUS_LABEL_HEADER + "No compatible gadgets found.");
					}

					@Override
					public void gotErrorOnCompatibleGadgetListRequest(
							GarudaResponseCode responseCode) {
					}

					@Override
					public void gotCompatibleGadgetList(
							List<CompatibleGadgetDetails> gadgetList) {
						backend.getGarudaGlassPanel().showPanel(gadgetList);
					}

					@Override
					public void fileNotInOutBoundList(GarudaResponseCode responseCode) {
						statusLabel.error(STATUS_LABEL_HEADER
								+ "File type not in outbound list.");
					}

				});
		// Reports each outcome of sending a file to another gadget in the status bar, naming the
		// target gadget.
		this.backend.getIncomingResponseHandler()
				.addSendDataToGadgetResponseActionListener(new SendDataToGadgetResponseActionListener() {

					@Override
					public void incompleteRequestParameter(
							GarudaResponseCode responseCode, String targetGadgetID,
							String targetGadgetName) {
						statusLabel.message(STATUS_LABEL_HEADER + targetGadgetName
								+ " received incomplete data parameters.");
					}

					@Override
					public void incompatibleDataTypeSent(
							GarudaResponseCode responseCode, String targetGadgetID,
							String targetGadgetName) {
						statusLabel.message(STATUS_LABEL_HEADER + targetGadgetName
								+ " received incompatible data type.");
					}

					@Override
					public void gotErrorOnSendDataToGadgetRequest(
							GarudaResponseCode responseCode, String targetGadgetID,
							String targetGadgetName) {
						statusLabel.message(STATUS_LABEL_HEADER + targetGadgetName
								+ " could not find the send file.");
					}

					@Override
					public void dataSentNotFound(GarudaResponseCode responseCode,
							String targetGadgetID, String targetGadgetName) {
						statusLabel.message(STATUS_LABEL_HEADER + targetGadgetName
								+ " could not find the send file.");
					}

					@Override
					public void dataReceivedSuccessfully(String targetGadgetID,
							String targetGadgetName) {
						statusLabel.message(STATUS_LABEL_HEADER + targetGadgetName
								+ " received sent file.");
					}
				});
		// Activated once every listener is in place, so the activation reply is not missed.
		this.backend.activateGadget();
	}

	/**
	 * Sets up and loads the Models and the Taxonomy Information.
	 */
	private void loadData() {
		// curatedModels ends up holding the map returned by getPubMedDetails, because
		// getTaxonomyData runs second and assigns the same field.
		getCuratedModelsData();
		getTaxonomyData();
	}

	/**
	 * Loads taxonomic and PubMed data.
	 */
	private void getTaxonomyData() {
		GetPubMedDetails pubMedDetails = new GetPubMedDetails();
		InputStream pubMedStream = BiomodelsDatabaseGUI.class
				.getResourceAsStream(PUBMED_DETAILS_LOCATION);
		curatedModels = pubMedDetails.getPubMedDetails(pubMedStream);
	}

	/**
	 * Loads the model information.
	 */
	private void getCuratedModelsData(){
		  CuratedModelsFileReader curatedModelsFileReader = new
	  CuratedModelsFileReader(BiomodelsDatabaseGUI.class.getResourceAsStream(
	  CURATED_MODELS_FILE_LOCATION));
	  curatedModels = curatedModelsFileReader.getCuratedModelList();
	}

	/**
	 * Sets up the various elements in the screen.
	 */
	private void initElements() {
		// The 883x639 bounds and 600x800 minimum replace the constructor's sizes;
		// setUpScreenPosition may move and resize the window again.
		this.setBounds(100, 100, 883, 639);
		this.setMinimumSize(new Dimension(600, 800));
		// On close, the backend service is stopped if its connection is still live; Swing calls
		// this listener before EXIT_ON_CLOSE ends the program.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (backend != null && backend.isConnectionLive()) {
					backend.stopService();
				}
			}
		});
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		fileSaveDialog = new JFileChooser();
		this.setTitle(GARUDA_NAME);
		toolBarPanel = new JPanel(new BorderLayout());
		getContentPane().add(toolBarPanel, BorderLayout.NORTH);
		logoLabel = new JLabel("");
		logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		databaseToolbarPanel = new DatabaseToolbarPanel();

		toolBarPanel.add(databaseToolbarPanel, BorderLayout.SOUTH);

		mainPanel = new JPanel();
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.setLayout(new BorderLayout(0, 0));

		modelsTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		mainPanel.add(modelsTabbedPane, BorderLayout.CENTER);
		// The table and the taxonomy panel get the same model map and this frame for their
		// callbacks.
		tablePanel = new BiomodelsTablePanel(curatedModels, this);
		modelsTabbedPane.addTab("Models", null, tablePanel, null);

		taxonomyPanel = new TaxonomyTreePanel(curatedModels, this);
		descriptionPanel = new DescriptionPanel();
		descriptionPanel.setPreferredSize(new Dimension(400, 100));

		descriptionTabbedPane = new JTabbedPane();
		descriptionTabbedPane.addTab("Details", descriptionPanel);

		mainPanel.add(descriptionTabbedPane, BorderLayout.EAST);

		contentPanel.setLayout(new FlowLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		// Registering here routes every toolbar event into propertyChange.
		databaseToolbarPanel.addPropertyListener(this);

		statusLabel = new NoticePopUpPanel();
		mainPanel.add(statusLabel, BorderLayout.SOUTH);

		// On every tab switch the search text is cleared and the details panel is refreshed for
		// the newly shown view.
		modelsTabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				databaseToolbarPanel.clearSearchField();
				if (modelsTabbedPane.getSelectedIndex() == 0) {
					try {
						// An empty prefix shows all rows again. getSelectedId throws
						// IndexOutOfBoundsException when no row is selected, and that case clears
						// the details.
						tablePanel.newFilter("");
						populateDetailsForModed(tablePanel.getSelectedId());
					} catch (IndexOutOfBoundsException exc) {
						populateDetailsForModed(null);
					}
				} else {
					try {
						// A NullPointerException from the tree clears the details instead.
						taxonomyPanel.taxonomyTreePopulateModelDetails();
					} catch (NullPointerException exc) {
						populateDetailsForModed(null);
					}
				}

			}
		});

		// Selecting the first row fires the table's selection listener, so the details panel
		// starts out filled; descriptionPanel must already exist at this point.
		tablePanel.selectFirstRow();

	}

	/**
	 * Dispatches toolbar events by property name; names that match no branch are ignored. Tab
	 * index 0 is the model table.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("jp.garsaza.platform.widget.KEGGDatabaseGadget.GarudaSent")) {
			if (this.backend == null) {
				statusLabel.error(STATUS_LABEL_HEADER + " could not connect to Garuda");
				return;
			}
			// The backend is queried with a file and the "sbml" type, so the selected model is
			// first written to the home folder; the answer arrives through the compatible-gadget
			// listener.
			this.selectionToSent = getModelAsFile(tablePanel.getSelectedId());
			try {

				this.backend.getCompatibleGadgetList(selectionToSent,
						"sbml");
			} catch (IllegalStateException e) {
				statusLabel.error(STATUS_LABEL_HEADER + " could not connect to Garuda");
			}
		} else if (evt.getPropertyName().equals("jp.garsaza.platform.widget.KEGGDatabaseGadget.filtertextchanged")) {
			if (modelsTabbedPane.getSelectedIndex() == 0) {
				// The new value of the event is the search text typed in the toolbar.
				tablePanel.newFilter((String) evt.getNewValue());
			}
			if (modelsTabbedPane.getSelectedIndex() == 1) {
				taxonomyPanel.selectMatchingTaxonomyTreeNodes((String) evt
						.getNewValue());
			}
		} else if (evt.getPropertyName().equals("jp.garsaza.platform.widget.KEGGDatabaseGadget.LoadModel")) {
			tablePanel.openModelFromTable();
		} else if (evt.getPropertyName().equals("jp.garsaza.platform.widget.KEGGDatabaseGadget.EnterPressed")) {
			if (modelsTabbedPane.getSelectedIndex() == 1) {
				taxonomyPanel.selectNextNode();
			}

		} else if (evt.getPropertyName().equals("jp.garsaza.platform.widget.KEGGDatabaseGadget.showHelpOverlay") && backend != null) {
			backend.getGarudaGlassPanel().showHelpPanel();
		}

	}

	/**
	 * This method returns the File based on the name of a model that is in the jar.
	 * 
	 * @param modelName - The name of the file.
	 * @return - The File with the name modelName.xml.
	 */
	public File getModelAsFile(String modelName) {

		// Example: modelName M1 gives the canonical path of <home>/.BiomodelsDatabaseApp/M1.xml. A
		// file already there is overwritten with the bundled copy.
		File f = null;

		try {
			f = new File(new File(appHomeFolder
					+ System.getProperty("file.separator") + modelName + ".xml")
					.getCanonicalPath());
		} catch (IOException e1) {
			// Any I/O failure is printed and the method returns null instead of a file.
			e1.printStackTrace();
			return null;
		}
		try {
			InputStream in = BiomodelsDatabaseGUI.class
					.getResourceAsStream(MODELS_FOLDER_LOCATION + modelName + ".xml");
			OutputStream out = new FileOutputStream(f);
			IOUtils.copy(in, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return f;
	}

	/**
	 * Offers to save a model's bundled XML. The dialog starts at the same home-folder file name
	 * that getModelAsFile uses, and the copy goes to whichever file the user approves. Cancelling
	 * writes nothing, and I/O errors are only printed.
	 */
	public void openModel(String modelName) {
		File f = null;

		try {
			f = new File(new File(appHomeFolder
					+ System.getProperty("file.separator") + modelName + ".xml")
					.getCanonicalPath());
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		fileSaveDialog.setSelectedFile(f);

		if (fileSaveDialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				InputStream in = BiomodelsDatabaseGUI.class
						.getResourceAsStream(MODELS_FOLDER_LOCATION + modelName + ".xml");
				File outputFile = fileSaveDialog.getSelectedFile();
				OutputStream out = new FileOutputStream(outputFile);
				IOUtils.copy(in, out);

			} catch (FileNotFoundException e) {
				e.printStackTrace();

			} catch (IOException e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * modelId must be a key of curatedModels, because the looked-up model is used without a null
	 * check; passing null clears every field instead.
	 */
	public void populateDetailsForModed(String modelId) {
		if (modelId != null) {
			VerySimpleModel newSelection = curatedModels.get(modelId);

			descriptionPanel.setModelNameLabelText(newSelection.getModelName());
			descriptionPanel.setLastModifiedLabelText(newSelection.getLastModified());
			descriptionPanel.setPubmedIdLabelText(newSelection.getPubMedId());
			descriptionPanel.setUrlLabelText(newSelection.getPubMedUrl());
			descriptionPanel.setDescriptionTextAreaText(newSelection.getDescription());
			descriptionPanel.setJournalLabelText(newSelection.getJournal());

			descriptionPanel.setAbstractTextAreaText("");
			descriptionPanel.setAbstractTextAreaText(newSelection.getAbstractText());
			// Each author ends with a newline, so authors A and B give the text "A\nB\n".
			StringBuilder authorsString = new StringBuilder();
			for (String author : newSelection.getAuthors()) {
				authorsString.append(author + "\n");
			}

			descriptionPanel.setAuthorsTextAreaText("");
			descriptionPanel.setAuthorsTextAreaText(authorsString.toString());

			descriptionPanel.setJournalLabelText(newSelection.getJournal());
			descriptionPanel.setDateLabelText(newSelection.getPublicationDate());
		} else {
			descriptionPanel.setModelNameLabelText("");
			descriptionPanel.setLastModifiedLabelText("");
			descriptionPanel.setPubmedIdLabelText("");
			descriptionPanel.setUrlLabelText("");
			descriptionPanel.setDescriptionTextAreaText("");
			descriptionPanel.setJournalLabelText("");

			descriptionPanel.setAbstractTextAreaText("");

			descriptionPanel.setAuthorsTextAreaText("");

			descriptionPanel.setJournalLabelText("");
			descriptionPanel.setDateLabelText("");
		}

	}

	/**
	 * Restores the window to a stored screen, position and size. If the position cannot be read,
	 * the bounds from initElements stay.
	 */
	private void setUpScreenPosition() {
		try {
			TerminalScreenPosition position = ScreenPositionGenerator
					.initializePosition();

			// Initialize screen Configuration
			GraphicsEnvironment ge = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			GraphicsDevice[] screens = ge.getScreenDevices();

			// Prints every screen's id and bounds so the stored screen number can be matched
			// against them.
			for (GraphicsDevice device : screens) {
				System.out.println(device.getIDstring() + " "
						+ device.getDefaultConfiguration().getBounds().toString());
			}
			// Place the window on the stored screen, if it exists
			System.out.println("PositionFile : Screen "
					+ position.getScreenNumber() + " coords : X" + position.getX()
					+ " Y" + position.getY());
			// The stored position is used only when the screen number, X and Y are non-negative
			// and that screen index exists now. X and Y are offsets from that screen's origin:
			// with screen bounds at x 1920, y 0 and stored X 100, Y 50, the window goes to 2020,
			// 50.
			if (position.getScreenNumber() >= 0 && position.getX() >= 0
					&& position.getY() >= 0
					&& position.getScreenNumber() < screens.length) {
				Rectangle screenBounds = screens[position.getScreenNumber()]
						.getDefaultConfiguration().getBounds();

				System.out.println("Location :" + screenBounds.x + position.getX()
						+ " : " + screenBounds.y + position.getY());

				setLocation(screenBounds.x + position.getX(), screenBounds.y
						+ position.getY());

				// The size is applied only when both stored dimensions are non-negative.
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
