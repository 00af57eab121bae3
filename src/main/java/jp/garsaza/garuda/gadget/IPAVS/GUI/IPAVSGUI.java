/*
 * Shows the bundled models read from a classpath resource in a table, shows details of the
 * selected one, and lets the user save a model's SBML or send it through Garuda. The toolbar fires
 * property events that propertyChange routes: filter text and open go to the table panel, send
 * copies the model into the app folder and asks the backend for compatible gadgets, and help shows
 * an overlay. The Garuda backend is built last; if that fails, backend stays null, Garuda actions
 * report an error and the rest of the window keeps working.
 */
package jp.garsaza.garuda.gadget.IPAVS.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.adapters.ActivateGadgetResponseAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.gadget.biomodelsDatabase.GUI.NoticePopUpPanel;
import jp.garsaza.garuda.gadget.biomodelsDatabase.ModelsGrouping.VerySimpleModel;
import jp.garsaza.garuda.gadget.biomodelsDatabase.filesReader.GetPubMedDetails;

import org.apache.commons.io.IOUtils;

/**
 * Main window of the IPAVS gadget: the toolbar, the model table and the details of the selected
 * model. Toolbar events go to the table, the save dialog or the Garuda backend.
 */
public class IPAVSGUI extends JFrame implements PropertyChangeListener {

	/**
	 * Represents the enter key.
	 */
	public static final KeyStroke KEYSTROKE_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

	/**
	 * Name and id that GarudaBackend uses to identify this gadget to the Core.
	 */
	public static final String GARUDA_NAME = "IPAVS";

	public static final String GARUDA_ID = "34b20939-2373-44b2-9dee-d77038dbdde6";

	/**
	 * Classpath resources; the leading slash makes them relative to the classpath root.
	 */
	private static final String MODELS_FILE_LOCATION = "/Data/IPAVS/IPAVSModels.dat";

	/**
	 * Each model's SBML is read from this folder plus the model id plus ".xml".
	 */
	private static final String MODELS_FOLDER_LOCATION = "/Data/IPAVS/";

	/**
	 * Keyed by model id; the table and the details both look models up here.
	 */
	private Map<String, VerySimpleModel> models;
	private IPAVSTablePanel tablePanel;
	private DescriptionPanel descriptionPanel;
	private NoticePopUpPanel statusLabel;
	/**
	 * One chooser reused for every save, so it stays in the folder of the previous save.
	 */
	private JFileChooser fileSaveDialog = new JFileChooser();
	private File appHomeFolder;
	private GarudaBackend backend;

