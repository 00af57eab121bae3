/*
 * Provides a split pane for assigning input files: the left side lists input elements, and the
 * right side is a card stack with one display panel per element. addFileElementToList appends an
 * element and builds its panel by reflection, registering it under a prefix plus the element's
 * 1-based list position. Selecting row i shows card i + 1. Files arrive by double-clicking a row
 * and using the shared chooser, or through assignIncomingFile, which matches by extension. Both
 * paths end in assignFileToElement, which checks the extension, loads the visible card and calls
 * the subclass hook inputFileUpdateEvent.
 */
package jp.garsaza.algobuilder2.ui.fileHandler;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.visualComponentManager.VisualComponentMapper;

import org.apache.commons.io.FilenameUtils;
import org.galnolin.ui.scrollBar.GalnoLinSolidScrollBar;

public abstract class InputFileViewerPanel extends JSplitPane {

	/**
	 * A card name is this prefix plus a 1-based position; for example, the third element added
	 * gets the card "InputIncrementation3".
	 */
	private final String FILE_VIEWER_INCEMENT_ID = "InputIncrementation";

	private JList<FileManagerInputElement> fileViewList;
	private DefaultListModel<FileManagerInputElement> fileListModel;
	private JFileChooser filechooser;
	/**
	 * This is the constructor signature looked up on each viewer class: a single String parameter,
	 * which receives the element's discovery rule id.
	 */
	private static final Class[] PARAMETER_LIST = { String.class };
	private JPanel fileListViewerElementPanel;

	public InputFileViewerPanel(JFileChooser filechooser) {
		this.setBorder(null);
		this.filechooser = filechooser;
		initElements();
	}

