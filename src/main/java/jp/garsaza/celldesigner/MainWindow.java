package jp.garsaza.celldesigner;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import jp.co.mki.celldesigner.simulation.util.MyProgressBar;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrame;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.celldesigner.CelldPanel.MiriamListingEditorButtonPanel;
import jp.garsaza.celldesigner.CelldPanel.MiriamListingEditorPanel;
import jp.garsaza.celldesigner.CelldTable.MiriamListingTable;
import jp.garsaza.celldesigner.database.SabioRKRestful;
import jp.garsaza.celldesigner.exception.MiriamException;
import jp.garsaza.celldesigner.layer.LayerManager;
import jp.garsaza.celldesigner.layer.swing.LayerTreePanel;
import jp.garsaza.celldesigner.miriam.MIRIAM;
import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.InfoCenter.InfoUI.MappingArrayMassShowerMainWinFrm;
import jp.garsaza.celldesigner.sbgnml.CDtoSBGNML;
import jp.garsaza.celldesigner.sbmlExtension.AntiSenseRNADialog2;
import jp.garsaza.celldesigner.sbmlExtension.GeneDialog2;
import jp.garsaza.celldesigner.sbmlExtension.ProteinDialog2;
import jp.garsaza.celldesigner.sbmlExtension.RNADialog2;
import jp.garsaza.celldesigner.util.CelldUtil;
import jp.garsaza.celldesigner.util.RecentFiles;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;
import jp.garsaza.sbw.SBWUtil;

