/*
 * Swing window for choosing pathways to draw and tuning how they look, with Garuda messaging wired
 * in. A bundled tab-separated resource fills the Database tab, and files received through Garuda
 * load-data requests or pipeline messages fill the From Garuda tab. Add, Add All and double clicks
 * copy entries into the selection map held by IPathBackend. That map is shared state: it backs the
 * right-hand list and is what Visualize hands to backend.launchURL. The per-pathway controls write
 * into the elements in selectedElementsToEdit, while the global controls write straight to
 * backend.
 */
package jp.garsaza.garuda.gadget.iPath.UI;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.GarudaBackendPipelinePlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.gadget.biomodelsDatabase.GUI.NoticePopUpPanel;
import jp.garsaza.garuda.gadget.iPath.backend.IPathBackend;
import jp.garsaza.garuda.gadget.iPath.backend.SelectionElement;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * The frame owns every widget and the anonymous listeners that link them to backend and
 * garudaBackend; most behaviour lives in those listeners rather than in named methods.
 */
public class IPath extends JFrame {

	private JPanel contentPane;
	private JLabel elemOpacityValueLabel;
	private JLabel elemEdgeWidthValueLabel;
	private JLabel defOpacityValueLabel;
	private JLabel defEdgeWidthValueLabel;
	private JLabel defNodeRadiusValueLabel;
	private JSlider elemOpacitySlider;
	private DecimalFormat decimalFormat;
	private JSlider elemWidthSlider;
	private JSlider defOpacitySlider;
	private JSlider defEdgeWidthSlider;
	private JSlider defNodeRadiusSlider;
	
	private JList			elementsToDrawList;

	private JLabel elemColorSelectionLabel;
	private JLabel defColorSelectionLabel;
	private JLabel defBackgroundColorSelectionLabel;
	
	private IPathBackend backend;
	private GarudaBackend garudaBackend;
	
	private JList allElementsList;
	
	/**
	 * Replaced, not cleared, on each selection change in the drawing list. The per-pathway sliders
	 * and color swatch loop over whichever list is current, so with no selection they change only
	 * their labels.
	 */
	private List<SelectionElement> selectedElementsToEdit;
	private NoticePopUpPanel statusLabel;

	/**
	 * Kept in a field because the pipeline listener uses it again to send its response after
	 * loading a file.
	 */
	private GarudaBackendPipelinePlugin pipelinePlugin;
	
	/**
	 * Passed to the GarudaBackend constructor together with GARUDA_ID to identify this gadget.
	 */
	public static final String GARUDA_NAME = "iPath";
	public static final String GARUDA_ID = "17892db1-1517-4ff5-975b-20ad072e2087";
	private static final String PROVIDER = "SBI";
	private static final String DESCRIPTION = "iPath Description";
	private List<String> CATEGORIES;
	private List<String> SCREENSHOTS;
	
	private String ICON_PATH;
	private String LAUNCH_COMMAND;
	
	private static final String HELP_FILE_NAME = "iPAthHelp.html";
	
	private JList importedList;
	/**
	 * Filled by initializeFileLoading from received files and emptied only by Remove All; unlike
	 * the drawing list it accepts the same entry more than once.
	 */
	private DefaultListModel<SelectionElement> importedListModel;
	private JTabbedPane tabbedPane;
	private JButton allElementsAddAllButton;
	/**
	 * Shown only while tab index 1 (From Garuda) is selected, because its action clears only the
	 * imported list.
	 */
	private JButton removeAllButton;