	private void initElements() {

		((BasicSplitPaneUI) this.getUI()).getDivider().setDividerSize(3);
		((BasicSplitPaneUI) this.getUI()).getDivider().setBorder(new LineBorder(UIConfiguration.getMainColor(), 2));
		setBackground(UIConfiguration.getBackgroundColor());

		// ---------------file list viewer---------------
		fileViewList = new JList<FileManagerInputElement>();
		fileViewList.setBorder(null);
		fileViewList.setCellRenderer(new InputFileListRenderer());
		fileViewList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Only a double-click opens the chooser, and elements marked as taking no file
				// return before it is touched.
				if (arg0.getClickCount() == 2) {
					FileManagerInputElement tmpElement = fileViewList.getModel()
							.getElementAt(fileViewList.getSelectedIndex());
					if (tmpElement.isNoFileAssignment())
						return;

					// The chooser comes from the caller, so its mode, filters and selection are
					// reset on each use; the empty File clears the previous selection.
					filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					filechooser.resetChoosableFileFilters();
					filechooser.setSelectedFile(new File(""));

					// ---------------filter--------------

					FileFilter filter = new FileFilter() {

						@Override
						public String getDescription() {

							// The list selection is read on every call, so the text follows the
							// double-clicked row; for example, a format "Text" with extension
							// "txt" gives "Text (txt)".
							return fileListModel.getElementAt(fileViewList.getSelectedIndex()).getFileFormat() + " ("
									+ fileListModel.getElementAt(fileViewList.getSelectedIndex()).getFileExtension()
									+ ")";
						}

						@Override
						public boolean accept(File file) {
							// Directories stay visible for navigation, and a file passes only when
							// its extension equals the element's, ignoring case.
							return file.isDirectory() || FilenameUtils.getExtension(file.getName())
									.equalsIgnoreCase(fileListModel.getElementAt(fileViewList.getSelectedIndex())
											.getFileExtension());
						}
					};

					filechooser.addChoosableFileFilter(filter);
					// Setting the filter after adding it makes it the active choice instead of the
					// accept-all filter.
					filechooser.setFileFilter(filter);

					int dialogResult = filechooser.showOpenDialog(InputFileViewerPanel.this);
					// Only an approved dialog with a non-null selected file leads to
					// assignment.
					if (dialogResult == JFileChooser.APPROVE_OPTION && filechooser.getSelectedFile() != null) {
						assignFileToElement(filechooser.getSelectedFile(), fileViewList.getSelectedIndex());
					}

				}
			}
		});

		fileViewList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lsEvent) {

				// Intermediate events are skipped while the selection is still settling, so the
				// card switches once per change.
				if (lsEvent.getValueIsAdjusting())
					return;

				// Rows are 0-based and card names are 1-based, so row 0 shows
				// "InputIncrementation1"; with no selection the index -1 yields a name ending in
				// 0, which matches no card, and CardLayout leaves the view as it is.
				switchviewPanel(FILE_VIEWER_INCEMENT_ID + (fileViewList.getSelectedIndex() + 1));
			}
		});

		fileViewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		fileListModel = new DefaultListModel<FileManagerInputElement>();
		fileViewList.setModel(fileListModel);

		JScrollPane scrollPane = new JScrollPane(fileViewList);
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBar(new GalnoLinSolidScrollBar(GalnoLinSolidScrollBar.VERTICAL,
				UIConfiguration.getMainColor(), UIConfiguration.getBackgroundColor(), 8));
		this.setLeftComponent(scrollPane);

		// -------------content viewer----------------

		fileListViewerElementPanel = new JPanel();
		fileListViewerElementPanel.setBackground(UIConfiguration.getBackgroundColor());
		this.setRightComponent(fileListViewerElementPanel);

		fileListViewerElementPanel.setLayout(new CardLayout(0, 0));

	}

	public void addFileElementToList(FileManagerInputElement newElement) {
		// The model's equals-based contains check means an element already listed gets neither a
		// second row nor a second card.
		if (fileListModel.contains(newElement))
			return;

		// The model and card changes run later on the event dispatch thread, after this method has
		// returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fileListModel.addElement(newElement);

				Constructor<?> objConstructor;
				FileContentsDisplayPanel visualComponent = null;
				try {
					// The viewer class is looked up by the element's viewer id, built with its
					// String constructor, and must be a FileContentsDisplayPanel.
					objConstructor = VisualComponentMapper.getInstance().getVisualComponent(newElement.getViewerElement())
							.getConstructor(PARAMETER_LIST);
					visualComponent = (FileContentsDisplayPanel) objConstructor
							.newInstance(new Object[] { newElement.getDiscoveryRuleId() });

					// Right after addElement, the model size equals this element's 1-based
					// position, matching the name switchviewPanel builds from selectedIndex + 1.
					fileListViewerElementPanel.add(visualComponent,
							FILE_VIEWER_INCEMENT_ID + fileListModel.getSize());
					// An element that already carries a file shows its contents at once.
					if(newElement.getAssignedFile()!=null) {visualComponent.loadFileContents(newElement.getAssignedFile());}

					// The list side's minimum width tracks the list's current width, and the
					// divider location -1 then resets the split to the preferred sizes.
					leftComponent.setMinimumSize(new Dimension(fileViewList.getWidth() + 5, 0));// XXX: 5 is a magic
																								// number
					setDividerLocation(-1);

				} catch (NoSuchMethodException e) {
					// Each reflection failure is only printed, and the element stays in the list;
					// no card is added when the constructor could not be found or run.
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * This overload resolves the element at the model index and defers to the element-based
	 * version.
	 */
	private void assignFileToElement(File incomingFile, int index) {
		FileManagerInputElement inputFileElement = fileListModel.getElementAt(index);
		assignFileToElement(incomingFile, inputFileElement);
	}

	private void assignFileToElement(File incomingFile, FileManagerInputElement inputFileElement) {

		// On an extension mismatch the visible card reports an incompatible file, and the element
		// keeps its earlier assignment.
		if (!inputFileElement.getFileExtension()
				.equalsIgnoreCase(FilenameUtils.getExtension(incomingFile.getName()))) {
			getVisiblePanel().incompatibleFile();
			return;
		}

		// Selecting the element fires the selection listener, which shows this element's card, so
		// the getVisiblePanel call below returns its panel.
		fileViewList.setSelectedValue(inputFileElement, true);

		inputFileElement.setAssignedFile(incomingFile);

		getVisiblePanel().loadFileContents(inputFileElement.getAssignedFile());
		// The subclass hook runs only after the file is set and its contents have been loaded.
		inputFileUpdateEvent();
	}

	/**
	 * Candidates are the elements whose extension matches the file's, ignoring case. With none,
	 * nothing happens; with one, the file is assigned directly; with several, the user picks by
	 * display name, and cancelling assigns nothing.
	 */
	public void assignIncomingFile(File incomingFile, String name) {

		List<FileManagerInputElement> inputElementList = new ArrayList<FileManagerInputElement>();
		Enumeration<FileManagerInputElement> elements = fileListModel.elements();
		while (elements.hasMoreElements()) {
			FileManagerInputElement element = elements.nextElement();
			if (element.getFileExtension()
					.equalsIgnoreCase(FilenameUtils.getExtension(incomingFile.getName())))
				inputElementList.add(element);
		}

		if (inputElementList.size() == 1) {
			assignFileToElement(incomingFile, inputElementList.get(0));

		} else if (inputElementList.size() > 1) {

			List<String> displayNameList = new ArrayList<String>();

			for (FileManagerInputElement fileManagerInputElement : inputElementList) {
				displayNameList.add(fileManagerInputElement.getFileDisplayName());
			}

			Object[] file_names = displayNameList.toArray(new String[0]);
			String selectedFile = (String) JOptionPane.showInputDialog(this,
					"Please select the input tab to be assigned.", "Assign file  " + incomingFile.getName(),
					JOptionPane.QUESTION_MESSAGE, null, file_names, displayNameList.get(0));
			if (selectedFile == null)
				return;
			// The chosen name is matched to the first candidate with that display name, so among
			// equal names the earliest listed element wins.
			for (int x = 0; x < displayNameList.size(); x++) {
				if (displayNameList.get(x).equals(selectedFile)) {
					assignFileToElement(incomingFile, inputElementList.get(x));
					break;
				}
			}
		}
	}

	/**
	 * Subclasses react here to each successful file assignment.
	 */
	public abstract void inputFileUpdateEvent();

	private void switchviewPanel(String PanelName) {
		CardLayout cl = (CardLayout) (fileListViewerElementPanel.getLayout());
		cl.show(fileListViewerElementPanel, PanelName);
	}

	/**
	 * CardLayout keeps only the shown card visible, so the first visible display panel is the
	 * current card; the method returns null if no card is visible.
	 */
	private FileContentsDisplayPanel getVisiblePanel() {
		FileContentsDisplayPanel retVal = null;
		for (Component element : fileListViewerElementPanel.getComponents()) {
			if (element.isVisible() && element instanceof FileContentsDisplayPanel) {
				retVal = (FileContentsDisplayPanel) element;
				break;
			}
		}
		return retVal;

	}

	public int getNoOfElements() {
		return fileListModel.getSize();
	}

	/**
	 * The list is emptied and each card's display is cleared, but the card components stay in the
	 * card panel.
	 */
	public void clearEntries() {
		fileListModel.clear();
		for (Component element : fileListViewerElementPanel.getComponents()) {
			if (element instanceof FileContentsDisplayPanel) {
				((FileContentsDisplayPanel) element).clearDisplay();

			}
		}
	}

	/**
	 * Returns true when every element either has a file or takes none; an empty list also returns
	 * true.
	 */
	public boolean allAssigned() {
		for (int x = 0; x < fileListModel.getSize(); x++) {
			if (fileListModel.get(x).getAssignedFile() == null && !fileListModel.get(x).isNoFileAssignment())
				return false;
		}
		return true;

	}

}
