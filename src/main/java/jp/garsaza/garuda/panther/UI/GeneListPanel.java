/*
 * Runs a collapsible side panel that holds an ordered list of gene names, which the user can add
 * through a hidden text field, remove one at a time, clear, or search through the backend.
 * Selecting an entry fires a resultReadyToPopulate property change that carries the backend's
 * results for that name, and removing the last entry fires clearList. A listener registered on
 * this panel is also registered on the backend, so it hears events from both. The panel also
 * reacts to save and prepare-to-query events: it writes the selected gene's tab data, or a
 * downloaded pathway, to a file and announces that file. The list model, the current selection and
 * the visibility of the Clear and Search buttons are state shared by all of these paths.
 */
package jp.garsaza.garuda.panther.UI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.panther.UI.scrollbar.SolidScrollBarNoButtons;
import jp.garsaza.garuda.panther.backend.net.CouldNotConnectException;
import jp.garsaza.garuda.panther.backend.net.GeneData;
import jp.garsaza.garuda.panther.backend.net.PantherBackend;

import org.apache.commons.io.IOUtils;
import org.jdesktop.swingx.JXCollapsiblePane;

public class GeneListPanel extends JPanel implements PropertyChangeListener{
	private JXCollapsiblePane geneListCollapsiblePanel;
	private JScrollPane geneListScrollPane;
	private JList geneJList;
	private JLabel addLabel;
	private JLabel removeLabel;
	private JLabel openCloseLabel;
	private JTextField addTextField;
	private JXCollapsiblePane textFieldPanel;
	
	/**
	 * Backing model for geneJList. Entries compare by name ignoring case, so contains and
	 * removeElement match a gene whatever its letter case.
	 */
	private DefaultListModel<ListModelElement> listModel;
	
	private JFileChooser fileChooser;
	
	private static final String FILE_EXTENSION = ".csv";
	
	
	private PantherBackend backend;
	private FlatButton clearButton;
	private FlatButton searchButton;
	/**
	 * Cleared on each press of the remove label and set by the first drag event, so one
	 * press-and-drag removes at most one entry even though mouseDragged fires many times during
	 * the gesture.
	 */
	private boolean removeDragDone;
	
	
	/**
	 * The chooser passed in is reused when saving; its file filter and selected file are
	 * overwritten there.
	 */
	public GeneListPanel(PantherBackend backend, JFileChooser fileChooser)
	{
		this.backend = backend;
		this.fileChooser = fileChooser;
		initComponents();
	}
	