	/**
	 * Starts the gadget: creates the window and shows it.
	 */
	public static void main(String[] args) {
		// The window is built and shown on the event thread.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				new IPAVSGUI().setVisible(true);
			}
		});
	}

	public IPAVSGUI() {
		setTitle(GARUDA_NAME);
		setBounds(100, 100, 883, 639);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Holds the copies of models sent to Garuda and is the default place proposed when saving.
		appHomeFolder = new File(System.getProperty("user.home"), ".IPAVSApp");
		appHomeFolder.mkdirs();
		// Loaded before the table panel, which is built from this map.
		models = new GetPubMedDetails().getPubMedDetails(IPAVSGUI.class.getResourceAsStream(MODELS_FILE_LOCATION));

		DatabaseToolbarPanel toolbarPanel = new DatabaseToolbarPanel();
		toolbarPanel.addPropertyListener(this);
		getContentPane().add(toolbarPanel, BorderLayout.NORTH);
		tablePanel = new IPAVSTablePanel(models, this);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		descriptionPanel = new DescriptionPanel();
		descriptionPanel.setPreferredSize(new Dimension(400, 100));
		getContentPane().add(descriptionPanel, BorderLayout.EAST);
		statusLabel = new NoticePopUpPanel();
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		tablePanel.selectFirstRow();

		// Done last so a failed Garuda setup still leaves a complete window.
		initializeGaruda();
	}

	/**
	 * Sets up the Garuda backend; without a Core the window works on its own.
	 */
	private void initializeGaruda() {
		// Either exception returns with backend null, which propertyChange checks before any
		// Garuda action.
		try {
			backend = new GarudaBackend(GARUDA_ID, GARUDA_NAME);
		} catch (GarudaConnectionNotInitializedException e) {
			e.printStackTrace();
			return;
		} catch (NetworkConnectionException e) {
			e.printStackTrace();
			return;
		}
		backend.addGarudaGlassPanel(this, IPAVSGUI.class.getResourceAsStream("/Images/Help_Mask.png"));
		// The status line confirms the connection only when the Core answers the activation.
		backend.getIncomingResponseHandler().addActivateGadgetResponseActionListener(new ActivateGadgetResponseAdapter() {
			@Override
			public void gadgetActivated() {
				statusLabel.message("Software connected.");
			}
		});
		backend.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(
				new GetCompatibleGadgetListResponseActionListener() {
					@Override
					public void noCompatibleGadgetsFound(GarudaResponseCode responseCode) {
						statusLabel.error("No compatible gadgets found.");
					}

					@Override
					public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode) {
						statusLabel.error("Error while retrieving the compatible gadgets list.");
					}

					@Override
					public void gotCompatibleGadgetList(List<CompatibleGadgetDetails> gadgetList) {
						// A found list is shown in the backend's glass panel; the other outcomes
						// only set an error message.
						backend.getGarudaGlassPanel().showPanel(gadgetList);
					}

					@Override
					public void fileNotInOutBoundList(GarudaResponseCode responseCode) {
						statusLabel.error("File type not in outbound list.");
					}
				});
		// Requested after the listeners are added, so an early answer is not missed.
		backend.activateGadget();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(DatabaseToolbarPanel.FILTER_TEXT_CHANGED)) {
			tablePanel.newFilter((String) evt.getNewValue());
		} else if (evt.getPropertyName().equals(DatabaseToolbarPanel.MODEL_OPEN_COMMAND)) {
			tablePanel.openModelFromTable();
		} else if (evt.getPropertyName().equals(DatabaseToolbarPanel.SEND_TO_GARUDA_COMMAND)) {
			if (backend == null) {
				statusLabel.error("Could not connect to Garuda.");
				return;
			}
			// The copy is named by the model id and overwrites an earlier copy, for example model
			// id X gives .IPAVSApp/X.xml in the home folder.
			File model = new File(appHomeFolder, tablePanel.getSelectedId() + ".xml");
			try {
				copyModel(tablePanel.getSelectedId(), model);
				// Sent with the format "sbml"; the result comes back through the listener added in
				// initializeGaruda.
				backend.getCompatibleGadgetList(model, "sbml");
			} catch (IOException e) {
				statusLabel.error("Could not write " + model);
			} catch (IllegalStateException e) {
				statusLabel.error("Could not connect to Garuda.");
			}
		} else if (evt.getPropertyName().equals(DatabaseToolbarPanel.SHOW_HELP_OVERLAY) && backend != null) {
			backend.getGarudaGlassPanel().showHelpPanel();
		}
	}

	/**
	 * Asks where to save the model and writes its SBML there.
	 */
	public void openModel(String modelId) {
		// Proposes the app folder and the model id plus ".xml" as the default file.
		fileSaveDialog.setSelectedFile(new File(appHomeFolder, modelId + ".xml"));
		if (fileSaveDialog.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				copyModel(modelId, fileSaveDialog.getSelectedFile());
			} catch (IOException e) {
				statusLabel.error("Could not write " + fileSaveDialog.getSelectedFile());
			}
		}
	}

	private void copyModel(String modelId, File target) throws IOException {
		// Both streams are closed by try-with-resources even when the copy fails.
		try (InputStream in = IPAVSGUI.class.getResourceAsStream(MODELS_FOLDER_LOCATION + modelId + ".xml");
				OutputStream out = new FileOutputStream(target)) {
			IOUtils.copy(in, out);
		}
	}

	/**
	 * A null modelId blanks the details.
	 */
	public void populateDetailsForModed(String modelId) {
		// A null or unknown id blanks every field.
		VerySimpleModel model = modelId == null ? null : models.get(modelId);
		descriptionPanel.setPubmedIdLabelText(model == null ? "" : model.getPubMedId());
		descriptionPanel.setModelNameLabelText(model == null ? "" : model.getModelName());
		descriptionPanel.setDateLabelText(model == null ? "" : model.getPublicationDate());
		descriptionPanel.setDescriptionTextAreaText(model == null ? "" : model.getDescription());
		// One author per line.
		descriptionPanel.setAuthorsTextAreaText(model == null ? "" : String.join("\n", model.getAuthors()));
	}
}
