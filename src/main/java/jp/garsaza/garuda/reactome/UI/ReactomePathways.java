/*
 * Keeps a list of gene names, searches the Reactome pathway service for the selected gene, shows
 * the matching pathways in a table, and saves a chosen pathway model to disk or offers it to other
 * gadgets through a GarudaBackend. The constructor builds the widgets in initElements before
 * initGaruda connects, because the Garuda handlers write to notificationPanel and progressPanel.
 * The Reactome client in reactomeResults is created lazily on the first search, after Garuda may
 * have pushed proxy settings. Search, download and discover work runs on new threads, with
 * progressPanel swapped in as the glass pane and restoreGlassPane putting the Garuda panel back
 * afterwards. The results table, the file chooser's filter listener and downloadModel share
 * pojoToSave and toSaveAs.
 */
package jp.garsaza.garuda.reactome.UI;

import static jp.garsaza.garuda.reactome.UI.elements.Constants.BACKGROUND;
import static jp.garsaza.garuda.reactome.UI.elements.Constants.FOREGROUND;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.POJOs.CompatibleGadgetDetails;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.LoadDataRequestActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.ActivateGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.GetCompatibleGadgetListResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.responses.SendDataToGadgetResponseActionListener;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.net.proxy.ProxySettings;
import jp.garsaza.garuda.backend.net.proxy.actionListener.GarudaProxyActionListener;
import jp.garsaza.garuda.backend.ui.GarudaGlassPanel;
import jp.garsaza.garuda.reactome.UI.elements.DataViewTable;
import jp.garsaza.garuda.reactome.UI.elements.GeneListRenderer;
import jp.garsaza.garuda.reactome.UI.elements.GeneResultTableModel;
import jp.garsaza.garuda.reactome.UI.elements.NotificationPanel;
import jp.garsaza.garuda.reactome.UI.elements.TextProgressPanel;
import jp.garsaza.garuda.reactome.proxyGadget.fileManager.ProxyFileManager;
import jp.garsaza.garuda.reactome.proxyGadget.fileManager.ProxyFileUnavailableException;
import jp.garsaza.garuda.reactome2.POJOS.ReactomeResultPojo;
import jp.garsaza.garuda.reactome2.backend.results.ReactomeResults;
import jp.garsaza.garuda.reactome2.net.ReactomeResultFetcher.QUERY_TYPE;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.ClientProtocolException;
import org.galnolin.ui.button.GalnoLinRoundedButton;
import org.galnolin.ui.scrollBar.GalnoLinSolidScrollBar;

/**
 * Main window; it is passed to GarudaBackend as its owner and to addGarudaGlassPanel, so the
 * backend's help and gadget panels live on this frame's glass pane.
 */
public class ReactomePathways extends JFrame {

	private JPanel contentPane;
	/**
	 * Result row last clicked in the results table, set on every single or double click. The
	 * filter-change listener reads it to rebuild the suggested file name, and downloadModel clears
	 * it to null when it finishes or when its dialog is cancelled.
	 */
	private ReactomeResultPojo pojoToSave;
	/**
	 * Format requested from getPathway when saving. It is SBML by default and becomes BIOPAX only
	 * while the chooser's "biopax" filter is selected.
	 */
	private QUERY_TYPE toSaveAs;
	//Constants
	private final static String GENE_SEARCH_TAB_ID = "GeneSearchTabId";
	
	//Main Elements
	private JPanel geneSearchPanel;
	
	private JPanel geneListPanel;
	private JPanel geneListButtonPanel;
	private TextProgressPanel progressPanel;
	private JLabel genesDiscoveryDiscoverLabel;
	/**
	 * Identifier passed together with APPNAME to the GarudaBackend constructor.
	 */
	private final static String GARUDA_ID = "bc0431e7-1607-4c8b-abc9-6fc309a8c4b9";
	private final static String APPNAME = "Reactome Pathways Browser";
	/**
	 * Assigned in initGaruda; every Garuda request and listener registration goes through it.
	 */
	private GarudaBackend garudabackend;
	/**
	 * Glass panel taken from the backend. It stays null if initGaruda fails before reaching it,
	 * which is why restoreGlassPane and discoverModel test for null.
	 */
	private GarudaGlassPanel garudaGlassPanel;
	/**
	 * Backing model of geneJList; its strings are the genes shown and searched, filled by file
	 * loads, the add field and the remove actions.
	 */
	private DefaultListModel<String> genesListModel;
	private JList geneJList;
	private GalnoLinRoundedButton searchButton;
	/**
	 * Shared save dialog. Its current filter's description is also used as the file extension when
	 * downloadModel builds the suggested name.
	 */
	private JFileChooser fileChooser;
	/**
	 * Null until the first search. initReactomeBackend builds it from the proxy settings, and
	 * searchWithGene refills the results list that the table's click handler indexes into.
	 */
	private ReactomeResults reactomeResults;
	private DataViewTable geneResultsDataViewTable;
	private JTextField addGeneTextField;
	private NotificationPanel notificationPanel;

	
	/**
	 * Proxy settings obtained from Garuda.
	 */
	private ProxySettings proxySettings;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the event dispatch thread, where Swing components must be
		// created; any exception during construction is printed, not rethrown.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ReactomePathways frame = new ReactomePathways();
					// A null component centres the frame on the screen.
					frame.setLocationRelativeTo(null);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public ReactomePathways() {
		
		setTitle("Reactome Pathways Browser 1.3.1");
		// initElements must come first: it creates notificationPanel and progressPanel, which the
		// Garuda error handlers use, and initGaruda then replaces progressPanel as the glass pane
		// with the Garuda panel.
		initElements();
		initGaruda();
		setIconImage(Toolkit.getDefaultToolkit().getImage(ReactomePathways.class.getResource("/images/React.png")));
	}
	