	private void initComponents()
	{
		{
			this.setBackground(PantherFramePanel.PANTHER_BLUE_GRAY);
			GridBagLayout thisLayout = new GridBagLayout();
			// Two columns: the collapsible list takes all extra width (weight 1.0), and the
			// 23-pixel column holds the vertical tab label that opens and closes it.
			thisLayout.columnWidths = new int[] {0, 23, 0};
			thisLayout.rowHeights = new int[] {0, 0};
			thisLayout.columnWeights = new double[] {1.0, 0.0, Double.MIN_VALUE};
			thisLayout.rowWeights = new double[] {1.0, Double.MIN_VALUE};
			this.setLayout(thisLayout);
			
			{
				geneListCollapsiblePanel = new JXCollapsiblePane();
				geneListCollapsiblePanel.setMaximumSize(new Dimension(150, Integer.MAX_VALUE));
				// RIGHT makes the pane collapse horizontally toward the tab label, not vertically.
				geneListCollapsiblePanel.setDirection(JXCollapsiblePane.Direction.RIGHT);
				{
					GridBagConstraints gbc_geneListScrollPane = new GridBagConstraints();
					gbc_geneListScrollPane.insets = new Insets(5, 0, 5, 0);
					gbc_geneListScrollPane.fill = GridBagConstraints.VERTICAL;
					gbc_geneListScrollPane.gridx = 0;
					gbc_geneListScrollPane.gridy = 0;
					this.add(geneListCollapsiblePanel, gbc_geneListScrollPane);
				}
				GridBagLayout geneListScrollPaneLayout = new GridBagLayout();
				// Content grid: row 0 holds the add and remove icons, row 1 the text field, row 2
				// the list (the only row with weight, so it takes the leftover height) and row 3
				// the Search and Clear buttons.
				geneListScrollPaneLayout.columnWidths = new int[] {0, 75, 0, 0};
				geneListScrollPaneLayout.rowHeights = new int[] {0, 0, 0, 0, 0};
				geneListScrollPaneLayout.columnWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
				geneListScrollPaneLayout.rowWeights = new double[] {0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
				geneListCollapsiblePanel.getContentPane().setLayout(geneListScrollPaneLayout);
				geneListCollapsiblePanel.getContentPane().setBackground(PantherFramePanel.PANTHER_WHITE);				
				{
					removeLabel = new JLabel("");
					removeLabel.setToolTipText("Click to delete a gene");
					removeLabel.addMouseMotionListener(new MouseMotionAdapter() {
						public void mouseDragged(MouseEvent e) {
							if(removeDragDone)
							{
								return;
							}
							// Set before acting so the later drag events of the same gesture
							// return at the check above.
							removeDragDone = true;
							ListModelElement selected = (ListModelElement)geneJList.getSelectedValue();
							if(selected!=null)
							{
								listModel.removeElement(selected);
								if(listModel.getSize() > 0)
								{
									// Selecting index 0 after a removal triggers the selection
									// listener, which fires resultReadyToPopulate for the new
									// first entry.
									geneJList.setSelectedIndex(0);
								}
								else
								{
									searchButton.setVisible(false);
									clearButton.setVisible(false);
									// clearList fires only when the removal leaves the list empty,
									// so listeners can empty their own views.
									firePropertyChange("jp.garsaza.garuda.panther.backend.UI.clearList", null,null);
								}
							}
						}
					});
					
					removeLabel.addMouseListener(new MouseAdapter() {
						public void mousePressed(MouseEvent e) {
							removeDragDone = false;
						}
						
						public void mouseEntered(MouseEvent e) {
							removeLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/remove_over.png")));
						}
						
						public void mouseExited(MouseEvent e){
							removeLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/remove.png")));
						}
						
						public void mouseClicked(MouseEvent e) {
							ListModelElement selected = (ListModelElement)geneJList.getSelectedValue();
							if(selected!=null)
							{
								listModel.removeElement(selected);
								if(listModel.isEmpty())
								{
									searchButton.setVisible(false);
									clearButton.setVisible(false);
									firePropertyChange("jp.garsaza.garuda.panther.backend.UI.clearList", null,null);
								}
								else
								{
									geneJList.setSelectedIndex(0);
								}
							}
						}
					});
				}
				{
					addLabel = new JLabel("");
					addLabel.setToolTipText("Click to add gene");
					addLabel.addMouseMotionListener(new MouseMotionAdapter(){
						public void mouseDragged(MouseEvent e) {
							// Dragging across the add label opens the text field just as a click
							// does.
							textFieldPanel.setCollapsed(false);
							addTextField.requestFocusInWindow();
						}
					});
					addLabel.addMouseListener(new MouseAdapter() {
						public void mouseEntered(MouseEvent e) {
							addLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/add_over.png")));
						}
						
						public void mouseExited(MouseEvent e){
							addLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/add.png")));
						}
						
						public void mouseClicked(MouseEvent e) {
							textFieldPanel.setCollapsed(false);
							addTextField.requestFocusInWindow();
						}
					});
				}
				{
					addLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/add.png")));
					GridBagConstraints gbc_addLabel = new GridBagConstraints();
					gbc_addLabel.anchor = GridBagConstraints.WEST;
					gbc_addLabel.insets = new Insets(3, 5, 5, 5);
					gbc_addLabel.gridx = 0;
					gbc_addLabel.gridy = 0;
					geneListCollapsiblePanel.getContentPane().add(addLabel, gbc_addLabel);
				}
				{
					removeLabel.setIcon(new ImageIcon(GeneListPanel.class.getResource("/images/remove.png")));
					GridBagConstraints gbc_removeLabel = new GridBagConstraints();
					gbc_removeLabel.anchor = GridBagConstraints.WEST;
					gbc_removeLabel.insets = new Insets(3, 0, 5, 10);
					gbc_removeLabel.gridx = 1;
					gbc_removeLabel.gridy = 0;
					geneListCollapsiblePanel.getContentPane().add(removeLabel, gbc_removeLabel);
				}
			}
			{
				textFieldPanel = new JXCollapsiblePane();
				textFieldPanel.getContentPane().setLayout(new BorderLayout());
				textFieldPanel.setDirection(JXCollapsiblePane.Direction.DOWN);
				// Starts collapsed; it opens from the add label, or on hover over the tab label
				// while the list is empty.
				textFieldPanel.setCollapsed(true);
				textFieldPanel.getContentPane().setBackground(PantherFramePanel.PANTHER_WHITE);
				{
					GridBagConstraints gbc_textField = new GridBagConstraints();
					gbc_textField.anchor = GridBagConstraints.NORTH;
					gbc_textField.insets = new Insets(0, 5, 5, 10);
					gbc_textField.fill = GridBagConstraints.HORIZONTAL;
					// Spans all three columns beneath the icon row.
					gbc_textField.gridwidth = 3;
					gbc_textField.gridx = 0;
					gbc_textField.gridy = 1;
					geneListCollapsiblePanel.getContentPane().add(textFieldPanel, gbc_textField);
				}
				{
					addTextField = new JTextField();
					addTextField.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
					addTextField.addKeyListener(new KeyAdapter() {
						public void keyTyped(KeyEvent e) {
							
							// keyTyped reports characters, not key codes; VK_ESCAPE and VK_ENTER
							// share their values with the escape and newline characters, so
							// comparing getKeyChar against them works.
							if(e.getKeyChar()==KeyEvent.VK_ESCAPE)
							{
								addTextField.setText("");
								textFieldPanel.setCollapsed(true);
							}
							if(e.getKeyChar()==KeyEvent.VK_ENTER)
							{
								// Typed names are upper-cased and put at the top, so "tp53" is
								// stored as "TP53" in first place.
								addGeneElementToList(addTextField.getText().toUpperCase(), true);
								addTextField.setText("");
								textFieldPanel.setCollapsed(true);
							}
						}
					});
					addTextField.addFocusListener(new FocusAdapter() {
						// Losing focus discards any text not submitted with Enter and hides the
						// field again.
						public void focusLost(FocusEvent e) {
							addTextField.setText("");
							textFieldPanel.setCollapsed(true);
						}
					});
					
					addTextField.setBorder(new MatteBorder(0, 0, 1, 0, PantherFramePanel.PANTHER_BLUE_GRAY_LIGHT));
					textFieldPanel.getContentPane().add(addTextField, BorderLayout.CENTER);
				}
			}
			{
				geneListScrollPane = new JScrollPane();				
				geneListScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				geneListScrollPane.getVerticalScrollBar().setBackground(PantherFramePanel.PANTHER_WHITE);
				geneListScrollPane.setVerticalScrollBar(new SolidScrollBarNoButtons(PantherFramePanel.PANTHER_BLUE_GRAY, PantherFramePanel.PANTHER_WHITE, 8));
				geneListScrollPane.setBorder(null);
				{
					GridBagConstraints gbc_geneListScrollPane = new GridBagConstraints();
					gbc_geneListScrollPane.gridwidth = 3;
					gbc_geneListScrollPane.insets = new Insets(0, 5, 5, 10);
					gbc_geneListScrollPane.fill = GridBagConstraints.BOTH;
					gbc_geneListScrollPane.gridx = 0;
					gbc_geneListScrollPane.gridy = 2;	
					geneListCollapsiblePanel.getContentPane().add(geneListScrollPane, gbc_geneListScrollPane);
				}
				{
					listModel = new DefaultListModel<ListModelElement>();
					geneJList = new JList();
					geneJList.addMouseListener(new MouseAdapter(){
						public void mouseClicked(MouseEvent e) {
							// A double click runs a backend search on the selected entry's name.
							if(e.getClickCount()==2 && geneJList.getSelectedValue()!=null)
							{
								// A double click searches only when an item is selected; with
								// nothing selected it does nothing.
								backend.doSearch(geneJList.getSelectedValue().toString());
							}					
						}
					});
					geneJList.addListSelectionListener(new ListSelectionListener(){
						public void valueChanged(ListSelectionEvent e) {
							// The index is -1 when the selection is cleared, for example after
							// removeAllElements, and then no event is fired.
							if(geneJList.getSelectedIndex()!=-1)
							{
								// The new value is whatever the backend returns for the selected
								// name; the old value is null, so the event is always delivered.
								firePropertyChange("jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate", null, backend.getResultsForKeyword(((ListModelElement)geneJList.getSelectedValue()).getName()));	
							}							
						}
					});
					// 150 pixels matches the maximum width given to the collapsible pane.
					geneJList.setFixedCellWidth(150);
					geneJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					geneJList.setCellRenderer(new GeneListItemRendered());
					geneJList.setModel(listModel);
					geneListScrollPane.setViewportView(geneJList);
				}
			}
			{
				clearButton = new FlatButton("   Clear   ", PantherFramePanel.PANTHER_BLUE_GRAY, PantherFramePanel.PANTHER_WHITE);				
				clearButton.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent arg0) {
						// Emptying the model clears the selection, so the selection listener sees
						// index -1 and fires nothing; clearList is fired here instead.
						listModel.removeAllElements();
						clearButton.setVisible(false);
						searchButton.setVisible(false);
						firePropertyChange("jp.garsaza.garuda.panther.backend.UI.clearList", null,null);
					}				
				});
				clearButton.setVisible(false);
			}
			{
				searchButton = new FlatButton("  Search  ", PantherFramePanel.PANTHER_BLUE_GRAY, PantherFramePanel.PANTHER_WHITE);
				searchButton.setVisible(false);
				searchButton.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent arg0) {
						if(geneJList.getSelectedValue() != null)
						{
							// toString of an entry returns its name, so the search runs on the
							// gene name.
							backend.doSearch(geneJList.getSelectedValue().toString());
						}
					}				
				});
				{
					GridBagConstraints gbc_searchButton = new GridBagConstraints();
					gbc_searchButton.insets = new Insets(0, 0, 5, 5);
					gbc_searchButton.gridx = 1;
					gbc_searchButton.gridy = 3;
					geneListCollapsiblePanel.getContentPane().add(searchButton, gbc_searchButton);
				}
			}
			
			
			
			{
				GridBagConstraints gbc_clearButton = new GridBagConstraints();
				gbc_clearButton.insets = new Insets(0, 0, 5, 5);
				gbc_clearButton.anchor = GridBagConstraints.EAST;
				gbc_clearButton.gridx = 2;
				gbc_clearButton.gridy = 3;
				geneListCollapsiblePanel.getContentPane().add(clearButton, gbc_clearButton);
			}
			
			
			{
				openCloseLabel = new JLabel();
				// The HTML line breaks stack the letters so the label reads vertically in the
				// narrow column.
				openCloseLabel.setText("<HTML><BODY>G<BR>e<BR>n<BR>e<BR>s</BODY></HTML>");				
				openCloseLabel.setFont(new Font("Tahoma",1,12));
				openCloseLabel.setHorizontalAlignment(SwingConstants.CENTER);
				openCloseLabel.setOpaque(true);				
				openCloseLabel.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						// Hovering opens the list and a click or drag on the tab closes it,
						// together with the text field.
						geneListCollapsiblePanel.setCollapsed(true);
						textFieldPanel.setCollapsed(true);
					}
					public void mouseEntered(MouseEvent e) {
						geneListCollapsiblePanel.setCollapsed(false);
						// With an empty list, opening also shows the text field and focuses it so
						// the first gene can be typed at once.
						if(listModel.getSize() == 0)
						{
							textFieldPanel.setCollapsed(false);
							addTextField.requestFocusInWindow();	
						}
					}
				});
				openCloseLabel.addMouseMotionListener(new MouseMotionAdapter(){
					public void mouseDragged(MouseEvent evt) {					
							geneListCollapsiblePanel.setCollapsed(true);	
							textFieldPanel.setCollapsed(true);
					}
				});
				openCloseLabel.setBackground(PantherFramePanel.PANTHER_WHITE);
				openCloseLabel.setForeground(PantherFramePanel.PANTHER_BLUE_GRAY);
				{
					GridBagConstraints gbc_openCloseLabel = new GridBagConstraints();
					gbc_openCloseLabel.fill = GridBagConstraints.HORIZONTAL;
					gbc_openCloseLabel.insets = new Insets(5, 0, 0, 0);
					gbc_openCloseLabel.anchor = GridBagConstraints.NORTH;
					gbc_openCloseLabel.gridx = 1;
					gbc_openCloseLabel.gridy = 0;
					this.add(openCloseLabel, gbc_openCloseLabel);
				}
			}
		}
	}
	
	/**
	 * Reuses an entry whose name matches ignoring case; otherwise it builds one whose status comes
	 * from the backend's current results: null gives DOWNLOADING, all four result lists empty
	 * gives NO_RESULTS, anything else gives RESULTS_FOUND. The entry is then inserted at the top
	 * or the bottom, and the buttons are shown whenever the list has entries.
	 */
	private void addGeneElementToList(String geneName, boolean top) {
		ListModelElement element = getListModelElementByName(geneName);
		if(element == null)
		{
			GeneData results = backend.getResultsForKeyword(geneName);
			if(results == null)
			{				
				element = new ListModelElement(geneName, PantherGlobalStrings.DOWNLOAD_STATUS.DOWNLOADING);
			}
			else
			{
				if(results.getCategory().isEmpty() && results.getFamily().isEmpty() && 
						results.getGene().isEmpty() && results.getPathway().isEmpty())
				{
					element = new ListModelElement(geneName, PantherGlobalStrings.DOWNLOAD_STATUS.NO_RESULTS);
				}
				else
				{
					element = new ListModelElement(geneName, PantherGlobalStrings.DOWNLOAD_STATUS.RESULTS_FOUND);	
				}				
			}				
		}
		// Because equals ignores case, a present "TP53" blocks a second "tp53"; an entry found by
		// the lookup above is already in the model, so nothing is inserted for it.
		if(!listModel.contains(element) && !geneName.equals("") && geneName!= null)
		{
			if(top)
			{
				listModel.add(0, element);
			}
			else
			{
				listModel.addElement(element);
			}
		}
		if(listModel.size()>0)
		{
			clearButton.setVisible(true);
			searchButton.setVisible(true);
		}
	}

	/**
	 * Linear scan that returns the first entry whose name equals geneName ignoring case, or null
	 * when none does; a null name matches nothing because equalsIgnoreCase returns false for null.
	 */
	public ListModelElement getListModelElementByName(String geneName)
	{
		for(int index = 0; index < listModel.size(); index++)
		{
			if(listModel.getElementAt(index).getName().equalsIgnoreCase(geneName))
			{
				return listModel.getElementAt(index);
			}
		}
		return null;
	}
	
	/**
	 * Registering the listener on both objects lets one listener receive events from this panel
	 * and from the backend.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		super.addPropertyChangeListener(listener);
		backend.addPropertyChangeListener(listener);
	}
	
	/**
	 * Re-fires resultReadyToPopulate only when keyword names the currently selected entry, so
	 * results for an entry that is not selected never replace the displayed ones.
	 */
	public void ifElementSelectedPopulateTables(String keyword)
	{
		ListModelElement element = getListModelElementByName(keyword);
		if(element!=null && geneJList.getSelectedValue()!=null)
		{
			if(geneJList.getSelectedValue().equals(element))
			{
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.resultReadyToPopulate", 
						null, backend.getResultsForKeyword(((ListModelElement)geneJList.getSelectedValue()).getName()));
			}
		}
	}
	
	
	/**
	 * Each addition is queued on the event dispatch thread with invokeLater and appended at the
	 * bottom, so the entries end up in keyword order, upper-cased like typed input.
	 */
	public void addSearchTermsToList(String[] keywords) {
		for(final String geneName : keywords)
		{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					addGeneElementToList(geneName.toUpperCase(),false);					
				}
			});	
		}	
		if(this.listModel.size()>0)
		{
			clearButton.setVisible(true);
			searchButton.setVisible(true);
		}
	}
	
	/**
	 * A gene entry pairs a fixed name with a download status that can be changed later; equality
	 * goes by name alone.
	 */
	protected class ListModelElement
	{
		private String name;
		private PantherGlobalStrings.DOWNLOAD_STATUS status;
	
		public ListModelElement(String name, PantherGlobalStrings.DOWNLOAD_STATUS status) {
			super();
			this.name = name;
			this.status = status;
		}

		public PantherGlobalStrings.DOWNLOAD_STATUS getStatus() {
			return status;
		}

		public void setStatus(PantherGlobalStrings.DOWNLOAD_STATUS status) {
			this.status = status;
		}

		public String getName() {
			return name;
		}
		
		/**
		 * Matches either another entry or a plain String, ignoring case: an entry named "BRCA1"
		 * equals the string "brca1" and an entry named "Brca1".
		 */
		public boolean equals(Object obj)
		{
			if(obj instanceof ListModelElement)
			{
				if(((ListModelElement)obj).getName().equalsIgnoreCase(this.name))
				{
					return true;
				}
			}
			else if(obj instanceof String)
			{
				if(((String)obj).equalsIgnoreCase(this.name))
				{
				
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Returns the bare name, which is what doSearch receives and what the list shows unless
		 * the renderer draws otherwise.
		 */
		public String toString()
		{
			return this.name;
		}
		
	}

	/**
	 * Handles two event names: one saves the selected gene's tab data through a dialog, the other
	 * prepares a file for a query and announces it.
	 */
	public void propertyChange(PropertyChangeEvent evt) {		
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.saveDataToFile"))
		{			
			// Needs a selected entry; the tab type comes from the event's new value. A null result
			// ends handling before any dialog is shown.
			final String data = backend.getDataAsString(((ListModelElement)this.geneJList.getSelectedValue()).getName(), (TabTypes) evt.getNewValue());
			
			if(data == null)
			{
				return;
			}			
			// The filter shows directories and files whose names end in ".csv".
			this.fileChooser.setFileFilter(new FileFilter(){
				public String getDescription() {
					return FILE_EXTENSION;
				}
				public boolean accept(File f) {
					if (f.isDirectory()
							|| f.getName().endsWith(FILE_EXTENSION))
						return true;
					return false;
				}			
			});
		
			// Suggested name is the chooser's current directory, the gene name, "_", the tab
			// type's text and ".csv"; for gene BRCA1 that is BRCA1_ followed by the tab type and
			// .csv.
			File fileToSave = new File(this.fileChooser.getCurrentDirectory().getAbsolutePath()
					+ System.getProperty("file.separator")
					+ ((ListModelElement) this.geneJList.getSelectedValue()).getName() + "_" 
					+ ((TabTypes) evt.getNewValue()).toString()
					+ FILE_EXTENSION);
			
			this.fileChooser.setSelectedFile(fileToSave);			
			
			// Only an approved dialog writes the file; cancelling does nothing.
			int result = this.fileChooser.showSaveDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				FileOutputStream outStream = null;
				try {
					outStream = new FileOutputStream(this.fileChooser
							.getSelectedFile());
					IOUtils.write(data, outStream);
				} catch (FileNotFoundException e) {
					// Write failures become a notification message event rather than an exception.
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification",null,"Error while writting data to file.");					
				} catch (IOException e) {
					firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification",null,"Error while writting data to file.");
				}finally{
					// The stream is closed in finally whether or not the write succeeded; a
					// failure to close is only printed.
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
		if(evt.getPropertyName().equals("jp.garsaza.garuda.panther.backend.UI.prepareToQueryToGaruda"))
		{
			// When both values are null there is nothing to prepare, and the query event goes out
			// at once with no file.
			if(evt.getNewValue()==null && evt.getOldValue()==null)
			{
				firePropertyChange("jp.garsaza.garuda.panther.backend.UI.queryToGaruda",null,null);
				return;
			}
			// The old value carries an accession id, used only for pathways; the new value carries
			// the tab type.
			final String assentionId = evt.getOldValue().toString();
			final TabTypes tabType = (TabTypes)evt.getNewValue();				
			// The download and the file write run on a separate thread, not on the thread that
			// delivered the event.
			Thread thread = new Thread()
			{
				public void run()
				{					
					File fileToSave = null;
					// Pathway tabs download a model between the modelDownloadStart and
					// modelDownloadStop events; other tabs write the selected gene's data.
					if(tabType == TabTypes.Pathway)
					{
						firePropertyChange("jp.garsaza.garuda.panther.backend.UI.modelDownloadStart", null,null);
						fileToSave = savePathwayToFile(assentionId);
						firePropertyChange("jp.garsaza.garuda.panther.backend.UI.modelDownloadStop", null,null);	
					}
					else
					{
						fileToSave = saveTabDataToFile(tabType);
					}					
					
					// A null file, from saveTabDataToFile when there is no data, sends no query
					// event.
					if(fileToSave!=null)
					{
						firePropertyChange("jp.garsaza.garuda.panther.backend.UI.queryToGaruda",null,fileToSave);
					}					
				}
			};
			thread.start();			
		}
	}
	
	
	/**
	 * Resolves the pathway name from the accession, downloads its SBML export under that name and
	 * writes it into the user's home directory. Any I/O or connection failure is printed and fires
	 * a panel-show event.
	 */
	private File savePathwayToFile(String assentionId) {
		String pathwayName = backend.getPathwayNameFromAccession(assentionId);
		// The file name is the pathway name as returned by the backend, with the .xml extension
		// that the send to other gadgets goes by.
		File fileToSent = new File(System.getProperty("user.home")+System.getProperty("file.separator")+pathwayName+PantherAnalytics.XML_EXTENSION);	
		try {
			
			// The download address is built by appending the pathway name as the pathwayFile query
			// parameter.
			String pathwayString = backend.downloadPathwayFromPanther("http://www.pantherdb.org/pathway/exportSBML.jsp?pathwayFile="+pathwayName);
			FileOutputStream fos = new FileOutputStream(fileToSent);			
			IOUtils.write(pathwayString, fos);
			fos.close();
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.showGarudaPanel", null, null);	
		} catch (IOException e) {
			e.printStackTrace();
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.showGarudaPanel", null, null);	
		} catch (CouldNotConnectException e) {			
			e.printStackTrace();
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.showGarudaPanel", null, null);	
		}
		
		
		return fileToSent;
	}
	
	/**
	 * Writes the selected gene's data for tabType into the user's home directory as name_tab.csv
	 * without a dialog. When the backend has no data it fires a panel-show event and returns null,
	 * so no query event follows.
	 */
	private File saveTabDataToFile(TabTypes tabType) {
		final String data = backend.getDataAsString(((ListModelElement)this.geneJList.getSelectedValue()).getName(), tabType);
		if(data == null)
		{
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.showGarudaPanel", null, null);
			return null;
		}			
		File fileToSave = new File(System.getProperty("user.home")+System.getProperty("file.separator")+
				((ListModelElement) this.geneJList.getSelectedValue()).getName() + "_" + tabType.toString()
				+ FILE_EXTENSION);
		
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(fileToSave);
			IOUtils.write(data, outStream);
		} catch (FileNotFoundException e) {
			// Write failures are reported as a notification message rather than thrown.
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification",null,"Error while writting data to file.");
		} catch (IOException e) {
			firePropertyChange("jp.garsaza.garuda.panther.backend.UI.messageToNotification",null,"Error while writting data to file.");
		}finally{
			try {
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileToSave;
	}

	/**
	 * updateUI reinstalls the list's look-and-feel delegate, so the list is laid out and drawn
	 * again.
	 */
	public void refreshList() {
		this.geneJList.updateUI();
	}

	/**
	 * True exactly when the model has no entries.
	 */
	public boolean isListEmpty() {
		if(this.listModel.size()==0)
		{
			return true;
		}
		return false;
	}	

}