	/**
	 * Launch the application.
	 */
	public static void main (String[] args) {
		// Builds and shows the frame on the event dispatch thread; any exception during
		// construction is only printed.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run () {
				try {
					IPath frame = new IPath();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The call order matters: backend must exist before initElements, because the list models and
	 * global sliders read it while being built. initializeGaruda runs last because its listeners
	 * use importedListModel, tabbedPane and allElementsAddAllButton, which initElements creates.
	 */
	public IPath () {
		setIconImage(Toolkit.getDefaultToolkit().getImage(IPath.class.getResource("/icons/iPathIcon.png")));
		// On macOS the dock icon and dock menu are set through the Apple eawt Application API;
		// other systems get only the window icon set above.
		if(System.getProperty("os.name").toLowerCase().contains("mac")){
			
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(IPath.class.getResource("/icons/iPathIcon.png")));
			app.setDockMenu(new PopupMenu("iPath"));
		}
		
		setTitle("iPath");
		setResizable(false);
		setMaximumSize(new Dimension(750, 550));
		setMinimumSize(new Dimension(620, 486));
		// At most two fraction digits, so opacity values such as 7 * 0.05 show without
		// floating-point tails.
		decimalFormat = new DecimalFormat("###.##");
		
		selectedElementsToEdit = new ArrayList<SelectionElement>();
		
		backend = new IPathBackend();
		
		initElements();
		
		initializeGaruda();
		
	}

	/**
	 * Create the frame.
	 */
	private void initElements () {
		try {
			// If this look and feel class is not present on the running JRE, the exception is
			// printed and Swing keeps its current look and feel.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		setName("iPath");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 842, 553);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		JPanel valuesDropListPanel = new JPanel();
		contentPane.add(valuesDropListPanel, BorderLayout.NORTH);
		GridBagLayout gbl_valuesDropListPanel = new GridBagLayout();
		gbl_valuesDropListPanel.columnWidths = new int[] { 0, 0, 0, 0 };
		gbl_valuesDropListPanel.rowHeights = new int[] { 23, 0 };
		gbl_valuesDropListPanel.columnWeights = new double[] { 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gbl_valuesDropListPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		valuesDropListPanel.setLayout(gbl_valuesDropListPanel);
		
		JLabel helpLabel = new JLabel("");
		helpLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				
				// garudaBackend is read at click time, so this works only after initializeGaruda
				// has assigned it.
				garudaBackend.getGarudaGlassPanel().showHelpPanel();
			}			
		});
		
		JLabel garudaLabel = new JLabel("");
		garudaLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked (MouseEvent e) {
				garudaBackend.getGarudaGlassPanel().showPanel();
			}
		});
		
		JLabel logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(IPath.class.getResource("/icons/iPath2logo.png")));
		GridBagConstraints gbc_logoLabel = new GridBagConstraints();
		gbc_logoLabel.insets = new Insets(0, 0, 0, 5);
		gbc_logoLabel.gridx = 0;
		gbc_logoLabel.gridy = 0;
		valuesDropListPanel.add(logoLabel, gbc_logoLabel);
		garudaLabel.setIcon(new ImageIcon(IPath.class.getResource("/Images/garIcon.png")));
		garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.anchor = GridBagConstraints.SOUTHEAST;
		gbc_garudaLabel.insets = new Insets(0, 0, 5, 5);
		gbc_garudaLabel.gridx = 1;
		gbc_garudaLabel.gridy = 0;
		valuesDropListPanel.add(garudaLabel, gbc_garudaLabel);
		
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setIcon(new ImageIcon(IPath.class.getResource("/Images/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.insets = new Insets(2, 0, 5, 5);
		gbc_helpLabel.anchor = GridBagConstraints.SOUTHEAST;
		gbc_helpLabel.gridx = 2;
		gbc_helpLabel.gridy = 0;
		valuesDropListPanel.add(helpLabel, gbc_helpLabel);
		
		JPanel elementListPanel = new JPanel();
		elementListPanel.setPreferredSize(new Dimension(500, 10));
		contentPane.add(elementListPanel, BorderLayout.WEST);

		GridBagLayout gbl_elementListPanel = new GridBagLayout();
		gbl_elementListPanel.columnWidths = new int[] { 165, 0, 0 };
		gbl_elementListPanel.rowHeights = new int[] { 0, 405, 43, 0 };
		gbl_elementListPanel.columnWeights = new double[] { 1.0, 1.0, Double.MIN_VALUE };
		gbl_elementListPanel.rowWeights = new double[] { 0.0, 1.0, 1.0, Double.MIN_VALUE };
		elementListPanel.setLayout(gbl_elementListPanel);

		JLabel ElementListLabel = new JLabel("KEGG Metabolic Pathways");
		GridBagConstraints gbc_ElementListLabel = new GridBagConstraints();
		gbc_ElementListLabel.anchor = GridBagConstraints.WEST;
		gbc_ElementListLabel.insets = new Insets(0, 0, 5, 5);
		gbc_ElementListLabel.gridx = 0;
		gbc_ElementListLabel.gridy = 0;
		elementListPanel.add(ElementListLabel, gbc_ElementListLabel);

		JLabel selectedElementsLabel = new JLabel("Selected Pathways");
		GridBagConstraints gbc_selectedElementsLabel = new GridBagConstraints();
		gbc_selectedElementsLabel.anchor = GridBagConstraints.WEST;
		gbc_selectedElementsLabel.insets = new Insets(0, 5, 5, 0);
		gbc_selectedElementsLabel.gridx = 1;
		gbc_selectedElementsLabel.gridy = 0;
		elementListPanel.add(selectedElementsLabel, gbc_selectedElementsLabel);

		elementsToDrawList = new JList();

		// Maps each selected row index to the backend map entry at the same position in key
		// iteration order. This agrees with ElementListModel.getElementAt, which reads values in
		// that same order; for keys [a, b, c], selecting rows 0 and 2 yields the elements stored
		// under a and c.
		elementsToDrawList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged (ListSelectionEvent e) {
				selectedElementsToEdit = new ArrayList<SelectionElement>();
				for (int selection : elementsToDrawList.getSelectedIndices()) {
					selectedElementsToEdit.add((SelectionElement) backend.getSelectionElementsMap().get(backend.getSelectionElementsMap().keySet().toArray(new String[0])[selection]));
				}
				// The controls show the first selected element. Setting a slider fires its change
				// listener, which writes the new position to every element in the new selection
				// whenever it differs from the previous position, so a multi-selection can take on
				// the first element's opacity and width.
				if (selectedElementsToEdit.size() > 0) {
					elemColorSelectionLabel.setBackground(selectedElementsToEdit.get(0).getColor());
					// Opacity is held as 0.0 to 1.0 and the slider runs 0 to 20, so 0.35 becomes
					// 7; the cast truncates, so 0.37 (7.4) also becomes 7.
					elemOpacitySlider.setValue((int) (selectedElementsToEdit.get(0).getOpacity() * 20));
					elemWidthSlider.setValue(selectedElementsToEdit.get(0).getWidth());
				}
			}
		});
		
		elementsToDrawList.addMouseListener(new MouseAdapter() {
			public void mouseClicked (MouseEvent evt) {
				// A double click removes the selected rows. Mouse presses update the selection
				// first, so by the time the click arrives selectedElementsToEdit matches the rows
				// being removed.
				if (evt.getClickCount() == 2) {
					((ElementListModel)elementsToDrawList.getModel()).removeElements(selectedElementsToEdit, elementsToDrawList.getSelectedIndices());
				}
			}
		});
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		// The first addTab below selects tab 0 and fires this listener before removeAllButton has
		// been created; the empty catch absorbs that NullPointerException.
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged (ChangeEvent event) {
				try {
					removeAllButton.setVisible(((JTabbedPane) event.getSource()).getSelectedIndex() == 1);
				} catch (NullPointerException e) {
					
				}
			}
		});
		GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
		gbc_tabbedPane.insets = new Insets(0, 0, 5, 5);
		gbc_tabbedPane.fill = GridBagConstraints.BOTH;
		gbc_tabbedPane.gridx = 0;
		gbc_tabbedPane.gridy = 1;
		elementListPanel.add(tabbedPane, gbc_tabbedPane);
		
		JScrollPane totalElementsScrollPane = new JScrollPane();
		tabbedPane.addTab("Database", null, totalElementsScrollPane, null);
		
		allElementsList = new JList();
		// The Database tab lists the bundled id-to-name map in the order getAllFromFile read it.
		allElementsList.setModel(new AllElementsListModel(getAllFromFile()));
		allElementsList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked (MouseEvent evt) {
				// Each selected database entry becomes a new SelectionElement and goes to the
				// drawing list; addElement skips entries the backend already contains. When the
				// first entry arrives it is selected, so the settings panel has a target.
				if (evt.getClickCount() == 2) {
					for (int index : allElementsList.getSelectedIndices()) {
						SelectionElement elem = ((AllElementsListModel) allElementsList.getModel()).getSelectionElementAt(index);
						((ElementListModel)elementsToDrawList.getModel()).addElement(elem);
						if (elementsToDrawList.getModel().getSize() == 1) {
							elementsToDrawList.setSelectionInterval(0,0);
						}
					}
				}
			}
		});
		totalElementsScrollPane.setViewportView(allElementsList);
		// Preselects the first database row, so Add works without a prior click.
		allElementsList.setSelectionInterval(0,0);
		
		JScrollPane importedScollPane = new JScrollPane();
		tabbedPane.addTab("From Garuda", null, importedScollPane, null);
		
		importedListModel = new DefaultListModel<SelectionElement>();
		importedList = new JList();
		importedScollPane.setViewportView(importedList);
		importedList.setModel(importedListModel);
		importedList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked (MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					for (int index : importedList.getSelectedIndices()) {
						SelectionElement elem = (SelectionElement) importedList.getModel().getElementAt(index);
						((ElementListModel)elementsToDrawList.getModel()).addElement(elem);
						if (elementsToDrawList.getModel().getSize() == 1) {
							elementsToDrawList.setSelectionInterval(0,0);
						}
					}
				}
			}
		});

		// The drawing list reads directly from backend's selection map, so adding to or removing
		// from this model changes exactly what Visualize draws.
		elementsToDrawList.setModel(new ElementListModel());
		JScrollPane elementListScrollPane = new JScrollPane(elementsToDrawList);
		elementListScrollPane.setPreferredSize(new Dimension(38, 0));
		GridBagConstraints gbc_elemenstList = new GridBagConstraints();
		gbc_elemenstList.insets = new Insets(0, 5, 5, 0);
		gbc_elemenstList.fill = GridBagConstraints.BOTH;
		gbc_elemenstList.gridx = 1;
		gbc_elemenstList.gridy = 1;
		elementListPanel.add(elementListScrollPane, gbc_elemenstList);

		JPanel allElementsButtonPanel = new JPanel();
		FlowLayout flowLayout_2 = (FlowLayout) allElementsButtonPanel.getLayout();
		flowLayout_2.setAlignment(FlowLayout.LEFT);
		GridBagConstraints gbc_allElementsButtonPanel = new GridBagConstraints();
		gbc_allElementsButtonPanel.anchor = GridBagConstraints.SOUTH;
		gbc_allElementsButtonPanel.insets = new Insets(0, 0, 0, 5);
		gbc_allElementsButtonPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_allElementsButtonPanel.gridx = 0;
		gbc_allElementsButtonPanel.gridy = 2;
		elementListPanel.add(allElementsButtonPanel, gbc_allElementsButtonPanel);

		JButton allElementsAddButton = new JButton("Add");
		allElementsAddButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// The selected tab decides the source: index 0 is the Database list, any other
				// index the imported list.
				if (tabbedPane.getSelectedIndex() == 0) {
					for (int index : allElementsList.getSelectedIndices()) {
						SelectionElement elem = ((AllElementsListModel)allElementsList.getModel()).getSelectionElementAt(index);
						((ElementListModel)elementsToDrawList.getModel()).addElement(elem);
						if (elementsToDrawList.getModel().getSize() == 1) {
							elementsToDrawList.setSelectionInterval(0,0);
						}
					}
				} else {
					for (int index : importedList.getSelectedIndices()) {
						SelectionElement elem = (SelectionElement) importedList.getModel().getElementAt(index);
						((ElementListModel)elementsToDrawList.getModel()).addElement(elem);
						if (elementsToDrawList.getModel().getSize() == 1) {
							elementsToDrawList.setSelectionInterval(0,0);
						}
					}
				}
			}
		});
		allElementsButtonPanel.add(allElementsAddButton);

		allElementsAddAllButton = new JButton("Add All");
		allElementsAddAllButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				if (tabbedPane.getSelectedIndex() == 0) {
					// Iterates every id in the database map and builds a fresh element for each
					// through getSelectionElementWithID; ids already in the backend are skipped by
					// addElement.
					for (String elementId : ((AllElementsListModel)allElementsList.getModel()).getAllValues().keySet()) {
						SelectionElement elem = ((AllElementsListModel)allElementsList.getModel()).getSelectionElementWithID(elementId);
						((ElementListModel)elementsToDrawList.getModel()).addElement(elem);
						if (elementsToDrawList.getModel().getSize() == 1) {
							elementsToDrawList.setSelectionInterval(0,0);
						}
					}
				} else {
					// Adds every imported entry, not only the selected ones. The pipeline listener
					// in initializeGaruda relies on this branch, after initializeFileLoading has
					// switched to tab 1.
					for (int index = 0; index < importedList.getModel().getSize(); index++) {
						((ElementListModel)elementsToDrawList.getModel()).addElement((SelectionElement) importedList.getModel().getElementAt(index));
						if (elementsToDrawList.getModel().getSize() == 1) {
							elementsToDrawList.setSelectionInterval(0,0);
						}
					}
				}
			}
		});
		allElementsButtonPanel.add(allElementsAddAllButton);
		
		removeAllButton = new JButton("Remove All");
		removeAllButton.setVisible(false);
		removeAllButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				// Clears only the imported list; entries already copied into the drawing list stay
				// there.
				importedListModel.clear();
			}
		});
		allElementsButtonPanel.add(removeAllButton);

		JPanel buttonsPanel = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) buttonsPanel.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		GridBagConstraints gbc_buttonsPanel = new GridBagConstraints();
		gbc_buttonsPanel.anchor = GridBagConstraints.SOUTH;
		gbc_buttonsPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_buttonsPanel.gridx = 1;
		gbc_buttonsPanel.gridy = 2;
		elementListPanel.add(buttonsPanel, gbc_buttonsPanel);

		JButton removeButton = new JButton("Remove");
		// Removes from the backend map by the ids in selectedElementsToEdit, then fires a single
		// removal event spanning the first to the last selected index.
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				((ElementListModel)elementsToDrawList.getModel()).removeElements(selectedElementsToEdit, elementsToDrawList.getSelectedIndices());
				// When one row is left it is selected again, so the settings controls keep
				// pointing at an element.
				if (elementsToDrawList.getModel().getSize() == 1) {
					elementsToDrawList.setSelectionInterval(0,0);
				}
				
			}
		});
		buttonsPanel.add(removeButton);
		
		JButton btnSelectAll = new JButton("Select All");
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// On an empty list this passes (0, -1), which the default selection model ignores.
				elementsToDrawList.setSelectionInterval(0,elementsToDrawList.getModel().getSize()-1);
			}
		});
		buttonsPanel.add(btnSelectAll);

		JPanel controlPanel = new JPanel();
		contentPane.add(controlPanel, BorderLayout.CENTER);
		GridBagLayout gbl_controlPanel = new GridBagLayout();
		gbl_controlPanel.columnWidths = new int[] { 0, 140, 0, 0 };
		gbl_controlPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		gbl_controlPanel.columnWeights = new double[] { 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_controlPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		controlPanel.setLayout(gbl_controlPanel);

		JLabel elemDetailsLabel = new JLabel("Pathway Visualization Settings");
		GridBagConstraints gbc_elemDetailsLabel = new GridBagConstraints();
		gbc_elemDetailsLabel.anchor = GridBagConstraints.WEST;
		gbc_elemDetailsLabel.gridwidth = 2;
		gbc_elemDetailsLabel.insets = new Insets(5, 5, 5, 5);
		gbc_elemDetailsLabel.gridx = 0;
		gbc_elemDetailsLabel.gridy = 0;
		controlPanel.add(elemDetailsLabel, gbc_elemDetailsLabel);

		JLabel elemOpacityLabel = new JLabel("Opacity");
		GridBagConstraints gbc_elemOpacityLabel = new GridBagConstraints();
		gbc_elemOpacityLabel.anchor = GridBagConstraints.WEST;
		gbc_elemOpacityLabel.insets = new Insets(5, 5, 5, 5);
		gbc_elemOpacityLabel.gridx = 0;
		gbc_elemOpacityLabel.gridy = 1;
		controlPanel.add(elemOpacityLabel, gbc_elemOpacityLabel);

		elemOpacitySlider = new JSlider();
		elemOpacitySlider.addChangeListener(new ChangeListener() {
			public void stateChanged (ChangeEvent e) {
				if (elemOpacityValueLabel != null) {
					// Slider positions 0 to 20 map to opacity in steps of 0.05, so 14 gives 0.7.
					// The null check covers the setValue call below, which fires this listener
					// before the value label exists.
					elemOpacityValueLabel.setText(decimalFormat.format(elemOpacitySlider.getValue()*0.05).toString());
				}

				for (SelectionElement element : selectedElementsToEdit) {
					element.setOpacity(elemOpacitySlider.getValue()*0.05);
				}
			}
		});
		elemOpacitySlider.setMinorTickSpacing(1);
		// A new JSlider runs 0 to 100 at 50; setting the value to 0 before lowering the maximum to
		// 20 leaves a 0 to 20 range starting at 0.
		elemOpacitySlider.setValue(0);
		elemOpacitySlider.setMaximum(20);
		GridBagConstraints gbc_elemOpacitySlider = new GridBagConstraints();
		gbc_elemOpacitySlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_elemOpacitySlider.insets = new Insets(0, 0, 5, 5);
		gbc_elemOpacitySlider.gridx = 1;
		gbc_elemOpacitySlider.gridy = 1;
		controlPanel.add(elemOpacitySlider, gbc_elemOpacitySlider);

		elemOpacityValueLabel = new JLabel("0");
		elemOpacityValueLabel.setPreferredSize(new Dimension(25, 14));
		GridBagConstraints gbc_elemOpacityValueLabel = new GridBagConstraints();
		gbc_elemOpacityValueLabel.anchor = GridBagConstraints.WEST;
		gbc_elemOpacityValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_elemOpacityValueLabel.gridx = 2;
		gbc_elemOpacityValueLabel.gridy = 1;
		controlPanel.add(elemOpacityValueLabel, gbc_elemOpacityValueLabel);

		JLabel elemEdgeWidthLabel = new JLabel("Edge Width");
		GridBagConstraints gbc_elemEdgeWidthLabel = new GridBagConstraints();
		gbc_elemEdgeWidthLabel.anchor = GridBagConstraints.WEST;
		gbc_elemEdgeWidthLabel.insets = new Insets(5, 5, 5, 5);
		gbc_elemEdgeWidthLabel.gridx = 0;
		gbc_elemEdgeWidthLabel.gridy = 2;
		controlPanel.add(elemEdgeWidthLabel, gbc_elemEdgeWidthLabel);

		elemWidthSlider = new JSlider();
		elemWidthSlider.addChangeListener(new ChangeListener() {
			public void stateChanged (ChangeEvent e) {
				if (elemEdgeWidthValueLabel != null) {
					elemEdgeWidthValueLabel.setText(elemWidthSlider.getValue() + "px");
				}
				
				for (SelectionElement element : selectedElementsToEdit) {
					element.setWidth(elemWidthSlider.getValue());
				}
			}
		});
		// Lowering the maximum clamps the default value of 50 to 30 and fires the listener before
		// the value label exists, hence its null check. The final range is 1 to 30 pixels,
		// starting at 15.
		elemWidthSlider.setMaximum(30);
		elemWidthSlider.setMinimum(1);
		elemWidthSlider.setValue(15);
		elemWidthSlider.setMinorTickSpacing(1);
		GridBagConstraints gbc_elemWidthSlider = new GridBagConstraints();
		gbc_elemWidthSlider.insets = new Insets(0, 0, 5, 5);
		gbc_elemWidthSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_elemWidthSlider.gridx = 1;
		gbc_elemWidthSlider.gridy = 2;
		controlPanel.add(elemWidthSlider, gbc_elemWidthSlider);

		elemEdgeWidthValueLabel = new JLabel("15px");
		GridBagConstraints gbc_elemEdgeWidthValueLabel = new GridBagConstraints();
		gbc_elemEdgeWidthValueLabel.anchor = GridBagConstraints.WEST;
		gbc_elemEdgeWidthValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_elemEdgeWidthValueLabel.gridx = 2;
		gbc_elemEdgeWidthValueLabel.gridy = 2;
		controlPanel.add(elemEdgeWidthValueLabel, gbc_elemEdgeWidthValueLabel);

		JLabel elementColorLabel = new JLabel("Color");
		GridBagConstraints gbc_elementColorLabel = new GridBagConstraints();
		gbc_elementColorLabel.anchor = GridBagConstraints.WEST;
		gbc_elementColorLabel.insets = new Insets(0, 5, 5, 5);
		gbc_elementColorLabel.gridx = 0;
		gbc_elementColorLabel.gridy = 3;
		controlPanel.add(elementColorLabel, gbc_elementColorLabel);

		elemColorSelectionLabel = new JLabel("");

		elemColorSelectionLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked (MouseEvent e) {
				// The picker starts from the first selected element's color and is read right
				// after construction. A null result means no color was chosen, and then nothing
				// changes.
				VisualizerColorPickerDialog colorPicker = new VisualizerColorPickerDialog(IPath.this, selectedElementsToEdit.get(0).getColor(), e.getLocationOnScreen());
				if (colorPicker.getSelectedColor() != null) {
					elemColorSelectionLabel.setBackground(colorPicker.getSelectedColor());
					
					// The chosen color goes to every selected element, not only the first one
					// shown in the swatch.
					for (SelectionElement element : selectedElementsToEdit) {
						element.setColor(colorPicker.getSelectedColor());
					}
				}
			}
		});
		elemColorSelectionLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		elemColorSelectionLabel.setBackground(Color.GREEN);
		elemColorSelectionLabel.setOpaque(true);
		elemColorSelectionLabel.setIcon(new ImageIcon(IPath.class.getResource("/icons/ColorMask.png")));
		GridBagConstraints gbc_elemColorSelectionLabel = new GridBagConstraints();
		gbc_elemColorSelectionLabel.insets = new Insets(0, 0, 5, 5);
		gbc_elemColorSelectionLabel.anchor = GridBagConstraints.WEST;
		gbc_elemColorSelectionLabel.gridx = 1;
		gbc_elemColorSelectionLabel.gridy = 3;
		controlPanel.add(elemColorSelectionLabel, gbc_elemColorSelectionLabel);
		
		JSeparator separator = new JSeparator();
		GridBagConstraints gbc_separator = new GridBagConstraints();
		gbc_separator.insets = new Insets(0, 0, 5, 0);
		gbc_separator.gridwidth = 3;
		gbc_separator.fill = GridBagConstraints.HORIZONTAL;
		gbc_separator.gridx = 0;
		gbc_separator.gridy = 4;
		controlPanel.add(separator, gbc_separator);
				
		JLabel lblDefaultValues = new JLabel("Global Settings");
		GridBagConstraints gbc_lblDefaultValues = new GridBagConstraints();
		gbc_lblDefaultValues.anchor = GridBagConstraints.WEST;
		gbc_lblDefaultValues.gridwidth = 2;
		gbc_lblDefaultValues.insets = new Insets(0, 5, 5, 5);
		gbc_lblDefaultValues.gridx = 0;
		gbc_lblDefaultValues.gridy = 5;
		controlPanel.add(lblDefaultValues, gbc_lblDefaultValues);
		
		JLabel defOpacityLabel = new JLabel("Opacity");
		GridBagConstraints gbc_defOpacityLabel = new GridBagConstraints();
		gbc_defOpacityLabel.anchor = GridBagConstraints.WEST;
		gbc_defOpacityLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defOpacityLabel.gridx = 0;
		gbc_defOpacityLabel.gridy = 6;
		controlPanel.add(defOpacityLabel, gbc_defOpacityLabel);

		defOpacitySlider = new JSlider();
		// The value, range and initial label are all set before the listener is attached. The
		// starting position of 6 (opacity 0.3) is therefore displayed but not sent to backend;
		// only later moves call setDefaultOpacity.
		defOpacitySlider.setValue(6);
		defOpacitySlider.setMinorTickSpacing(1);
		defOpacitySlider.setMaximum(20);
		defOpacitySlider.setMinimum(0);
		defOpacitySlider.addChangeListener(new ChangeListener() {
			public void stateChanged (ChangeEvent e) {
				if (defOpacityValueLabel != null) {
					defOpacityValueLabel.setText(decimalFormat.format(defOpacitySlider.getValue()*0.05).toString());
				}
				// Global opacity uses the same 0.05 step as the per-pathway slider, so position 20
				// gives 1.0.
				backend.setDefaultOpacity(defOpacitySlider.getValue()*0.05);
			}
		});
		GridBagConstraints gbc_defOpacitySlider = new GridBagConstraints();
		gbc_defOpacitySlider.insets = new Insets(0, 0, 5, 5);
		gbc_defOpacitySlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_defOpacitySlider.gridx = 1;
		gbc_defOpacitySlider.gridy = 6;
		controlPanel.add(defOpacitySlider, gbc_defOpacitySlider);

		defOpacityValueLabel = new JLabel(decimalFormat.format(defOpacitySlider.getValue()*0.05).toString());
		GridBagConstraints gbc_defOpacityValueLabel = new GridBagConstraints();
		gbc_defOpacityValueLabel.anchor = GridBagConstraints.WEST;
		gbc_defOpacityValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_defOpacityValueLabel.gridx = 2;
		gbc_defOpacityValueLabel.gridy = 6;
		controlPanel.add(defOpacityValueLabel, gbc_defOpacityValueLabel);
		
		JLabel defEdgeWidthLabel = new JLabel("Edge Width");
		GridBagConstraints gbc_defEdgeWidthLabel = new GridBagConstraints();
		gbc_defEdgeWidthLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_defEdgeWidthLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defEdgeWidthLabel.gridx = 0;
		gbc_defEdgeWidthLabel.gridy = 7;
		controlPanel.add(defEdgeWidthLabel, gbc_defEdgeWidthLabel);

		defEdgeWidthSlider = new JSlider();
		// This listener is attached before setValue(3), so that call already sends an edge width
		// of 3 to backend; the null check covers the label created further down.
		defEdgeWidthSlider.addChangeListener(new ChangeListener() {
			public void stateChanged (ChangeEvent e) {
				if (defEdgeWidthValueLabel != null) {
					defEdgeWidthValueLabel.setText(defEdgeWidthSlider.getValue() + "px");
				}
				backend.setDefaultEdgeWidth(defEdgeWidthSlider.getValue());
				
			}
		});
		defEdgeWidthSlider.setValue(3);
		defEdgeWidthSlider.setMinorTickSpacing(1);
		defEdgeWidthSlider.setMaximum(30);
		defEdgeWidthSlider.setMinimum(1);
		GridBagConstraints gbc_defEdgeWidthSlider = new GridBagConstraints();
		gbc_defEdgeWidthSlider.insets = new Insets(0, 0, 5, 5);
		gbc_defEdgeWidthSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_defEdgeWidthSlider.gridx = 1;
		gbc_defEdgeWidthSlider.gridy = 7;
		controlPanel.add(defEdgeWidthSlider, gbc_defEdgeWidthSlider);

		defEdgeWidthValueLabel = new JLabel(defEdgeWidthSlider.getValue()+"px");
		GridBagConstraints gbc_defEdgeWidthValueLabel = new GridBagConstraints();
		gbc_defEdgeWidthValueLabel.anchor = GridBagConstraints.WEST;
		gbc_defEdgeWidthValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_defEdgeWidthValueLabel.gridx = 2;
		gbc_defEdgeWidthValueLabel.gridy = 7;
		controlPanel.add(defEdgeWidthValueLabel, gbc_defEdgeWidthValueLabel);
		
				
		JLabel defNodeRadiusLabel = new JLabel("Node Radius");
		GridBagConstraints gbc_defNodeRadiusLabel = new GridBagConstraints();
		gbc_defNodeRadiusLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defNodeRadiusLabel.gridx = 0;
		gbc_defNodeRadiusLabel.gridy = 8;
		controlPanel.add(defNodeRadiusLabel, gbc_defNodeRadiusLabel);

		defNodeRadiusSlider = new JSlider();
		// Starts from backend's own default radius. The 1 to 30 range set afterwards would clamp a
		// default outside it, and because the listener is attached later, such a clamped value is
		// not written back.
		defNodeRadiusSlider.setValue(backend.getDefaultRadius());
		defNodeRadiusSlider.setMinorTickSpacing(1);
		defNodeRadiusSlider.setMaximum(30);
		defNodeRadiusSlider.setMinimum(1);
		defNodeRadiusSlider.addChangeListener(new ChangeListener() {
			public void stateChanged (ChangeEvent e) {
				if (defNodeRadiusValueLabel != null) {
					defNodeRadiusValueLabel.setText(defNodeRadiusSlider.getValue() + "px");
				}
				backend.setDefaultRadius(defNodeRadiusSlider.getValue());
			}
		});
		GridBagConstraints gbc_defNodeRadiusSlider = new GridBagConstraints();
		gbc_defNodeRadiusSlider.insets = new Insets(0, 0, 5, 5);
		gbc_defNodeRadiusSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_defNodeRadiusSlider.gridx = 1;
		gbc_defNodeRadiusSlider.gridy = 8;
		controlPanel.add(defNodeRadiusSlider, gbc_defNodeRadiusSlider);

		defNodeRadiusValueLabel = new JLabel(defNodeRadiusSlider.getValue()+"px");
		GridBagConstraints gbc_defNodeRadiusValueLabel = new GridBagConstraints();
		gbc_defNodeRadiusValueLabel.anchor = GridBagConstraints.WEST;
		gbc_defNodeRadiusValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_defNodeRadiusValueLabel.gridx = 2;
		gbc_defNodeRadiusValueLabel.gridy = 8;
		controlPanel.add(defNodeRadiusValueLabel, gbc_defNodeRadiusValueLabel);
		
		JLabel defColorLabel = new JLabel("Color");
		GridBagConstraints gbc_defColorLabel = new GridBagConstraints();
		gbc_defColorLabel.anchor = GridBagConstraints.WEST;
		gbc_defColorLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defColorLabel.gridx = 0;
		gbc_defColorLabel.gridy = 9;
		controlPanel.add(defColorLabel, gbc_defColorLabel);

		defColorSelectionLabel = new JLabel("");
		// Both global swatches start from backend's current colors and write a picked color back
		// to it, keeping label and backend in step.
		defColorSelectionLabel.setBackground(backend.getDefaultColor());
		defColorSelectionLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		defColorSelectionLabel.setOpaque(true);
		defColorSelectionLabel.setIcon(new ImageIcon(IPath.class.getResource("/icons/ColorMask.png")));
		defColorSelectionLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked (MouseEvent e) {
				// The picker starts from the current global color; a null result leaves both the
				// swatch and backend unchanged.
				VisualizerColorPickerDialog colorPicker = new VisualizerColorPickerDialog(IPath.this, backend.getDefaultColor(), e.getLocationOnScreen());
				if (colorPicker.getSelectedColor() != null) {
					defColorSelectionLabel.setBackground(colorPicker.getSelectedColor());
					backend.setDefaultColor(colorPicker.getSelectedColor());
				}
			}
		});
		GridBagConstraints gbc_defColorSelectionLabel = new GridBagConstraints();
		gbc_defColorSelectionLabel.insets = new Insets(0, 0, 5, 5);
		gbc_defColorSelectionLabel.anchor = GridBagConstraints.WEST;
		gbc_defColorSelectionLabel.gridx = 1;
		gbc_defColorSelectionLabel.gridy = 9;
		controlPanel.add(defColorSelectionLabel, gbc_defColorSelectionLabel);
		
		JLabel defBackgroundColorLabel = new JLabel("Background");
		GridBagConstraints gbc_defBackgroundColorLabel = new GridBagConstraints();
		gbc_defBackgroundColorLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defBackgroundColorLabel.gridx = 0;
		gbc_defBackgroundColorLabel.gridy = 10;
		controlPanel.add(defBackgroundColorLabel, gbc_defBackgroundColorLabel);
		
		defBackgroundColorSelectionLabel = new JLabel("");
		defBackgroundColorSelectionLabel.setBackground(backend.getBackgroundColor());
		defBackgroundColorSelectionLabel.setOpaque(true);
		defBackgroundColorSelectionLabel.setIcon(new ImageIcon(IPath.class.getResource("/icons/ColorMask.png")));
		defBackgroundColorSelectionLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		defBackgroundColorSelectionLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked (MouseEvent e) {
				VisualizerColorPickerDialog colorPicker = new VisualizerColorPickerDialog(IPath.this, backend.getBackgroundColor(), e.getLocationOnScreen());
				if (colorPicker.getSelectedColor() != null) {
					defBackgroundColorSelectionLabel.setBackground(colorPicker.getSelectedColor());
					backend.setBackgroundColor(colorPicker.getSelectedColor());
				}
			}
		});
		GridBagConstraints gbc_defBackgroundColorSelectionLabel = new GridBagConstraints();
		gbc_defBackgroundColorSelectionLabel.anchor = GridBagConstraints.WEST;
		gbc_defBackgroundColorSelectionLabel.insets = new Insets(0, 0, 5, 5);
		gbc_defBackgroundColorSelectionLabel.gridx = 1;
		gbc_defBackgroundColorSelectionLabel.gridy = 10;
		controlPanel.add(defBackgroundColorSelectionLabel, gbc_defBackgroundColorSelectionLabel);
		
		JButton submitButton = new JButton("Visualize");
		submitButton.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Visualize does nothing while the selection map is empty; launchURL failures are
				// only printed.
				if (backend.getSelectionElementsMap().size() > 0) {
					try {
						backend.launchURL();
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		GridBagConstraints gbc_submitButton = new GridBagConstraints();
		gbc_submitButton.gridwidth = 2;
		gbc_submitButton.insets = new Insets(0, 0, 0, 10);
		gbc_submitButton.anchor = GridBagConstraints.EAST;
		gbc_submitButton.gridx = 1;
		gbc_submitButton.gridy = 11;
		controlPanel.add(submitButton, gbc_submitButton);
		
		// Added to the south edge of the frame, below the lists and controls.
		statusLabel = new NoticePopUpPanel();
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
	}
	
	/**
	 * List model with no storage of its own: size and rows are read from backend's selection map
	 * on every call, and the row text is the element's name. Row i is the i-th value in the map's
	 * iteration order, the same order the selection listener uses for keys.
	 */
	private class ElementListModel extends AbstractListModel {

		public int getSize () {
			return backend.getSelectionElementsMap().size();
		}

		public Object getElementAt (int index) {
			// Copies all values into an array on every call, so drawing n rows does work
			// proportional to n squared.
			return ((SelectionElement[])backend.getSelectionElementsMap().values().toArray(new SelectionElement[0]))[index].getName();
		}

		public void addElement (SelectionElement element) {
			// Reports the new row at the last index. This matches the map's iteration order when
			// new entries are iterated last, as in an insertion-ordered map.
			if (!backend.contains(element)) {
				backend.addSelectionElement(element);
				fireIntervalAdded(this, backend.getSelectionElementsMap().size() - 1, backend.getSelectionElementsMap().size() - 1);
			}
		}
		
		/**
		 * Entries are removed by their ids, regardless of the indices. The indices only bound the
		 * single event, so selectionInterval must hold at least one index.
		 */
		public void removeElements (List<SelectionElement> idsToRemove, int[] selectionInterval) {
			for (SelectionElement element: idsToRemove) {
				backend.getSelectionElementsMap().remove(element.getId());
			}
			fireIntervalRemoved(this, selectionInterval[0], selectionInterval[selectionInterval.length-1]);
		}
		
		/**
		 * Returns the element stored under id, or null when none is.
		 */
		public SelectionElement getSelectionElementWithID(String id) {
			return (SelectionElement) backend.getSelectionElementsMap().get(id);
		}
	}

	/**
	 * Shows the names of a map in its iteration order and hands out new SelectionElement objects
	 * built from its entries on request.
	 */
	public class AllElementsListModel extends AbstractListModel {

		private Map<String, String> values;
		
		public AllElementsListModel (Map<String, String> allValues) {
			
			this.values = new LinkedHashMap<String, String>();
			
			// The model keeps the caller's map itself rather than a copy, so entries put through
			// addElement also appear in that map.
			this.values = allValues;
		}

		public int getSize () {
			return values.size();
		}

		public Object getElementAt (int index) {
			return ((String[])values.values().toArray(new String[0]))[index];
		}

		public void addElement (String id, String name) {
			values.put(id, name);
			// Reports the entry as appended at the last index, matching an insertion-ordered map.
			fireIntervalAdded(this, values.size() - 1, values.size() - 1);
		}
		
		public Map<String, String> getAllValues() {
			return values;
		}
		
		/**
		 * Keys and values are copied from the same map, so equal indices line up as id and name,
		 * for example index 1 of {a=x, b=y} gives id b and name y. Each call returns a new object.
		 */
		public SelectionElement getSelectionElementAt(int index) {
			return new SelectionElement(
					((String[])values.keySet().toArray(new String[0]))[index], 
					((String[])values.values().toArray(new String[0]))[index]);
		}
		
		/**
		 * An id missing from the map uses itself as its name, so the result is never null.
		 */
		public SelectionElement getSelectionElementWithID(String id) {
			String nameOfElement = values.get(id);
			if (nameOfElement == null)
				nameOfElement = id;
			return new SelectionElement(id, nameOfElement);
		}

	}
	
	/**
	 * Combo box model over a list the caller owns. setSelectedItem records the item without firing
	 * change events, and its cast accepts only SelectionElement values or null.
	 */
	class ElementComboBoxModel extends AbstractListModel implements ComboBoxModel {
		private List<SelectionElement> elementList;
		private SelectionElement selection = null;

		public ElementComboBoxModel (List<SelectionElement> elementList) {
			this.elementList = elementList;
		}

		public Object getElementAt (int index) {
			return elementList.get(index);

		}

		public int getSize () {
			return elementList.size();
		}

		public void setSelectedItem (Object anItem) {
			selection = (SelectionElement) anItem;
		}

		public Object getSelectedItem () {
			return selection;
		}
		
		public List<SelectionElement> getAllElements() {
			return elementList;
		}
	}
	
	/**
	 * Connects the frame to Garuda as a gadget, registers the pipeline plugin and help glass
	 * panel, then installs the pipeline and load-data listeners, both of which feed received files
	 * into the imported list.
	 */
	private void initializeGaruda() {
		try {
			// If activation or registration throws one of the caught exceptions, the rest of this
			// block, including both listeners, is skipped and garudaBackend may remain unset.
			garudaBackend = new GarudaBackend(GARUDA_ID, GARUDA_NAME, IPath.this);
			garudaBackend.activateGadget();
			
			// Pipeline backend plugin
			// -----------------
        	pipelinePlugin = new GarudaBackendPipelinePlugin();
			garudaBackend.registerProtocolHandlerPlugin(pipelinePlugin);
		    
		    // When the help mask image is not found under the working directory, the stream stays
		    // null and is passed on as null.
		    FileInputStream helpMaskStream = null;
			try {
				helpMaskStream = new FileInputStream("HelpImages/Help_Mask.png");
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			}
	        garudaBackend.addGarudaGlassPanel(this, helpMaskStream);
			 
			pipelinePlugin.addPipelineRequestActionListener(new PipelineRequestActionListener () {

    			@Override
    			public void gotDataFromPipeline(String outputFileType, String data,
    					List parametersJSON) {

    				// Pipeline data whose path does not exist is ignored, and no response is sent.
    				if (!new File(data).exists())
    					return;
    				
    				System.out.println("parametersNumber: "+parametersJSON.size());
    				for (String parameter : (List<String>)parametersJSON) {
    					System.out.println(parameter);
    				}
    				// Loads the file into the imported list and switches to the From Garuda tab;
    				// the Add All click further down depends on that tab being selected.
    				initializeFileLoading(new File(data));

    				// Writes the imported names to IpathOutputFile.txt, resolved against the
    				// working directory, and returns its absolute path to the pipeline as a txt
    				// result.
    				File output = new File("IpathOutputFile.txt");
    				saveOutputFile(output);
    				
    				try {
    					pipelinePlugin.sendSendPipelineMessageToGadgetResponse(output.getAbsolutePath(), "txt");
    				} catch (JsonGenerationException e) {
    					e.printStackTrace();
    				} catch (JsonMappingException e) {
    					e.printStackTrace();
    				} catch (IOException e) {
    					e.printStackTrace();
    				} catch (PipelineNotInitializedException e) {
    					e.printStackTrace();
    				}
					try {
						// With tab 1 now selected, this programmatic click adds every imported
						// entry to the drawing selection before launchURL draws them.
						allElementsAddAllButton.doClick();
						backend.launchURL();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
    			}
    		});
			
			// IncomingRequestHandler and listeners
			// ------------------------------------
			
			// LoadDataRequest
			garudaBackend.getIncomingRequestHandler().addLoadDataRequestActionListener(
					new LoadDataRequestAdapter() {

						@Override
						public void loadDataRequestReceivedAsFile(File file,
								String senderId, String senderName,
								String originDeviceId, String currentDeviceId,
								String fileName, String fileFormat) {
							
							// initializeFileLoading prints its own failures instead of throwing,
							// so the RC200 response below is sent in either case.
							initializeFileLoading(file);
							
							// Finally send a response, that messages arrived correctly
							garudaBackend.sendLoadDataResponse(senderId, senderName,
									GarudaResponseCode.RC200, originDeviceId, currentDeviceId);
						}
					}
				);
			
		} catch (GarudaConnectionNotInitializedException e) {
			e.printStackTrace();
		} catch (NetworkConnectionException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the bundled tab-separated resource into an insertion-ordered map from first column to
	 * second, so the Database list shows entries in file order. A repeated id keeps its first
	 * position but takes the later name. Every line needs at least one tab, because split[1] is
	 * read unconditionally.
	 */
	public Map<String, String> getAllFromFile() {
		Map<String, String> fileElements = new LinkedHashMap<String, String>();
				
		try {
			// IOUtils.readLines decodes the stream with the platform default charset.
			List<String> lines = IOUtils.readLines(IPath.class.getResourceAsStream("/Data/pathMappings.txt"));

			for (String lineString : lines) {
				String[] split = lineString.split("\t");
				fileElements.put(split[0], split[1]);
			}
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileElements;
	}
	
	/**
	 * Each line gives one element, taken from its second column, or from its first when it has no
	 * tab. The id is that text with every "hsa" removed and the name is the text unchanged, so
	 * "x\thsa00010" gives id "00010" and name "hsa00010".
	 */
	private void initializeFileLoading(File fileToLoad) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileToLoad);
			String[] values = IOUtils.readLines(fis).toArray(new String[0]);
			
			List<SelectionElement> elementsList = new ArrayList<SelectionElement>();
			for(String line:values){
				String[] text = line.split("\t");
				// String.split drops trailing empty strings, so a line of only tabs yields length
				// 0 and is skipped, while an empty line yields one empty field and adds an element
				// with an empty id and name.
				if(text.length>0){
					if(text.length==1)
						elementsList.add(new SelectionElement(text[0].replace("hsa", ""), text[0]));
					else
						elementsList.add(new SelectionElement(text[1].replace("hsa", ""), text[1]));
				}
			}
			
			// Entries are appended without a duplicate check; the first one ever added is
			// selected, so Add has a default row.
			for (SelectionElement element : elementsList) {
				importedListModel.addElement(element);
				if (importedListModel.size() == 1) {
					importedList.setSelectionInterval(0,0);
				}
			}
			// Switching to tab 1 also fires the tab listener, which shows Remove All.
			tabbedPane.setSelectedIndex(1);
			
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally{
			// The stream is closed in finally, so it is released whether reading succeeds or
			// throws.
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Writes the string form of each imported entry, each followed by a newline, replacing any
	 * existing file; an empty imported list produces an empty file.
	 */
	private void saveOutputFile(File filename) {
		StringBuilder build= new StringBuilder();
		for(int i =0;i<importedListModel.getSize();i++){
			build.append(importedListModel.getElementAt(i)+"\n");
		}
		if(filename.exists()){
			filename.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filename);
			// IOUtils.write encodes the text with the platform default charset.
			IOUtils.write(build.toString(), fos);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Closed in finally so the file handle is released even when writing throws.
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