public class MainWindow extends JFrame implements MainWindowAccess
, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener {

    /**
     * Repaints the progress display every 500 ms for as long as the thread
     * running this task is the current progress bar thread.
     */
    class MyTask implements Runnable {
		public MyTask(MainWindow parent) {
		}

		@Override
		public void run() {
			Thread currentThread = Thread.currentThread();
			// The loop ends only when another thread, or null, is assigned to
			// MainWindow.progressBarThread. An interrupt is caught and the loop checks again, so
			// interrupting alone never stops this task.
			while (currentThread == MainWindow.progressBarThread) {
				try {
					MainWindow.paintImmediately();
					Thread.sleep(500L);
				} catch (InterruptedException e) {
				}
			}
		}
    }

	private SBFactory factory;
	private SBMLFiler filer;
	private static MyFileManager fileManager;
	private static RecentFiles recentFiles;
	private FilePather exportFilePather;

	private SBModelFrame currentSBFrame = null;

	// sbw interface
	private static SBWUtil sbwUtil = null;

	private boolean isInputRepeat = false;
	private boolean isNameInputDialog = true;

	private JSplitPane split1 = new JSplitPane();
	private JSplitPane split2 = new JSplitPane();
	private JSplitPane listNotesSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	private JMenuBar mainMenuBar = new JMenuBar();
	private JLabel statusBar = new JLabel();

	// -- variables for Setting Macro's UI --
	// the maximum number of system self-managed macro
	final public static int SystemMacroMaxNumbers = 99;
	final public static String MacroTooltipPrefix = "MACRO#TOOLTIP#PREFIX:";
	final public static String [] SystemMacroNameSET = {
		"Catalysis"
		,"Inhibition"
		,"Complex Association"
		,"Complex Dissociation"
		,"ATP/ADP"
		,"GTP/GDP"

		,"Add Catalysis"
		,"Add Inhibition"
		,"Phosphorylation"
		,"Add/Edit Residue Modification"

		,"State Transition"

		,"Transcription"
		,"Translation"
		,"Ion Channel"
		,"Reaction Target"
	};
	/**
	 * One display entry per zoom rate defined in ZoomFrame, keeping the two arrays index-aligned.
	 */
	final public static String[] zoomSelect = new String[ZoomFrame.zoomRate.length];
    final public static int SystemMacroNumbers;
    public static int[] SystemMacroShowFlagSET;
	/** this menu index start with 0 to SystemMacroNumbers */
	public static int[] SystemMacroShowOrderSET;

	public static String[] currMacroShowNameSET;
	public static int[]    currMacroShowFlagSET;
	public static int[]    currMacroShowOrderSET;

	public static String[] readedMacroShowNameSET;
	public static int[]    readedMacroShowFlagSET;
	public static int[]    readedMacroShowOrderSET;
	public static boolean bHaveSavedMacroUIDataFlg;
	public static boolean bSavedMacroUIDataHaveErrFlg;

	final public static String strSELECTMODE = "SELECT_MODE";

	private JPanel progressBarPanel = new JPanel(new BorderLayout());
	private static MyProgressBar progressBar;
	private static MyTask progressBarTask;

	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JTabbedPane jTabbedPane2 = new JTabbedPane();
	private JTabbedPane jTabbedPane3 = new JTabbedPane();

	private AppSplash splash = null;

	private SBMLControl sbmlcontrol;
	private SBSymbolPaletteDialog paletteDialog = null;
	private SBMLPanelLists sbmlPanelLists;
	private SBaseListPanel proteinListPanel;
	private ProteinDialog2 proteinDialog;

	private static MiriamMainPanel miriamMainPanel;
	private static MiriamEditDialog miriamEditDialog;
	private static MiriamMainDialog miriamMainDialog;
	private static MiriamListingEditorPanel miriamListingEditorPanel;
	private static MiriamListingEditorButtonPanel jpanelMiriamButton;
	private static MiriamListingEditorDialog miriamListingEnhanceEditorDialog;

	private SBaseListPanel geneListPanel;
	private GeneDialog2 geneDialog;

	private SBaseListPanel rnaListPanel;
	private RNADialog2 rnaDialog;

	private SBaseListPanel antisensernaListPanel;
	private AntiSenseRNADialog2 antisensernaDialog;

	private HelpDialog helpdialog;
	private HelpDialog cdHelpDialog;

	private static boolean isEditMode;
	private boolean isSaveEnabled = true;

	private static final int DEFAULT_WIDTH = 400;
	private static final int DEFAULT_HEIGHT = 300;

    private static int divideposition;
	private int resetDivide = 0;

    private int speciesTabColumLength = 60;
    private int reactionTabColumLength = 110;

    private JSplitPane jSplitBase = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    private JScrollPane jLayerTreeBase = new JScrollPane();
    private LayerTreePanel layerTreePanel = null;
    public final static String[][] strArrCompartmentToolbarAddtionalMsg;
    /**
     * Sized from the static message table, so that table must be filled by static initialization
     * before any instance is created.
     */
    private PaletteToolBarButton[] buttonsCompartmentToolbarAddtional
	    = new PaletteToolBarButton[strArrCompartmentToolbarAddtionalMsg.length];
    private static boolean bIgnorAllCheckAndMessageNotice;

    /**
     * Returns null when no model frame is open or it has no model. Otherwise layerTreePanel must
     * already be built.
     */
    public LayerManager getSelectedLayer(){
	if( currentSBFrame != null && currentSBFrame.getSBModel() != null )
		return layerTreePanel.getSelectedLayer(currentSBFrame.getSBModel().getGStructure().getLayers());
	return null;
    }

    private JScrollPane jTreeBase = new JScrollPane();
    private MyTreePanel myTreePanel = null;

    private GMouseInterpreter mouseInterpreter;

    private LoupeDialog2 loupedialog;
    private EditComponentsDialog2 editcomponentsdialog;
    private EditReactionsDialog editreactionsdialog;
    private GLogicGateDefaultSettingDialog gLogicGateDefaultSettingDialog = new GLogicGateDefaultSettingDialog(this);

    private MacroUIsettingDialog macroUIdialog;
    private SetIconSizeDialog setIconSizeDialog;

    private SelectResidueModificationDialog selectResidueModificationDialog;
    private ReactionTargetDialog reactionTarget;

    private TitledBorder titledBorder1;

	private Vector listOfCP;
		private JMenu menuCP;
		private JMenuItem menuIDDialog;
		private JMenuItem menuReactionIDReplaceDialog;
		private JMenuItem menuPopupDialog;
		private JMenuItem menuSpeciesNameFontDialog;
		private JMenuItem menuAddLayer;

	private JMenuItem menuItemCopasiGUI	= null ;

	private SabioRKRestful sabioRKInstance = null;

	private HashMap actionReservoir = new HashMap();
	public HashMap actionDuplication = new HashMap();

	final public static int OBJ_CLASS_NAME = 0;
	final public static int NORMAL_TYPE = 1;
	final public static int SBGNVIEWER_TYPE = 2;
	final public static String SBGN_VIEWER_PREFIX = "[SBGNViewer] ";
	final public static Object[][] actionStatus;
	public static String MENU_NAME_FILE;
	public static String MENU_NAME_EDIT;
	public static String MENU_NAME_EDIT_ALIGNMENT;
	public static String MENU_NAME_EDIT_SPECIESIDREPLACE;
	public static String MENU_NAME_EDIT_REACTIONIDREPLACE;
	public static String MENU_NAME_EDIT_ADDLAYER;
	public static String MENU_NAME_EDIT_SBOTERMVALUE;
	public static String MENU_NAME_COMPONENT;
	public static String MENU_NAME_COMPONENT_ADDTEXT;
	public static String MENU_NAME_VIEW;
	public static String MENU_NAME_DATABASE;
	public static String MENU_NAME_LAYOUT;
	public static String MENU_NAME_SIMULATION;
	public static String MENU_NAME_PLUGIN;
	public static String MENU_NAME_WINDOW;
	public static String MENU_NAME_SBW;
	public static String MENU_NAME_GARUDA;
	public static String MENU_NAME_PREFERENCE;
	public static String MENU_NAME_HELP;
	public static String MENU_NAME_ZOOM_SELECT;
	final public static Object[][] menuStatus;
	final public static Object[][] listenerStatus;
	public Vector vctMainWindowPanels = new Vector();
	final public static Object[][] panelStatus;

	public HashMap mapDialogs = new HashMap();
	final public static Object[][] dialogStatus;

	public static final int DOUBLE_CLICK = 2501;
	public static final int RIGHT_RELEASED = 2502;
	final public static Object[][] mouseActionStatus;
	private String currentModelTitle = new String();

	final public static String defaultNewModelTitle = "newModel";

	private GarudaClientBackend backend;
	JMenu garudaMenu;
	JMenu garudaSendToMenu;
	JMenuItem deregisterMenuItem;
	JMenuItem registerMenuIten;
	JMenuItem discoverMenuItem;
	final String STATUS_LABEL_HEADER = "Garuda Status: ";
	String launchCommand;

	private static MainWindow lastInstance;
	private static MIRIAM instanceMIRIAM;

	final static Insets toolBarButtonInsets;

	private NewAction newAction;
	private OpenAction openAction;
	private CloseAction closeAction;
	private CloseAllAction closeAllAction;
	private SaveAction saveAction;
	private SaveAsAction saveAsAction;
	private SaveAllAction saveAllAction;
	private ExportListAsCSVAction exportListAsCSVAction;
	private ExportPureLevel1Version2Action exportL1V2Action;
	private ExportPureLevel2Version1Action exportL2V1Action;
	private ExportPureLevel2Version2Action exportL2V2Action;
	private ExportPureLevel2Version3Action exportL2V3Action;
	private ExportPureLevel2Version4Action exportL2V4Action;
	private ExportSBGNMLAction exportSBGNMLAction;
	private ExportImageAction exportImageAction;
	private PrintAction printAction;
	private ExitAction exitAction;

	private ArrayList listOfPlugin;
	public static final int PLUGIN_MENU_INDEX = 7;
	public static boolean isNotify;
	public static CellDesignerPlugin currentPluginInstance;

	public MainWindow(String[] argv, boolean sbwconnected) {
	super();
	// Set before any initialization so that code reached from jbInit or myInit can already obtain
	// this frame through getLastInstance().
	lastInstance = this;
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try {
	    //init splash
	    showSplash();

	    // showSplash must have assigned splash by this point, because the SBW branch writes
	    // progress text to it.
	    if (sbwconnected) {
		splash.info("connecting to SBW...");
		sbwUtil = new SBWUtil();
		sbwUtil.setOwnerFrame(getMyFrame());
	    }
	    // Fetched before jbInit so that getInstanceOfMIRIAM() returns it to anything built during
	    // UI setup.
	    instanceMIRIAM = MIRIAM.getLastInstance();
	    jbInit();
	    myInit(argv, this.splash);
	    // Menu and selection state are refreshed before any file is opened, so a recent file
	    // opened from argv starts from a consistent editor state.
	    multiwindowStateChanged();
	    componentSelectionChanged();
	    openRecentFile(argv);
	    initializeEditorState();

	    setToolbarIcon();

	    this.addMouseListener(new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
		    try {
			// Clicking the main frame commits any cell edit still open in the MIRIAM listing
			// table. Either the panel or its table may not exist yet, and both cases return
			// quietly.
			if (miriamListingEditorPanel == null) {
			    return;
			}
			MiriamListingTable jTableMiriamEditor = miriamListingEditorPanel.getJTableMiriamEditor();
			if (jTableMiriamEditor == null) {
			    return;
			}
			if (jTableMiriamEditor.isEditing()) {
			    jTableMiriamEditor.editingStopped(new  ChangeEvent(this));
			}
		    } catch (Exception ex) {
		    }
		}
	    }
	    );

	    addWindowListener(new WindowAdapter() {

		@Override
		public void windowActivated(WindowEvent e) {
		}

		@Override
		public void windowDeactivated(WindowEvent e) {
		    // Only acts while a model frame is current and its frame does not ask for deactivation
		    // to be ignored. Any element selection in progress is interrupted first.
		    if (MainWindow.this.currentSBFrame != null
			    && MainWindow.this.mouseInterpreter != null
			    && !MainWindow.this.currentSBFrame.isWindowDeactivatedIgnored()) {
			    MainWindow.this.mouseInterpreter.elementSelectorInterrupt();
			    // The value is passed to setExtendedState. Focus moving to the mapping viewer
			    // frame, or to a window whose parent is that frame, gives 0 (Frame.NORMAL), which
			    // restores it. Focus moving anywhere else gives 1 (Frame.ICONIFIED), which
			    // minimizes it. Nothing happens when the window gaining focus is unknown.
			    int iExtendedState = 1;
			    if (e.getOppositeWindow() != null) {
				if (e.getOppositeWindow() instanceof MappingArrayMassShowerMainWinFrm) {
				    iExtendedState = 0;
				} else if (e.getOppositeWindow().getParent() instanceof MappingArrayMassShowerMainWinFrm) {
				    iExtendedState = 0;
				} else {
				    iExtendedState = 1;
				}
				// Any failure in looking up or casting the viewer frame is ignored, so
				// deactivation never raises.
				try {
				    Object rtn = MappingArrayMassShowerMainWinFrm.getMappingArrayMassShowerMainWinFrmInstanceInCurrentGStructure();
				    ((MappingArrayMassShowerMainWinFrm) rtn).setExtendedState(iExtendedState);
				} catch (Exception e1) {
				}
			    }
		    }
		}
	    });
	} catch (FileNotFoundException e1) {
	    // A missing file and a MIRIAM error both end the process with status 0 after the message.
	    // Any other exception is ignored here, and construction continues with whatever
	    // initialization completed.
	    JOptionPane.showMessageDialog(null, "The target file not found. ", "Error", JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	} catch (MiriamException myErr) {
	    JOptionPane.showMessageDialog(null, myErr.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	    System.exit(0);
	} catch (Exception e) {
	} finally {
	    // Runs on every path, including before System.exit, so the splash never stays on screen.
	    splashClose();
	    System.gc();
	}
    }

    /**
     * Each "-openRecentFile" argument opens the entry at position 1 from the newest in the
     * recent-file list. A repeated flag opens it again. Nothing happens if the list is empty or
     * the file no longer exists on disk.
     */
    private void openRecentFile(String[] argv) {
	for (int i = 0; i < argv.length; i++) {
	    // open the newest recent file
	    if (argv[i].equals("-openRecentFile") && recentFiles.getAllItems().size() > 0) {
		File recentFile = new File(recentFiles.getFileNameFromNewest(1));
		if (recentFile.exists()) {
		    fileManager.getOpenCommand(recentFile);
		}
	    }
	}
    }

    public static MainWindow getLastInstance() {
	return lastInstance;
    }

    /**
     * @return save instance of MIRIAM.class
     */
    public static MIRIAM getInstanceOfMIRIAM() {
	return instanceMIRIAM;
    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     *
     * set file format is *.png
     */
    protected static ImageIcon createToolbarIcon(String relativePath, String imageName) {
	// Returns null when the image is not found as a class resource. Only ".png" files are looked
	// up.
	String imgLocation = relativePath + File.separator + imageName + ".png";
	URL imageURL = MainWindow.class.getResource(imgLocation);
	if (imageURL == null) {
	    return null;
	} else {
	    return new ImageIcon(imageURL);
	}
    }

    /**
     * Same lookup as createToolbarIcon but yields an AWT Image. A missing resource gives null
     * rather than an exception.
     */
    protected static Image createImage(String relativePath, String imageName) {
	String imgLocation = relativePath + "/" + imageName + ".png";
	URL imageURL = MainWindow.class.getResource(imgLocation);
	if (imageURL == null) {
	    return null;
	} else {
	    return Toolkit.getDefaultToolkit().getImage(imageURL);
	}
    }

    public abstract class MyAbstractAction extends AbstractAction {

		public MyAbstractAction(String text
			, String description, KeyStroke accelarator) {
			super(text);
			putValue(SHORT_DESCRIPTION, description);
			if (accelarator != null) {
				putValue(ACCELERATOR_KEY, accelarator);
			}

			Vector value;
			// if action save nothing, register this class action
			if (actionReservoir.get(this.getClass()) == null) {
				actionReservoir.put(this.getClass(), this);
			} else if (actionDuplication.get(this.getClass()) == null) {
				// if action save some, register as Vector
				value = new Vector();
				value.add(this);
				actionDuplication.put(this.getClass(), value);
			} else {
				// if action save more, add to Vector
				value = (Vector) actionDuplication.get(this.getClass());
				value.add(this);
				actionDuplication.put(this.getClass(), value);
			}
		}
    }

    /* **************************************************
     * specified each class define post '...Action'
     ****************************************************/
    public class NewAction extends MyAbstractAction {

		NewAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			MainWindow.fileManager.getNewCommand();

			// Called after the file command so that menu enablement reflects the newly added
			// model.
			changeCPMenuEnability();

			String log = "New worksheet";
			SBEventRecorder.addLog(log);
		}
    }

    public class OpenAction extends MyAbstractAction {

		OpenAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			fileManager.getOpenCommand();

			changeCPMenuEnability();
		}
    }

    public class OpenInSBGNViewerAction extends MyAbstractAction {

		OpenInSBGNViewerAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (null != MainWindow.this.currentSBFrame) {
                //first set window tile
                String modelName = MainWindow.this.currentSBFrame.getFilename();
                // The window title gets the viewer prefix before the temporary save is attempted.
                MainWindow.this.currentModelTitle = SBGN_VIEWER_PREFIX + modelName;

                //second -> temporarily save opening model as file to reading in SBGNViewer only
                String fileName = new String("F" + System.currentTimeMillis() + "_" + modelName);
                if (!(modelName.endsWith(".xml"))) {
                    fileName = fileName.concat(".xml");
                }
                File file = new File(fileName);
                try {
                    MainWindow.fileManager.getSaveCommandInSBGNViewer(MainWindow.this.currentSBFrame, file);

                    //thrid open temporarily saved file as simple xml file
                    MainWindow.fileManager.getOpenInSBGNViewerCommand(file);
                } catch (Exception ex) {
                    String errorMessage = "Create SBGNViewer error!";
                    String errorTitle = "Error";
                    JOptionPane.showMessageDialog(MainWindow.this.currentSBFrame, errorMessage, errorTitle, JOptionPane.ERROR_MESSAGE);
                } finally {//fourth delete temporal file,example"Fxxxxxxxxxx_SampleXXX.xml"
                    // Runs whether saving or opening failed, so the temporary file never outlives
                    // this action.
                    file.delete();
                }
            }
        }
    }

    public class CloseAction extends MyAbstractAction {

		CloseAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				fileManager.getCloseCommand(getCurrentModel(), true, true);
				changeCPMenuEnability();

			} catch (Exception e1) {
			}
		}
    }

    public class CloseAllAction extends MyAbstractAction {

		CloseAllAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				SBEventRecorder.addLog("Close ALL file Start...");

				fileManager.getCloseAllCommand(true, true);
				changeCPMenuEnability();

				// The CP list is cleared only after every model has been closed. An exception
				// before this point leaves the list unchanged.
				removeAllListOfCP();
				SBEventRecorder.addLog("Close ALL file End");
			} catch (Exception e1) {
			}
		}
    }

    public class SaveAction extends MyAbstractAction {

		SaveAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			try {
				fileManager.getSaveCommand(getCurrentModel());
				changeCPMenuEnability();
			} catch (Exception e1) {
			}
		}
    }

    public class SaveAsAction extends MyAbstractAction {

		SaveAsAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			try {
				fileManager.getSaveAsCommand(getCurrentModel());
			} catch (Exception e1) {
			}
		}
    }

    public class SaveAllAction extends MyAbstractAction {

		SaveAllAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				SBEventRecorder.addLog("Save ALL file Start...");
				fileManager.getSaveAllCommand();
				SBEventRecorder.addLog("Save ALL file End");
			} catch (Exception e1) {
			}
		}
    }

    /**
     * *** ExportListAsCSVAction ***
     */
    public class ExportListAsCSVAction extends MyAbstractAction {

		ExportListAsCSVAction(String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (null != currentSBFrame) {
				exportListToCSV();
				String log = "Export List to CSV";
				SBEventRecorder.addLog(log);
			}
		}
    }

    /**
     * *** ExportSBGNMLAction ***
     */
    public class ExportSBGNMLAction extends MyAbstractAction {

		private static final long serialVersionUID = -3926081886108604662L;

		ExportSBGNMLAction(
			String text, String description, KeyStroke accelarator) {
			super(text, description, accelarator);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (null != currentSBFrame) {
				SBModel sbModel = currentSBFrame.getSBModel();
				if (null != sbModel) {
					// The SBO term and MIRIAM metaids are reset before export so that the SBGN-ML
					// writer sees current annotation values.
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}

				CDtoSBGNML cdtosbgnml = new CDtoSBGNML(sbModel);
				cdtosbgnml.export();

				String log = "Export " + currentSBFrame.getFilename()	+ " as SBGN-ML";
				SBEventRecorder.addLog(log);
			}
		}
    }
}