	/**
	 * Picks the ReactomeResults constructor from whichever proxy fields are set. For example, host
	 * set with port 8080 and no credentials uses the host-and-port form, while host, port 8080 and
	 * username "u" with a null password use the authenticated form with password "". A null
	 * settings object, any other mix of fields, or a missing proxy file falls back to the
	 * no-argument constructor.
	 */
	private void initReactomeBackend(){
		try {
			// The manager receives whatever Garuda pushed, possibly null, and its getProxySettings
			// result replaces the field.
			ProxyFileManager proxyFileManager = new ProxyFileManager(
					proxySettings);
			proxySettings = proxyFileManager.getProxySettings();
			if (proxySettings == null) {
				reactomeResults = new ReactomeResults();
				return;
			}
			// The authenticated form needs a host, a non-zero port and a username; a missing
			// password is sent as an empty string.
			if ((proxySettings.getHost() != null
					&& proxySettings.getPort() != 0
					&& proxySettings.getUsername() != null)) {
				if (proxySettings.getPassword() != null) {
					reactomeResults = new ReactomeResults(
							proxySettings.getHost(), proxySettings.getPort(),
							proxySettings.getUsername(),
							proxySettings.getPassword());
				} else {
					reactomeResults = new ReactomeResults(
							proxySettings.getHost(), proxySettings.getPort(),
							proxySettings.getUsername(), "");
				}
			} else if (proxySettings.getHost() != null
					&& proxySettings.getPort() == 0
					&& proxySettings.getUsername() == null
					&& proxySettings.getPassword() == null) {
				// Host only: port 0 and no credentials.
				reactomeResults = new ReactomeResults(proxySettings.getHost());
			} else if (proxySettings.getHost() != null
					&& proxySettings.getPort() != 0
					&& proxySettings.getUsername() == null
					&& proxySettings.getPassword() == null) {
				// Host and non-zero port without any credentials.
				reactomeResults = new ReactomeResults(proxySettings.getHost(),
						proxySettings.getPort());
			} else {
				// Reached for partial combinations, e.g. a username with port 0, a password
				// without a username, or no host at all.
				reactomeResults = new ReactomeResults();
			}
		} catch (ProxyFileUnavailableException e) {
			// Without a proxy file the client is built for a direct connection.
			reactomeResults = new ReactomeResults();
		}
	}
	
	/**
	 * Creates the backend, installs its glass panel and registers every incoming request and
	 * response listener, then calls activateGadget last so the handlers exist before the gadget
	 * announces itself. Both connection failures show the same message; the frame stays usable for
	 * local searching, which does not go through Garuda.
	 */
	private void initGaruda() {
		try {
			this.garudabackend = new GarudaBackend(GARUDA_ID,
					APPNAME, this);

            // Settings pushed by Garuda are only stored here. They take effect in
            // initReactomeBackend, which runs only while reactomeResults is still null, that is,
            // before the first search.
            garudabackend.addGarudaProxyActionListener(new GarudaProxyActionListener()
            {
                @Override
                public void proxyExists(ProxySettings proxySettings)
                {
                    ReactomePathways.this.proxySettings = proxySettings;
                }
            });
            // The help mask image comes from the classpath. The resulting panel replaces
            // progressPanel, which initElements had installed, as the frame's glass pane.
            garudabackend.addGarudaGlassPanel(this, ReactomePathways.class.getResourceAsStream("/images/Help_Mask.png"));
            garudaGlassPanel = garudabackend.getGarudaGlassPanel();
            setGlassPane(garudaGlassPanel);
         
            
            // Only file deliveries are handled; data delivered as a byte stream is ignored.
            this.garudabackend.getIncomingRequestHandler().addLoadDataRequestActionListener(new LoadDataRequestActionListener()
            {
                 
                public void loadDataRequestReceivedAsStream(byte[] receivedData, String SenderID, String gadgetTitle, String originDeviceId, String destinationDeviceId, String fileName, String fileFormat)
                {
                    
                }
                @Override
                public void loadDataRequestReceivedAsFile(final File file, String SenderID, String gadgetTitle, String originDeviceId, String destinationDeviceId, String fileName, String fileFormat)
                {
                        try
                        {
                            // loadFile reports its own read errors in the notification panel and
                            // returns normally, so the info message and the RC200 reply follow it
                            // either way.
                            loadFile(file);
                            notificationPanel.showInfoMessage("Loaded file from " + gadgetTitle);
                            garudabackend.sendLoadDataResponse(SenderID, gadgetTitle, GarudaResponseCode.RC200, originDeviceId, destinationDeviceId);
						} catch (IOException e) {
							e.printStackTrace();
						}
                }
            });
           
            // Activation results are only reported to the user; nothing else depends on them here.
            this.garudabackend.getIncomingResponseHandler().addActivateGadgetResponseActionListener(new ActivateGadgetResponseActionListener()
            {
                @Override
                public void gadgetActivationFailed(GarudaResponseCode responseCode)
                {
                    notificationPanel.showErrorMessage("Activation request rejected by Core");
                }
                @Override
                public void gadgetActivated()
                {
                    notificationPanel.showInfoMessage("Activation with Core successfull");
                }
            });
           
            this.garudabackend.getIncomingResponseHandler().addSendDataToGadgetResponseActionListener(new SendDataToGadgetResponseActionListener()
            {
                
                // Incomplete parameters and incompatible data types are left silent; only the
                // three callbacks below post a message.
                @Override
                public void incompleteRequestParameter(GarudaResponseCode responseCode, String targetGadgetID, String targetGadgetName)
                {
                    
                }
                @Override
                public void incompatibleDataTypeSent(GarudaResponseCode responseCode, String targetGadgetID, String targetGadgetName)
                {
                    
                }
                @Override
                public void gotErrorOnSendDataToGadgetRequest(GarudaResponseCode responseCode, String targetGadgetID, String targetGadgetName)
                {
                    notificationPanel.showErrorMessage("Target gadget could not load file");
                }
                @Override
                public void dataSentNotFound(GarudaResponseCode responseCode, String targetGadgetID, String targetGadgetName)
                {
                    notificationPanel.showErrorMessage("Target gadget could not find the sent file");
                }
                @Override
                public void dataReceivedSuccessfully(String targetGadgetID, String targetGadgetName)
                {
                    notificationPanel.showInfoMessage(targetGadgetName + " loaded data successfully");
                }
                 
            });
           

            // The reply to the getCompatibleGadgetList request made in discoverModel arrives here.
            this.garudabackend.getIncomingResponseHandler().addGetCompatibleGadgetListResponseActionListener(new GetCompatibleGadgetListResponseActionListener()
            {
                @Override
                public void noCompatibleGadgetsFound(GarudaResponseCode responseCode)
                {
                    notificationPanel.showErrorMessage("No compatible gadgets found");
                }
                @Override
                public void gotErrorOnCompatibleGadgetListRequest(GarudaResponseCode responseCode)
                {
                    
                }
                @Override
                public void gotCompatibleGadgetList(final List<CompatibleGadgetDetails> listOfCompatibleGadgets)
                {
                        // discoverModel shows progressPanel while it writes the temporary file. If
                        // the list arrives while that pane is still up, the animation is stopped
                        // and the Garuda panel restored so the list can be shown on it.
                        if(ReactomePathways.this.getGlassPane() != garudaGlassPanel)
                        {
                            progressPanel.stopAnimation();
                             setGlassPane(garudaGlassPanel);
                        }
                        // Lists the target gadgets on the Garuda glass panel for the user to pick
                        // one to send the file to.
                        garudabackend.getGarudaGlassPanel().showPanel(listOfCompatibleGadgets);
                }

                @Override
                public void fileNotInOutBoundList(
                        GarudaResponseCode responseCode) {
                   notificationPanel.showErrorMessage("File not in outbound list.");
                }
            });
            garudabackend.activateGadget();
           
        } catch (GarudaConnectionNotInitializedException e) {
           // notificationPanel already exists here because initElements ran before initGaruda.
           notificationPanel.showErrorMessage("Could not connect to Garuda");
        } catch (NetworkConnectionException e) {
        	notificationPanel.showErrorMessage("Could not connect to Garuda");
        }
       
    
	}
	
