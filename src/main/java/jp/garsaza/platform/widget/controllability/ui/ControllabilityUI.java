/*
 * Builds the controllability window around one ControllabilityBackend made from the model
 * currently open in CellDesigner. When no model is available, it falls back to a backend built
 * with no model. A control panel, a notice panel, the node table and the fractions panel are laid
 * out in a BorderLayout, and the backend is handed to each panel that uses it. propertyChange
 * routes events named by the string constants here to repaints, filtering, report export or a full
 * model reload. The frame's glass pane alternates between a help overlay and a Garuda glass panel;
 * showGlassPane and hideGlassPane switch between them and save and restore the frame size.
 */
package jp.garsaza.platform.widget.controllability.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.xml.transform.TransformerException;

import jp.garsaza.celldesigner.MainWindow;
import jp.garsaza.garuda.client.backend.BackendAlreadyInitializedException;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.garuda.client.backend.ui.GarudaControlPanelFactory;
import jp.garsaza.garuda.client.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.platform.commons.exception.NetworkConnectionException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.gadget.biomodelsDatabase.GUI.NoticePopUpPanel;
import jp.garsaza.platform.widget.controllability.backend.ControllabilityBackend;
import jp.garsaza.platform.widget.controllability.backend.NodeType;
import jp.garsaza.platform.widget.controllability.backend.PerlNotInstalledException;
import jp.garsaza.platform.widget.controllability.plugin.ControllabilityGadgetPlugin;

public class ControllabilityUI extends JFrame implements PropertyChangeListener {


	private JPanel contentPane;

	private ControllabilityBackend backend;

	private ControllabilityFractionsPanel fractionsPanel;
	private ControllabilityNodeTablePanel tablePanel;
	private ControllabilityControlPanel controlPanel;

	private static final String CONTROLABILITY_TITLE = "Controlability ";

	private ControllabilityGadgetPlugin plugin;
	private HelpOverlayPanel helpOverlay;
	private JComponent garudaGlassPanel;

	private JFileChooser fileChooser = new JFileChooser();

	/**
	 * These are the property names that propertyChange matches with equals; events with any other
	 * name are ignored.
	 */
	public static final String COLOR_CHANGE = "jp.garsaza.platform.widget.controllability.ui.colorChanged";
	public static final String FILTER_CHANGE = "jp.garsaza.platform.widget.controllability.ui.filterChanged";
	public static final String REFRESH_MODEL = "jp.garsaza.platform.widget.controllability.ui.refreshModel";
	public static final String OPEN_HELP = "jp.garsaza.platform.widget.controllability.ui.openHelp";
	public static final String SAVE_REPORT = "jp.garsaza.platform.widget.controllability.ui.saveReport";

	/**
	 * Holds the frame size that showGlassPane saves so that hideGlassPane can restore it; it is
	 * null until the overlay has been shown once.
	 */
	private Dimension preGlassPaneFrameSize;

	private static final String UUID = "eb9a0c45-9904-416a-a3ae-09606da1ed6d";
	private static final String NAME = "Controlability";

	private GarudaClientBackend garudaBackend;

	public ControllabilityUI(ControllabilityGadgetPlugin plugin) throws IOException, PerlNotInstalledException, TransformerException,
			InterruptedException {
		// The save dialog starts at List_Nodes.txt in the user's Desktop folder, a path built from
		// the user.home and file.separator system properties.
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setSelectedFile(new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Desktop"
				+ System.getProperty("file.separator") + "List_Nodes.txt"));
		setIconImage(Toolkit.getDefaultToolkit().getImage(ControllabilityUI.class.getResource("/Images/ControllabilityLogo.png")));
		this.plugin = plugin;

