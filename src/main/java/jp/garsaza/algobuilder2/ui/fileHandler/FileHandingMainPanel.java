/*
 * Builds the file-handling area of the window: a header row holding Input and Output tab labels, a
 * discovery icon, a File/Data toggle and a help icon, above a CardLayout area that swaps between
 * an input-file viewer and an output-file viewer sharing one file chooser. Tab clicks switch the
 * shown card and the tab highlighting. Choosing the output tab, or changing the selected output
 * element, recomputes whether the discovery icon and toggle are shown and whether the Data side
 * may be used. A discovery click passes a file and format to the abstract garudaSearchInvoked, and
 * input viewer updates go to the abstract inputFilePanelUpdated, so a subclass supplies both
 * reactions.
 */
package jp.garsaza.algobuilder2.ui.fileHandler;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import jp.garsaza.algobuilder2.backend.fileManager.FileManagerInputElement;
import jp.garsaza.algobuilder2.backend.fileManager.FileManagerOutputElement;
import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.ui.components.ToggleButton;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.NoDataGeneratedException;

/**
 * The main panel that manages the file handling section of the UI which comprises of multiple sections
 * 
 * 
 *
 */
public abstract class FileHandingMainPanel extends JPanel{

	/**
	 * Uses a CardLayout whose two children are keyed by UIConfiguration.INPUT_FILE_PANEL_ID and
	 * OUTPUT_FILE_PANEL_ID.
	 */
	private JPanel tabContainerPanel;
	

	private InputFileViewerPanel inputFileViewerPanel;
	
	private TabSelectionLabel inputFilesLabel;
	private TabSelectionLabel outputFilesLabel;

	private OutputFileViewerPanel outputFileViewerPanel;

	/**
	 * One chooser instance is handed to both viewer panels, so they share its state, such as the
	 * last directory visited.
	 */
	private JFileChooser filechooser;
	
	private JLabel discoveryLabel;
	/**
	 * Last element reported through outputFileSelectionChanged. It is null until the first report
	 * and is read by the Data branch of the discovery click and by showDataDiscoveryButton.
	 */
	private FileContentsDisplayPanel selectedOutputElement;
	
	/**
	 * The left side, labelled "File", discovers the output viewer's selected file; the right side,
	 * labelled "Data", discovers what the selected element generated.
	 */
	private ToggleButton toggleButton;
	private JLabel helpLabel;

	public FileHandingMainPanel()
	{
		initElements();
	}