	/**
	 * Chooses the parser by name suffix, case-insensitively: "genes.CSV" is split on commas, and
	 * any other name is read as one gene per line. Read failures become an error message here, so
	 * callers get no IOException from reading despite the throws clause.
	 */
	private void loadFile(final File incoming) throws IOException {
        try
        {
            if (incoming.getName().toLowerCase().endsWith("csv"))
            {
               loadCsvFile(incoming);
            }
            else
            {
               loadGenelistFile(incoming);
            } 
        } catch (IOException exc)
        {
        	notificationPanel.showErrorMessage("Could not load incoming file");
        }
    }
	
	/**
	 * Reads all lines, empties the list, then queues each comma-separated field as its own entry.
	 * Lines "TP53,BRCA1" and "EGFR" give three entries in that order. Fields are not trimmed, so
	 * "TP53, BRCA1" yields " BRCA1" with a leading space.
	 */
	private void loadCsvFile(final File incoming) throws IOException{
		FileInputStream fis = new FileInputStream(incoming);
		List<String> contents = IOUtils.readLines(fis);
		fis.close();
		// The clear runs on the caller's thread while the additions are queued to the event
		// thread; invokeLater runs its tasks in posting order, so entries appear in file order.
		this.genesListModel.clear();
         for (String line: contents){
           
              String[] split = line.split(",");
              for (final String part: split){
                  // Each addition is posted to the event dispatch thread because load requests may
                  // arrive on a Garuda thread. When nothing is selected, index 0 is selected, and
                  // the selection listener then enables the search button.
                  SwingUtilities.invokeLater(new Runnable(){
                      public void run(){
                      genesListModel.addElement(part);
                      if (geneJList.getSelectedIndex() == -1){
                           geneJList.setSelectedIndex(0);
                      }}});
              }
           
         }
         // Applies only if the model already holds entries at this point; the queued tasks above
         // select index 0 themselves when they run.
         if (this.genesListModel.size() > 0){
        	 this.geneJList.setSelectedIndex(0);
         }
	}
	
	/**
	 * Every line becomes one entry, untrimmed and including blank lines. A file "TP53", "", "EGFR"
	 * gives three entries, the middle one empty.
	 */
	private void loadGenelistFile(File incoming) throws IOException{
		 FileInputStream fis = new FileInputStream(incoming);
		 List<String> contents = IOUtils.readLines(fis);
		 fis.close();
		 genesListModel.clear();
         for (final String line: contents){
        	 
                   SwingUtilities.invokeLater(new Runnable(){
                      public void run(){
                      // Posted to the event thread for the same reason as in loadCsvFile; the
                      // first entry added gets selected when nothing is.
                      genesListModel.addElement(line);
                      if (geneJList.getSelectedIndex() == -1){
                           geneJList.setSelectedIndex(0);
                      }}});
         }
         if (this.genesListModel.size() > 0){
        	 this.geneJList.setSelectedIndex(0);
         }
}
	
