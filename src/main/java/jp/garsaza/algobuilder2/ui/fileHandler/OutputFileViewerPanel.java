/*
 * Shows output files in a split pane, with a list of entries on the left and a card stack on the
 * right holding one display panel per entry. addFileElementToList works on the event thread. It
 * builds each panel reflectively from the class that VisualComponentMapper returns, loads the
 * entry's file into it, creates the list on first use and selects the first row. Selecting a row
 * shows the card for its 1-based position and passes the visible panel to the subclass hook
 * outputFileSelectionChanged. Double-clicking a row saves a copy of that entry's file. Model order
 * and card names must stay in step, so row i always maps to card i+1.
 */
package jp.garsaza.algobuilder2.ui.fileHandler;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerConstants;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerOutputElement;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.GDefaultDisplayPanel;
import jp.garsaza.algobuilder2.ui.visualComponentManager.VisualComponentMapper;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.galnolin.ui.scrollBar.GalnoLinSolidScrollBar;

public abstract class OutputFileViewerPanel extends JSplitPane{
	
	/*prefix added to make the card name unique. The file viewer elements are added to the main panel with 
	 * card positions being identified by the increamented value of fileListModel size */
	private final String FILE_VIEWER_INCEMENT_ID = "OutputIncrementation";
	
	/**
	 * Stays null until the first element is added and createViewList runs, so
	 * selectFirstIfNoSelection and getSelectedOutputFileElement rely on an earlier add.
	 */
	private JList<FileManagerOutputElement>	fileViewList;
	/**
	 * Model shared by the list and the card naming: the entry at index i belongs to the card named
	 * with i+1.
	 */
	private DefaultListModel<FileManagerOutputElement> fileListModel;
	private JPanel midPanel;
	/**
	 * Signature that every viewer class must offer as a public constructor: one String, which
	 * receives the element's discovery rule id.
	 */
	private static final Class[] PARAMETER_LIST = new Class[] {String.class};
	/**
	 * Shared chooser; its file filters are replaced on every double-click save.
	 */
	private JFileChooser filechooser;
	
	private JPanel fileListViewerElementPanel;
	private JScrollPane listScrollPane;
	
	public OutputFileViewerPanel(JFileChooser filechooser) {
		this.filechooser = filechooser;
		initElements();
	}
	
	private void initElements() {
		((BasicSplitPaneUI)this.getUI()).getDivider().setDividerSize(3);
		((BasicSplitPaneUI)this.getUI()).getDivider().setBorder(new LineBorder(UIConfiguration.getMainColor(),2));
		this.setBorder(null);
		this.setBackground(UIConfiguration.getBackgroundColor());
		fileListModel = new DefaultListModel<FileManagerOutputElement>();
		
		listScrollPane = new JScrollPane();
		// Horizontal scrolling is off, so the list's width is kept by the left component's minimum
		// size set when elements are added.
		listScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		listScrollPane.setBorder(null);
		listScrollPane.getViewport().setBackground(UIConfiguration.getBackgroundColor());
		listScrollPane.setVerticalScrollBar(new GalnoLinSolidScrollBar(JScrollBar.VERTICAL,UIConfiguration.getMainColor(),UIConfiguration.getBackgroundColor(),8));

		
		this.setLeftComponent(listScrollPane);
		
		fileListViewerElementPanel = new JPanel();
		fileListViewerElementPanel.setBackground(UIConfiguration.getBackgroundColor());
		this.setRightComponent(fileListViewerElementPanel);
		// Cards have no gaps; only the card chosen by switchviewPanel is visible at a time.
		fileListViewerElementPanel.setLayout(new CardLayout(0, 0));
		
	}
	
