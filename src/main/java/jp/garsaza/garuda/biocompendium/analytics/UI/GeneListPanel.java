/*
 * A collapsible side panel that keeps a list of gene ids and passes them to the backend for
 * searching. Ids come from typing in a text field, from dropping one txt or csv file, or from
 * addSearchTermsToList. One DefaultListModel holds the list for every handler, and its data
 * listener shows the Search button only while the list has items. The panel also listens for
 * property events asking it to save backend output to disk, either through a save dialog or
 * straight to the user's home folder. It reports outcomes by firing property changes, and
 * addPropertyChangeListener registers each listener on the backend as well.
 */
package jp.garsaza.garuda.biocompendium.analytics.UI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.biocompendium.analytics.UI.scrollbar.SolidScrollBarNoButtons;
import jp.garsaza.garuda.biocompendium.analytics.backend.net.BiocompendiumAnalyticsBackend;

import org.apache.commons.io.IOUtils;
import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXCollapsiblePane.Direction;

/**
 * List of Gene Ids to search
 */
@SuppressWarnings("rawtypes")
public class GeneListPanel extends JPanel implements PropertyChangeListener {

	/**
	 * Outer pane that slides open to the right. It holds the buttons, drop hint, text field, list
	 * and Search button, and openCloseLabel opens and closes it.
	 */
	private JXCollapsiblePane geneListCollapsiblePanel;
	private JScrollPane geneListScrollPane;
	private JList geneJList;
	private JLabel openCloseLabel;
	/**
	 * Text entry for one id. It sits inside textFieldPanel, which the add button or a double-click
	 * on the list expands, and which Enter, Escape or loss of focus collapses.
	 */
	private JTextField addTextField;
	private JXCollapsiblePane textFieldPanel;
	/**
	 * Holds the ids as Strings. search() and searchNoThread() cast every element to String, so
	 * only Strings may be added.
	 */
	private DefaultListModel listModel;
	/**
	 * Starts in the user's home folder. The save handler reuses its current directory to build the
	 * default file path.
	 */
	private JFileChooser fileChooser;
	/**
	 * Receives searches and supplies data strings. Every listener added to this panel is also
	 * added here.
	 */
	private BiocompendiumAnalyticsBackend backend;
	/**
	 * The extension tests in drop() and in the chooser filter are case-sensitive against these
	 * constants. The same constants name the output files.
	 */
	private static final String TXT_FILE_EXTENSION = ".txt";
	private static final String CSV_FILE_EXTENSION = ".csv";
	/**
	 * Starts expanded so the usage hint shows. A drag shows a preview message in it, and a drop or
	 * a drag exit collapses it.
	 */
	private JXCollapsiblePane dropMessageCollapsiblePane;
	private JLabel dropMessageLabel;
	/**
	 * Kept collapsed while listModel is empty and expanded otherwise, by the list data listener
	 * below.
	 */
	private JXCollapsiblePane searchCollapsiblePanel;
	private JLabel searchLabel;
	private JPanel buttonPanel;
	private JLabel addButtonLabel;
	private JLabel removeItemLabel;
	private JLabel removeAllLabel;

	/**
	 * Constructor
	 * @param backend class responsible to handle backend operations
	 */
	public GeneListPanel(BiocompendiumAnalyticsBackend backend) {

		this.backend = backend;

		// Builds the whole component tree, so fields such as listModel and geneJList are null
		// until this returns.
		initComponents();

	}

	/**
	 * Initilize Compoents
	 */
	private void initComponents() {

		setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);