	/**
	 * Builds the file chooser, the whole widget tree and every mouse, key and focus handler. It
	 * also creates progressPanel and notificationPanel, which initGaruda and the worker threads
	 * rely on.
	 */
	private void initElements() {
		this.fileChooser = new JFileChooser();
		// Dialog starts in the Desktop folder under the user's home directory.
		this.fileChooser.setCurrentDirectory(new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Desktop"));
		this.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Only the three filters added below are offered; there is no "all files" choice.
		this.fileChooser.setAcceptAllFileFilterUsed(false);
		// SBML matches defaultFilter ("xml"), which is selected below as the starting filter.
		this.toSaveAs = QUERY_TYPE.SBML;
		// Filter descriptions double as file extensions in downloadModel. The "xml" and "sbml"
		// filters both save SBML, and accept compares the bare suffix without a dot, so a name
		// like "modelxml" also passes.
		FileFilter defaultFilter =  new FileFilter(){
		    public String getDescription() {
		        return "xml";
		    }
		     
		    public boolean accept(File f) {
		        if (f.isDirectory() ||
		       f.getName().toLowerCase().endsWith("xml")) {
		            return true;
		        } else {
		            return false;
		        }
		    }
		};
		fileChooser.addChoosableFileFilter(defaultFilter);
		fileChooser.addChoosableFileFilter(new FileFilter(){
		    public String getDescription() {
		        return "sbml";
		    }
		     
		    public boolean accept(File f) {
		        if (f.isDirectory() ||
		       f.getName().toLowerCase().endsWith("sbml")) {
		            return true;
		        } else {
		            return false;
		        }
		    }
		});
		fileChooser.addChoosableFileFilter(new FileFilter(){
		    public String getDescription() {
		        return "biopax";
		    }
		     
		    // Listed as "biopax" but matches files ending in "owl"; the filter-change listener
		    // maps this filter to the owl extension.
		    public boolean accept(File f) {
		        if (f.isDirectory() ||
		       f.getName().toLowerCase().endsWith("owl")) {
		            return true;
		        } else {
		            return false;
		        }
		    }
		});
		fileChooser.setFileFilter(defaultFilter);
		// On every filter change, toSaveAs is updated and, when a row has been clicked, the
		// suggested file is rebuilt in the current directory. For a row "Apoptosis" in
		// /home/u/Desktop, "biopax" gives /home/u/Desktop/Apoptosis.owl and "sbml" gives
		// Apoptosis.sbml.
		fileChooser.addPropertyChangeListener("fileFilterChanged", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The mapping compares description strings, so renaming the filter descriptions
				// changes which format is requested.
				if (fileChooser.getFileFilter().getDescription().equals("biopax")){
					toSaveAs = QUERY_TYPE.BIOPAX;
				}
				else{
					toSaveAs = QUERY_TYPE.SBML;
				}
				if (pojoToSave != null){
	            	 String newFileToSave = fileChooser.getCurrentDirectory().getAbsolutePath()+ "/"+ pojoToSave.getDisplayName() + ".";
	            	 
	            	 if (toSaveAs == QUERY_TYPE.BIOPAX){
	            		 newFileToSave = newFileToSave + "owl";
	            	 }
	            	 else{
	            		 newFileToSave = newFileToSave + fileChooser.getFileFilter().getDescription();
	            	 }
	            	 
	            	 fileChooser.setSelectedFile(new File(newFileToSave));
	             }
				
			}
			
		});
		