	/**
	 * An element already in the model (by equals) is ignored. Everything else is deferred to the
	 * Swing event thread, so the model and components are only touched there.
	 */
	public void addFileElementToList(FileManagerOutputElement newElement) {
		if(fileListModel.contains(newElement)) {
			return;
		}

		SwingUtilities.invokeLater(new Runnable() {
		     public void run() {
		    	 fileListModel.addElement(newElement);
		    	 // Card name from the model size right after the add ("OutputIncrementation1" first; the
		    	 // selection listener adds 1 to the index), taken before the viewer is built: the first
		    	 // browser starts JavaFX, which runs the event queue meanwhile and adds later elements.
		    	 String cardName = FILE_VIEWER_INCEMENT_ID + fileListModel.getSize();
		 		//instantiating the appropriate file viewer Element
				try {
					//constructor parameter
					String[] cons = new String[] {newElement.getDiscoveryRuleId()};
					//directly casting to FileContentsDisplayPanel from XXView done intentionally
					FileContentsDisplayPanel newViewElement = (FileContentsDisplayPanel) VisualComponentMapper.getInstance().getVisualComponent(newElement.getViewerElement()).getConstructor(PARAMETER_LIST).newInstance(cons);
					fileListViewerElementPanel.add(newViewElement,cardName);
					// Without an assigned file the new panel is left empty.
					if(newElement.getAssignedFile()!=null) {
						// A GDefaultDisplayPanel accepts any file; other viewers need the file's
						// extension to equal the element's declared one, ignoring case. With
						// declared "csv", "out.CSV" loads and "out.txt" goes to incompatibleFile.
						if( ((newViewElement instanceof GDefaultDisplayPanel) || newElement.getFileExtension().equalsIgnoreCase(FilenameUtils.getExtension(newElement.getAssignedFile().getName())))){
							newViewElement.loadFileContents(newElement.getAssignedFile());
						}else {
							newViewElement.incompatibleFile();
						}
					}
			
					// The list is created on the first add that reaches this point, then put into
					// the scroll pane.
					if(fileViewList==null) {
						createViewList();
						listScrollPane.setViewportView(fileViewList);
					}
					// Widens the left side when the list wants more room than it has. Example:
					// preferred width 180 and current width 120 give a minimum width of 185.
					if(((int)fileViewList.getPreferredScrollableViewportSize().getWidth())>fileViewList.getWidth()) {
						getLeftComponent().setMinimumSize(new Dimension((int)fileViewList.getPreferredScrollableViewportSize().getWidth() + 5,0));
					}
					// A negative location resets the divider to honour the preferred size of the
					// left component.
					OutputFileViewerPanel.this.setDividerLocation(-1);
					selectFirstIfNoSelection();
			} catch (NoSuchMethodException e) {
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
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
		    	 
		      }
		    });
	}
	
	/**
	 * CardLayout ignores a name with no matching card, leaving the current card shown.
	 */
	private void switchviewPanel(String panelName) {
		CardLayout layout = (CardLayout) fileListViewerElementPanel.getLayout();
		layout.show(fileListViewerElementPanel, panelName);
	}
	
	/**
	 * Returns the first visible display panel; under CardLayout that is the shown card. Returns
	 * null when the panel holds no cards.
	 */
	private FileContentsDisplayPanel getVisiblePanel() {
		for(Component element : fileListViewerElementPanel.getComponents()) {
			if(element.isVisible() && (element instanceof FileContentsDisplayPanel)) {
				return (FileContentsDisplayPanel) element;
			}
		}
		return null;
	}
	
	/**
	 * Counts model entries, including any whose card could not be built.
	 */
	public int getNoOfElements() {
		return fileListModel.getSize();
	}
	
	/**
	 * Empties the list and clears each panel's display; the card components themselves stay in the
	 * card panel.
	 */
	public void clearEntries() {
		fileListModel.clear();
		for(Component component : fileListViewerElementPanel.getComponents()) {
			if(component instanceof FileContentsDisplayPanel) {
				((FileContentsDisplayPanel) component).clearDisplay();
			}
		}
		OutputFileViewerPanel.this.setDividerLocation(-1);
	}

	public void selectFirstIfNoSelection() {
		// Selecting row 0 fires the selection listener, which switches to that row's card and
		// notifies the subclass.
		if(fileListModel.getSize()>0 && fileViewList.getSelectedIndex()==-1) {
			fileViewList.setSelectedIndex(0);
		}
	}

	public FileManagerOutputElement getSelectedOutputFileElement() {
		// Null when no row is selected.
		return fileViewList.getSelectedValue();
	}

	/**
	 * Called after each settled selection change with the panel now visible, or null if none is.
	 */
	public abstract void outputFileSelectionChanged(FileContentsDisplayPanel filecontentsdisplaypanel);

	private FileContentsDisplayPanel getSelectedFileContentsDisplayPanel() {
		for(Component component :fileListViewerElementPanel.getComponents()) {
			if(component instanceof FileContentsDisplayPanel && component.isVisible()) {
				return (FileContentsDisplayPanel) component;
			}
		}
		return null;
		
	}

	
	/**
	 * Builds the list with its renderer, a double-click save handler and a selection listener, and
	 * attaches the shared model last.
	 */
	private void createViewList() {
		fileViewList = new JList<FileManagerOutputElement>();
		fileViewList.setCellRenderer(new OuputFileListRenderer());
		fileViewList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only double clicks save; single clicks are handled through the selection
				// listener.
				if(e.getClickCount()==2) {
					// Removes all existing filters so the dialog offers only the filter for the
					// selected entry's extension.
					for(FileFilter fil : filechooser.getChoosableFileFilters()) {
						filechooser.removeChoosableFileFilter(fil);
					}
					filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					filechooser.addChoosableFileFilter(new FileFilter() {
						
						@Override
						public String getDescription() {
							// Shows the format followed by the extension in parentheses, e.g. "CSV
							// (csv)" for format "CSV" and extension "csv".
							return fileListModel.getElementAt(fileViewList.getSelectedIndex()).getFileFormat() + " (" + fileListModel.getElementAt(fileViewList.getSelectedIndex()).getFileExtension() + ")";
						}
						
						@Override
						public boolean accept(File f) {
							// Directories are always accepted so the user can browse through them.
							if( f.isDirectory()) {
								return true;
							}else {
								return FilenameUtils.getExtension(f.getName()).equalsIgnoreCase(fileListModel.getElementAt(fileViewList.getSelectedIndex()).getFileExtension());
							}
						}
					});
					// Proposes the assigned file's own name inside the chooser's current
					// directory.
					filechooser.setSelectedFile(new File(filechooser.getCurrentDirectory().getAbsolutePath() + FileManagerConstants.SYSTEM_FILE_SEPARATOR + fileListModel.getElementAt(fileViewList.getSelectedIndex()).getAssignedFile().getName()));
					if(filechooser.showSaveDialog(OutputFileViewerPanel.this)==JFileChooser.APPROVE_OPTION) {
						try {
							// Copies the bytes unchanged; FileOutputStream truncates a target file
							// that already exists. Errors are only printed.
							FileInputStream fis = new FileInputStream(fileListModel.getElementAt(fileViewList.getSelectedIndex()).getAssignedFile());
							FileOutputStream fos = new FileOutputStream(filechooser.getSelectedFile());
							IOUtils.copy(fis, fos);
							fos.close();
							fis.close();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					
					}
					
				}
			}
		});

		fileViewList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Skips the intermediate events fired while the selection is still changing.
				if(e.getValueIsAdjusting()) return;
				// Index 0 shows "OutputIncrementation1". A cleared selection (-1) asks for "...0",
				// which no card uses, so the current card stays.
				switchviewPanel(FILE_VIEWER_INCEMENT_ID+(fileViewList.getSelectedIndex()+1) );
				// Reads the visible panel after the switch, so the hook receives the newly shown
				// card.
				outputFileSelectionChanged(getSelectedFileContentsDisplayPanel());
				}
		});
		// Single selection keeps one row mapped to exactly one card.
		fileViewList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fileViewList.setModel(fileListModel);
	}
}