		System.out.println("controllability");
		// The code source location is URL-encoded. Replacing '+' with %2B before decoding keeps
		// literal plus signs, so a jar under /a+b/ yields the parent /a+b rather than /a b.
		String parentPath = new File(URLDecoder.decode(ControllabilityUI.class.getProtectionDomain().getCodeSource().getLocation().getPath().replace("+", "%2B"), "UTF-8")).getParent();
		File helpOverlayImage = new File(parentPath + System.getProperty("file.separator") + "help/HelpOverlayImage.png");
		// This overlay reads its image from the help folder beside the jar and becomes the first
		// glass pane. initElements later replaces the helpOverlay field with an overlay built from
		// a classpath image, and showGlassPane installs that later instance.
		helpOverlay = new HelpOverlayPanel(this, new ImageIcon(helpOverlayImage.toURI().toURL()));
		setGlassPane(helpOverlay);
		try {
			// A NullPointerException from this chain, such as when there is no current model,
			// falls back to a backend built without a model.
			this.backend = new ControllabilityBackend(MainWindow.getLastInstance().getCurrentModel().getSBModel());
		} catch (NullPointerException exc) {
			this.backend = new ControllabilityBackend(null);
		}
		initElements();
		// If Garuda cannot connect, the exception is only printed: the help overlay stays as the
		// glass pane and garudaGlassPanel stays null, so hideGlassPane later leaves the help
		// overlay installed.
		try {
			initGaruda();
			garudaGlassPanel = GarudaControlPanelFactory.getGarudaGlassPanel(this.garudaBackend);
			setGlassPane(garudaGlassPanel);
		} catch (GarudaConnectionNotInitializedException e) {
			e.printStackTrace();
		} catch (NetworkConnectionException e) {
			e.printStackTrace();
		}
		// This cast applies only when the Garuda glass pane was installed; if Garuda failed above,
		// the glass pane is still the help overlay.
		if (getGlassPane() instanceof GarudaGlassPanel) {
			ControllabilityUI.this.garudaGlassPanel = (GarudaGlassPanel) getGlassPane();
			((GarudaGlassPanel) getGlassPane()).setKeyboardListeners();
		}
	}

	public void initGaruda() throws GarudaConnectionNotInitializedException, NetworkConnectionException {
		this.garudaBackend = new GarudaClientBackend(UUID, NAME);
		this.garudaBackend.setForceCloseOnDisconnect(false);
		// This frame is registered as a listener before initialize is called. A
		// BackendAlreadyInitializedException is printed rather than thrown, so the constructor
		// goes on to fetch the glass panel.
		this.garudaBackend.addGarudaChangeListener(this);
		try {
			this.garudaBackend.initialize();
		} catch (BackendAlreadyInitializedException e) {
			e.printStackTrace();
		}
	}

	private void initElements() {
		setTitle(new String("Controllability For Windows"));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// On close, the backend's colours are reverted; if that throws a
				// NullPointerException, the backend is cleared instead.
				try {

					backend.revertColorsToOriginal();
				} catch (NullPointerException exc) {
					backend.clear();
				}
			}
		});
		// Only this frame is disposed on close, so the host application keeps running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The 450x300 size set here is overridden by setSize below, so the window opens at 600x700
		// at position 100,100 and cannot shrink below 500x450.
		this.setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		this.setContentPane(contentPane);

		// The control, table and fractions panels each store their own reference to the same
		// backend, so a model reload must hand the new backend to each of them.
		controlPanel = new ControllabilityControlPanel(this.backend);
		controlPanel.addPropertyChangeListener(this);
		contentPane.add(controlPanel, BorderLayout.NORTH);

		NoticePopUpPanel noticePanel = new NoticePopUpPanel();
		contentPane.add(noticePanel, BorderLayout.SOUTH);

		tablePanel = new ControllabilityNodeTablePanel(backend);
		contentPane.add(tablePanel, BorderLayout.CENTER);

		fractionsPanel = new ControllabilityFractionsPanel(backend);
		contentPane.add(fractionsPanel, BorderLayout.EAST);

		helpOverlay = new HelpOverlayPanel(this, new ImageIcon(
				ControllabilityUI.class.getResource("/Images/HelpOverlayImage.png")));

		this.setSize(new Dimension(600, 700));
		this.setMinimumSize(new Dimension(500, 450));
	}

	public void propertyChange(PropertyChangeEvent evt) {

		// Each event name is checked in turn with separate ifs. A colour change repaints the bars
		// and the table, whose renderers read colours from the backend when painting, and then
		// repaints the nodes through the backend.
		if (evt.getPropertyName().equals(COLOR_CHANGE)) {
			fractionsPanel.repaintBars();
			tablePanel.repaintTable();
			backend.paintNodes();
		}
		if (evt.getPropertyName().equals(OPEN_HELP)) {
			showGlassPane();
		}
		if (evt.getPropertyName().equals(FILTER_CHANGE)) {
			// The new value must be a NodeType. The table filter changes first. Then ALL repaints
			// every node, while any other type paints only that type. A NullPointerException
			// clears the backend.
			tablePanel.filterValues((NodeType) evt.getNewValue());
			try {
				if ((NodeType) evt.getNewValue() == NodeType.ALL)
					backend.paintNodes();
				else
					backend.paintOneType((NodeType) evt.getNewValue(), true);

				tablePanel.repaintTable();
			} catch (NullPointerException exc) {
				backend.clear();
			}
		}
		if (evt.getPropertyName().equals(SAVE_REPORT)) {
			// The export runs only when the user approves the dialog; an IOException shows an
			// error dialog parented to the CellDesigner main window.
			if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				try {
					backend.exportDataAsFiles(fileChooser.getSelectedFile());
				} catch (IOException e) {
					JOptionPane.showMessageDialog(MainWindow.getLastInstance(), "Could not export data.", "Error",
							JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				}
			}
		}
		if (evt.getPropertyName().equals(REFRESH_MODEL)) {
			// The old backend is reset first: the title, bars, colour pickers and drop-down return
			// to their defaults, and its colours are reverted before a new backend is built.
			try {
				this.setTitle(CONTROLABILITY_TITLE);
				fractionsPanel.resetBars();
				controlPanel.resetColorPickers();
				controlPanel.resetDropDown();
				backend.revertColorsToOriginal();
			} catch (NullPointerException exc) {
				backend.clear();
			}

			try {
				// If the constructor throws, the assignment never happens and backend keeps the
				// old instance. Each exception type maps to its own error dialog, and a
				// NullPointerException is reported as having no open model.
				backend = new ControllabilityBackend(MainWindow.getLastInstance().getCurrentModel().getSBModel());
				if (backend == null || !backend.modelAssigned()) {
					JOptionPane.showMessageDialog(MainWindow.getLastInstance(), "No open model. Please open a model in CellDesigner",
							"Error", JOptionPane.ERROR_MESSAGE);
				} else {
					// Each panel gets the new backend before it reloads its values. Calling
					// filterValues(ALL) after the table swap reinstalls the cell renderers and
					// resets the filter to show all rows.
					this.controlPanel.setNewBackend(backend);
					this.controlPanel.assignValuesToDropDownList();
					this.controlPanel.resetColorPickers();
					this.tablePanel.setNewBackend(this.backend);
					this.tablePanel.filterValues(NodeType.ALL);
					this.tablePanel.repaintTable();
					this.fractionsPanel.setNewBackend(this.backend);
					this.fractionsPanel.assignValuesToProgressBars();
					this.fractionsPanel.repaintBars();
					this.setTitle(CONTROLABILITY_TITLE + "for " + backend.getModelName());
				}

			} catch (IOException e) {
				System.out.println(e.getMessage());
				JOptionPane.showMessageDialog(MainWindow.getLastInstance(), "Could not generate nesessary files.", "Error",
						JOptionPane.ERROR_MESSAGE);
			} catch (PerlNotInstalledException e) {
				JOptionPane.showMessageDialog(MainWindow.getLastInstance(), "Perl not installed.", "Error", JOptionPane.ERROR_MESSAGE);
			} catch (TransformerException e) {
				JOptionPane.showMessageDialog(MainWindow.getLastInstance(), "Could not generate Node list.", "Error",
						JOptionPane.ERROR_MESSAGE);
			} catch (NullPointerException exc) {
				JOptionPane.showMessageDialog(MainWindow.getLastInstance(),
						"Please Open a model before loading into Controllability.", "No Open model", JOptionPane.ERROR_MESSAGE);
			} catch (InterruptedException e) {
				JOptionPane.showMessageDialog(MainWindow.getLastInstance(), "Could not generate Results.", "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void showGlassPane() {
		setGlassPane(helpOverlay);
		// The current size is saved before resizing. The frame becomes the image size plus the
		// left and top insets, so an 800x600 image with insets of 8 and 31 gives 808x631, and
		// resizing is locked while the overlay shows.
		preGlassPaneFrameSize = getSize();
		Insets frameInsets = getInsets();
		setSize(new Dimension(helpOverlay.getImageDimensionForFrame().width + frameInsets.left, helpOverlay
				.getImageDimensionForFrame().height + frameInsets.top));
		setResizable(false);
		helpOverlay.setVisible(true);
	}

	public void hideGlassPane() {
		try {
			setResizable(true);
			setSize(this.preGlassPaneFrameSize);
			helpOverlay.setVisible(false);
		} catch (Exception e) {
		} finally {
			// The finally block puts the Garuda glass panel back whenever one exists, even if
			// restoring the size threw. Without Garuda, the help overlay stays installed but
			// hidden.
			if (garudaGlassPanel != null) {
				setGlassPane(garudaGlassPanel);
			}
		}
	}

}