		// Installs a drop target on this panel for importing a file of ids.
		setDropTarget(new DropTarget() {

			@Override
			public synchronized void drop(DropTargetDropEvent evt) {

				try {

					// The hint is hidden first, so it disappears whether or not the import
					// succeeds.
					dropMessageCollapsiblePane.setCollapsed(true);

					// The drop must be accepted before the transferable's data can be read.
					evt.acceptDrop(DnDConstants.ACTION_COPY);
					// If the drag does not carry a file list, getTransferData throws, and the
					// catch below reports an invalid file type.
					List<File> droppedFiles = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);

					// Only a single file whose name ends in ".txt" or ".csv" is imported. Any
					// other drop is ignored without a message.
					if (droppedFiles.size() == 1 && (droppedFiles.get(0).getName().endsWith(TXT_FILE_EXTENSION) || droppedFiles.get(0).getName().endsWith(CSV_FILE_EXTENSION))) {

						// importFromFile replaces the whole current list with the file's ids.
						importFromFile(droppedFiles.get(0));

						firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "File imported sucessfuly.");
					}

				} catch (Exception ex) {
					// Any failure lands here, including an IOException while reading the file, and
					// it is reported as an invalid file type.
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "Invalid file type.");
				}

			}

			@Override
			public synchronized void dragEnter(DropTargetDragEvent dtde) {

				super.dragEnter(dtde);

				try {

					// Reads the file list while the drag is still in progress, to choose the
					// preview message.
					List<File> droppedFiles = (List<File>) dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);

					// Lowercases the name and checks the bare suffix, so for example "ids.CSV"
					// gets the positive message.
					if (droppedFiles.size() == 1 && (droppedFiles.get(0).getName().toLowerCase().endsWith("txt") || droppedFiles.get(0).getName().toLowerCase().endsWith("csv"))) {
						dropMessageLabel.setText("Drop file here to import.");
					} else {
						dropMessageLabel.setText("Invalid import file type.");
					}

					// Shows the hint with either message. If reading the transfer data throws, the
					// hint is left as it was.
					dropMessageCollapsiblePane.setCollapsed(false);

				} catch (UnsupportedFlavorException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			@Override
			public synchronized void dragExit(DropTargetEvent dte) {

				super.dragExit(dte);

				dropMessageCollapsiblePane.setCollapsed(true);

			}

		});

		fileChooser = new JFileChooser(System.getProperty("user.home"));
		// Directories always pass so the user can browse. Plain files pass only when the name ends
		// in ".txt". The description shown in the dialog is the extension itself.
		fileChooser.setFileFilter(new FileFilter() {

			@Override
			public String getDescription() {
				return TXT_FILE_EXTENSION;
			}

			@Override
			public boolean accept(File f) {
				if (!f.isDirectory() && !f.getName().endsWith(TXT_FILE_EXTENSION)) {
					return false;
				}
				return true;
			}

		});
		// Two columns: column 0 takes all extra width for the sliding pane, and column 1 holds the
		// vertical "Genes" tab label.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 23, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		geneListCollapsiblePanel = new JXCollapsiblePane();
		// The 150 pixel maximum width matches the fixed cell width given to the list further down.
		geneListCollapsiblePanel.setMaximumSize(new Dimension(150, Integer.MAX_VALUE));
		geneListCollapsiblePanel.setDirection(Direction.RIGHT);

		GridBagConstraints gbc_geneListCollapsiblePanel = new GridBagConstraints();
		gbc_geneListCollapsiblePanel.insets = new Insets(5, 0, 5, 0);
		gbc_geneListCollapsiblePanel.fill = GridBagConstraints.VERTICAL;
		gbc_geneListCollapsiblePanel.gridx = 0;
		gbc_geneListCollapsiblePanel.gridy = 0;
		add(geneListCollapsiblePanel, gbc_geneListCollapsiblePanel);

		// Content rows are: 0 buttons, 1 drop hint, 2 text field, 3 list, 4 Search. Only row 3 has
		// weight, so the list takes the spare height.
		GridBagLayout gridBagLayout_1 = new GridBagLayout();
		gridBagLayout_1.columnWidths = new int[] { 0, 0, 0 };
		gridBagLayout_1.rowHeights = new int[] { 0, -13, 0, 0, 0, 0 };
		gridBagLayout_1.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout_1.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		geneListCollapsiblePanel.getContentPane().setLayout(gridBagLayout_1);
		geneListCollapsiblePanel.getContentPane().setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);

		buttonPanel = new JPanel();
		buttonPanel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		GridBagConstraints gbc_buttonPanel = new GridBagConstraints();
		gbc_buttonPanel.anchor = GridBagConstraints.WEST;
		gbc_buttonPanel.gridwidth = 2;
		gbc_buttonPanel.insets = new Insets(0, 0, 5, 5);
		gbc_buttonPanel.fill = GridBagConstraints.VERTICAL;
		gbc_buttonPanel.gridx = 0;
		gbc_buttonPanel.gridy = 0;
		geneListCollapsiblePanel.getContentPane().add(buttonPanel, gbc_buttonPanel);
		GridBagLayout gbl_buttonPanel = new GridBagLayout();
		// Three columns, for the add icon, the remove icon and the "Remove All" label.
		gbl_buttonPanel.columnWidths = new int[] { 20, 20, 66, 0 };
		gbl_buttonPanel.rowHeights = new int[] { 20, 0 };
		gbl_buttonPanel.columnWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_buttonPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		buttonPanel.setLayout(gbl_buttonPanel);

		removeAllLabel = new JLabel("  Remove All  ");
		// Clicking clears the list only when it has items. clear() then fires intervalRemoved, and
		// that collapses the Search pane.
		removeAllLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (listModel.getSize() == 0) {
					return;
				} else {
					listModel.clear();
				}

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// The hover highlight shows only when there is something to remove, but
				// mouseExited always restores the normal colours.
				if (listModel.getSize() == 0) {
					return;
				}
				removeAllLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
				removeAllLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);

			}

			@Override
			public void mouseExited(MouseEvent e) {
				removeAllLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
				removeAllLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			}
		});

		removeItemLabel = new JLabel("");
		removeItemLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {

				// The remove icon swaps to its hover image only while some rows are selected.
				if (geneJList.getSelectedIndices().length != 0) {
					removeItemLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/remove_over.png")));
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {

				if (geneJList.getSelectedIndices().length != 0) {
					removeItemLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/remove.png")));
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {

				// Values are collected first and then removed by value. Removing by index inside
				// the loop would shift the later indices. The ids are unique, so removeElement
				// drops exactly the chosen rows.
				List<Object> itemsToRemove = new ArrayList<Object>();

				for (int index : geneJList.getSelectedIndices()) {
					itemsToRemove.add(listModel.getElementAt(index));
				}

				for (Object objToremove : itemsToRemove) {
					listModel.removeElement(objToremove);
				}

			}
		});

		addButtonLabel = new JLabel("");
		// Hovering swaps the add icon image, and clicking opens the text field and gives it focus.
		addButtonLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				addButtonLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/add_over.png")));
			}

			@Override
			public void mouseExited(MouseEvent e) {
				addButtonLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/add.png")));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				textFieldPanel.setCollapsed(false);
				addTextField.requestFocusInWindow();
			}
		});
		addButtonLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/add.png")));
		GridBagConstraints gbc_addButtonLabel = new GridBagConstraints();
		gbc_addButtonLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_addButtonLabel.insets = new Insets(3, 0, 3, 5);
		gbc_addButtonLabel.gridx = 0;
		gbc_addButtonLabel.gridy = 0;
		buttonPanel.add(addButtonLabel, gbc_addButtonLabel);
		removeItemLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/remove.png")));
		GridBagConstraints gbc_removeItemLabel = new GridBagConstraints();
		gbc_removeItemLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_removeItemLabel.insets = new Insets(3, 0, 3, 5);
		gbc_removeItemLabel.gridx = 1;
		gbc_removeItemLabel.gridy = 0;
		buttonPanel.add(removeItemLabel, gbc_removeItemLabel);
		removeAllLabel.setBorder(new LineBorder(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE, 1));
		removeAllLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		removeAllLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		removeAllLabel.setOpaque(true);
		removeAllLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		removeAllLabel.setHorizontalAlignment(SwingConstants.CENTER);
		removeAllLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		GridBagConstraints gbc_removeAllLabel = new GridBagConstraints();
		gbc_removeAllLabel.fill = GridBagConstraints.BOTH;
		gbc_removeAllLabel.insets = new Insets(3, 0, 3, 0);
		gbc_removeAllLabel.gridx = 2;
		gbc_removeAllLabel.gridy = 0;
		buttonPanel.add(removeAllLabel, gbc_removeAllLabel);

		dropMessageCollapsiblePane = new JXCollapsiblePane();
		// Expanded at start so the usage hint is visible before any drag.
		dropMessageCollapsiblePane.setCollapsed(false);
		dropMessageCollapsiblePane.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		dropMessageCollapsiblePane.getContentPane().setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		GridBagConstraints gbc_dropMessageCollapsiblePane = new GridBagConstraints();
		gbc_dropMessageCollapsiblePane.anchor = GridBagConstraints.NORTH;
		gbc_dropMessageCollapsiblePane.gridwidth = 2;
		gbc_dropMessageCollapsiblePane.insets = new Insets(0, 5, 5, 10);
		gbc_dropMessageCollapsiblePane.fill = GridBagConstraints.HORIZONTAL;
		gbc_dropMessageCollapsiblePane.gridx = 0;
		gbc_dropMessageCollapsiblePane.gridy = 1;
		geneListCollapsiblePanel.getContentPane().add(dropMessageCollapsiblePane, gbc_dropMessageCollapsiblePane);
		dropMessageCollapsiblePane.getContentPane().setLayout(new BorderLayout(0, 0));

		// Uses HTML so the two-line hint is centred.
		dropMessageLabel = new JLabel("<HTML><BODY align='center'>Drop a list of Ensemble Ids (txt or csv)<BR>or double click to type</BODY></HTML>");
		dropMessageLabel.setMinimumSize(new Dimension(45, 35));
		dropMessageLabel.setPreferredSize(new Dimension(115, 40));
		dropMessageLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		dropMessageLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		dropMessageLabel.setOpaque(true);

		dropMessageLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		dropMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dropMessageCollapsiblePane.getContentPane().add(dropMessageLabel, BorderLayout.CENTER);

		textFieldPanel = new JXCollapsiblePane();
		textFieldPanel.getContentPane().setLayout(new BorderLayout());
		textFieldPanel.setDirection(Direction.DOWN);
		// Hidden until the user asks to type an id. It slides down when opened.
		textFieldPanel.setCollapsed(true);
		textFieldPanel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		textFieldPanel.getContentPane().setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.anchor = GridBagConstraints.NORTH;
		gbc_textField.insets = new Insets(5, 5, 5, 10);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridwidth = 2;
		gbc_textField.gridx = 0;
		gbc_textField.gridy = 2;
		geneListCollapsiblePanel.getContentPane().add(textFieldPanel, gbc_textField);

		addTextField = new JTextField();
		addTextField.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		addTextField.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				// In keyTyped the key char is compared with the key codes. This works because
				// Escape and Enter deliver the characters 27 and 10, which equal those codes.
				if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
					addTextField.setText("");
					textFieldPanel.setCollapsed(true);
				}

				if (e.getKeyChar() == KeyEvent.VK_ENTER) {
					// Adds the typed text at the top of the list, then clears and hides the field.
					// Empty text adds nothing, but the selection is still set.
					addGeneElementToList(addTextField.getText());
					addTextField.setText("");
					textFieldPanel.setCollapsed(true);
				}
			}

		});
		addTextField.addFocusListener(new FocusAdapter() {

			// Losing focus cancels the entry: any typed text is thrown away, for example when the
			// user clicks elsewhere.
			@Override
			public void focusLost(FocusEvent e) {
				addTextField.setText("");
				textFieldPanel.setCollapsed(true);
			}

		});
		// Draws only a bottom line under the field.
		addTextField.setBorder(new MatteBorder(0, 0, 1, 0, BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE_LIGHT));
		textFieldPanel.getContentPane().add(addTextField, BorderLayout.CENTER);

		geneListScrollPane = new JScrollPane();
		// There is no horizontal scrollbar, since rows have a fixed width. The vertical bar is
		// replaced by a custom 8 pixel one.
		geneListScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		geneListScrollPane.getVerticalScrollBar().setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		geneListScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE, BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE, 8));
		geneListScrollPane.setBorder(null);

		GridBagConstraints gbc_geneListScrollPane = new GridBagConstraints();
		gbc_geneListScrollPane.gridwidth = 2;
		gbc_geneListScrollPane.insets = new Insets(0, 5, 5, 10);
		gbc_geneListScrollPane.fill = GridBagConstraints.BOTH;
		gbc_geneListScrollPane.gridx = 0;
		gbc_geneListScrollPane.gridy = 3;
		geneListCollapsiblePanel.getContentPane().add(geneListScrollPane, gbc_geneListScrollPane);

		listModel = new DefaultListModel();
		// Keeps the Search pane in step with the list size: collapsed when the list is empty,
		// expanded otherwise.
		listModel.addListDataListener(new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
				// The null guard covers list events that fire before the Search pane exists, since
				// that pane is built after this listener.
				if (searchCollapsiblePanel != null) {
					searchCollapsiblePanel.setCollapsed(listModel.getSize() == 0 ? true : false);
				}
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				if (searchCollapsiblePanel != null) {
					searchCollapsiblePanel.setCollapsed(listModel.getSize() == 0 ? true : false);
				}
			}

			// Left empty because replacing an element does not change the list size.
			@Override
			public void contentsChanged(ListDataEvent e) {
			}
		});
		geneJList = new JList();
		geneJList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click anywhere on the list opens the text field for a new id.
				if (e.getClickCount() == 2) {
					textFieldPanel.setCollapsed(false);
					addTextField.requestFocusInWindow();
				}

			}
		});
		// Delete and Backspace act when the list has focus or contains the focused component, and
		// both map to the same remove action.
		geneJList.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "clickDelete");
		geneJList.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "clickDelete");
		geneJList.getActionMap().put("clickDelete", new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedValues returns an array, so removing from the model inside the loop
				// does not disturb the iteration.
				Object[] selection = geneJList.getSelectedValues();
				for (Object toRemove : selection) {
					listModel.removeElement(toRemove);
				}
			}

		});
		// A fixed cell width keeps rows at 150 pixels whatever the id length. The model is
		// attached after its data listener is set.
		geneJList.setFixedCellWidth(150);
		geneJList.setCellRenderer(new GeneListItemRendered());
		geneJList.setModel(listModel);
		geneListScrollPane.setViewportView(geneJList);

		searchCollapsiblePanel = new JXCollapsiblePane();
		// Starts collapsed because the list starts empty.
		searchCollapsiblePanel.setCollapsed(true);
		GridBagConstraints gbc_searchCollapsiblePanel = new GridBagConstraints();
		gbc_searchCollapsiblePanel.anchor = GridBagConstraints.SOUTHEAST;
		gbc_searchCollapsiblePanel.gridwidth = 2;
		gbc_searchCollapsiblePanel.insets = new Insets(0, 0, 0, 10);
		gbc_searchCollapsiblePanel.gridx = 0;
		gbc_searchCollapsiblePanel.gridy = 4;
		geneListCollapsiblePanel.getContentPane().add(searchCollapsiblePanel, gbc_searchCollapsiblePanel);
		GridBagLayout gridBagLayout_2 = new GridBagLayout();
		gridBagLayout_2.columnWidths = new int[] { 65, 0 };
		gridBagLayout_2.rowHeights = new int[] { 25, 0 };
		gridBagLayout_2.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout_2.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		searchCollapsiblePanel.getContentPane().setLayout(gridBagLayout_2);

		searchLabel = new JLabel("Search");
		searchLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Sends the current list to the backend.
				search();

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				searchLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
				searchLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);

			}

			@Override
			public void mouseExited(MouseEvent e) {
				searchLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
				searchLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
			}
		});
		searchLabel.setBorder(new LineBorder(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE, 1));
		searchLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		searchLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		searchLabel.setOpaque(true);
		searchLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		searchLabel.setHorizontalAlignment(SwingConstants.CENTER);
		searchLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		GridBagConstraints gbc_searchLabel = new GridBagConstraints();
		gbc_searchLabel.fill = GridBagConstraints.BOTH;
		gbc_searchLabel.gridx = 0;
		gbc_searchLabel.gridy = 0;
		searchCollapsiblePanel.getContentPane().add(searchLabel, gbc_searchLabel);

		// HTML line breaks stack the letters, giving a narrow vertical tab.
		openCloseLabel = new JLabel("<HTML><BODY>G<BR>e<BR>n<BR>e<BR>s</BODY></HTML>");
		openCloseLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		openCloseLabel.setHorizontalAlignment(SwingConstants.CENTER);
		openCloseLabel.setOpaque(true);
		openCloseLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				geneListCollapsiblePanel.setCollapsed(true);

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// Hovering over the tab expands the list pane, so the tab both opens and, by
				// click, closes it.
				geneListCollapsiblePanel.setCollapsed(false);
				listModel.getSize();
			}

		});
		openCloseLabel.addMouseMotionListener(new MouseMotionAdapter() {

			// Dragging on the tab collapses both the list pane and the text field.
			@Override
			public void mouseDragged(MouseEvent evt) {
				geneListCollapsiblePanel.setCollapsed(true);
				textFieldPanel.setCollapsed(true);
			}

		});
		openCloseLabel.setBackground(BiocompendiumFramePanel.BIOCOMPENDIUM_WHITE);
		openCloseLabel.setForeground(BiocompendiumFramePanel.BIOCOMPENDIUM_BLUE);
		GridBagConstraints gbc_openCloseLabel = new GridBagConstraints();
		gbc_openCloseLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_openCloseLabel.insets = new Insets(5, 0, 0, 0);
		gbc_openCloseLabel.anchor = GridBagConstraints.NORTH;
		gbc_openCloseLabel.gridx = 1;
		gbc_openCloseLabel.gridy = 0;
		add(openCloseLabel, gbc_openCloseLabel);

	}

	/**
	 * Add a gene Id to List using default
	 * opction of adding it as first element of the list
	 * @param geneName
	 */
	private void addGeneElementToList(String geneName) {

		// Typed ids go to the top of the list.
		addGeneElementToList(geneName, true);

	}

	/**
	 *
	 * @param geneName	Gene Id
	 * @param top		If set to true will add the Gene Id
	 * 					to top of the list, else to the bottom
	 */
	private void addGeneElementToList(String geneName, boolean top) {

		// Skips ids already in the list (by equals) and empty strings. Text is not trimmed, so "
		// ABC" and "ABC" count as different ids.
		if (!listModel.contains(geneName) && !geneName.equals("") && geneName != null) {
			if (top) {
				listModel.add(0, geneName);
			} else {
				listModel.addElement(geneName);
			}
		}

		// Selects and scrolls to the id whether it was just added or already present. For example,
		// typing an existing id highlights it.
		geneJList.setSelectedValue(geneName, true);

	}

	/**
	 * Propagate PropertyChangeListener to backend
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// The listener then receives the backend's events as well as this panel's notifications.
		super.addPropertyChangeListener(listener);
		backend.addPropertyChangeListener(listener);
	}

	/**
	 * Add comma separated Gene Ids to the bottom of the list
	 * @param keywords
	 */
	public void addSearchTermsToList(String[] keywords) {
		// Each string may hold several comma-separated ids. They are appended in order at the
		// bottom, skipping duplicates and empty pieces. For example, "A,B" then "B,,C" gives A, B,
		// C.
		for (String line : keywords) {

			String[] splitLine = line.split(",");
			for (String id : splitLine) {
				addGeneElementToList(id, false);
			}
		}
	}

	/**
	 * Import List of Gene Ids from File
	 * @param file	source
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void importFromFile(File file) throws FileNotFoundException, IOException {

		// The list is cleared before the file is opened, so a failed read leaves it empty.
		listModel.clear();

		FileInputStream stream = new FileInputStream(file);

		// IOUtils.readLines(InputStream) decodes the stream with the platform default charset.
		List<String> lines = IOUtils.readLines(stream);

		// A HashSet removes duplicates across the whole file but does not keep file order. Empty
		// pieces are not filtered here, so a line "A,,B" adds an empty entry.
		Set<String> ids = new HashSet<String>();

		for (String line : lines) {

			String[] splitLine = line.split(",");
			for (String id : splitLine) {
				ids.add(id);
			}
		}

		for (String id : ids) {
			// Each addElement fires intervalAdded, so the Search pane expands as soon as the first
			// id arrives.
			listModel.addElement(id);
		}

		// The stream is closed only after a successful read. An exception from readLines
		// propagates to the caller.
		stream.close();

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Save request: gets the backend data with arguments true and -1. A null result means
		// there is nothing to save.
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.saveDataToFile")) {

			String data = backend.getDataAsString(true, -1);

			if (data == null) {
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "No results are available.");
				return;
			}

			// The suggested name goes in the chooser's current directory, which is the user's home
			// unless the user has browsed elsewhere.
			File fileToSave = new File(fileChooser.getCurrentDirectory().getAbsolutePath() + System.getProperty("file.separator") + "BioCompendiumGeneIDs" + TXT_FILE_EXTENSION);

			fileChooser.setSelectedFile(fileToSave);

			// Modal dialog. Cancelling or closing it writes nothing.
			int selection = fileChooser.showSaveDialog(GeneListPanel.this);

			if (selection == JFileChooser.APPROVE_OPTION) {

				FileOutputStream outStream = null;
				try {
					// FileOutputStream overwrites an existing file without asking.
					// IOUtils.write(String, OutputStream) encodes with the platform default
					// charset.
					outStream = new FileOutputStream(fileChooser.getSelectedFile());
					IOUtils.write(data, outStream);
				} catch (FileNotFoundException e) {
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "Error while writting data to file.");
				} catch (IOException e) {
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "Error while writting data to file.");
				} finally {
					// The stream is closed in finally so it is released after either outcome. A
					// failure while closing is only printed.
					try {
						if (outStream != null) {
							outStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}

		// Query request: the event's old value carries an Integer type code, which selects both
		// the data and the output file name.
		if (evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda")) {

			System.out.println(evt.getOldValue());

			String data = backend.getDataAsString(false, (Integer) evt.getOldValue());

			// With no data, listeners are told so and are sent the showControlPanel event. No file
			// is written.
			if (data == null) {
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "No results are available.");
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.showControlPanel", null, null);
				return;
			}

			// Type code 0 writes a ".csv" file and every other code writes ".txt".
			String fileExtension = TXT_FILE_EXTENSION;
			if ((Integer) evt.getOldValue() == 0) {
				fileExtension = CSV_FILE_EXTENSION;
			}

			// The name is chosen from the type code: 0, 1 and 4 have their own names, and any
			// other code uses "BiocompendiumData". For example, code 4 gives
			// "BiocompendiumGeneNames.txt".
			String filename = "BiocompendiumData";
			if ((Integer) evt.getOldValue() == 0) {
				filename = "BiocompendiumEnsembleIDs";
			}
			if ((Integer) evt.getOldValue() == 1) {
				filename = "BiocompendiumKEGGPathwayIDs";
			}
			if ((Integer) evt.getOldValue() == 4) {
				filename = "BiocompendiumGeneNames";
			}

			// Written straight to the user's home folder with no dialog, replacing any earlier
			// file of that name.
			File fileToSave = new File(System.getProperty("user.home") + System.getProperty("file.separator") + filename
					+ fileExtension);

			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(fileToSave);
				IOUtils.write(data, outStream);
			} catch (FileNotFoundException e) {
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "Error while writting data to file.");
			} catch (IOException e) {
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification", null, "Error while writting data to file.");
			} finally {
				try {
					if (outStream != null) {
						outStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Fired after the write attempt whatever its outcome. It carries the type code as the
			// old value and the target File as the new value.
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.queryToGaruda", (Integer) evt.getOldValue(), fileToSave);

		}
	}

	/**
	 * Search the backend for the Gene Ids in the list
	 */
	public void search() {

		// Copies the ids in their displayed order, so the backend receives the list as shown.
		List<String> keywords = new ArrayList<String>();

		for (int i = 0; i < listModel.getSize(); i++) {
			keywords.add((String) listModel.getElementAt(i));
		}

		backend.doSearch(keywords);

		// Fired with both values null once doSearch returns.
		firePropertyChange("jp.garsaza.garuda.panther.backend.UI.geneTabSelected", null, null);

	}

	/**
	 * Search the backend for the Gene Ids in the list
	 * without running in a seperate thread
	 */
	public void searchNoThread() {

		List<String> keywords = new ArrayList<String>();

		for (int i = 0; i < listModel.getSize(); i++) {
			keywords.add((String) listModel.getElementAt(i));
		}

		// Same steps as search(), except that it calls doSearchNoTread.
		backend.doSearchNoTread(keywords);

		firePropertyChange("jp.garsaza.garuda.panther.backend.UI.geneTabSelected", null, null);

	}

	/**
	 * Data of the backend as a string
	 */
	public String getDataAsString() {

		// Passes false and -1, whereas the save handler asks for data with true and -1.
		return backend.getDataAsString(false, -1);

	}

}