		setMinimumSize(new Dimension(940, 650));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 940, 659);
		contentPane = new JPanel();
		contentPane.setBackground(BACKGROUND);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Content grid: row 0 is the header, row 1 the main panel (row weight 1 takes the extra
		// height), row 2 the notification panel.
		GridBagLayout gbl_contentPane = new GridBagLayout();
		gbl_contentPane.columnWidths = new int[]{874, 0};
		gbl_contentPane.rowHeights = new int[]{25, 586, 0, 0};
		gbl_contentPane.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_contentPane.rowWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		contentPane.setLayout(gbl_contentPane);
		this.progressPanel = new TextProgressPanel();
		// progressPanel is only the first glass pane; initGaruda replaces it with the Garuda panel
		// when the connection succeeds.
		setGlassPane(progressPanel);
		this.genesListModel = new DefaultListModel<String>();
		this.searchButton = new GalnoLinRoundedButton("Search", FOREGROUND);
		// Stays disabled until a gene is selected; the list selection listener toggles it.
		this.searchButton.setEnabled(false);
		this.searchButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The button is enabled only while a gene is selected, so the selected value is
				// present when it is clicked.
				startSearch(
						geneJList.getSelectedValue().toString());
				
			}
			
		});
		
		JPanel headerPanel = new JPanel();
		headerPanel.setBackground(BACKGROUND);
		headerPanel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(41,92, 171)));
		GridBagConstraints gbc_headerPanel = new GridBagConstraints();
		gbc_headerPanel.fill = GridBagConstraints.BOTH;
		gbc_headerPanel.gridx = 0;
		gbc_headerPanel.gridy = 0;
		contentPane.add(headerPanel, gbc_headerPanel);
		GridBagLayout gbl_headerPanel = new GridBagLayout();
		gbl_headerPanel.columnWidths = new int[]{850, 0, 0};
		gbl_headerPanel.rowHeights = new int[]{124, 0};
		gbl_headerPanel.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gbl_headerPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		headerPanel.setLayout(gbl_headerPanel);
		
		JLabel headerLabel = new JLabel("");
		headerLabel.setIcon(new ImageIcon(ReactomePathways.class.getResource("/images/ReactomeHeader.png")));
		GridBagConstraints gbc_headerLabel = new GridBagConstraints();
		gbc_headerLabel.insets = new Insets(5, 5, 0, 5);
		gbc_headerLabel.anchor = GridBagConstraints.NORTHWEST;
		gbc_headerLabel.gridx = 0;
		gbc_headerLabel.gridy = 0;
		headerPanel.add(headerLabel, gbc_headerLabel);
		
		JLabel helpLabel = new JLabel("");
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.insets = new Insets(0, 0, 5, 10);
		gbc_helpLabel.anchor = GridBagConstraints.SOUTH;
		gbc_helpLabel.gridx = 1;
		gbc_helpLabel.gridy = 0;
		headerPanel.add(helpLabel, gbc_helpLabel);
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Opens the backend's help overlay; this depends on garudabackend having been created in
		// initGaruda.
		helpLabel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                garudabackend.getGarudaGlassPanel().showHelpPanel();
            }
        });
        helpLabel.setIcon(new ImageIcon(ReactomePathways.class.getResource("/images/Help.png")));
		
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(BACKGROUND);
		mainPanel.setBorder(new MatteBorder(0, 1, 1, 1, FOREGROUND));
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();
		gbc_mainPanel.insets = new Insets(0, 0, 5, 0);
		gbc_mainPanel.fill = GridBagConstraints.BOTH;
		gbc_mainPanel.gridx = 0;
		gbc_mainPanel.gridy = 1;
		contentPane.add(mainPanel, gbc_mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));
		
		// CardLayout holding a single card, registered under GENE_SEARCH_TAB_ID.
		JPanel mainCardPanel = new JPanel();
		mainCardPanel.setBackground(BACKGROUND);
		mainPanel.add(mainCardPanel, BorderLayout.CENTER);
		mainCardPanel.setLayout(new CardLayout(0, 0));
		
		geneSearchPanel = new JPanel();
		geneSearchPanel.setBackground(BACKGROUND);
		mainCardPanel.add(geneSearchPanel, GENE_SEARCH_TAB_ID);
		// Two columns: the gene list with no weight, and the results area with weight 1, which
		// takes the extra width.
		GridBagLayout gbl_geneSearchPanel = new GridBagLayout();
		gbl_geneSearchPanel.columnWidths = new int[]{0, 0, 0};
		gbl_geneSearchPanel.rowHeights = new int[]{0, 0};
		gbl_geneSearchPanel.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_geneSearchPanel.rowWeights = new double[]{1.0, Double.MIN_VALUE};
		geneSearchPanel.setLayout(gbl_geneSearchPanel);
		
		geneListPanel = new JPanel();
		geneListPanel.setBorder(new MatteBorder(0, 0, 0, 1, FOREGROUND));
		geneListPanel.setBackground(BACKGROUND);
		GridBagConstraints gbc_geneListPanel = new GridBagConstraints();
		gbc_geneListPanel.insets = new Insets(0, 0, 0, 5);
		gbc_geneListPanel.fill = GridBagConstraints.BOTH;
		gbc_geneListPanel.gridx = 0;
		gbc_geneListPanel.gridy = 0;
		geneSearchPanel.add(geneListPanel, gbc_geneListPanel);
		GridBagLayout gbl_geneListPanel = new GridBagLayout();
		// A column 198 pixels wide. Its rows are the controls, the hidden add-gene field, the list
		// (weight 1) and the search button.
		gbl_geneListPanel.columnWidths = new int[] {198, 0};
		gbl_geneListPanel.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_geneListPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_geneListPanel.rowWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		geneListPanel.setLayout(gbl_geneListPanel);
		
		JPanel geneListControlPanel = new JPanel();
		geneListControlPanel.setBackground(BACKGROUND);
		GridBagConstraints gbc_geneListControlPanel = new GridBagConstraints();
		gbc_geneListControlPanel.insets = new Insets(3, 5, 5, 0);
		gbc_geneListControlPanel.fill = GridBagConstraints.BOTH;
		gbc_geneListControlPanel.gridx = 0;
		gbc_geneListControlPanel.gridy = 0;
		geneListPanel.add(geneListControlPanel, gbc_geneListControlPanel);
		GridBagLayout gbl_geneListControlPanel = new GridBagLayout();
		gbl_geneListControlPanel.columnWidths = new int[]{0, 0, 0, 0, 0};
		gbl_geneListControlPanel.rowHeights = new int[]{0, 0};
		gbl_geneListControlPanel.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_geneListControlPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		geneListControlPanel.setLayout(gbl_geneListControlPanel);
		
		JLabel lblGenes = new JLabel("Genes");
		GridBagConstraints gbc_lblGenes = new GridBagConstraints();
		gbc_lblGenes.insets = new Insets(0, 0, 0, 5);
		gbc_lblGenes.gridx = 0;
		gbc_lblGenes.gridy = 0;
		geneListControlPanel.add(lblGenes, gbc_lblGenes);
		lblGenes.setFont(new Font("Arial", Font.PLAIN, 17));
		lblGenes.setForeground(FOREGROUND);
		lblGenes.setHorizontalTextPosition(SwingConstants.CENTER);
		
		JLabel addGeneLabel = new JLabel("");
		addGeneLabel.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// Shows the hidden field row and focuses it; revalidate makes the layout give the
				// field room.
				addGeneTextField.setVisible(true);
				geneListPanel.revalidate();
				addGeneTextField.requestFocus();
			}
			
		});
		addGeneLabel.setToolTipText("Add Gene");
		addGeneLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addGeneLabel.setIcon(new ImageIcon(ReactomePathways.class.getResource("/images/add.png")));
		GridBagConstraints gbc_addGeneLabel = new GridBagConstraints();
		gbc_addGeneLabel.insets = new Insets(0, 0, 0, 5);
		gbc_addGeneLabel.anchor = GridBagConstraints.EAST;
		gbc_addGeneLabel.gridx = 1;
		gbc_addGeneLabel.gridy = 0;
		geneListControlPanel.add(addGeneLabel, gbc_addGeneLabel);
		
		JLabel removeGenesLabel = new JLabel("");
		removeGenesLabel.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// The list is single-selection, so at most one value is removed. removeElement
				// drops the first equal string, so with duplicate entries the earlier copy goes.
				if (geneJList.getSelectedValuesList().size() == 0){
					return;
				}
				for (Object o : geneJList.getSelectedValuesList()){
					genesListModel.removeElement(o.toString());
				}
			}
		});
		removeGenesLabel.setToolTipText("Remove Selected");
		removeGenesLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		removeGenesLabel.setIcon(new ImageIcon(ReactomePathways.class.getResource("/images/remove.png")));
		GridBagConstraints gbc_removeGenesLabel = new GridBagConstraints();
		gbc_removeGenesLabel.insets = new Insets(0, 0, 0, 5);
		gbc_removeGenesLabel.gridx = 2;
		gbc_removeGenesLabel.gridy = 0;
		geneListControlPanel.add(removeGenesLabel, gbc_removeGenesLabel);
		
		JLabel removeAllLabel = new JLabel("");
		removeAllLabel.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent arg0) {
				genesListModel.clear();
				// Clearing the model also clears the selection, but the button is disabled here
				// explicitly as well.
				searchButton.setEnabled(false);
			}
			
		});
		removeAllLabel.setToolTipText("Remove All");
		removeAllLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		removeAllLabel.setIcon(new ImageIcon(ReactomePathways.class.getResource("/images/removeAll.png")));
		GridBagConstraints gbc_removeAllLabel = new GridBagConstraints();
		gbc_removeAllLabel.insets = new Insets(0, 0, 0, 5);
		gbc_removeAllLabel.gridx = 3;
		gbc_removeAllLabel.gridy = 0;
		geneListControlPanel.add(removeAllLabel, gbc_removeAllLabel);
		
		addGeneTextField = new JTextField();
		addGeneTextField.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent arg0) {
			}

			@Override
			public void focusLost(FocusEvent arg0) {
				// Moving focus away discards the typed text and hides the field, so clicking
				// elsewhere cancels the entry.
				addGeneTextField.setText("");
				addGeneTextField.setVisible(false);
				geneListPanel.revalidate();
			}
			
		});
		addGeneTextField.addKeyListener(new KeyAdapter(){
            public void keyTyped(java.awt.event.KeyEvent e) {
            	if (e.getKeyChar() == '\n'){
        			// Enter inserts the text at the top of the list as typed, without trimming; an
        			// empty field adds an empty entry.
        			genesListModel.add(0, addGeneTextField.getText());
        			addGeneTextField.setText("");
        			hideTextField();
        			
        		}
            	// Escape arrives as character 27, the same value as VK_ESCAPE; the text is
            	// discarded without adding anything.
            	if (e.getKeyChar() ==  KeyEvent.VK_ESCAPE){
            		addGeneTextField.setText("");
            		hideTextField();
            	}
            	
            }

			// Hides the field and revalidates so the list row takes back the space.
			private void hideTextField() {
				addGeneTextField.setVisible(false);
				geneListPanel.revalidate();
			}
        });
		addGeneTextField.setVisible(false);
		GridBagConstraints gbc_addGeneTextField = new GridBagConstraints();
		gbc_addGeneTextField.insets = new Insets(0, 5, 0, 5);
		gbc_addGeneTextField.fill = GridBagConstraints.BOTH;
		gbc_addGeneTextField.gridx = 0;
		gbc_addGeneTextField.gridy = 1;
		geneListPanel.add(addGeneTextField, gbc_addGeneTextField);
		addGeneTextField.setColumns(10);
		
		JScrollPane geneListScrollPane = new JScrollPane();
		
		geneListScrollPane.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent arg0) {
			}
			
		});
		
		// orientation 1 = vertical
		geneListScrollPane.setVerticalScrollBar(new GalnoLinSolidScrollBar(1, FOREGROUND, BACKGROUND, 8));
		geneListScrollPane.setBorder(null);
		GridBagConstraints gbc_geneListScrollPane = new GridBagConstraints();
		gbc_geneListScrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_geneListScrollPane.fill = GridBagConstraints.BOTH;
		gbc_geneListScrollPane.gridx = 0;
		gbc_geneListScrollPane.gridy = 2;
		geneListPanel.add(geneListScrollPane, gbc_geneListScrollPane);
		
		this.geneJList = new JList<String>(genesListModel);
		// Single selection means getSelectedValue is always the one gene that gets searched.
		this.geneJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		geneJList.addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				// The search button is enabled exactly when some index is selected.
				if (geneJList.getSelectedIndices().length != 0){
					searchButton.setEnabled(true);
				}
				else{
					searchButton.setEnabled(false);
				}
				
			}
			
		});
		
		this.geneJList.setCellRenderer(new GeneListRenderer());
		this.geneJList.addMouseListener(new MouseAdapter(){

			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click searches the gene that the first click selected.
				if (e.getClickCount() == 2){
					startSearch(
					geneJList.getSelectedValue().toString());
				}
				
			}
			
		});
		geneJList.setBorder(new MatteBorder(1, 0, 0, 0, FOREGROUND));
		geneListScrollPane.setViewportView(geneJList);
		
		
		this.geneListButtonPanel = new JPanel();
		geneListButtonPanel.setBackground(BACKGROUND);
		GridBagConstraints gbc_geneListButtonPanel = new GridBagConstraints();
		gbc_geneListButtonPanel.anchor = GridBagConstraints.EAST;
		gbc_geneListButtonPanel.fill = GridBagConstraints.VERTICAL;
		gbc_geneListButtonPanel.gridx = 0;
		gbc_geneListButtonPanel.gridy = 3;
		geneListPanel.add(geneListButtonPanel, gbc_geneListButtonPanel);
		geneListButtonPanel.add(searchButton);
		
		JPanel genesDiscoveryResultsPanel = new JPanel();
		genesDiscoveryResultsPanel.setBackground(BACKGROUND);
		GridBagConstraints gbc_genesDiscoveryResultsPanel = new GridBagConstraints();
		gbc_genesDiscoveryResultsPanel.fill = GridBagConstraints.BOTH;
		gbc_genesDiscoveryResultsPanel.gridx = 1;
		gbc_genesDiscoveryResultsPanel.gridy = 0;
		geneSearchPanel.add(genesDiscoveryResultsPanel, gbc_genesDiscoveryResultsPanel);
		GridBagLayout gbl_genesDiscoveryResultsPanel = new GridBagLayout();
		// Results column: a 45-pixel header row holding the discover icon, then the table row with
		// weight 1.
		gbl_genesDiscoveryResultsPanel.columnWidths = new int[]{650, 0};
		gbl_genesDiscoveryResultsPanel.rowHeights = new int[]{45, 380, 0};
		gbl_genesDiscoveryResultsPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_genesDiscoveryResultsPanel.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		genesDiscoveryResultsPanel.setLayout(gbl_genesDiscoveryResultsPanel);
		
		// On macOS only, sets the dock icon and a dock menu through the com.apple.eawt Application
		// API.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(ReactomePathways.class.getResource("/images/React.png")));
		    app.setDockMenu(new PopupMenu(APPNAME));
		}
		
		
		JPanel genesDiscoveryResultsHeaderPanel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) genesDiscoveryResultsHeaderPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		GridBagConstraints gbc_genesDiscoveryResultsHeaderPanel = new GridBagConstraints();
		gbc_genesDiscoveryResultsHeaderPanel.anchor = GridBagConstraints.NORTH;
		gbc_genesDiscoveryResultsHeaderPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_genesDiscoveryResultsHeaderPanel.insets = new Insets(0, 0, 5, 0);
		gbc_genesDiscoveryResultsHeaderPanel.gridx = 0;
		gbc_genesDiscoveryResultsHeaderPanel.gridy = 0;
		genesDiscoveryResultsPanel.add(genesDiscoveryResultsHeaderPanel, gbc_genesDiscoveryResultsHeaderPanel);
		genesDiscoveryResultsHeaderPanel.setBackground(BACKGROUND);
		
		// Hidden until a table row with a diagram is clicked; the table's click handler toggles
		// it.
		this.genesDiscoveryDiscoverLabel = new JLabel("");
		genesDiscoveryDiscoverLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		genesDiscoveryDiscoverLabel.setVisible(false);
		genesDiscoveryDiscoverLabel.addMouseListener(new MouseAdapter()
		{
			
			@Override
			public void mouseClicked(MouseEvent arg0)
			{
                // Needs a non-empty table and a selected row. The row object comes from the table
                // model, and only rows with a diagram are sent to discoverModel.
                if (geneResultsDataViewTable.getRowCount() > 0 && geneResultsDataViewTable.getSelectedRow() != -1){
                	ReactomeResultPojo toSearch = ((GeneResultTableModel) geneResultsDataViewTable.getModel()).getRowObject(geneResultsDataViewTable.getSelectedRow());
                	if (toSearch.isHasDiagram()){
    					try {
    					   discoverModel(toSearch.getDbId(), toSearch.getDisplayName());
    				       
    					} catch (ClientProtocolException e) {
    						e.printStackTrace();
    					} catch (IllegalStateException e) {
    						e.printStackTrace();
    					} catch (IOException e) {
    						e.printStackTrace();
    					}
    				}
    			}
            }
			
		});
		genesDiscoveryDiscoverLabel.setIcon(new ImageIcon(ReactomePathways.class.getResource("/images/garIcon.png")));
		genesDiscoveryResultsHeaderPanel.add(genesDiscoveryDiscoverLabel);
		
		
		JScrollPane geneQueryResultsTableScrollpane = new JScrollPane();
		// A plain panel fills the corner above the vertical scroll bar and is coloured like the
		// table header.
		geneQueryResultsTableScrollpane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, new JPanel());
		geneQueryResultsTableScrollpane.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER).setBackground(FOREGROUND);
		// orientation 1 = vertical, 0 = horizontal
		geneQueryResultsTableScrollpane.setVerticalScrollBar(new GalnoLinSolidScrollBar(1, FOREGROUND, BACKGROUND, 8));
		geneQueryResultsTableScrollpane.setHorizontalScrollBar(new GalnoLinSolidScrollBar(0, FOREGROUND, BACKGROUND, 8));
		geneQueryResultsTableScrollpane.setBorder(null);
		geneQueryResultsTableScrollpane.getViewport().setBackground(BACKGROUND);
		GridBagConstraints gbc_geneQueryResultsTableScrollpane = new GridBagConstraints();
		gbc_geneQueryResultsTableScrollpane.fill = GridBagConstraints.BOTH;
		gbc_geneQueryResultsTableScrollpane.gridx = 0;
		gbc_geneQueryResultsTableScrollpane.gridy = 1;
		genesDiscoveryResultsPanel.add(geneQueryResultsTableScrollpane, gbc_geneQueryResultsTableScrollpane);
		
		geneResultsDataViewTable = new DataViewTable(new GeneResultTableModel());
		geneResultsDataViewTable.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent arg0)
			{
                // Before the first search there are no results to index into.
                if (reactomeResults == null){
                	return;
                }
                if (arg0.getClickCount() == 2)
                {
                     
                     // The selected table row index is used directly on getResultsList, so the
                     // table rows must stay in the same order as that list. Only rows with a
                     // diagram start a download; otherwise pojoToSave stays set.
                     pojoToSave = (ReactomeResultPojo) reactomeResults.getResultsList().get(((JTable) arg0.getSource()).getSelectedRow());
                     if (pojoToSave.isHasDiagram()){
                    	
						downloadModel(pojoToSave.getDbId(), pojoToSave.getDisplayName());
                     }
                } else
                {
                	// A single click records the row for the filter listener and shows the
                	// discover icon only when the row has a diagram.
                	pojoToSave = (ReactomeResultPojo) reactomeResults.getResultsList().get(((JTable) arg0.getSource()).getSelectedRow());
                	if (pojoToSave.isHasDiagram()){
                		genesDiscoveryDiscoverLabel.setVisible(true);
						
					}
                	else{
                		genesDiscoveryDiscoverLabel.setVisible(false);
                	}
                	
                	
                }
            }
		});
		geneQueryResultsTableScrollpane.setViewportView(geneResultsDataViewTable);
		
		
		// Placeholder tab strip added to the main panel but kept hidden.
		JPanel tabsSelectPanel = new JPanel();
		tabsSelectPanel.setVisible(false);
		mainPanel.add(tabsSelectPanel, BorderLayout.NORTH);
		
		JLabel lblTabsplaceholder = new JLabel("TabsPlaceHolder");
		tabsSelectPanel.add(lblTabsplaceholder);
		
		// Row 2 of the content grid; all worker threads and Garuda handlers report through this
		// panel.
		notificationPanel = new NotificationPanel();
		GridBagConstraints gbc_notificationPanel = new GridBagConstraints();
		gbc_notificationPanel.fill = GridBagConstraints.BOTH;
		gbc_notificationPanel.gridx = 0;
		gbc_notificationPanel.gridy = 2;
		contentPane.add(notificationPanel, gbc_notificationPanel);
		
		
		
	}
	
	
	/**
	 * Suggests Desktop/<name>.<current filter description> and asks where to save. Slashes and
	 * backslashes in the name become underscores, so "A/B\C" with the default filter gives
	 * A_B_C.xml. On approval, a thread downloads the model in the toSaveAs format; on cancel, only
	 * pojoToSave is cleared.
	 */
	private void downloadModel(final int modelID, final String filename){
		
		final String modelNameUpdated = filename.replace("/", "_").replace("\\", "_");
		final File toSave = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Desktop" + System.getProperty("file.separator") + modelNameUpdated + "." + fileChooser.getFileFilter().getDescription());
		fileChooser.setSelectedFile(toSave);
		 if (this.fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
			 // The worker swaps in the progress glass pane and fetches the model. A null result is
			 // reported and then turned into an IllegalStateException, which jumps straight to the
			 // catch and finally blocks.
			 new Thread(){
					public void run() {
						try {
							ReactomePathways.this.setGlassPane(progressPanel);
							progressPanel.startAnimation("Downloading model " + modelNameUpdated);
							String sbml = reactomeResults.getPathway(modelID, toSaveAs);
							if (sbml == null) {
								notificationPanel.showErrorMessage("No available model");
								progressPanel.stopAnimation();
								restoreGlassPane();

								throw new IllegalStateException();

							}
							// Writes to the chooser's selected file rather than toSave, so a name
							// or folder edited in the dialog is honoured.
							FileOutputStream fos = new FileOutputStream(fileChooser.getSelectedFile());
							IOUtils.write(sbml, fos);
							fos.close();
							progressPanel.stopAnimation();
							restoreGlassPane();
						
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}catch (IOException e) {
							e.printStackTrace();
						}
						finally{
							// Runs on success and on every caught failure: stops the animation,
							// puts the Garuda panel back and clears the chosen row.
							progressPanel.stopAnimation();
							ReactomePathways.this.restoreGlassPane();
							pojoToSave =null;
					}
					}
				}.start();
			 
			
			 
		
		}
		else{
			pojoToSave = null;
		}
		
		
	}
	
	
	
	/**
	 * When Garuda never initialised, garudaGlassPanel is null and progressPanel simply stays as
	 * the glass pane.
	 */
	private void restoreGlassPane() {
		if (garudaGlassPanel != null) {
			setGlassPane(garudaGlassPanel);
		}
	}
	
	/**
	 * Hides any open Garuda panel, shows progress, then on a worker thread writes the model as
	 * SBML to the temp folder and asks the backend for gadgets that accept "sbml". It requests
	 * SBML whatever toSaveAs holds. The gadget list is shown later by the gotCompatibleGadgetList
	 * listener.
	 */
	private void discoverModel(final int modelId, final String modelName) throws ClientProtocolException, IllegalStateException, IOException{
		if (garudaGlassPanel!= null){
			garudaGlassPanel.hidePanel();
		}
		
		setGlassPane(progressPanel);
		
		final String modelNameUpdated = modelName.replace("/", "_").replace("\\", "_");
		new Thread(){
			public void run() {
				try {
					// The temp file is named after the sanitised display name, e.g. "A/B" becomes
					// <tmpdir>/A_B.xml, so a later discover of the same name overwrites it.
					File toSend = new File(System.getProperty("java.io.tmpdir") + System.getProperty("file.separator") + modelNameUpdated + ".xml");
					progressPanel.startAnimation("Downloading model " + modelNameUpdated);
					String sbml = reactomeResults.getPathway(modelId, QUERY_TYPE.SBML);
					if (sbml == null) {
						notificationPanel.showErrorMessage("No available model");
						progressPanel.stopAnimation();
						progressPanel.setVisible(false);

						throw new IllegalStateException();

					}
					FileOutputStream fos = new FileOutputStream(toSend);
					IOUtils.write(sbml, fos);
					fos.close();
					// Only sends the request; the reply arrives through the listener registered in
					// initGaruda.
					garudabackend.getCompatibleGadgetList(toSend, "sbml");
					progressPanel.stopAnimation();
					progressPanel.setVisible(false);
				
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}
				finally{
					// Runs after success or a caught failure; restoreGlassPane puts the Garuda
					// panel back only when one exists.
					progressPanel.stopAnimation();
					progressPanel.setVisible(false);
					restoreGlassPane();
					
			}
			}
		}.start();
		
	}
	

	
	/**
	 * Creates the Reactome client on first use, clears the results table, shows the progress pane,
	 * then searches on a worker thread. Each search replaces the shared results list that the
	 * table click handler indexes into, and the table is refilled from that same list.
	 */
	private void startSearch(final String searchTerm){
		if (reactomeResults==null){
			initReactomeBackend();
		}
		((GeneResultTableModel) geneResultsDataViewTable.getModel()).setRowCount(0);
		// The progress pane covers the frame and blocks clicks until the worker's finally block
		// swaps it out.
		setGlassPane(progressPanel);
		progressPanel.startAnimation("Searching");
		new Thread(){
			public void run(){
			try {
				reactomeResults.searchWithGene(searchTerm);
				// A null or empty result list counts as no match; the table stays empty and only
				// the message is shown.
				if (reactomeResults.getResultsList() != null && reactomeResults.getResultsList().size() > 0){
					((GeneResultTableModel) geneResultsDataViewTable.getModel()).addResults(reactomeResults.getResultsList());
				}
				else{
					notificationPanel.showErrorMessage("No results found for selected Genes");
				}
			} catch (NetworkInterruptException e){
				// The exception's own message is shown to the user.
				notificationPanel.showErrorMessage(e.getMessage());
				
			}
			finally{
				// Runs on both the success and the failure path, so the animation always stops.
				progressPanel.stopAnimation();
				// The Garuda panel, when present, becomes the glass pane again whether the search
				// succeeded or failed.
				restoreGlassPane();
			}
				
			}	
		}.start();
		
	}
	
}