	/**
	 * internal function to create and place the UI elements of this panel
	 */
	private void initElements()
	{
		
		setBackground(UIConfiguration.getBackgroundColor());
		
		filechooser=new JFileChooser();
		// Drops the catch-all filter, so the chooser offers only filters that are added to it
		// explicitly.
		filechooser.setAcceptAllFileFilterUsed(false);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0};
		// Row 0 is a fixed 41-pixel header with weight 0; row 1 has weight 1 and takes all extra
		// height for the card area.
		gridBagLayout.rowHeights = new int[]{41, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
		
		JPanel tabSelectionPanel = new JPanel();
		tabSelectionPanel.setBorder(new MatteBorder(0, 0, 1, 0, UIConfiguration.getMainColor()));
		tabSelectionPanel.setBackground(UIConfiguration.getBackgroundColor());
		GridBagConstraints gbc_tabSelectionPanel = new GridBagConstraints();
		gbc_tabSelectionPanel.fill = GridBagConstraints.BOTH;
		gbc_tabSelectionPanel.gridx = 0;
		gbc_tabSelectionPanel.gridy = 0;
		this.add(tabSelectionPanel, gbc_tabSelectionPanel);
		GridBagLayout gbl_tabSelectionPanel = new GridBagLayout();
		// Column 1 is the only weighted column, so it absorbs spare width, keeping the tab labels
		// at the left and pushing the toggle and help icon to the right edge.
		gbl_tabSelectionPanel.columnWidths = new int[]{115, 46, 101, 0, 0};
		gbl_tabSelectionPanel.rowHeights = new int[]{41, 0};
		gbl_tabSelectionPanel.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_tabSelectionPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		tabSelectionPanel.setLayout(gbl_tabSelectionPanel);
		
		
		
		JPanel fileTypechooserPanel = new JPanel();
		
		GridBagConstraints gbc_fileTypechooserPanel = new GridBagConstraints();
		gbc_fileTypechooserPanel.fill = GridBagConstraints.VERTICAL;
		gbc_fileTypechooserPanel.anchor = GridBagConstraints.WEST;
		gbc_fileTypechooserPanel.insets = new Insets(0, 0, 0, 5);
		gbc_fileTypechooserPanel.gridx = 0;
		gbc_fileTypechooserPanel.gridy = 0;
		tabSelectionPanel.add(fileTypechooserPanel, gbc_fileTypechooserPanel);
		GridBagLayout gbl_fileTypechooserPanel = new GridBagLayout();
		gbl_fileTypechooserPanel.columnWidths = new int[]{47, 53, 0};
		gbl_fileTypechooserPanel.rowHeights = new int[]{15, 0};
		gbl_fileTypechooserPanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gbl_fileTypechooserPanel.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		fileTypechooserPanel.setLayout(gbl_fileTypechooserPanel);
		
		
		
		outputFilesLabel = new TabSelectionLabel(UIConfiguration.getOutputTabTitle());outputFilesLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
				// Clicking the tab that is already selected does nothing, so the card is not
				// re-shown and the discovery controls are not recomputed.
				if(!outputFilesLabel.isSelected)
				{
					outputFileTabSelected();
				}
			}

		
		});
		
		inputFilesLabel = new TabSelectionLabel(UIConfiguration.getInputTabTitle());
		// The input tab starts highlighted, which matches the CardLayout, since it shows the first
		// card added and that card is the input viewer.
		inputFilesLabel.select();
		GridBagConstraints gbc_inputFilesLabel = new GridBagConstraints();
		gbc_inputFilesLabel.fill = GridBagConstraints.BOTH;
		gbc_inputFilesLabel.gridx = 0;
		gbc_inputFilesLabel.gridy = 0;
		fileTypechooserPanel.add(inputFilesLabel, gbc_inputFilesLabel);
		inputFilesLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				if(!inputFilesLabel.isSelected)
				{
					inputFileTabSelected();
				}
			}	
		});
		GridBagConstraints gbc_outputFilesLabel = new GridBagConstraints();
		gbc_outputFilesLabel.fill = GridBagConstraints.VERTICAL;
		gbc_outputFilesLabel.anchor = GridBagConstraints.WEST;
		gbc_outputFilesLabel.gridx = 1;
		gbc_outputFilesLabel.gridy = 0;
		fileTypechooserPanel.add(outputFilesLabel, gbc_outputFilesLabel);
		discoveryLabel = new JLabel("");
		// Stays hidden until showDataDiscoveryButton finds at least one output element.
		discoveryLabel.setVisible(false);
		discoveryLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
	
				// The toggle side picks the source: File takes the output viewer's selected
				// element, Data asks the last reported display panel for its generated data.
				if(toggleButton.getSelection()==ToggleButton.LEFT_SIDE)
				{
					FileManagerOutputElement element=outputFileViewerPanel.getSelectedOutputFileElement();
					
					// The checks short-circuit in this order so that no call is made on a null
					// value; a missing element, a missing assigned file and a file absent from
					// disk all produce the same dialog.
					if(element==null||element.getAssignedFile()==null||!element.getAssignedFile().exists())
					{
						JOptionPane.showMessageDialog(FileHandingMainPanel.this, "No file selected", "Discovery error", JOptionPane.ERROR_MESSAGE);
						
					}
					else
					{
						garudaSearchInvoked(element.getAssignedFile(),element.getFileFormat());
					}
				}
				else if(toggleButton.getSelection()==ToggleButton.RIGHT_SIDE)
				{
					try {
						
						// With no output element reported yet, the click is ignored without a
						// message.
						if(selectedOutputElement==null) return;
						
						DiscoveryTouple touple=selectedOutputElement.getDataToDiscover();
						
						// A null tuple means there is nothing to discover, and the click ends
						// silently.
						if(touple!=null)
						{
							System.out.println(touple.getFileFormat()+" "+touple.getFileToDiscover().getName());
							garudaSearchInvoked(touple.getFileToDiscover(), touple.getFileFormat());
						}
						
					} catch (NoDataGeneratedException e1) {

						// Raised by getDataToDiscover when nothing has been generated; its message
						// is shown to the user.
						JOptionPane.showMessageDialog(FileHandingMainPanel.this, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						
					}
				}
					
				
			}

		});
		
		
		// The leading slash makes getResource look the icon up from the classpath root, not from
		// this class's package.
		discoveryLabel.setIcon(new ImageIcon(FileHandingMainPanel.class.getResource("/Icons/garIcon.png")));
		discoveryLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		GridBagConstraints gbc_discoveryLabel = new GridBagConstraints();
		gbc_discoveryLabel.insets = new Insets(5, 0, 0, 5);
		gbc_discoveryLabel.anchor = GridBagConstraints.NORTHEAST;
		// Shares column 1, the stretching column; the NORTHEAST anchor pins the icon to the top
		// right of that column, next to the toggle.
		gbc_discoveryLabel.gridx = 1;
		gbc_discoveryLabel.gridy = 0;
		tabSelectionPanel.add(discoveryLabel, gbc_discoveryLabel);
		
		// The secondary theme color serves as the toggle's hover color.
		toggleButton=new ToggleButton("File", "Data", UIConfiguration.getMainColor(), UIConfiguration.getBackgroundColor(), UIConfiguration.getSecondaryColor());
		toggleButton.setVisible(false);
		GridBagConstraints gbc_toggleButton = new GridBagConstraints();
		gbc_toggleButton.insets = new Insets(6, 5, 6, 5);
		gbc_toggleButton.fill = GridBagConstraints.BOTH;
		gbc_toggleButton.gridx = 2;
		gbc_toggleButton.gridy = 0;
		tabSelectionPanel.add(toggleButton, gbc_toggleButton);
		
		
		helpLabel = new JLabel("");
		helpLabel.setVisible(false);
		helpLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {

				
				try {
					
					// Opens the help path held in UIConfiguration with the desktop's default
					// application; an IOException is only printed, so the user sees nothing.
					Desktop.getDesktop().open(new File(UIConfiguration.getHelpFile()));
					
				} catch (IOException e1) {

					e1.printStackTrace();
				}
			}
		});
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setIcon(new ImageIcon(FileHandingMainPanel.class.getResource("/Icons/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.insets = new Insets(0, 0, 0, 10);
		gbc_helpLabel.gridx = 3;
		gbc_helpLabel.gridy = 0;
		tabSelectionPanel.add(helpLabel, gbc_helpLabel);
		
		/**Creating the container for the tab views**/
		tabContainerPanel = new JPanel();
		tabContainerPanel.setBackground(UIConfiguration.getBackgroundColor());
		GridBagConstraints gbc_tabContainerPanel = new GridBagConstraints();
		gbc_tabContainerPanel.fill = GridBagConstraints.BOTH;
		gbc_tabContainerPanel.gridx = 0;
		gbc_tabContainerPanel.gridy = 1;
		this.add(tabContainerPanel, gbc_tabContainerPanel);
		tabContainerPanel.setLayout(new CardLayout(0, 0));
		
		// The anonymous subclass forwards every input viewer update to this panel's abstract
		// inputFilePanelUpdated.
		inputFileViewerPanel=new InputFileViewerPanel(filechooser) {
			
			@Override
			public void inputFileUpdateEvent() {
				
				inputFilePanelUpdated();
			}
		};
		tabContainerPanel.add(inputFileViewerPanel,UIConfiguration.INPUT_FILE_PANEL_ID);
		
		outputFileViewerPanel=new OutputFileViewerPanel(filechooser) {
			
			@Override
			public void outputFileSelectionChanged(FileContentsDisplayPanel elementFrame) {

				// The field is stored before showDataDiscoveryButton runs, because that method
				// reads it to decide whether the Data side stays enabled.
				selectedOutputElement=elementFrame;
				showDataDiscoveryButton();
			}
		};
	
		tabContainerPanel.add(outputFileViewerPanel,UIConfiguration.OUTPUT_FILE_PANEL_ID);
		
		
	}
	
	/**
	 * Adds the specified file manager element that's passed to it to the input queue of files
	 * @param element
	 */
	public void addInputFileManagerElement(FileManagerInputElement element)
	{
		inputFileViewerPanel.addFileElementToList(element);
	}

	/**
	 * Adds the specified file manager element that's passed to it to the output queue of files
	 * @param element
	 */
	public void addOutputFileManagerElement(FileManagerOutputElement element)
	{
		outputFileViewerPanel.addFileElementToList(element);
	}
	
	/**
	 * This function in turn switches the displayed screen by it's id
	 * @param id
	 */
	private void switchviewPanel(String id)
	{
		// The cast holds because initElements gives tabContainerPanel a CardLayout.
		CardLayout cardLayout = (CardLayout) tabContainerPanel.getLayout();
		cardLayout.show(tabContainerPanel, id);
		
	}

	/**
	 * Clears the display entries that are shown in the output file queue displayer
	 */
	public void clearOutputFileDisplayEntries()
	{
		outputFileViewerPanel.clearEntries();
	}

	/**
	 * Assigns the file passed to this method to the right element
	 * @param fileToAssign
	 * @param fileFormat
	 */
	public void assignIncomingFileToInput(File fileToAssign,String fileFormat)
	{
		inputFileViewerPanel.assignIncomingFile(fileToAssign, fileFormat);
	}
	
	/**
	 * Make the data discovery button visible
	 */
	private void showDataDiscoveryButton()
	{
		// With no output elements, it returns without changing visibility, so when the output tab
		// is opened from the input tab the controls stay hidden.
		if(outputFileViewerPanel.getNoOfElements()==0) return;
		
		discoveryLabel.setVisible(true);
		toggleButton.setVisible(true);
		
		// Clears any earlier disable so each new selection is judged on its own; for example, if
		// element A could not be discovered and the Data side was disabled, then selecting B,
		// which can, turns Data back on.
		toggleButton.enableAll();
		
		if(selectedOutputElement!=null&&!selectedOutputElement.canDiscoverFromGaruda())
		{
			// disableSide(RIGHT_SIDE) also calls selectLeft, so the toggle is moved to File
			// whenever Data discovery is impossible. When no element has been reported yet, both
			// sides remain enabled.
			toggleButton.disableSide(ToggleButton.RIGHT_SIDE);
		}
	}
	

	/**
	 * Code called when the input tab is selected
	 */
	public void inputFileTabSelected()
	{
		switchviewPanel(UIConfiguration.INPUT_FILE_PANEL_ID);
		
		// The discovery controls apply only to output files, so they are hidden whenever the input
		// card is shown.
		discoveryLabel.setVisible(false);
		toggleButton.setVisible(false);
		
		inputFilesLabel.select();
		outputFilesLabel.deselect();
	}
	
	/**
	 * code called when the output screen is selected
	 */
	public void outputFileTabSelected()
	{
		switchviewPanel(UIConfiguration.OUTPUT_FILE_PANEL_ID);
		
		// Visibility depends on the output element count, so it is recomputed each time this tab
		// opens, not only on selection changes.
		showDataDiscoveryButton();
		
		inputFilesLabel.deselect();
		outputFilesLabel.select();
	}
	
	/**
	 * abstract function that is callsed when the input panel has been updated
	 */
	public abstract void inputFilePanelUpdated();
	/**
	 * Abstract method that is called when the discovery button in this panel is clicked
	 * @param file
	 * @param format
	 */
	public abstract void garudaSearchInvoked(File file,String format);
	/**
	 * Returns true if all the input files have been assigned
	 * @return
	 */
	public boolean allInputFilesAssigned()
	{
		return inputFileViewerPanel.allAssigned();
	}
	
	
	/**
	 * Shows or hides the help button
	 * @param visible
	 */
	public void setHelpFileVisible(boolean visible)
	{
		helpLabel.setVisible(visible);
	}
	
	public abstract void helpButtonClicked();
	/**
	 * THis class is the personal extension of the jlabel used for the input and output screen selections
	 * 
	 *
	 */
	private class TabSelectionLabel extends JLabel
	{
		/**
		 * Read directly by the outer class's tab click listeners as well as through isSelected().
		 */
		private boolean isSelected=false;
		
		public TabSelectionLabel(String text)
		{
			// Two spaces on each side act as horizontal padding inside the right-hand border.
			super("  "+text+"  ");
			
			this.setForeground(UIConfiguration.getMainColor());
			this.setFont(new Font(UIConfiguration.getFontName(), Font.BOLD, 13));
			this.setBackground(UIConfiguration.getBackgroundColor());
			this.setOpaque(true);
			this.setBorder(new MatteBorder(0, 0, 0, 1, UIConfiguration.getMainColor()));

			this.addMouseListener(new MouseAdapter() {
				

				@Override
				public void mouseExited(MouseEvent e) {

					// Hover colors apply only to an unselected label, so a selected label keeps
					// its inverted colors while the mouse moves over it.
					if(!isSelected)
					{
						setBackground(UIConfiguration.getBackgroundColor());
						setForeground(UIConfiguration.getMainColor());
					}
				}

				@Override
				public void mouseEntered(MouseEvent e) {

					if(!isSelected)
					{
						setForeground(UIConfiguration.getMainColor());
						setBackground(UIConfiguration.getSecondaryColor());
					}
				}

			});
		}
		
		public boolean isSelected()
		{
			return this.isSelected;
		}
		/**
		 * flags the current object as selected and makes the necesary graphic changes to Alter it's appearance
		 */
		public void select()
		{
			this.isSelected=true;
			// Selection inverts the colors: the main color becomes the background, and the
			// background color becomes the text color.
			this.setBackground(UIConfiguration.getMainColor());
			this.setForeground(UIConfiguration.getBackgroundColor());
		}
		
		/**
		 * Flags the current object as unselected and makes the necessary graphic changes to alter it's appearance
		 */
		public void deselect()
		{
			this.isSelected=false;
			this.setBackground(UIConfiguration.getBackgroundColor());
			this.setForeground(UIConfiguration.getMainColor());
		}
		
	}
}
