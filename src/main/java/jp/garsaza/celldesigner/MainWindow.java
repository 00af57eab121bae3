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

import edu.caltech.sbw.SBWApplicationException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TabbedPaneUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import jp.caldatra.graphics.draw.GGroup;
import jp.caldatra.graphics.draw.GLinkedLineComplex3;
import jp.caldatra.graphics.draw.GLinkedShape;
import jp.caldatra.graphics.draw.GPaintOrder;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.draw.GStructureEditor;
import jp.caldatra.graphics.draw.GStructureListener;
import jp.caldatra.graphics.draw.GStructureReporter;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;
import jp.caldatra.util.Debug;
import jp.caldatra.util.DebugPrinter;
import jp.co.mki.celldesigner.simulation.controlpanel.ControlPanelMainWindow;
import jp.garsaza.celldesigner.copasi.CopasiGUI;
import jp.garsaza.celldesigner.database.BioModels;
import jp.garsaza.celldesigner.database.ChEBI;
import jp.garsaza.celldesigner.database.DBGET;
import jp.garsaza.celldesigner.database.EntrezGene;
import jp.garsaza.celldesigner.database.GeneWiki;
import jp.garsaza.celldesigner.database.GenomeNetworkPlatform;
import jp.garsaza.celldesigner.database.IHOP;
import jp.garsaza.celldesigner.database.JWSOnline;
import jp.garsaza.celldesigner.database.MetaCyc;
import jp.garsaza.celldesigner.database.PANTHER;
import jp.garsaza.celldesigner.database.PANTHERPathway;
import jp.garsaza.celldesigner.database.PosMed;
import jp.garsaza.celldesigner.database.Pubmed;
import jp.garsaza.celldesigner.database.SGD;
import jp.garsaza.celldesigner.database.UniProt;
import jp.garsaza.celldesigner.layer.swing.LayerNameInputDialog;
import jp.garsaza.celldesigner.plugin.CellDesignerPlug;
import jp.garsaza.celldesigner.plugin.PluginModel;
import jp.garsaza.celldesigner.plugin.PluginSBaseConverter;
import jp.garsaza.celldesigner.sbmlExtension.AntiSenseRNA;
import jp.garsaza.celldesigner.sbmlExtension.Gene;
import jp.garsaza.celldesigner.sbmlExtension.Protein;
import jp.garsaza.celldesigner.sbmlExtension.RNA;
import jp.garsaza.celldesigner.symbol.color.CompartmentColorScheme;
import jp.garsaza.celldesigner.symbol.color.ReactionColorScheme;
import jp.garsaza.celldesigner.symbol.color.SpeciesColorScheme;
import jp.garsaza.celldesigner.symbol.reaction.DirectSingleLine;
import jp.garsaza.celldesigner.symbol.reaction.GLogicGate;
import jp.garsaza.celldesigner.symbol.reaction.UnknownCatalysis;
import jp.garsaza.celldesigner.symbol.reaction.UnknownInhibition;
import jp.garsaza.celldesigner.symbol.reaction.mixednotation.LinkedCreaseLineMixedNotation;
import jp.garsaza.celldesigner.symbol.species.SpeciesSymbolImpl;
import jp.garsaza.celldesigner.util.AKBorderLayout;
import jp.garsaza.celldesigner.util.OpenURLThread;
import jp.garsaza.celldesigner.util.PoliteFileDialog;
import jp.garsaza.celldesigner.util.RecentFilesMenu;
import jp.garsaza.celldesigner.util.SBaseComparator;
import jp.garsaza.celldesigner.util.UpdateChecker;
import jp.garsaza.garuda.client.backend.BackendAlreadyInitializedException;
import jp.garsaza.garuda.client.backend.BackendNotInitializedException;
import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;
import jp.garsaza.garuda.platform.commons.FileFormat;
import jp.garsaza.garuda.platform.commons.Gadget;
import jp.garsaza.garuda.platform.commons.LoadableGadget;
import jp.garsaza.garuda.platform.commons.exception.NetworkException;
import jp.garsaza.garuda.platform.commons.net.GarudaConnectionNotInitializedException;
import jp.garsaza.sbml.SpecInfo;
import jp.garsaza.sbml.autoLayout.y.option.DefaultAutoLayoutDialog;
import jp.garsaza.sbml.autoLayout.y.option.LayoutResourceBundleUtil;
import jp.garsaza.sbml.util.ASTErrorNode;
import jp.garsaza.sbml.util.AlgebraicRuleDialog;
import jp.garsaza.sbml.util.CompartmentDialog;
import jp.garsaza.sbml.util.CompartmentTypeDialog;
import jp.garsaza.sbml.util.CompartmentVolumeRuleDialog;
import jp.garsaza.sbml.util.ConstraintDialog;
import jp.garsaza.sbml.util.EventAssignmentDialog;
import jp.garsaza.sbml.util.EventDialog;
import jp.garsaza.sbml.util.ExportCSVEditDialog;
import jp.garsaza.sbml.util.FunctionDefinitionDialog;
import jp.garsaza.sbml.util.InitialAssignmentDialog;
import jp.garsaza.sbml.util.KineticLawDialog;
import jp.garsaza.sbml.util.LibSBMLUtil;
import jp.garsaza.sbml.util.ListPanel;
import jp.garsaza.sbml.util.ModelDialog;
import jp.garsaza.sbml.util.ModifierSpeciesReferenceDialog;
import jp.garsaza.sbml.util.NotesDialog;
import jp.garsaza.sbml.util.ParameterDialog;
import jp.garsaza.sbml.util.ParameterListPanel;
import jp.garsaza.sbml.util.ParameterRuleDialog;
import jp.garsaza.sbml.util.PopupSettingDialog;
import jp.garsaza.sbml.util.ReactionDialog;
import jp.garsaza.sbml.util.RuleDialog;
import jp.garsaza.sbml.util.RuleListPanel;
import jp.garsaza.sbml.util.SBaseDialog;
import jp.garsaza.sbml.util.SBaseListPanelListener;
import jp.garsaza.sbml.util.SpeciesConcentrationRuleDialog;
import jp.garsaza.sbml.util.SpeciesDialog;
import jp.garsaza.sbml.util.SpeciesIDEditDialog;
import jp.garsaza.sbml.util.SpeciesListPanel;
import jp.garsaza.sbml.util.SpeciesReferenceDialog;
import jp.garsaza.sbml.util.SpeciesTypeDialog;
import jp.garsaza.sbml.util.UnitDefinitionDialog;
import jp.garsaza.sbml.util.UnitDialog;
import net.roydesign.mac.MRJAdapter;
import org.apache.log4j.Logger;
import org.sbml.libsbml.ASTNode;
import org.sbml.libsbml.Compartment;
import org.sbml.libsbml.KineticLaw;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

/**
 * Main application frame. It builds the File and Plugin menus from Action inner classes and
 * listens for window, zoom, model and item events.
 */
/**
 * This is the main application frame. It builds the menu actions and routes edit commands to the
 * active model frame held in currentSBFrame.
 */
/**
 * Main application frame. It listens for window, zoom frame, model change and item events. It also
 * holds static tables (actionStatus, menuStatus, panelStatus, dialogStatus and others) whose rows
 * give a class or menu path, a visible flag and an enabled flag. Because these tables are static,
 * every instance shares them, and a change made through one window is seen by all.
 */
/**
 * Main editor frame. Every palette toolbar it builds reports to itemStateChanged, which turns the
 * chosen codename into a type and mode on the mouse interpreter.
 */
/**
 *
 * general Mainwindow for all Systembiology display
 *
 */
/**
 * CellDesigner main window.
 */
/**
 * Main application frame: builds the file manager, menus, toolbars, model and layer trees, SBML
 * list panels and their dialogs, and keeps the tree and list selections in step.
 */
/**
 * The main frame follows the open model frames through the multi-window, zoom and model callbacks.
 * It keeps the lists, trees, dialogs and mouse interpreter bound to whichever frame is active.
 */
public class MainWindow extends JFrame implements MainWindowAccess
, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener {

    /**
     * Repaints the progress display every 500 ms for as long as the thread
     * running this task is the current progress bar thread.
     */
	/**
	 * Task to run in background: repaints while it is the progress bar thread
	 */
	/**
	 * Call paintImmediately in the separate thread. 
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
	/**
	 * Shared by every window. The database import dialogs receive it together with lastInstance
	 * rather than this window.
	 */
	/**
	 * Static, so the file manager and the recent-file list are shared by every MainWindow
	 * instance.
	 */
    /**
     * Static, so every MainWindow shares one file manager.
     */
  /**
	 * Class MainWindow handles menus, multiple interface windows
	 * and etc..
	 **/
	private static MyFileManager fileManager;
  private static RecentFiles recentFiles;  // Recent/Opened files
	private FilePather exportFilePather;
	/**
	 * This is the frame the layout and database actions work on. While it is null the layout
	 * actions do nothing, but the connect actions still pass it on unchecked.
	 */
    /**
     * This is null while no model frame is active. Most edit actions check for that before
     * delegating.
     */
    // current Model
	/**
	 * This is null whenever no model frame is current. Every action checks it before use.
	 */
	/**
	 * Null means no model frame is current. componentSelectionChanged then disables the editing
	 * actions and clears the panels.
	 */
	private SBModelFrame currentSBFrame = null;

	// sbw interface
	private static SBWUtil sbwUtil = null;

    /**
     * When set, each mode passed to the mouse interpreter from itemStateChanged is raised by 100
     * (1 becomes 101, 2 becomes 102).
     */
    private boolean isInputRepeat = false;
	private boolean isNameInputDialog = true;

	private JSplitPane split1 = new JSplitPane();  // left model tree, right main edit window
	private JSplitPane split2 = new JSplitPane();  // left frame viewer, right list & notes
	private JSplitPane listNotesSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);  // upper element list, lower notes
	// FileMenu コンポーネント
	private JMenuBar mainMenuBar = new JMenuBar();
	private JLabel statusBar = new JLabel();

	// -- variables for Setting Macro's UI --
	// the maximum number of system self-managed macro
	final public static int SystemMacroMaxNumbers = 99;
	final public static String MacroTooltipPrefix = "MACRO#TOOLTIP#PREFIX:";

	/** zoomのメニュー表示文字。 */
	/**
	 * One display entry per zoom rate defined in ZoomFrame, keeping the two arrays index-aligned.
	 */
    /**
     * Sized to ZoomFrame.zoomRate, so there is one Zoom Select entry per available rate.
     */
	public static final String[] zoomSelect = new String[ZoomFrame.zoomRate.length];
	static {
		// Pads each rate to three characters before the percent sign. Rates below 10 get two
		// leading spaces, rates from 10 to 99 get one, and larger rates get none, so the menu
		// entries line up. Entry i always corresponds to ZoomFrame.zoomRate[i].
		for (int i = 0; i < ZoomFrame.zoomRate.length; i++) {
			String rate = String.valueOf(ZoomFrame.zoomRate[i]);
			if(ZoomFrame.zoomRate[i] < 10){
				rate = "  "+ZoomFrame.zoomRate[i];
			}
			else if(ZoomFrame.zoomRate[i] < 100){
				rate = " "+ZoomFrame.zoomRate[i];
			}
			zoomSelect[i] = rate + "%"; //$NON-NLS-1$
		}
	}

	/** macro members. */
	/** macroの英語の項目名 */
    /**
     * Position matters: entry j belongs to macro codename "Macro" + (j+1) padded to two digits, so
     * index 9 is Macro10, the one that opens the residue modification dialog.
     */
	public static final String[] SystemMacroNameSET = {
		"Catalysis",
		"Inhibition",
		"Complex Association",
		"Complex Dissociation",
		"ATP/ADP",
		"GTP/GDP",
		"Add Catalysis",
		"Add Inhibition",
		"Phosphorylation",
		"Add/Edit Residue Modification",
		"State Transition",
		"Transcription",
		"Translation",
		"Ion Channel",
		"Reaction Target"
	};
	/** macroの数 */
    /**
     * Used as the bound when indexing SystemMacroNameSET and the two macro arrays below, so it
     * must not exceed the length of any of them.
     */
	public static final int SystemMacroNumbers = SystemMacroNameSET.length;
	/** macroの表示（　1:表示　0:非表示　）をするためのflg セットデフォルトは全部表示*/
	public static int[] SystemMacroShowFlagSET = new int[SystemMacroNumbers];
	static {
		// By default every macro is shown, using 1 for shown and 0 for hidden.
		for (int i = 0; i < SystemMacroNumbers; i++) {
			SystemMacroShowFlagSET[i] = 1;
		}
	}
	/** macroの表示順番のインデックス SystemMacroNameSETと同じサイズ */
	/** this menu index start with 0 to SystemMacroNumbers */
	public static int[] SystemMacroShowOrderSET = new int[SystemMacroNumbers];
	static {
		// Builds a 1-based display order for the macros. Index 10 (State Transition) gets 1,
		// indices 0 to 9 get 2 to 11, and indices 11 to 14 get 12 to 15. Each value from 1 to
		// SystemMacroNumbers therefore appears exactly once, and State Transition comes first. For
		// example, Catalysis at index 0 gets 2 and Ion Channel at index 13 gets 14. The literal 10
		// is tied to the position of State Transition in SystemMacroNameSET, so it must change
		// whenever names are inserted before it or reordered.
		for (int i = 0; i < SystemMacroNumbers; i++) {
			if (i == 10) {
				SystemMacroShowOrderSET[i] = 1;
			} else if (i > 10) {
				SystemMacroShowOrderSET[i] = i+1;
			} else {
				SystemMacroShowOrderSET[i] = i+2;
			}
		}
	}
	/** 現在のmacroの項目名 clone(SystemMacroNameSET)で初期化 */
	public static String[] currMacroShowNameSET = SystemMacroNameSET.clone();
	/** 現在のmacroの表示（　1:表示　0:非表示　） */
    /**
     * One entry per macro, indexed like SystemMacroNameSET; the public overload adds them up as a
     * count.
     */
	public static int[] currMacroShowFlagSET = new int[0];
	/** 現在のmacroの表示順番のインデックス */
    /**
     * 0 hides the macro; any other value is its 1-based slot on the macro toolbar. Nonzero values
     * must be unique and no greater than 100 to be placed.
     */
	public static int[] currMacroShowOrderSET = new int[0];
	/** 読込んだmacroの項目名 */
	public static String[] readedMacroShowNameSET = new String[0];
	/** 読込んだmacroの表示（　1:表示　0:非表示　） */
	public static int[] readedMacroShowFlagSET = new int[0];
	/** 読込んだmacroの表示順番のインデックス */
	public static int[] readedMacroShowOrderSET = new int[0];
	public static boolean bHaveSavedMacroUIDataFlg = false;
	public static boolean bSavedMacroUIDataHaveErrFlg = false;

	final public static String strSELECTMODE = "SELECT_MODE";

	private JPanel progressBarPanel = new JPanel(new BorderLayout());

	private static MyProgressBar progressBar = new MyProgressBar(0,100);
	private static MyTask progressBarTask;

    /** 編集エリア */
	private JTabbedPane jTabbedPane1 = new JTabbedPane();  // model frames view
	private JTabbedPane jTabbedPane2 = new JTabbedPane();  // element list view
	private JTabbedPane jTabbedPane3 = new JTabbedPane();  // notes view

	private AppSplash splash = null;

	private SBMLControl sbmlcontrol;
	private SBSymbolPaletteDialog paletteDialog = null;

    /** 要素リストエリア */
    private SBMLPanelLists sbmlPanelLists;
	private SBaseListPanel proteinListPanel;
	private ProteinDialog2 proteinDialog;

	// Miriam panels
	private static MiriamMainPanel miriamMainPanel;
	private static MiriamEditDialog miriamEditDialog;

    // miriam
    private static MiriamMainDialog miriamMainDialog;
	/**
	 * These panels are static, so every MainWindow instance updates the same shared panels.
	 */
	private static MiriamListingEditorPanel  miriamListingEditorPanel;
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

	/** editモードまたはviewモード */
	private static boolean isEditMode = true;
	private boolean isSaveEnabled = true;

	private static final int DEFAULT_WIDTH = 400;
	private static final int DEFAULT_HEIGHT = 300;

	private static int divideposition = -1;
	private int resetDivide = 0;

    private int speciesTabColumLength = 60; // width of the species "class" column outside the SBGN viewer
    private int reactionTabColumLength = 110; // width of the reaction "type" column outside the SBGN viewer
	
	/* LayerTreePanel(jLayerTreeBase) , TreePanel(jTreeBase) layout */
    /** ツリーエリア */
	private JSplitPane jSplitBase = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    private JScrollPane jLayerTreeBase = new JScrollPane();
    private LayerTreePanel layerTreePanel = null;

	/**
	 * Each row pairs a key with the menu description for one Compartment toolbar display choice:
	 * all buttons or compact.
	 */
    /**
     * Each row is {codename, tooltip}. Row 0 is the "show all" button, row 1 is "show default
     * only". The compartment code assumes exactly two rows.
     */
	public static final String[][] strArrCompartmentToolbarAddtionalMsg = {
		{"compartmentToolbarAll", "Show all buttons of Compartment toolbar"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"compartmentToolbarCompact","Show compact Compartment toolbar"} //$NON-NLS-1$ //$NON-NLS-2$
		}; //$NON-NLS-1$
    /**
     * Sized from the static message table, so that table must be filled by static initialization
     * before any instance is created.
     */
    //CompartmentToolbar
    private PaletteToolBarButton[] buttonsCompartmentToolbarAddtional
	    = new PaletteToolBarButton[strArrCompartmentToolbarAddtionalMsg.length];
	// for error/confirm dialog
	private static boolean bIgnorAllCheckAndMessageNotice = false;

    /**
     * Returns null when no model frame is open or it has no model. Otherwise layerTreePanel must
     * already be built.
     */
    public LayerManager getSelectedLayer(){
	if( currentSBFrame != null && currentSBFrame.getSBModel() != null )
		return layerTreePanel.getSelectedLayer(currentSBFrame.getSBModel().getGStructure().getLayers());
	return null;
    }

	/**
	 * Tree Panel
	 */
	private JScrollPane jTreeBase = new JScrollPane();
    private MyTreePanel myTreePanel = null;

    /** ダイアログ */
    // すべてをMainWindow内で持ってます.
    private GMouseInterpreter mouseInterpreter;

    private LoupeDialog2 loupedialog;
    private EditComponentsDialog2 editcomponentsdialog;
    private EditReactionsDialog editreactionsdialog;
    private GLogicGateDefaultSettingDialog gLogicGateDefaultSettingDialog = new GLogicGateDefaultSettingDialog(
            this);

    private MacroUIsettingDialog macroUIdialog;
    private SetIconSizeDialog setIconSizeDialog;

    //macro "add/edit residue modification"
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
	
	/**
	 * Stays null until the first SABIO-RK request. After that the same dialog is reused for every
	 * later request.
	 */
	private SabioRKRestful sabioRKInstance = null;

	private HashMap actionReservoir = new HashMap();
	//For the cases where there are more than one action per class
	public HashMap actionDuplication = new HashMap();

	final public static int OBJ_CLASS_NAME = 0;
	final public static int NORMAL_TYPE = 1;
	final public static int SBGNVIEWER_TYPE = 2;
	final public static String SBGN_VIEWER_PREFIX = "[SBGNViewer] ";

	/* --------------------- Action Separater Line ----------------------------- */

	/**
	 * Actionのフレームワークに使う表
	 * index0		fullname (package付き名以外) index1もしくはvisible actionのvisible（現状と初期値）
	 * index2:		enabledの現在値 enableをfalseでcreateして、状況でenabled変わる
	 */
	public static final Object[][] actionStatus = {
			{NewAction.class, true, true },
			{OpenAction.class, true, true },
			{CloseAction.class, true, true },
			{CloseAllAction.class, true, true },
			{SaveAction.class, true, false },
			{SaveAsAction.class, true, false },
			{SaveAllAction.class, true, false },
			{ExportListAsCSVAction.class, true, false},
			{ExportPureLevel1Version1Action.class, true, false},
			{ExportPureLevel1Version2Action.class, true, false},
			{ExportPureLevel2Version1Action.class, true, false},
			{ExportPureLevel2Version2Action.class, true, false},
			{ExportPureLevel2Version3Action.class, true, false},
			{ExportPureLevel2Version4Action.class, true, false},
			{ExportSBGNMLAction.class, true, false},
			{ExportImageAction.class, true, true },
			{PrintAction.class, true, true},
			{ExitAction.class, true, true },

			{UndoAction.class, true, false },
			{RedoAction.class, true, false },
			{CutAction.class, true, false },
			{CopyAction.class, true, false },
			{PasteAction.class, true, false },
			{DeleteAction.class, true, false },
			{CreateGroupAction.class, true, false },
			{SetGridSizeAction.class, true, false},
			{SetGridSnapAction.class, true, true },
			{SetGridVisibilityAction.class, true, true },
			{RepeatedCreationAction.class, true, false },
			{NameDialogAppearanceAction.class, true, false },
			{AlignmentLeftAction.class, true, false },
			{AlignmentHorizontalCenterAction.class, true, false },
			{AlignmentRightAction.class, true, false },
			{AlignmentTopAction.class, true, false },
			{AlignmentVerticalCenterAction.class, true, false },
			{AlignmentBottomAction.class, true, false },
			{AlignmentHorizontalAction.class, true, false },
			{AlignmentVerticalAction.class, true, false },
			{FinetuningUpAction.class, true, false },
			{FinetuningDownAction.class , true, false },
			{FinetuningLeftAction.class, true, false },
			{FinetuningRightAction.class, true, false },
			// edit follow
			{SelectAllAction.class, true, false },

			{FindSpeciesAction.class, true, false },
			{ChangeIdentityAction.class, true, false },
			{InfoBoxEditAction.class, true, false },
			{ChangeSpeciesNameFontSize.class, true, true },
			{OpenSBMLEditDialogAction.class, true, false },
			{OpenKineticLawEditDialogAction.class, true, false },
			{OpenProteinEtcEditDialogAction.class, true, false },
			{SetActiveAction.class, true, false },
			{ChangeComplexViewAction.class, true, false },
			{ChangeCompartmentTypeAction.class, true, false },
			{ReformReactionAction.class, true, false },
			{ChangeReactionConnectionPolicyAction.class, true, false },

			{ModelInformationAction.class, true, false },
			{ModelDescriptionAction.class, true, false },
			{ModelMiriamInfoAction.class, true, false },
			{ModelMiriamInfoEnhanceEditorAction.class, true, false },
			{ModelNotesAction.class, true, false },

			{GeneralNotesAction.class, true, false },
			{ProteinNotesAction.class, true, false },
			{SBOTermNotCareAction.class, true, false },
			{SBOTermSetAction.class, true, false },
			{SBOTermRemoveAction.class, true, false },
			{AddTextAction.class, true, false },
			{ResourceOfDescriptionOfReactionAction.class, true, false },

			{ZoomInAction.class, true, true },
			{ZoomOutAction.class, true, true },
			{ZoomFitAction.class, true, true },
			{ZoomResetAction.class, true, true },
			{MoveToFrontAction.class, true, true },
			{MoveToBackAction.class, true, true },
			{ShowBirdsEyeViewAction.class, true, true },
			{ResizeDrawAreaAction.class, true, false },
			{ResizeListAreaAction.class, true, false },
			{ShowTreeAction.class, true, false },
			{ShowListAction.class, true, true },
			{AntialiasAction.class, true, true },
			{ShowReactionNameAction.class, true, true },
			{ConnectToBioModelsAction.class, true, false },
			{ConnectToJWSOnlineAction.class, true, false },
			{ConnectToSabioRKAction.class, true, false },
			{ConnectToPANTHERAction.class, true, false },
			{ConnectToSGDAction.class, true, false },

			{ConnectToDBGETAction.class, true, false },
			{ConnectToPubmedAction.class, true, false },
			{ConnectToEntrezGeneAction.class, true, false },
			{ConnectToUniProtAction.class, true, false },

			{ConnectToChEBIAction.class, true, false },
			{ConnectToMetaCycAction.class, true, false },
			{ConnectToGeneWikiAction.class, true, false },
			{ConnectToPANTHERWebAction.class, true, false },
			{ConnectToiHOPAction.class, true, false },
			{ConnectToGenomeNetworkPlatformAction.class, true, false },

			{OrthogonalLayoutAction.class, true, false },
			{OrthogonalEdgeRouterAction.class, true, false },
			{OrganicLayoutSmartAction.class, true, false },
			{OrganicLayoutClassicAction.class, true, false },
			{OrganicEdgeRouterAction.class, true, false },
			{IncrementalHierarchicLayoutAction.class, true, false },
			{HierarchicLayoutAction.class, true, false },
			{CircularLayoutAction.class, true, false },
			{TreeLayoutAction.class, true, false },

			{DefaultAutoLayoutAction.class, true, false},

			{ApplyComponentSettingsToAllAction.class, true, false},
			{ShowAutoTagAction.class, true, true},
			{OpenInSBGNViewerAction.class, true, false},
	};

	/*------------------------ MenuName --------------------------------*/
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_FILE = "File"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT = "Edit"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_ALIGNMENT = "Alignment"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_SPECIESIDREPLACE = "Replace Species ID ..."; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_REACTIONIDREPLACE = "Replace Reaction ID ..."; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_ADDLAYER = "Add Layer"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_EDIT_SBOTERMVALUE = "SBOTerm Value"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_COMPONENT = "Component"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_COMPONENT_ADDTEXT = "Add Text"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_VIEW = "View"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_DATABASE = "Database"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_LAYOUT = "Layout"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_SIMULATION = "Simulation"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_PLUGIN = "Plugin"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_WINDOW = "Window"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_SBW = "SBW"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_GARUDA = "Garuda"; //$NON-NLS-1$
	/** Menuの英語の項目名。 */
	public static String MENU_NAME_PREFERENCE = "Preference"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_HELP = "Help"; //$NON-NLS-1$

	/** Menuの英語の項目名。 */
	public static String MENU_NAME_ZOOM_SELECT = "Zoom Select"; //$NON-NLS-1$

	/*------------------------ MenuStatus Array --------------------------------*/
	/**
	 *  index0: fullname (package付き名以外) 配列のときはMenuのパラ名
	 * index1もしくはvisible actionのvisible（現状と初期値）
	 * index2: enabledの現在値 enableをfalseでcreateして、状況でenabled変わる
	 */
	public static final Object[][] menuStatus = {
		{new String[]{MENU_NAME_FILE}, true, true },
		{new String[]{MENU_NAME_EDIT}, true, true },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_ALIGNMENT}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_SPECIESIDREPLACE}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_REACTIONIDREPLACE}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_ADDLAYER}, true, false },
		{new String[]{MENU_NAME_EDIT,MENU_NAME_EDIT_SBOTERMVALUE}, true, false },
		{new String[]{MENU_NAME_COMPONENT}, true, false },
		{new String[]{MENU_NAME_COMPONENT,MENU_NAME_COMPONENT_ADDTEXT}, false, false },
		{new String[]{MENU_NAME_VIEW}, true, true },
		{new String[]{MENU_NAME_DATABASE}, true, false },
		{new String[]{MENU_NAME_LAYOUT}, true, false },
		{new String[]{MENU_NAME_SIMULATION}, true, false },
		{new String[]{MENU_NAME_PLUGIN}, true, false },
		{new String[]{MENU_NAME_SBW}, true, false },
		{new String[]{MENU_NAME_GARUDA}, true, false },
		{new String[]{MENU_NAME_PREFERENCE}, true, false },
		{new String[]{MENU_NAME_HELP}, true, true },
		{new String[]{MENU_NAME_VIEW, MENU_NAME_ZOOM_SELECT}, true, true }
	};

	/*------------------------ Listener --------------------------------*/

	/**
	 * Listener Array index0: Listenerのクラス名
	 */
	public static final Object[][] listenerStatus = {
		{ SBModel.class, true, false },
		{ SBModelChangeEvent.class, true, true },
		{ GStructureListener.class, true, false },
		{ GStructureReporter.class, true, false },
		{ GStructureEditor.class, true, false }, };

	/**
	 * Panels of the main window
	 */
    /**
     * コンポーネントをVectorにまとめておく
     */
	public Vector vctMainWindowPanels = new Vector();

	/*------------------------ Panel --------------------------------*/
	/**
	 * Panel Array index0: Panelのクラス名 index1: Panelのvisible index2:
	 * Panelのenabled
	 */
	public static final Object[][] panelStatus = { { JTabbedPane.class, true, false },
		{ MyTreePanel.class, true, false }, { LayerTreePanel.class, true, false },
		{ NotesDisplayPanel.class, true, false },
		{ SpeciesListPanel.class, true, false },
		{ SBaseListPanel.class, true, false },
		{ ListPanel.class, true, false },
		{ ParameterListPanel.class, true, false },
		{ RuleListPanel.class, true, false } };
    /**
     * MainWindowに配置されるダイアログをMapで保持
     */
    public HashMap  mapDialogs = new HashMap();

	/*------------------------ Dialog --------------------------------*/
	/**
	 * Dialog Array
	 */
	public static final Object[][] dialogStatus = { { AlgebraicRuleDialog.class, true, false },
		{ AntiSenseRNADialog2.class, true, false },
		{ CompartmentDialog.class, true, false },
		{ CompartmentVolumeRuleDialog.class, true, false },
		{ EventAssignmentDialog.class, true, false },
		{ EventDialog.class, true, false },
		{ FunctionDefinitionDialog.class, true, false },
		{ GeneDialog2.class, true, false },
		{ KineticLawDialog.class, true, false },
		{ ModelDialog.class, true, false },
		{ ModifierSpeciesReferenceDialog.class, true, false },
		{ ParameterDialog.class, true, false },
		{ ParameterRuleDialog.class, true, false },
		{ ProteinDialog2.class, true, false },
		{ ReactionDialog.class, true, false },
		{ RNADialog2.class, true, false },
		{ RuleDialog.class, true, false },
		{ SpeciesConcentrationRuleDialog.class, true, false },
		{ SpeciesDialog.class, true, false },
		{ SpeciesReferenceDialog.class, true, false },
		{ UnitDefinitionDialog.class, true, false },
		{ UnitDialog.class, true, false },
		{ SpeciesTypeDialog.class, true, false },
		{ CompartmentTypeDialog.class, true, false },
		{ InitialAssignmentDialog.class, true, false },
		{ ConstraintDialog.class, true, false },

		{ EditComponentsDialog2.class, true, false },
		{ EditReactionsDialog.class, true, false },
		{ GLogicGateDefaultSettingDialog.class, true, false },
		{ MacroUIsettingDialog.class, true, false },
		{ SBSymbolPaletteDialog.class, true, false },
		{ SelectResidueModificationDialog.class, true, false },
		{ ReactionTargetDialog.class, true, false },
		{ SetIconSizeDialog.class, true, false },
		{ MonoSpeciesPropertyDialog.class, true, false },
		{ CompartmentAliasDialog.class, true, false },
		{ ReactionLinkDialog.class, true, false },
		{ FindSpecieDialog.class, true, false },
		{ NotesDialog.class, true, false },
		{ SBSymbolEditDialog.class, true, false },
		{ SelectUpdateOptionDialog.class, true, false },

		{ MiriamEditDialog.class, true, false },
		{ MiriamMainDialog.class, true, false },
		{ MiriamListingEditorDialog.class, true, false }
	};

	public static final int DOUBLE_CLICK = 2501;
	public static final int RIGHT_RELEASED = 2502;

	/*------------------------ MouseActionStatus --------------------------------*/
	/**
	 * MouseCursor
	 */
	public static final Object[][] mouseActionStatus = { { new int[]{501, 2501}, true, false },
		{ new int[]{502, 2502}, true, true } };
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
		
	/**
	 * Static, so the BioModels, JWS Online, PANTHER and SABIO-RK dialogs, and
	 * updateLayoutMenuState, are tied to this instance rather than to the window whose menu fired.
	 */
	private static MainWindow lastInstance;

	/*------------------------ MIRIAM --------------------------------*/
	/**
	 * Registryの取扱。
	 */
	private static MIRIAM instanceMIRIAM = null;

	/**
	 * 全てのtoolbarに対するInsets(0,0,0,0)の設定。
	 */
// ------------toolbar-------------------------------------
        // Margin of the toolbar buttons.
	// action definition area
	/////////////////////////////
	static final Insets toolBarButtonInsets = new Insets(0, 0, 0, 0);

	/** toolbarの名前と表示切替メニューの説明 */
	public static final String[][] strToolbarVisibleMenuMsg = {
		{"File", "Change File toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Edit", "Change Edit toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Alignment", "Change Alignment toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Component", "Change Component toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"View", "Change View toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"EditTool", "Change EditTool toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"ReactionSymbolCreator", "Change ReactionSymbolCreator toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Species", "Change Species toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Reaction", "Change Reaction toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Reduced Notation", "Change Reduced Notation toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Compartment", "Change Compartment toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Layer", "Change Layer toolbar visible"}, //$NON-NLS-1$ //$NON-NLS-2$
		{"Macro", "Change Macro toolbar visible"} //$NON-NLS-1$ //$NON-NLS-2$
	};
	/** toolbarの表示のシステムデフォルト（Reduced Notationだけ非表示） */
	public static final boolean[] bToolbarVisibleSystemDefault = {
		true, true, true, true, true, true, true, true, true, false, true, true, true
	};
	/**
	 * These three arrays are sized from strToolbarVisibleMenuMsg and filled from
	 * bToolbarVisibleSystemDefault by the same index. Both tables must keep the same length and
	 * the same toolbar order. A shorter default table makes the static initializer throw, and the
	 * class then cannot be loaded.
	 */
	private static boolean[] bToolbarVisibleStatesFromInitFile = new boolean[strToolbarVisibleMenuMsg.length];
	private static boolean[] bToolbarVisibleStatesOfShowAll = new boolean[strToolbarVisibleMenuMsg.length];
	private static boolean[] bToolbarVisibleStatesOfShowNone = new boolean[strToolbarVisibleMenuMsg.length];
	static {
		// The init-file states start as a copy of the system defaults, where only Reduced Notation
		// at index 9 is hidden. The show-all preset is all true and the show-none preset is all
		// false, one entry per toolbar.
		for (int i = 0; i < strToolbarVisibleMenuMsg.length; i++) {
			bToolbarVisibleStatesFromInitFile[i] = bToolbarVisibleSystemDefault[i];
			bToolbarVisibleStatesOfShowAll[i] = true;
			bToolbarVisibleStatesOfShowNone[i] = false;
		}
	}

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
   // ----------------------------------------------
	private ArrayList listOfPlugin;
	public static final int PLUGIN_MENU_INDEX = 7;
	public static boolean isNotify;

    /**
    * for plugin.
    */
   public static CellDesignerPlugin currentPluginInstance;

	public MainWindow(String[] argv, boolean sbwconnected) {
	super();
	setLookAndFeel(argv);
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

    /**
     * This is the base class for the menu actions. It sets the label, tooltip and optional
     * accelerator, and records every instance in actionReservoir or actionDuplication.
     */
    /**
     * Base for the window's actions. Every construction sets name and tooltip and records the
     * instance by class; see the constructor.
     */
    /**
     * Base class of the main window actions.
     * Every created action is registered in actionReservoir by its class;
     * further instances of the same class are collected in actionDuplication.
     */
	/**
	 * 
	 * Abstract class for all Actions. Inherits from AbstractAction but have an entry for Accelerator keys
	 *
	 */
	//Actions
    public abstract class MyAbstractAction extends AbstractAction {
        public MyAbstractAction(String str, String shortdescription,
                KeyStroke stroke) {
            super(str);
            putValue(SHORT_DESCRIPTION, shortdescription);
            if (stroke != null) {
                putValue(ACCELERATOR_KEY, stroke);
            }
            // Registry keyed by the runtime subclass, so each concrete action class has one
            // canonical instance in actionReservoir. Any further instance of the same class is not
            // dropped; it is appended to that class's Vector in actionDuplication. The lookup runs
            // inside the superclass constructor, so the subclass's own fields are not yet set
            // while it runs.
            if (actionReservoir.get(this.getClass()) == null) {
                actionReservoir.put(this.getClass(), this);
            } else {
                if (actionDuplication.get(this.getClass()) == null) {
                    Vector value = new Vector();
                    value.add(this);
                    actionDuplication.put(this.getClass(), value);
                } else {
                    Vector value = (Vector) actionDuplication.get(this.getClass());
                    value.add(this);
                    // The put is repeated on the same Vector that is already stored, so the map
                    // entry does not change.
                    actionDuplication.put(this.getClass(), value);
                }
            }
        }

    }

    /* **************************************************
     * specified each class define post '...Action'
     ****************************************************/
	/**
	 * to create new file.
	 *
	 */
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

	/**
	 * to open file.
	 *
	 */
	public class OpenAction extends MyAbstractAction {
		OpenAction(String name, String description, KeyStroke stroke) {
			super(name, description, stroke);
		}

		/**
		 * As with New, the CP menu enablement is recomputed after opening, but no log entry is
		 * written here.
		 */
		public void actionPerformed(ActionEvent evt) {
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

	/**
	 * to close file.
	 *
	 */
	public class CloseAction extends MyAbstractAction {
		CloseAction(String name, String description, KeyStroke stroke) {
			super(name, description, stroke);
		}
		public void actionPerformed(ActionEvent evt) {
			// If getCloseCommand throws, changeCPMenuEnability is skipped and the exception is
			// discarded, so the menu enablement keeps its previous state.
			try {
				fileManager.getCloseCommand(getCurrentModel(),true, true);
				changeCPMenuEnability();
			} catch (Exception e) {}
		}
	}

	/**
	 * to close all file.
	 *
	 */
	public class CloseAllAction extends MyAbstractAction {
		CloseAllAction(String name, String description, KeyStroke stroke) {
			super(name, description, stroke);
		}

		/**
		 * The start entry is always logged. The close, menu refresh, list clearing and end entry
		 * run in order, and any exception stops the rest of the sequence and is discarded here. A
		 * start entry without a matching end entry therefore marks a close-all that did not
		 * finish.
		 */
		public void actionPerformed(ActionEvent evt) {
			try {
				SBEventRecorder.addLog("Close ALL file Start...");
				fileManager.getCloseAllCommand(true, true);
				changeCPMenuEnability();
				// The CP lists are cleared only after the menu enablement has been recomputed for
				// the state with no files open.
				removeAllListOfCP();
				SBEventRecorder.addLog("Close ALL file End");
			} catch (Exception e) {}
		}
	}

	public class SaveAction extends MyAbstractAction {
		SaveAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
				try {
					fileManager.getSaveCommand(MainWindow.this.getCurrentModel());
					MainWindow.this.changeCPMenuEnability();
				}
				catch ( Exception e1 ) {
					//  何らかの理由で保存しなかった
				}
				
		}
	}

	public class SaveAsAction extends MyAbstractAction {
		SaveAsAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
				try {
					fileManager.getSaveAsCommand(MainWindow.this.getCurrentModel());
				}
				catch ( Exception e1 ) {
					//   何らかの理由で保存しなかった
				}
		}

	}

	public class SaveAllAction extends MyAbstractAction {
		SaveAllAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			try {
				SBEventRecorder.addLog("Save ALL file Start...");
				fileManager.getSaveAllCommand();
				SBEventRecorder.addLog("Save ALL file End");
			}
			catch ( Exception e1 ) {
				//   何らかの理由で保存しなかった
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

	public class ExportPureLevel1Version1Action extends MyAbstractAction {
		ExportPureLevel1Version1Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
				if(MainWindow.this.currentSBFrame.getSBModel()!=null&&MainWindow.this.currentSBFrame.getSBModel().getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(MainWindow.this.currentSBFrame.getSBModel().getModel());
				}
				// SpecInfo takes level, then version; here Level 1 Version 1.
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(1,1));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 1 Version 1";
				SBEventRecorder.addLog(log);
			}
		}
	}

	public class ExportPureLevel1Version2Action extends MyAbstractAction {
		ExportPureLevel1Version2Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					// 以下の要素はこの形式では出力できないため、存在すれば警告する
					//  <compartmentType>
					//  <speciesType>
					//  <initialAssignment>
					//  <constraint>
					boolean haveNewComponent = needShowAutoDeleteMessageBeforeExport(sbModel.getModel());
					// The warning only informs the user; the export below goes ahead either way.
					if(haveNewComponent){
						JOptionPane.showMessageDialog(
								MainWindow.this,
								"The following can not be export to xml file,\nin pure SBML Level 1 Version 2.\n[CompartmentType] [SpeciesType]\n[InitialAssignment] [Constraint]\n",
		                      "Warning",
		                      JOptionPane.WARNING_MESSAGE
							);
					}
					
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(1,2));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 1 Version 2";
				SBEventRecorder.addLog(log);
			}
		}
	}

	public class ExportPureLevel2Version1Action extends MyAbstractAction {
		ExportPureLevel2Version1Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				// 以下の要素はこの形式では出力できないため、存在すれば警告する
				//  <compartmentType>
				//  <speciesType>
				//  <initialAssignment>
				//  <constraint>
				if(sbModel!=null){
					boolean haveNewComponent = needShowAutoDeleteMessageBeforeExport(sbModel.getModel());
					if(haveNewComponent){
						JOptionPane.showMessageDialog(
								MainWindow.this,
								"The following can not be export to xml file,\nin pure SBML Level 2 Version 1.\n[CompartmentType] [SpeciesType]\n[InitialAssignment] [Constraint]\n",
		                      "Warning",
		                      JOptionPane.WARNING_MESSAGE
							);
					}
					// MIRIAM metaids and annotations are reset before every Level 2 export. The
					// Level 1 Version 2 export does not do this.
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,1));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 1";
				SBEventRecorder.addLog(log);
			}
		}
	}
	public class ExportPureLevel2Version2Action extends MyAbstractAction {
		ExportPureLevel2Version2Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {
	

				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					// SBO terms are set from the model only for Level 2 Version 2 and later, and
					// for SBGN-ML.
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,2));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 2";
				SBEventRecorder.addLog(log);
			}
		}
	}
	public class ExportPureLevel2Version3Action extends MyAbstractAction {
		ExportPureLevel2Version3Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {

				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,3));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 3";
				SBEventRecorder.addLog(log);
			}
		}
	}
	
	public class ExportPureLevel2Version4Action extends MyAbstractAction {
		ExportPureLevel2Version4Action( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			if ( MainWindow.this.currentSBFrame != null ) {

				SBModel sbModel = MainWindow.this.currentSBFrame.getSBModel();
				if(sbModel!=null){
					sbModel.setSBOTerm(sbModel.getModel());
					CelldUtil.resetMetaidAndAnnotationOfMiriam(sbModel);
				}
				if(sbModel.getModel()!=null){
					LibSBMLUtil.changetoAstTimeNode(sbModel.getModel());
				}
				MainWindow.this.filer.export(MainWindow.this.currentSBFrame, MainWindow.this.exportFilePather, new SpecInfo(2,4));
				String log="Export "+MainWindow.this.currentSBFrame.getFilename()+" as pure SBML Level 2 Version 4";
				SBEventRecorder.addLog(log);
			}
		}
	}
	
	public class ExportImageAction extends MyAbstractAction {
		ExportImageAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
           if ( MainWindow.this.currentSBFrame != null ) {
	           	// Selection is cleared first so selection marks are not drawn into the image. The
	           	// export itself is queued with invokeLater and runs after events already waiting
	           	// on the event thread.
	           	MainWindow.this.currentSBFrame.getSBModel().getGStructure().deselectAll();
				SwingUtilities.invokeLater(new Runnable(){
					@Override
                    public void run(){
						MainWindow.this.currentSBFrame.exportImage(
								MainWindow.this.exportFilePather,
								null, null,null
						);
					}
				});
			}	
		}
	}
	public class PrintAction extends MyAbstractAction {
		PrintAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
				if ( MainWindow.this.currentSBFrame != null ) {
					// As for image export, deselect first and print on a later event-queue turn.
					// The log entry is written only after printOut returns.
					MainWindow.this.currentSBFrame.getSBModel().getGStructure().deselectAll();
		           	SwingUtilities.invokeLater(new Runnable(){
		           		@Override
                        public void run(){
		           			MainWindow.this.currentSBFrame.printOut();
		 			   	String log="Print "+MainWindow.this.currentSBFrame.getFilename();
		           			SBEventRecorder.addLog(log);
		           }});
				}
		}
	}

	public class ExitAction extends MyAbstractAction {
		ExitAction( String text, String description, KeyStroke accelarator ) {
			super( text, description, accelarator );
		}

		@Override
        public void actionPerformed( ActionEvent e ) {
			MainWindow.this.exitFrame( true );
		}
	}	

	public MyFileManager getMyFileManager() {
			return fileManager;
	}

	public SBMLFiler getFiler(){
	 	return this.filer;
	}
	//  FileMenuActionの作成
	private void createFileMenuActions() {
		this.newAction = new NewAction(
			  "New",
			  "New",
		   	KeyStroke.getKeyStroke( KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.openAction = new OpenAction(
			"Open",
			"Open",
		  	  KeyStroke.getKeyStroke( KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.closeAction = new CloseAction(
			"Close",
			"Close",
		  	  KeyStroke.getKeyStroke( KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.closeAllAction = new CloseAllAction(
			"Close All",
			"Close All",
			  KeyStroke.getKeyStroke( KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()+java.awt.event.InputEvent.ALT_DOWN_MASK)
		);
		this.saveAction = new SaveAction(
			  "Save",
			  "Save",
			  KeyStroke.getKeyStroke( KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.saveAsAction = new SaveAsAction(
						"Save As...",
						"Save As",
		    		null
		);
		
		this.saveAllAction = new SaveAllAction(
				"Save All",
				"Save All",
    		  null
		);
		this.exportListAsCSVAction= new ExportListAsCSVAction(
	        	    "Export List to CSV...",
	        	    "Export List to CSV",
	        	    null
		);
		this.exportL1V2Action= new ExportPureLevel1Version2Action(
				"Export pure SBML Level 1 Version 2...",
				"",
	    		null
		);
		this.exportL2V1Action= new ExportPureLevel2Version1Action(
				"Export pure SBML Level 2 Version 1...",
				"",
	    		null
		);
		this.exportL2V2Action= new ExportPureLevel2Version2Action(
				"Export pure SBML Level 2 Version 2...",
				"",
	    		null
		);
		this.exportL2V3Action= new ExportPureLevel2Version3Action(
				"Export pure SBML Level 2 Version 3...",
				"",
	    		null
		);
		this.exportL2V4Action= new ExportPureLevel2Version4Action(
				"Export pure SBML Level 2 Version 4...",
				"",
	    		null
		);

		this.exportSBGNMLAction		= new ExportSBGNMLAction(
			"Export SBGN-ML...",
			"",
    		null
		);
		
		this.exportImageAction = new ExportImageAction(
			  "Export Image...",
			  "Export Image",
			null
		);
		
		this.printAction = new PrintAction(
			    "Print...",
			    "Print",
			      KeyStroke.getKeyStroke( KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);
		this.exitAction         	= new ExitAction(
			    "Exit",
			    "Exit",
			KeyStroke.getKeyStroke( KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() )
		);		
	}
	
    private void createFileMenu() {
		JMenu fileMenu = new JMenu( "File" );
		fileMenu.setMnemonic( 'F' );
		this.mainMenuBar.add( fileMenu );
		// FileMenuの作成
		Action[] defaults = { this.newAction,      this.openAction, this.closeAction,this.closeAllAction,this.saveAction,this.saveAsAction,this.saveAllAction};
		// Separators are placed by index: after New (0), Close All (3) and Save All (6). Inserting
		// an action into defaults shifts these positions. The position passed to appendMenuItem
		// starts at 1.
		for ( int i = 0; i < defaults.length; i++ ) {
			this.getMyFileManager().appendMenuItem( fileMenu, defaults[i], i+1 );
			if ( i == 0 ) {
				fileMenu.addSeparator();
			}
			else if( i == 3 ) {
				fileMenu.addSeparator();
			}	else if( i == 6 ) {
				fileMenu.addSeparator();
			}
		}
		/* create the recent files menu */
		new RecentFilesMenu( fileMenu, recentFiles, fileManager );
		fileMenu.addSeparator();
		// Export・Print・Exit メニューの作成
		Action[] ext = { this.exportListAsCSVAction,
				   this.exportL1V2Action,
				   this.exportL2V1Action,
				   this.exportL2V2Action,
				   this.exportL2V3Action,
				   this.exportL2V4Action,
				   this.exportSBGNMLAction,
				   this.exportImageAction,
				   this.printAction,
				   this.exitAction,
		};
		JMenuItem menuitem=null;
		for ( int i = 0; i < ext.length; i++ ) {
			menuitem=new JMenuItem( ext[i] );
			// Icon and tooltip are cleared on the menu item, so the description given to these
			// actions does not show in the menu.
			menuitem.setIcon(null);
			menuitem.setToolTipText(null);
			fileMenu.add(menuitem);
			// Separators here are placed by class, not index, so reordering ext keeps them after
			// CSV export, image export, Print and Exit.
			if( ext[i].getClass()==ExportListAsCSVAction.class||
				ext[i].getClass()==ExportImageAction.class||
				ext[i].getClass()==PrintAction.class||
				ext[i].getClass()==ExitAction.class
					) {
				fileMenu.addSeparator();
			}	
		}
    }
    public ArrayList getListOfPlugin(){
    	return listOfPlugin;
    }
    /**
     * False both before createPluginMenu has run and when no plugin was loaded.
     */
    public boolean hasListOfPlugin(){
    	if(listOfPlugin==null||listOfPlugin.size()==0){
    		return false;
    	}
    	return true;
    }
    
	// plugin フォルダ内の jar からプラグインクラスを読み込み、listOfPlugin に登録する
	private void createPluginMenu(){
		try{
			
			// listOfPlugin is assigned before anything that can fail, so once this method has run
			// it is never null and SBaseAdded can iterate it even when nothing loaded.
			listOfPlugin = new ArrayList();
			
			JMenu pluginMenu = new JMenu("Plugin");

			// The Plugin menu is inserted at index 7 of the menu bar, so seven menus must already
			// be there. Otherwise the insert throws, the outer catch swallows it, and no plugin is
			// loaded.
			this.mainMenuBar.add( pluginMenu, 7 );

			File pluginFiles=new File("plugin");
			File[] files=pluginFiles.listFiles();
			// listFiles returns null when "plugin" does not exist under the working directory or
			// is not a directory. The Plugin menu then stays empty.
			if(files==null) return;
			
			for(int i=0;i<files.length;i++){
				File file=(File)files[i];
				// Each file gets its own class loader, so classes in one plugin jar cannot see
				// classes in another.
				URL url = new URL("file", "", file.getAbsolutePath());
				URL[] urls = new URL[1];
				urls[0] = url;
				URLClassLoader classLoader = new URLClassLoader(urls);
				JarFile jar=null;
				try{
					// Files that cannot be opened as a jar are skipped without a message.
					jar = new JarFile(file.getAbsolutePath());
				}catch(Exception e){
					continue;
				}
				boolean isSucceeded=false;
				for (Enumeration entries = jar.entries(); entries.hasMoreElements(); ) {
					 String entry = entries.nextElement().toString();

					 // クラスファイルか判定
					 if (entry.endsWith("class") ) {
						 // The trailing ".class" is stripped and slashes become dots, giving a
						 // binary class name, e.g. "org/x/MyPlugin.class" becomes
						 // "org.x.MyPlugin".
						 entry=entry.replaceAll("\\.class$", "");
						 entry=entry.replaceAll("/", ".");
						 // isClassPlugin has already loaded the class through this same loader, so
						 // this loadClass returns that class. newInstance needs a public
						 // no-argument constructor. Any exception here leaves both loops and is
						 // caught by the outer catch, which stops loading for all remaining files.
						 if(isClassPlugin(classLoader,entry)){
							Class clazz = classLoader.loadClass(entry);
							Object o=clazz.newInstance();
							CellDesignerPlugin clazz1=(CellDesignerPlugin)o;
							listOfPlugin.add(clazz1);
							isSucceeded=true;
						}
					 }
				 }
				 if(!isSucceeded)
					System.out.println("*******load failed plugin = "+jar.getName());

			}
		}catch(Exception e){
		}
	}
	/**
	 * With no open model, a new worksheet is created first. If there is still none, the failure is
	 * logged with an empty object list and false is returned.
	 */
	public boolean setPluginStartedEvent(ActionEvent e){
		if(getCurrentModel()==null){
			fileManager.getNewCommand();
		}
		if(getCurrentModel()!=null){
			SBModel sbModel=getCurrentModel().getSBModel();
			sbModel.setPluginStartedEvent(e);
			changeCPMenuEnability();
			return true;
		}else{
			SBEventRecorder.addLog(SBEventRecorder.getOperationName(30)+"\tOBJECTLIST=[]");
			return false;
		}
	}
	
	/**
	 * Throwable is caught so that a class failing with a linkage error only causes this one entry
	 * to be skipped. Returns true for any class assignable to CellDesignerPlugin.
	 */
	private boolean isClassPlugin(ClassLoader cl,String classname){
		//ロードするクラス
		Class c=null;
		try{
		//クラスのロード
		  c=cl.loadClass(classname);
		}catch(Throwable e){
			System.err.println("Could not load "+classname);
			return false;
		}

		//ロードすべきクラスから継承関係をチェックするために
	    //継承する先のクラスのClassオブジェクトを取得
		   Class p=CellDesignerPlugin.class;
		//ロードするクラスが指定したバーチャル・マシン上のクラスの
		//継承関係にあるか調べる
		if(p.isAssignableFrom(c)){
			return true;
		}else
			return false;
	}

	// 開始済みのプラグインのうち、現在操作中のもの以外に追加を通知する
    public void SBaseAdded(SBase sbase) {
		// Started plugins other than currentPluginInstance are told about the new SBase. The
		// comparison is by identity, so the plugin currently acting is not notified of its own
		// change. Entries are cast to CellDesignerPlug.
		for(int i=0;i<listOfPlugin.size();i++){
			CellDesignerPlug clazz=(CellDesignerPlug)listOfPlugin.get(i);
			if(clazz.isStarted()&&currentPluginInstance!=clazz)
				clazz.SBaseAdded(sbase);
		}
	}
///////////////////// plugin 関係メソッドここまで





	/**
	 * Forwards an added species to every started plugin except the one held in
	 * currentPluginInstance, compared by identity. Plugins that are not started get no notice.
	 */
	public void SBaseAdded(SpeciesAlias speciesAlias, Species s)
  {
      for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseAdded((SpeciesAlias)speciesAlias,(Species)s);
          }
      }
  }

   public void SBaseChanged(SBase arg){

       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseChanged((SBase)arg);

          }
      }

   };
   public void SBaseChanged(SpeciesAlias sa, Species s)
   {
       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);

          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseChanged(sa,s);
          }
      }

   };
   public void SBaseDeleted(SBase sbase){

       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseDeleted((SBase)sbase);
          }
      }
   };
   public void SBaseDeleted(SpeciesAlias sa, Species s)
   {
       for(int i=0;i<listOfPlugin.size();i++){
          CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);

          if(plugin.isStarted()==true && currentPluginInstance!=plugin){
              plugin.SBaseDeleted(sa,s);
          }
      }
   };

   /**
    * Builds a Model from the plugin model, wraps it in a new SBMLDocument, writes that out as SBML
    * text and opens the text through the shared file manager under the model's id. Any exception
    * gives false. True only means nothing was thrown on the way.
    */
   public boolean openModelFromString(PluginModel pluginModel){
       try{

           Model model=PluginSBaseConverter.convertToModel(pluginModel,new Model(SBMLDocument.getDefaultLevel(), SBMLDocument.getDefaultVersion()));

           SBMLDocument document=new SBMLDocument();
           document.setModel(model);
           StringBuffer buffer = new StringBuffer(document.toSBML());
           fileManager.getOpenCommand(buffer, model.getId());

           return true;
       }catch (Exception e){
           return false;
       }
   }




  /**
   * Unlike the SBase add, change and delete notices, this one also reaches currentPluginInstance,
   * so every started plugin hears about the opened model.
   */
  public void modelOpened(SBase s)
  {
    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.modelOpened((SBase)s);
      }
    }
  }
  /**
   * Plugins are told only that the selection changed, not what it holds. SBaseSelected takes no
   * argument, so a plugin has to fetch the selection itself.
   */
  public void noticeSelectedInfoToPluginSide(Vector current)
  {
    // A null or empty selection sends no notice.
    if (current==null || current.size()==0) { return; }
    boolean isSpecies=false;
    // One SpeciesAlias or ReactionLink anywhere in the selection is enough to notify. A selection
    // holding only other kinds of objects is dropped.
    for(int i=0;i<current.size();i++){
      if(current.get(i) instanceof SpeciesAlias){
        isSpecies=true;
        break;
      }
      if(current.get(i) instanceof ReactionLink){
        isSpecies=true;
        break;
      }
    }

    if (!isSpecies) { return; }

    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.SBaseSelected();
      }
    }
  }


  public void modelSelectChanged(SBase s)
  {
    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.modelSelectChanged((SBase)s);
      }
    }
  }
  public void modelClosed(SBase s)
  {
    for(int i=0;i<listOfPlugin.size();i++){
      CellDesignerPlug plugin=(CellDesignerPlug)listOfPlugin.get(i);
      if(plugin.isStarted()==true){
        plugin.modelClosed((SBase)s);
      }
    }
  }

  // ------------toolbar-------------------------------------
   public class PasteAction extends MyAbstractAction {
       PasteAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // With no current frame there is nothing to act on, so the action does nothing.
           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doPaste();

       }
   }


   public class DeleteAction extends MyAbstractAction {
       DeleteAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doDelete();
       }
   }

   public class CreateGroupAction extends MyAbstractAction {
       CreateGroupAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           currentSBFrame.doCreateOrReleaseGroup();

       }
   }

   public class SetGridSizeAction extends MyAbstractAction {
       SetGridSizeAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           paletteDialog.showGridSizePanel(mouseInterpreter);
           if (!paletteDialog.isShowing()) { paletteDialog.show(); }
       }
   }

   public class SetGridSnapAction extends MyAbstractAction {
       SetGridSnapAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Grid snap is a global preference. It is flipped once here and then pushed to the
           // mouse interpreter and the current frame, if there is one.
           final boolean isSnaped = !(Preference.isGridSnaped);
           Preference.isGridSnaped = isSnaped;
           mouseInterpreter.setGridSnapON(isSnaped);
           if (currentSBFrame!=null) {
             currentSBFrame.setGridSnaped(isSnaped);
             currentSBFrame.repaintFrameContents();
           }
           // The menu check box and the toolbar toggle show the same state. Both are set so
           // neither disagrees with Preference.isGridSnaped.
           gridSnapCheckBoxMenuItem.setSelected(isSnaped);

           gridSnapToggleButton.setSelected(isSnaped);
       }
   }

   public class SetGridVisibilityAction extends MyAbstractAction {
       SetGridVisibilityAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Grid visibility is global. The current frame is updated and repainted, and other
           // frames are not touched here.
           final boolean isShowing = !(Preference.isGridShowing);
           Preference.isGridShowing = isShowing;
           if (currentSBFrame!=null) {
             currentSBFrame.setGridShowing(isShowing);
             currentSBFrame.repaintFrameContents();
           }
           gridVisibleCheckBoxMenuItem.setSelected(isShowing);
       }
   }

   public class RepeatedCreationAction extends MyAbstractAction {
       RepeatedCreationAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Flips the repeated-creation flag and mirrors it on both the menu check box and the
           // toolbar toggle.
           isInputRepeat = !isInputRepeat;
           inputRepeatCheckBoxMenuItem.setSelected(isInputRepeat);

           inputRepeatToggleButton.setSelected(isInputRepeat);

       }


   }

    /**
     * Holds the file toolbar buttons in creation order. setToolbarIcon passes it as the Vector
     * form of setToolbarIconImage.
     */
    private Vector menuButtonVector = new Vector();
    /**
     * Icon maps keyed by image name. M holds normal ("_n") images at the default size, RM holds
     * rollover images at the default size, and ML and RML hold the same images from the 24px set.
     */
    private HashMap menuButtonHashM = new HashMap();
	private HashMap menuButtonHashRM = new HashMap();
   private HashMap menuButtonHashML = new HashMap();
	private HashMap menuButtonHashRML = new HashMap();

   // ----------------------------------------------

   public class UndoAction extends MyAbstractAction{

        UndoAction(String text, String desc, KeyStroke accelerator) {
            super(text, desc, accelerator);
        }
        public void actionPerformed(ActionEvent e) {

			if(currentSBFrame == null) return;
            // Undo runs first, then any tags affected by same IDs are rechecked and the visible
            // logical area is repainted. Failures in that refresh are dropped, so the enablement
            // update below still runs.
            currentSBFrame.getSBModel().getRecorder().undo();
            try {
                currentSBFrame.getSBModel().getGStructure().reconfirmSameIDAutoTagNeedToPaint();
            	currentSBFrame.getSBModel().getSbframe().repaintLogicalArea(currentSBFrame.getSBModel().getSbframe().getLogicalViewArea());
			} catch (Exception ex) {
			}
            // Undo and redo enablement are both recomputed from the recorder after every undo,
            // because one step changes what each can do next.
            setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToUndo());
            redoAction.setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToRedo());

        }
    }

    public class RedoAction extends MyAbstractAction{

        RedoAction(String text, String desc, KeyStroke accelerator) {
            super(text, desc, accelerator);
        }
        public void actionPerformed(ActionEvent e) {

			if(currentSBFrame == null) return;
            // Same order as undo: redo, then recheck tags and repaint while ignoring failures,
            // then recompute both enablement flags from the recorder.
            currentSBFrame.getSBModel().getRecorder().redo();
            try {
                currentSBFrame.getSBModel().getGStructure().reconfirmSameIDAutoTagNeedToPaint();
            	currentSBFrame.getSBModel().getSbframe().repaintLogicalArea(currentSBFrame.getSBModel().getSbframe().getLogicalViewArea());
			} catch (Exception ex) {
			}
            undoAction.setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToUndo());
            setEnabled(currentSBFrame.getSBModel().getRecorder().isAbleToRedo());

        }

    }

    public class CutAction extends MyAbstractAction {
        CutAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doCut();
                // After a cut or copy, Paste is enabled or disabled according to whether the frame
                // now holds something it can paste.
                pasteAction.setEnabled(currentSBFrame.isAbleToPaste());
            }
        }
    }

    public class CopyAction extends MyAbstractAction {
       CopyAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {

           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doCopy();
           // Copying changes what can be pasted, so paste enablement is refreshed from the frame
           // right after.
           pasteAction.setEnabled(currentSBFrame.isAbleToPaste());

       }
   }

  public class AlignmentLeftAction extends MyAbstractAction {
       AlignmentLeftAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }

          currentSBFrame.doAlignmentLeft();
       }
   }

    public class AlignmentHorizontalCenterAction extends MyAbstractAction {
       AlignmentHorizontalCenterAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {

           if (currentSBFrame == null) {
               return;
           }
          currentSBFrame.doAlignmentHorizontalCenter();

       }
   }

   public class AlignmentRightAction extends MyAbstractAction {
       AlignmentRightAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentRight();

       }
   }

    public class AlignmentTopAction extends MyAbstractAction {
       AlignmentTopAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {

           currentSBFrame.doAlignmentTop();
       }
   }

   public class AlignmentVerticalCenterAction extends MyAbstractAction {
       AlignmentVerticalCenterAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentVerticalCenter();
       }
   }

   public class AlignmentBottomAction extends MyAbstractAction {
       AlignmentBottomAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentBottom();
       }
   }

   public class AlignmentHorizontalAction extends MyAbstractAction {
       AlignmentHorizontalAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {


           if (currentSBFrame == null) {
               return;
           }
           currentSBFrame.doAlignmentHorizontal();
       }
   }


   private UndoAction undoAction;
   private RedoAction redoAction;
   private CutAction cutAction;
   private CopyAction copyAction;
   private PasteAction pasteAction;
   private DeleteAction deleteAction;
   private CreateGroupAction createGroupAction;
   private SetGridSizeAction setGridSizeAction;
   private SetGridSnapAction setGridSnapAction;
   private SetGridVisibilityAction setGridVisibilityAction;
   private RepeatedCreationAction repeatedCreationAction;
   private NameDialogAppearanceAction nameDialogAppearanceAction;
   private AlignmentLeftAction alignmentLeftAction;
   private AlignmentHorizontalCenterAction alignmentHorizontalCenterAction;
   private AlignmentRightAction alignmentRightAction;
   private AlignmentTopAction alignmentTopAction;
    private AlignmentVerticalCenterAction
        alignmentVerticalCenterAction;
   private AlignmentBottomAction alignmentBottomAction;
   private AlignmentHorizontalAction alignmentHorizontalAction;
   private AlignmentVerticalAction alignmentVerticalAction;
   private FinetuningUpAction finetuningUpAction;
   private FinetuningDownAction finetuningDownAction;
   private FinetuningLeftAction finetuningLeftAction;
   private FinetuningRightAction finetuningRightAction;
   private SelectAllAction selectAllAction;

   private SBOTermNotCareAction sBOTermNotCareAction;
   private SBOTermSetAction sBOTermSetAction;
   private SBOTermRemoveAction sBOTermRemoveAction;

    /**
     * fileMenuToolBarEntry and actions are paired by index. Both must keep the same length and
     * order, or buttons get the wrong action or the button loop runs past the actions array.
     */
    private void createFileMenuToolBar()
   {
        String [] fileMenuToolBarEntry= {
            "new", "open","save", "save_as","print"};

        JButton button = null;
        fileMenuToolBar.setRollover(true);

       this.getContentPane().add(fileMenuToolBar,java.awt.BorderLayout.NORTH);

       Action[] actions = {
           newAction, openAction, saveAction, saveAsAction, printAction};
       // Every icon is registered under this one tracker id, so the single wait below covers them
       // all.
       int              id = 2;
       MediaTracker     tracker = new MediaTracker(this);

       Image [] images1 = new Image[fileMenuToolBarEntry.length];
       Image [] images2 = new Image[fileMenuToolBarEntry.length];
       Image [] images1L = new Image[fileMenuToolBarEntry.length];
       Image [] images2L = new Image[fileMenuToolBarEntry.length];
       // normal ("_n") and rollover icons, each in the default and 24px size
       for(int i=0;i<images1.length;i++) {
		// For "save" this stores the normal image under "save_n" and the rollover image under
		// "save". setToolbarIconImage looks them up again by those keys.
		String imgName = new String(fileMenuToolBarEntry[i])+"_n";
           images1[i] = MainWindow.createImage("ui_icons", imgName);
          images1L[i] = MainWindow.createImage("icons_24/ui_icons", imgName);

          menuButtonHashM.put(imgName,images1[i]);
          menuButtonHashML.put(imgName,images1L[i]);
   		tracker.addImage(images1[i], id);
   		tracker.addImage(images1L[i], id);
          String imgRName = new String(fileMenuToolBarEntry[i]);
          images2[i] = MainWindow.createImage("ui_icons", imgRName);
          images2L[i] = MainWindow.createImage("icons_24/ui_icons", imgRName);
          menuButtonHashRM.put(imgRName,images2[i]);
          menuButtonHashRML.put(imgRName,images2L[i]);
   		tracker.addImage(images2[i], id);
   		tracker.addImage(images2L[i], id);
	   }

       try {
   	   // Blocks until every registered image has loaded or failed. Any exception here, such as an
   	   // interrupt, is dropped, and the buttons are built anyway.
   	   tracker.waitForID(id);
   	} catch (Exception exception) {}






       for (int i = 0;i < fileMenuToolBarEntry.length; i ++) {
            button = new JButton(actions[i]);
            // The button name is the key setToolbarIconImage uses to find this button's icons, so
            // it must match the image names registered above.
            button.setName(fileMenuToolBarEntry[i]);
            button.setMargin(toolBarButtonInsets);

		fileMenuToolBar.add(button);
		menuButtonVector.add(button);

        }


    }

  public void setToolbarIcon()
  {
     // Only an iconSize of exactly 24 picks the 24px maps. Any other value falls back to the
     // default-size maps. Open control panels then refresh their own toolbars.
     if(Preference.iconSize==24){
		setToolbarIconImage(palettebuttongroup,paletteButtonHashML,null);
		setToolbarIconImage(paletteAddtionalbuttongroup,paletteAddtionalButtonHashML,null);
		setToolbarIconImage(menuButtonVector,menuButtonHashML,menuButtonHashRML);
	}
	else{
		setToolbarIconImage(palettebuttongroup,paletteButtonHashM,null);
		setToolbarIconImage(paletteAddtionalbuttongroup,paletteAddtionalButtonHashM,null);
		setToolbarIconImage(menuButtonVector,menuButtonHashM,menuButtonHashRM);
	}
	if(listOfCP!=null){
           for(int j=0;j<listOfCP.size();j++)
          {
			ControlPanelMainWindow iccpm = (ControlPanelMainWindow)listOfCP.get(j);
                iccpm.setPanelToolbarIcon();
            }
       }
   }

    /**
     * A null rollover map selects the palette form. buttonGrp must then be a ButtonGroup of
     * PaletteToolBarButton, looked up by codename, and only the normal icon is set. Otherwise
     * buttonGrp must be a Vector of AbstractButton, looked up by getName, and both normal and
     * rollover icons are set. A wrong type is caught by the outer handler.
     */
    public void setToolbarIconImage(Serializable buttonGrp, HashMap buttonHashM, HashMap buttonHashRM)  {
        try {
            Image buttonImage1;
            Image buttonImage2;
            AbstractButton toolButton;
            // without rollover images buttonGrp is a ButtonGroup of palette buttons, otherwise a Vector of menu buttons
            if (buttonHashRM == null) {
                Enumeration em = ((ButtonGroup)buttonGrp).getElements();
                while (em.hasMoreElements()) {
                    toolButton = ((PaletteToolBarButton)em.nextElement());
                    String buttonName = ((PaletteToolBarButton)toolButton).getCodename();
                    // A missing or failing image is caught per button and printed, and the
                    // remaining buttons are still processed.
                    try{
                        buttonImage1 = (Image)buttonHashM.get(buttonName);
                        ((PaletteToolBarButton)toolButton).setIcon(new ImageIcon(buttonImage1));

                    } catch(Exception ex) {
                        System.out.println("setToolbarIconImage: Not found image!");
                    }
                }
                return;
            }
            Vector tmpButtonGrp = (Vector)buttonGrp;
            for (int i = 0; i < tmpButtonGrp.size(); i++) {
                try {
                    toolButton = (AbstractButton)tmpButtonGrp.get(i);
		    String buttonName = ((AbstractButton)toolButton).getName();
                    // These three are toggle buttons with on and off art. For "grid_snap" the keys
                    // are "grid_snap_off_n" and "grid_snap_off" for the plain icons, and
                    // "grid_snap_on_n" and "grid_snap_on" for the selected ones.
                    if (buttonName.equals("grid_snap") || buttonName.equals("input_repeat") || buttonName.equals("name_input")) {
                        buttonImage1 = (Image)buttonHashM.get(buttonName+"_off_n");
                        buttonImage2 = (Image)buttonHashRM.get(buttonName+"_off");

                        Image selectedbuttonImage1 = (Image)buttonHashM.get(buttonName+"_on_n");
                        Image selectedbuttonImage2 = (Image)buttonHashRM.get(buttonName+"_on");

                       	(toolButton).setSelectedIcon(new ImageIcon(selectedbuttonImage1));
                       	(toolButton).setRolloverSelectedIcon(new ImageIcon(selectedbuttonImage2));
                    } else {
                        buttonImage1 = (Image)buttonHashM.get(buttonName+"_n");
                        buttonImage2 = (Image)buttonHashRM.get(buttonName);
                    }
                   	(toolButton).setIcon(new ImageIcon(buttonImage1));
                   	(toolButton).setRolloverIcon(new ImageIcon(buttonImage2));
                   // Once an icon is in place the label text is cleared, so the button shows the
                   // image only.
                   if( (toolButton).getIcon() != null ) (toolButton).setText("");
                } catch (Exception ex) {
                    System.out.println("setToolbarIconImage: Not found image!");
                }
            }
        } catch (Exception ex) {
                    System.out.println("setToolbarIconImage: Set image failed!");
        }
    }




    public class NameDialogAppearanceAction extends MyAbstractAction {
       NameDialogAppearanceAction(String text, String desc, KeyStroke accelerator) {
           super(text, desc, accelerator);
       }

       public void actionPerformed(ActionEvent e) {
           // Flips the name-dialog flag and mirrors it on both the menu check box and the toolbar
           // toggle.
           isNameInputDialog = !isNameInputDialog;
           nameInputCheckBoxMenuItem.setSelected(isNameInputDialog);

           nameInputToggleButton.setSelected(isNameInputDialog);

       }

   }

  // ----------------------------------------------




    public class AlignmentVerticalAction extends MyAbstractAction {
        AlignmentVerticalAction(String str, String shortdescription,
                KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doAlignmentVertical();
            }
        }
    }

    public class FinetuningUpAction extends MyAbstractAction {
        FinetuningUpAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                // The fine-tuning direction codes used by these actions are 1 for up, 2 for down,
                // 3 for right and 4 for left.
                currentSBFrame.doFinetuning(1);
            }
        }
    }

    public class FinetuningDownAction extends MyAbstractAction {
        FinetuningDownAction(String str, String shortdescription,
                KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doFinetuning(2);
            }
        }
    }

    public class FinetuningRightAction extends MyAbstractAction {
        FinetuningRightAction(String str, String shortdescription,
                KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doFinetuning(3);
            }
        }
    }

    public class FinetuningLeftAction extends MyAbstractAction {
        FinetuningLeftAction(String str, String shortdescription,
                KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doFinetuning(4);
            }
        }
    }

    public class SelectAllAction extends MyAbstractAction {
        SelectAllAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            currentSBFrame.doSelectAll();
        }
    }

    public class SBOTermNotCareAction extends MyAbstractAction {
        SBOTermNotCareAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                // The last argument selects the SBO term mode: 0 is don't care, 1 is save with
                // SBOTerm and 2 is save without. All three items are passed so the frame can
                // update the whole group of check boxes.
                currentSBFrame.doSBOTermValueChange(sboTermNotCareItem, sboTermSetItem,
                        sboTermRemoveItem, 0);
            }
        }
    }

    public class SBOTermSetAction extends MyAbstractAction {
        SBOTermSetAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doSBOTermValueChange(sboTermNotCareItem, sboTermSetItem,
                        sboTermRemoveItem, 1);
            }
        }
    }

    public class SBOTermRemoveAction extends MyAbstractAction {
        SBOTermRemoveAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doSBOTermValueChange(sboTermNotCareItem, sboTermSetItem,
                        sboTermRemoveItem, 2);
            }
        }
    }

    /**
     * Every action is created here, and each construction registers itself through
     * MyAbstractAction. Calling this a second time would put second instances into
     * actionDuplication.
     */
    private void createEditMenuActions() {
        // getMenuShortcutKeyMask supplies the platform's menu modifier, Ctrl on most systems and
        // Command on Mac OS.
        undoAction = new UndoAction("Undo", "Undo", KeyStroke.getKeyStroke(
                KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        redoAction = new RedoAction("Redo", "Redo", KeyStroke.getKeyStroke(
                KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        cutAction = new CutAction("Cut", "Cut", KeyStroke.getKeyStroke(
                KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        copyAction = new CopyAction("Copy", "Copy", KeyStroke.getKeyStroke(
                KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        pasteAction = new PasteAction("Paste", "Paste", KeyStroke.getKeyStroke(
                KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        int delKeyCode = KeyEvent.VK_DELETE;
        // Mac OS runtimes use Backspace as the delete key
        if (System.getProperty("mrj.version") != null) {
            delKeyCode = KeyEvent.VK_BACK_SPACE;
        }
        // Delete has no modifier. The key code is chosen just above.
        deleteAction = new DeleteAction("Delete", "Delete", KeyStroke.getKeyStroke(delKeyCode, 0));
        createGroupAction = new CreateGroupAction("Create Group", "Create Group", KeyStroke.getKeyStroke(
                KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        setGridSizeAction = new SetGridSizeAction("Set Grid Size...",
                "Set Grid Size...", null);
        setGridSnapAction = new SetGridSnapAction("Grid Snap", "Grid Snap", null);
        setGridVisibilityAction = new SetGridVisibilityAction("Grid Visible",
                "Grid Visible", null);
        repeatedCreationAction = new RepeatedCreationAction("Input Repeat",
                "Input Repeat", null);
        nameDialogAppearanceAction = new NameDialogAppearanceAction(
                "Name Input Dialog", "Name Input Dialog", null);

        // Labels are not unique. For example, "Left" is used both here and by
        // finetuningLeftAction, so registration depends on the class, not the label.
        alignmentLeftAction = new AlignmentLeftAction("Left", "Left", null);
        alignmentHorizontalCenterAction = new AlignmentHorizontalCenterAction(
                "Horizontal Center", "Horizontal Center", null);
        alignmentRightAction = new AlignmentRightAction("Right", "Right", null);
        alignmentTopAction = new AlignmentTopAction("Top", "Top", null);
        alignmentVerticalCenterAction = new AlignmentVerticalCenterAction(
                "VerticalCenter", "VerticalCenter", null);
        alignmentBottomAction = new AlignmentBottomAction("Bottom", "Bottom", null);
        alignmentHorizontalAction = new AlignmentHorizontalAction("Width",
                "Width", null);
        alignmentVerticalAction = new AlignmentVerticalAction("Depth", "Depth",
                null);

        // The plain arrow keys have no modifier, so these accelerators take the bare arrows
        // wherever the actions are bound.
        finetuningUpAction = new FinetuningUpAction("Up", "Up", KeyStroke
                .getKeyStroke(KeyEvent.VK_UP, 0));
        finetuningDownAction = new FinetuningDownAction("Down", "Down", KeyStroke
                .getKeyStroke(KeyEvent.VK_DOWN, 0));
        finetuningLeftAction = new FinetuningLeftAction("Left", "Left", KeyStroke
                .getKeyStroke(KeyEvent.VK_LEFT, 0));
        finetuningRightAction = new FinetuningRightAction("Right", "Right",
                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));

        selectAllAction = new SelectAllAction("Select All", "Select All",
                KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask()));
        sBOTermNotCareAction = new SBOTermNotCareAction("Don't Care", "Don't Care", null);
        sBOTermSetAction = new SBOTermSetAction("Save With SBOTerm Value",
                "Save With SBOTerm Value", null);
        sBOTermRemoveAction = new SBOTermRemoveAction("Save Without SBOTerm Value",
                "Save Without SBOTerm Value", null);
    }

    private JCheckBoxMenuItem[] checkBoxInEditMenu = null;
    private JCheckBoxMenuItem gridSnapCheckBoxMenuItem = null;
    private JCheckBoxMenuItem gridVisibleCheckBoxMenuItem = null;
    private JCheckBoxMenuItem inputRepeatCheckBoxMenuItem = null;
    private JCheckBoxMenuItem nameInputCheckBoxMenuItem = null;
    /**
     * These placeholder items keep the fields non-null before createEditMenu runs. createEditMenu
     * replaces them with items bound to the SBO term actions.
     */
    private JCheckBoxMenuItem sboTermNotCareItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem sboTermSetItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem sboTermRemoveItem = new JCheckBoxMenuItem();

    /**
     * This relies on createEditMenuActions having run first. Otherwise the Action arrays below
     * hold nulls.
     */
    private void createEditMenu() {
        JMenu editMenu = new JMenu("Edit");
        editMenu.setMnemonic('E');
        mainMenuBar.add(editMenu);
        // The order matters: a separator is inserted after index 1, so Undo and Redo form one
        // group apart from the clipboard and group actions.
        Action[] actions1 = { undoAction, redoAction, cutAction, copyAction,
                pasteAction, deleteAction, createGroupAction };
        JMenuItem menuitem = null;
        for (int i = 0; i < actions1.length; i++) {
            menuitem = new JMenuItem(actions1[i]);
            menuitem.setIcon(null);
            menuitem.setToolTipText(null);
            editMenu.add(menuitem);
            if (i == 1) {
                editMenu.addSeparator();
            }
        }
        editMenu.addSeparator();
        Action[] alignments = { alignmentLeftAction, alignmentHorizontalCenterAction,
                alignmentRightAction, alignmentTopAction, alignmentVerticalCenterAction,
                alignmentBottomAction, alignmentHorizontalAction, alignmentVerticalAction };
        // JMenu.add returns the item it was given, so the cast gives back the new Alignment
        // submenu.
        JMenu editMenu_align = (JMenu) editMenu.add(new JMenu("Alignment"));
        JMenuItem menuitem_align = null;
        for (int i = 0; i < alignments.length; i++) {
            menuitem_align = new JMenuItem(alignments[i]);
            menuitem_align.setIcon(null);
            menuitem_align.setToolTipText(null);
            editMenu_align.add(menuitem_align);
            // Separators after index 2 (Right) and index 5 (Bottom) split the submenu into
            // horizontal, vertical and size alignment groups.
            if (i == 2 || i == 5) {
                editMenu_align.addSeparator();
            }
        }
        boolean addFineTuningMenu = false;
        if (addFineTuningMenu) {
            Action[] finetuning = { finetuningUpAction, finetuningDownAction,
                    finetuningLeftAction, finetuningRightAction };
            JMenu editMenu_finetuning = (JMenu) editMenu.add(new JMenu("Fine-tuning"));
            JMenuItem menuitem_finetuning = null;
            for (int i = 0; i < finetuning.length; i++) {
                menuitem_finetuning = new JMenuItem(finetuning[i]);
                menuitem_finetuning.setIcon(null);
                menuitem_finetuning.setToolTipText(null);
                editMenu_finetuning.add(menuitem_finetuning);
            }
        }

        editMenu.addSeparator();
        Action[] actions2 = { setGridSizeAction, setGridSnapAction,
                setGridVisibilityAction, repeatedCreationAction, nameDialogAppearanceAction, selectAllAction };
        // The size 4 must match the entries of actions2 at indices 1 to 4, which become check
        // boxes. Index 0 (grid size) and index 5 (select all) become plain items. Reordering
        // actions2 changes both this count and which field each check box lands in.
        checkBoxInEditMenu = new JCheckBoxMenuItem[4];
        int checkBoxCount = 0;
        for (int i = 0; i < actions2.length; i++) {
            if (i > 0 && i < 5) {
                checkBoxInEditMenu[checkBoxCount] = new JCheckBoxMenuItem(actions2[i]);
                checkBoxInEditMenu[checkBoxCount].setIcon(null);
                checkBoxInEditMenu[checkBoxCount].setToolTipText(null);
                editMenu.add(checkBoxInEditMenu[checkBoxCount]);
                // The order of checkBoxCount maps the check boxes to fields: 0 is grid snap, 1 is
                // grid visible, 2 is input repeat and 3 is the name dialog. This follows the order
                // of actions2.
                if (checkBoxCount == 0) {
                    gridSnapCheckBoxMenuItem = checkBoxInEditMenu[checkBoxCount];
                } else if (checkBoxCount == 1) {
                    gridVisibleCheckBoxMenuItem = checkBoxInEditMenu[checkBoxCount];
                } else if (checkBoxCount == 2) {
                    inputRepeatCheckBoxMenuItem = checkBoxInEditMenu[checkBoxCount];
                } else if (checkBoxCount == 3) {
                    nameInputCheckBoxMenuItem = checkBoxInEditMenu[checkBoxCount];
                }
                checkBoxCount++;
            } else {
                menuitem = new JMenuItem(actions2[i]);
                menuitem.setIcon(null);
                menuitem.setToolTipText(null);
                editMenu.add(menuitem);
            }
            // Separators after index 2 (Grid Visible) and index 4 (Name Input Dialog) keep the
            // grid items, the input options and Select All in separate groups.
            if (i == 2 || i == 4) {
                editMenu.addSeparator();
            }
        }
        menuIDDialog = new JMenuItem(MENU_NAME_EDIT_SPECIESIDREPLACE);
        menuIDDialog.setEnabled(false);
        editMenu.addSeparator();
        editMenu.add(menuIDDialog);
        menuIDDialog.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The dialog opens only if no ControlPanel is left open and no plugin is started.
                // See isSimPluginWinOpening.
                if (isSimPluginWinOpening(true)) {
                    return;
                }

                // The flag picks the dialog mode. It is true here, under the species ID replace
                // item, and false under the reaction ID replace item.
                new SpeciesIDEditDialog(MainWindow.getLastInstance(), true);
            }
        });
        menuReactionIDReplaceDialog = new JMenuItem(MENU_NAME_EDIT_REACTIONIDREPLACE);
        menuReactionIDReplaceDialog.setEnabled(false);
        editMenu.add(menuReactionIDReplaceDialog);
        menuReactionIDReplaceDialog.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (isSimPluginWinOpening(true)) {
                    return;
                }
                new SpeciesIDEditDialog(MainWindow.getLastInstance(), false);
            }
        });
        menuAddLayer = new JMenuItem("Add Layer");
        menuAddLayer.setEnabled(false);
        editMenu.add(menuAddLayer);
        menuAddLayer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Any exception while looking up the current model is treated like having no
                // model, and the action quietly does nothing.
                try {
                    final MainWindow window = MainWindow.getLastInstance();
                    if (window.getCurrentModel() == null) {
                        return;
                    }
                    if (window.getCurrentModel().getSBModel() == null) {
                        return;
                    }
                } catch (final Exception err) {

                    return;
                }
                // A layer is created in the model of currentSBFrame, not the model checked above
                // through getLastInstance.
                if (!createNewLayer(currentSBFrame.getSBModel())) {
                    return;
                }
            }
        });
        JMenu SBOTermMenu = new JMenu(MENU_NAME_EDIT_SBOTERMVALUE);
        sboTermNotCareItem = new JCheckBoxMenuItem(sBOTermNotCareAction);
        sboTermNotCareItem.setIcon(null);
        sboTermNotCareItem.setToolTipText(null);
        // The initial check state of each SBO term item comes from Preference, not from the
        // current model.
        sboTermNotCareItem.setSelected(Preference.isSelected_SBOTermNotCare());
        SBOTermMenu.add(sboTermNotCareItem);
        sboTermSetItem = new JCheckBoxMenuItem(sBOTermSetAction);
        sboTermSetItem.setIcon(null);
        sboTermSetItem.setToolTipText(null);
        sboTermSetItem.setSelected(Preference.isSelected_SBOTermSET());
        SBOTermMenu.add(sboTermSetItem);
        sboTermRemoveItem = new JCheckBoxMenuItem(sBOTermRemoveAction);
        sboTermRemoveItem.setIcon(null);
        sboTermRemoveItem.setToolTipText(null);
        sboTermRemoveItem.setSelected(Preference.isSelected_SBOTermREMOVE());
        SBOTermMenu.add(sboTermRemoveItem);
        editMenu.add(SBOTermMenu);
    }

    /**
     * This returns true when the caller must stop. That happens when the user declines to close an
     * open ControlPanel, or when any plugin in listOfPlugin reports it is started. When showmsg is
     * false, an open ControlPanel is removed without asking, and a started plugin still blocks
     * without any message.
     */
    private static final boolean isSimPluginWinOpening(boolean showmsg) {
        MainWindow win = MainWindow.getLastInstance();
        if (win != null) {
            if (win.getTargetControlPanelWindow() != null) {
                if (showmsg) {
                    int selected = JOptionPane
                            .showConfirmDialog(
                                    null,
                                    "It becomes impossible to take ControlPanel and adjustment. \nControlPanel is shutdown. Is it all right?\n\n");
                    // Any answer other than Yes keeps the ControlPanel and blocks the action,
                    // including No, Cancel and closing the dialog.
                    if (selected != JOptionPane.YES_OPTION) {
                        return true;
                    }
                }
                // This is reached only after a Yes, or when showmsg is false. The ControlPanel is
                // shut down before the plugin check, so it is gone even if a started plugin then
                // blocks the action.
                win.removeListOfCP(win.getTargetControlPanelWindow());
            }
        }
        for (int i = 0; i < win.listOfPlugin.size(); i++) {
            CellDesignerPlug plugin = (CellDesignerPlug) win.listOfPlugin.get(i);
            if (plugin.isStarted()) {
                if (showmsg) {
                    JOptionPane
                            .showMessageDialog(null, "Please shutdown started plugin.",
                                    "Error", JOptionPane.WARNING_MESSAGE);
                }
                return true;
            }
        }
        return false;
    }

    private JToggleButton[] editMenuToggleButtons = null;
    private JToggleButton gridSnapToggleButton = null;
    private JToggleButton inputRepeatToggleButton = null;
    private JToggleButton nameInputToggleButton = null;

	//Component Menu Item
//MenuComponent
	private FindSpeciesAction findSpeciesAction;
    private ChangeIdentityAction changeIdentityAction;
    private InfoBoxEditAction infoBoxEditAction;
    private ChangeSpeciesNameFontSize changeSpeciesNameFontSize;
    private OpenSBMLEditDialogAction openSBMLEditDialogAction;

    /**
     * Kinetic Law Editor.
     */
    private OpenKineticLawEditDialogAction openKineticLawEditDialogAction;
    private OpenProteinEtcEditDialogAction openProteinEtcEditAction;

	// Enabled when an activatable species alias is selected
	private SetActiveAction setActiveAction;

	// Enabled when a complex whose view can be changed is selected
	private ChangeComplexViewAction changeComplexViewAction;
    private ChangeComplexViewAction changeComplexViewfromtoolbarAction;

	// Toggles a closed compartment between OVAL and SQUARE
    /**
     * Change to Oval/Square
     */
	private ChangeCompartmentTypeAction changeCompartmentTypeAction;

    /**
     * Adjust Connection
     */
    private ReformReactionAction reformReactionAction;
    private ChangeReactionConnectionPolicyAction changeReactionConnectionPolicyAction;

    /**
     * Model Information
     */
    private ModelInformationAction modelInformationAction;
    private ModelDescriptionAction modelDescriptionAction;

    /**
     * Model MIRIAM INFO
     */
    private ModelMiriamInfoAction modelMiriamInfoAction;
    private ModelMiriamInfoEnhanceEditorAction modelMiriamInfoEnhanceEditorAction;
    private ModelNotesAction modelNotesAction;

	/**
	 * An action class representing "Comemnts".
	 */
    /**
     * Components Notes
     */
	private GeneralNotesAction generalNotesAction;

	/**
	 * An action class representing "Protein Details".
	 */
    /**
     * Protein, Gene, RNA, asRNA Notes
     */
	private ProteinNotesAction proteinNotesAction;

    /**
     * Change Color & Shape
     */
    private ChangeColorAndShapeAction changeColorAndShapeAction;
    private ChangeLayerCompartmetnInnerColorAction changeLayerCompartmetnInnerColorAction;

    //MenuItem
    private javax.swing.JMenuItem setActiveMenuItem = null;
	private javax.swing.JCheckBoxMenuItem normalComplexMenuItem =
							  new javax.swing.JCheckBoxMenuItem();
	private javax.swing.JCheckBoxMenuItem compactComplexMenuItem =
							  new javax.swing.JCheckBoxMenuItem();
	private javax.swing.JCheckBoxMenuItem noborderComplexMenuItem =
							  new javax.swing.JCheckBoxMenuItem();

    private JCheckBoxMenuItem copyNormalComplexMenuItem = null;
    private JCheckBoxMenuItem copyCompactComplexMenuItem = null;
    private JCheckBoxMenuItem copyNoborderComplexMenuItem = null;

    private CellDToolBar
        editMenuToolBar = new CellDToolBar();
    private CellDToolBar
        alignmentMenuToolBar = new CellDToolBar();

    /**
     * Add Text
     *
     */
    private AddTextAction addTextAction;
    private ResourceOfDescriptionOfReactionAction
    resourceOfDescriptionOfReaction;

    /**
     * Create the "Edit" toolbar.
     */
    private void createEditMenuToolBar() {
        // The order of names must match the order of the actions array below, because index i
        // pairs a button name with its action.
        String[] editMenuToolBarEntry = {
            "undo", "redo", "cut", "copy", "paste"
        };

        // The order must match the toggle actions: index 0 is grid snap, 1 is input repeat and 2
        // is name input.
        String[] editMenuToggleButtonsEntryPre = {
            "grid_snap", "input_repeat", "name_input"
        };

        // Each toggle has two image names, off at index 0 and on at index 1.
        Object[] editMenuToggleButtonsEntry = {
            new String[] { "grid_snap_off", "grid_snap_on" },
            new String[] { "input_repeat_off", "input_repeat_on" },
            new String[] { "name_input_off", "name_input_on" }
        };

        JButton button = null;

        editMenuToolBar.setRollover(true);
        getContentPane().add(editMenuToolBar, BorderLayout.NORTH);

        Action[] actions = {
            undoAction,
            redoAction,
            cutAction,
            copyAction,
            pasteAction
        };

        // The tracker id groups the images added below, so waitForID waits only for those.
        int id=3;

        MediaTracker tracker = new MediaTracker(this);
        Image[] images1 = new Image[editMenuToolBarEntry.length];
        Image[] images2 = new Image[editMenuToolBarEntry.length];
        Image[] images1L = new Image[editMenuToolBarEntry.length];
        Image[] images2L = new Image[editMenuToolBarEntry.length];
        // Each entry loads four images. The "_n" name goes to menuButtonHashM and
        // menuButtonHashML, and the plain name goes to menuButtonHashRM and menuButtonHashRML.
        // Each name is loaded from both "ui_icons" and "icons_24/ui_icons". Example: "undo" gives
        // "undo_n" in the M and ML maps and "undo" in the RM and RML maps, so 5 entries give 20
        // tracked images.
        for (int i = 0; i < images1.length; ++i) {
            String imgName = new String(editMenuToolBarEntry[i] + "_n");
            images1[i] = createImage("ui_icons",imgName);
            images1L[i] = createImage("icons_24/ui_icons",imgName);
            menuButtonHashM.put(imgName, images1[i]);
            menuButtonHashML.put(imgName, images1L[i]);
            tracker.addImage(images1[i],id);
            tracker.addImage(images1L[i],id);

            String imgRName = new String(editMenuToolBarEntry[i]);
            images2[i] = createImage("ui_icons",imgRName);
            images2L[i] = createImage("icons_24/ui_icons",imgRName);
            menuButtonHashRM.put(imgRName, images2[i]);
            menuButtonHashRML.put(imgRName, images2L[i]);
            tracker.addImage(images2[i],id);
            tracker.addImage(images2L[i],id);
        }
        // An exception during the wait is ignored. The buttons are built whether or not every
        // image has finished loading.
        try {
            tracker.waitForID(id);
        } catch (Exception me) {
        }
        // Buttons are added in entry order. Each one is also collected in menuButtonVector.
        for (int i = 0; i < editMenuToolBarEntry.length; ++i) {
            button = new JButton(actions[i]);
            button.setName(editMenuToolBarEntry[i]);
            button.setMargin(toolBarButtonInsets);

            editMenuToolBar.add(button);
            menuButtonVector.add(button);
        }

        //
        // Adds three toggle buttons.
        actions =
            new Action[] {
                setGridSnapAction,
                repeatedCreationAction,
                nameDialogAppearanceAction
        };

        int tid=4;
        tracker = new MediaTracker(this);
        Image[][] timages1 = new Image[editMenuToggleButtonsEntry.length][2];
        Image[][] timages2 = new Image[editMenuToggleButtonsEntry.length][2];
        Image[][] timages1L = new Image[editMenuToggleButtonsEntry.length][2];
        Image[][] timages2L = new Image[editMenuToggleButtonsEntry.length][2];
        // For 3 toggles, 2 states and 4 images each, 24 images are loaded. The same name scheme as
        // the plain buttons is used.
        for (int i = 0; i < timages1.length; ++i) {
            
            for(int j =0;j < timages1[i].length;++j){
                String imgName = new String(((String[])editMenuToggleButtonsEntry[i])[j] + "_n");
                timages1[i][j] = createImage("ui_icons",imgName);
                timages1L[i][j] = createImage("icons_24/ui_icons",imgName);
                menuButtonHashM.put(imgName, timages1[i][j]);
                menuButtonHashML.put(imgName, timages1L[i][j]);
                tracker.addImage(timages1[i][j],id);
                tracker.addImage(timages1L[i][j],id);

                String imgRName = new String(((String[])editMenuToggleButtonsEntry[i])[j]);
                timages2[i][j] = createImage("ui_icons",imgRName);
                timages2L[i][j] = createImage("icons_24/ui_icons",imgRName);
                menuButtonHashRM.put(imgRName, timages2[i][j]);
                menuButtonHashRML.put(imgRName, timages2L[i][j]);
                tracker.addImage(timages2[i][j],id);
                tracker.addImage(timages2L[i][j],id);
            }
        }
        try {
            tracker.waitForID(tid);
        } catch (Exception me) {
        }
        JToggleButton[] editMenuToggleButtons = new JToggleButton[actions.length];
        for (int i = 0; i < actions.length; ++i) {
            editMenuToggleButtons[i] = new JToggleButton(actions[i]);
            editMenuToggleButtons[i].setName(editMenuToggleButtonsEntryPre[i]);
            editMenuToggleButtons[i].setMargin(toolBarButtonInsets);

            editMenuToolBar.add(editMenuToggleButtons[i]);
            menuButtonVector.add(editMenuToggleButtons[i]);
            
            // The index-to-field mapping relies on the action order above: 0 is grid snap, 1 is
            // input repeat and 2 is name input.
            if (i == 0) {
                gridSnapToggleButton = editMenuToggleButtons[i];
            } else if (i == 1) {
                inputRepeatToggleButton = editMenuToggleButtons[i];
            } else if (i == 2) {
                nameInputToggleButton = editMenuToggleButtons[i];
            }
        }

    }
    
 
    private void createAlignmentMenuToolBar() {
        // The order of names must match the actions array below. Index i pairs a button name with
        // its alignment action.
        String[] alignmentMenuToolBarEntry = {
            "AlignLeft", "AlignHorizontalCenter", "AlignRight",
            "AlignTop", "AlignVerticalCenter", "AlignBottom",
            "AlignHorizontal", "AlignVertical"
        };

        JButton button = null;

        alignmentMenuToolBar.setRollover(true);
        getContentPane().add(alignmentMenuToolBar, BorderLayout.NORTH);

        Action[] actions = {
            alignmentLeftAction,
            alignmentHorizontalCenterAction,
            alignmentRightAction,
            alignmentTopAction,
            alignmentVerticalCenterAction,
            alignmentBottomAction,
            alignmentHorizontalAction,
            alignmentVerticalAction
        };

        // The tracker id groups the alignment images, so waitForID waits only for those.
        int id=11;

        MediaTracker tracker = new MediaTracker(this);
        Image[] images1 = new Image[alignmentMenuToolBarEntry.length];
        Image[] images2 = new Image[alignmentMenuToolBarEntry.length];
        Image[] images1L = new Image[alignmentMenuToolBarEntry.length];
        Image[] images2L = new Image[alignmentMenuToolBarEntry.length];
        // 8 entries with four images each give 32 tracked images, stored in the same four maps as
        // the edit toolbar images.
        for (int i = 0; i < images1.length; ++i) {
            String imgName = new String(alignmentMenuToolBarEntry[i] + "_n");
            images1[i] = createImage("ui_icons",imgName);
            images1L[i] = createImage("icons_24/ui_icons",imgName);
            menuButtonHashM.put(imgName, images1[i]);
            menuButtonHashML.put(imgName, images1L[i]);
            tracker.addImage(images1[i],id);
            tracker.addImage(images1L[i],id);

            String imgRName = new String(alignmentMenuToolBarEntry[i]);
            images2[i] = createImage("ui_icons",imgRName);
            images2L[i] = createImage("icons_24/ui_icons",imgRName);
            menuButtonHashRM.put(imgRName, images2[i]);
            menuButtonHashRML.put(imgRName, images2L[i]);
            tracker.addImage(images2[i],id);
            tracker.addImage(images2L[i],id);
        }
        // An exception during the wait is ignored, and the buttons are built regardless.
        try {
            tracker.waitForID(id);
        } catch (Exception me) {
        }

        // Buttons are added in entry order and also collected in menuButtonVector.
        for (int i = 0; i < alignmentMenuToolBarEntry.length; ++i) {
            button = new JButton( actions[i]);
            button.setName(alignmentMenuToolBarEntry[i]);
            button.setMargin(toolBarButtonInsets);

            alignmentMenuToolBar.add(button);
            menuButtonVector.add(button);
        }
    }

    /**
     *  Action for start Find Species Dialog
     */
    public class FindSpeciesAction extends MyAbstractAction {
        FindSpeciesAction(String text,
                          String description,
                          KeyStroke accelarator) {

            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent event) {

            // Like the other dialog actions here, this does nothing while no model frame is
            // current.
            if(    currentSBFrame != null ) {
                currentSBFrame.showFindDialog();

            }
        }
    }



        /**
        *  Action for start Change Identity Dialog
        */
    public class ChangeIdentityAction extends MyAbstractAction {
            ChangeIdentityAction(String text,
                              String description,
                              KeyStroke accelarator) {

                super(text, description, accelarator);
            }

            public void actionPerformed(ActionEvent event) {

                if(    currentSBFrame != null ) {
                    currentSBFrame.showIdentityDialog();

                }
            }
        }

    public class ResourceOfDescriptionOfReactionAction extends MyAbstractAction {

        ResourceOfDescriptionOfReactionAction(String text,
                String description,
            KeyStroke accelarator) {

        super(text, description, accelarator);
    }

    public void actionPerformed(ActionEvent event) {

        if(    currentSBFrame != null ) {
            currentSBFrame.showResourceOfDescriptionOfReactionDialog();

        }
    }
}

  /**
    * Action for start Info Dialog
    */
    public class InfoBoxEditAction extends MyAbstractAction {
    InfoBoxEditAction(String text,
                      String description,
                      KeyStroke accelarator) {

        super(text, description, accelarator);
    }

    public void actionPerformed(ActionEvent event) {

        if(    currentSBFrame != null ) {

            currentSBFrame.showUnitInfoDialog();
        }
    }
} //InfoBoxEditAction
    /**
     * Action for start Change Species Name Font Size Dialog
     */
    public class ChangeSpeciesNameFontSize extends MyAbstractAction {

        ChangeSpeciesNameFontSize(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                // Same dialog as Change Color & Shape, but called with true instead of false.
                currentSBFrame.showChangeShapeDialog(true);
            }

        }
    }



    /**
     * <code>Action</code> for openig SBML part Edit Dialog
     */
    public class OpenSBMLEditDialogAction extends MyAbstractAction {

        /**
         * Construtor.
         */
        public OpenSBMLEditDialogAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         * <br/>
         * In the case of CompartmentAlias, SpeciesAlias and ReactionLink,
         * SBML Attributes Dialog of the corresponding element is showed.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                Object obj = currentSBFrame.getSelectedObject();
                SBase sbase = null;
                SBaseListPanel panel = null;

                // Each alias type maps to its own list panel: index 3 for species, 2 for
                // compartments and 6 for reactions. Any other selection leaves sbase and panel
                // null, and no dialog opens.
                if (obj instanceof SpeciesAlias){
                    sbase = ((SpeciesAlias)obj).getOriginalSpecies();
                    // species list panel
                    panel =
                        sbmlPanelLists.getSBaseListPanel(3);

                    // The species dialog opens only when the species is among the independent
                    // species of the panel's list. If it is absent, or if the lookup throws, panel
                    // is cleared and nothing is shown.
                    try {
                        boolean have = false;
                        ListOf list = panel.getSBaseList();
                        ArrayList independents = LibSBMLUtil.getListOfIndependentSpecies(list);
                        for (int i = 0; i < independents.size(); i++) {
                            if (SBaseComparator.equals((Species)independents.get(i), sbase)) {
                                have = true;
                                break;
                            }
                        }
                        if (!have) {
                            panel = null;
                        }
                    } catch (Exception myErr) {
                        panel = null;
                    }                     
                } else if (obj instanceof CompartmentAlias){
                	sbase = ((CompartmentAlias)obj).getOriginalCompartment();
                	// compartment list panel
                	panel =
                		sbmlPanelLists.getSBaseListPanel(2);                                  	            

                } else if (obj instanceof ReactionLink){
                    sbase = ((ReactionLink)obj).getParentReaction();
                    // reaction list panel
                    panel =
                        sbmlPanelLists.getSBaseListPanel(6);
                }

                if (sbase != null && panel!=null) {
                    panel.showElementDialog(sbase);
                }
            }
        }
    }

    /**
     * <code>Action</code> for openig SBML part Kinetic Law Edit Dialog
     */
    public class OpenKineticLawEditDialogAction
            extends MyAbstractAction {

        /**
         * Construtor.
         */
        public OpenKineticLawEditDialogAction(
        		String text, String description, KeyStroke accelarator) {
            super(text,  description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         * <br/>
         * In the case of ReactionLink,
         * Kinetic Law Attributes Dialog of the parent reaction
         * of the selected ReactionLink is showed.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                Object obj = currentSBFrame.getSelectedObject();
                SBase sbase = null;
                SBaseListPanel panel = null;

                if (obj instanceof ReactionLink){
                    sbase = ((ReactionLink)obj).getParentReaction();
                    // reaction list panel
                    panel =
                        sbmlPanelLists.getSBaseListPanel(6);
                }

                // The reaction's element dialog is shown first. The kinetic law dialog is then
                // opened from it.
                if (sbase != null && panel!=null) {
                    panel.showElementDialog(sbase);
                    // This cast takes the reaction panel's element dialog to be a ReactionDialog.
                    ReactionDialog rd = (ReactionDialog)
                        panel.getElementDialog();
                    rd.showKineticLawDialog(sbase);
                }
            }
        }
    }

       /**
     * <code>Action</code> for openig SBML part Proteinetc Edit Dialog
     */
    public class OpenProteinEtcEditDialogAction extends MyAbstractAction {


        /**
         * Construtor.
         */
        public OpenProteinEtcEditDialogAction(
        		String text, String description, KeyStroke accelarator) {

            super(text,  description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                SBase sbase = null;
                SBaseListPanel panel = null;

                sbase = currentSBFrame.getSelectedProteinEtc();
                             
                // Each of the four types is sent to its own list panel: protein, gene, RNA or
                // antisense RNA.
                if (sbase instanceof Protein){
                	panel = proteinListPanel;
                }
                else if (sbase instanceof Gene){
                	panel = geneListPanel;
                }
                else if (sbase instanceof RNA){
                	panel = rnaListPanel;
                }
                else if (sbase instanceof AntiSenseRNA){
                	panel = antisensernaListPanel;
                }
                                        
                // The canvas flag is set before the dialog opens, so the panel sees this request
                // as coming from the canvas.
                panel.setFromCanvasEvent(true);
                panel.showElementDialog(sbase);    
            }
        }
    }
    /** Set Active Action
     *
     */
    public class SetActiveAction extends MyAbstractAction {

        SetActiveAction(String text,
                        String description,
                        KeyStroke accelarator) {

            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent event) {
            // With no current frame newstate stays false, and the menu text becomes "Set Active".
            boolean newstate=false;

            if( currentSBFrame != null ) {
                    newstate =
                        currentSBFrame.getSBModel().changeSelectedActivity();
            }
            // The menu text offers the opposite of the state just set. An active element shows
            // "Set Inactive".
            if(newstate) {
                setActiveMenuItem.setText ("Set Inactive");
            } else {
                setActiveMenuItem.setText ("Set Active");
            }

        }
    }

    /**
     * <code>Action</code> for changing Complex View State
     */
    public class ChangeComplexViewAction
            extends MyAbstractAction {
        /**
         * Construtor.
         */
        public ChangeComplexViewAction(
        		String text, String description, KeyStroke accelarator) {
            super(text,  description, accelarator);
        }

        /**
         *
         * This method is called when <code>Action</code> is performed.
         * <br/>
         * A button cycles the view normal -> compact -> no-border -> normal;
         * a menu item selects its own view.
         */
        public void actionPerformed(ActionEvent e) {
            if(currentSBFrame != null){
                JCheckBoxMenuItem checkMenu = null;
                ActionEvent event = null;
                // This command marks events built by the button branch below. The menu branches
                // use it to tell such an event from a user click: only a synthetic event may act
                // on an item that is currently unselected.
                String actionCommand = "from key";
                // if called from button 
                if (e.getSource() instanceof JButton) {
                    // Indices 0, 1 and 2 are read as normal, compact and no-border. These must be
                    // the same objects the menu branches compare against, or the dispatched event
                    // matches no branch and the view does not change.
                    JCheckBoxMenuItem[] checkMenus =
                        getChangeComplexMenuItems();
                    
                    if (checkMenus[0].isSelected()) {  // 'normal' -> 'comapct'
                        event = new ActionEvent(checkMenus[1],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                        checkMenus[0].setSelected(false);
                    } else if (checkMenus[1].isSelected()) {  // comapct -> 'no-border'
                        event = new ActionEvent(checkMenus[2],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                        checkMenus[1].setSelected(false);
                    } else if (checkMenus[2].isSelected()) {  // no-border -> 'normal'
                        event = new ActionEvent(checkMenus[0],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                        checkMenus[2].setSelected(false);
                    } else {   // no selected -> 'normal'
                        event = new ActionEvent(checkMenus[0],
                                                ActionEvent.ACTION_PERFORMED,
                                                actionCommand);
                    }
                    // This call is recursive, but the source is now a JCheckBoxMenuItem, so it
                    // cannot come back into this button branch.
                    actionPerformed(event);
                    // The recursive call has already updated the enabled state of
                    // changeColorAndShapeAction, so it is not repeated here.
                    return;
                } 

                // called from one of the menu items
                if (e.getSource().equals(normalComplexMenuItem) ||
                    e.getSource().equals(copyNormalComplexMenuItem)) {
                    checkMenu = (JCheckBoxMenuItem)e.getSource();
                    // A user click on the checked item unchecks it. That item is checked again and
                    // nothing changes, so one of the three views always stays checked. A synthetic
                    // event skips this guard, because its target was never selected.
                    if (!checkMenu.isSelected()) {
                        if (!actionCommand.equals(e.getActionCommand())) {
                            checkMenu.setSelected(true);  // mask unselecting
                            return;
                        }
                    }
                    
                    // View codes passed to changeSelectedComplexView are 0 for normal, 1 for
                    // compact and 2 for no-border.
                    currentSBFrame.changeSelectedComplexView(0);
                    compactComplexMenuItem.setSelected(false);
                    noborderComplexMenuItem.setSelected(false);
                    normalComplexMenuItem.setSelected(true);
                    // The same three flags are also passed to
                    // fromTrueFalSetComplexViewChangeCheckMenu, whichever of the paired menu items
                    // was the source.
                    fromTrueFalSetComplexViewChangeCheckMenu(true, false, false);
                } else if (e.getSource().equals(compactComplexMenuItem) ||
                           e.getSource().equals(copyCompactComplexMenuItem) ) {
                    checkMenu = (JCheckBoxMenuItem)e.getSource();
                    if (!checkMenu.isSelected()) {
                        if (!actionCommand.equals(e.getActionCommand())) {
                            checkMenu.setSelected(true);  // mask unselecting
                            return;
                        }                        
                    }

                    currentSBFrame.changeSelectedComplexView(1);
                    normalComplexMenuItem.setSelected(false);
                    noborderComplexMenuItem.setSelected(false);
                    compactComplexMenuItem.setSelected(true);
                    fromTrueFalSetComplexViewChangeCheckMenu(false, true, false);
                } else if (e.getSource().equals(noborderComplexMenuItem) ||
                           e.getSource().equals(copyNoborderComplexMenuItem)) {
                    checkMenu = (JCheckBoxMenuItem)e.getSource();
                    if (!checkMenu.isSelected()) {
                        if (!actionCommand.equals(e.getActionCommand())) {
                            checkMenu.setSelected(true);  // mask unselecting
                            return;
                        }                        
                    }

                    currentSBFrame.changeSelectedComplexView(2);
                    compactComplexMenuItem.setSelected(false);
                    normalComplexMenuItem.setSelected(false);
                    noborderComplexMenuItem.setSelected(true);
                    fromTrueFalSetComplexViewChangeCheckMenu(false, false, true);
                } 
                // This runs after any accepted view change. It does not run on the masked-unselect
                // return.
                changeColorAndShapeAction.setEnabled(
                        currentSBFrame.isAbleToShowChangeShapeDialog());
            }

        }
    }

    public class ChangeCompartmentTypeAction extends MyAbstractAction {

        ChangeCompartmentTypeAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        /**
         * After changing the shape, the selected closed compartment alias is read again. The
         * action disables itself when there is none. When there is one, the menu label offers the
         * other shape: OVAL gives "Change to SQUARE", and any other code gives "Change to OVAL".
         */
        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.getSBModel().changeSelectedCompartmentAliasType();
            }
            CompartmentAlias calias = currentSBFrame.getSBModel().getSelectedClosedCompartmentAlias();
            boolean typechangable = calias != null;
            MainWindow.this.changeCompartmentTypeAction.setEnabled(typechangable);
            if (typechangable) {
                if (calias.getSymbol().getCode().equals("OVAL")) {
                    changeCompartmentTypeMenuItem.setText("Change to SQUARE");
                } else {
                    changeCompartmentTypeMenuItem.setText("Change to OVAL");
                }
            }
        }
    }

    public class ReformReactionAction extends MyAbstractAction {

        public ReformReactionAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Does nothing unless the selection is a ReactionLink that uses the square policy.
            if (currentSBFrame != null) {

                Object obj = currentSBFrame.getSelectedObject();
                if (obj != null) {
                    if (obj instanceof ReactionLink) {
                        ReactionLink rl = (ReactionLink) obj;
                        if (rl.isSquarePolicy()) {
                            GStructure gst = currentSBFrame.getSBModel().getGStructure();
                            rl.reformSquareLines(gst);
                        }
                    }
                }
            }
        }
    }

    /**
     * To Drawing Type
     */
    public class ChangeReactionConnectionPolicyAction extends MyAbstractAction {

        public ChangeReactionConnectionPolicyAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            if (currentSBFrame != null) {

                Object obj = currentSBFrame.getSelectedObject();
                if (obj != null) {
                    if (obj instanceof ReactionLink) {
                        ReactionLink rl = (ReactionLink) obj;
                        GStructure gst = currentSBFrame.getSBModel().getGStructure();
                        // The policy is toggled only when the link reports it can be toggled for
                        // this structure. Otherwise the action does nothing.
                        if (rl.canTogglePolicy(gst)) {
                            rl.toggleConnectPolicy(gst);
                        }
                    }
                }
            }
        }
    }

    public class ModelInformationAction extends MyAbstractAction {

        ModelInformationAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showModelDialog();
            }
        }
    }

    /**
     * Model Description
     */
    public class ModelDescriptionAction extends MyAbstractAction {

        ModelDescriptionAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showModelDescriptionFrm();
            }
        }
    }

    public class ModelMiriamInfoAction extends MyAbstractAction {

        ModelMiriamInfoAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if ((currentSBFrame != null) && (currentSBFrame.getSBModel() != null) &&
                    (currentSBFrame.getSBModel().getModel() != null)) {
                showMiriamInfoFrm(currentSBFrame.getSBModel().getModel());
            }
        }
    }

    /**
     * Show a dialog that edits given MIRIAM annotation.
     * @param object  object to present the MIRIAM annotation (nothing is shown when null)
     */
    public void showMiriamInfoFrm(SBase object) {
        // The MIRIAM dialog is a single static instance, so it is reset before being filled from
        // the new object.
        if (object == null) return;
        miriamMainDialog.resetDialog();
        miriamMainDialog.getMiriamMainPanel().setDialogFromObject(object);
        miriamMainDialog.setVisible(true);
    }

    public class ModelMiriamInfoEnhanceEditorAction extends MyAbstractAction {

        ModelMiriamInfoEnhanceEditorAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            MainWindow.this.showListingEnhanceEditorDialog(MainWindow.this.currentSBFrame.getSBModel().getModel());
        }
    }

    /**
     * Model Notes
     */
    public class ModelNotesAction extends MyAbstractAction {

        ModelNotesAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            // Does not open the dialog again while it is already being edited. The same rule holds
            // for components notes and protein notes.
            if ((currentSBFrame != null) && !currentSBFrame.isEditingModelNotesDialog()) {
                currentSBFrame.showModelNotesDialog();
            }
        }
    }
	public class GeneralNotesAction extends MyAbstractAction {
		GeneralNotesAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The notes dialog is not reopened while it is already being edited.
			if (currentSBFrame != null && ! currentSBFrame.isEditingNotesDialog() ) {
				currentSBFrame.showNotesDialog();
			}
		}
	}
	public class ProteinNotesAction extends MyAbstractAction {
		ProteinNotesAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The protein notes dialog is not reopened while it is already being edited.
			if (currentSBFrame != null && ! currentSBFrame.isEditingProteinNotesDialog() ) {
				currentSBFrame.showProteinNotesDialog();
			}
		}
	}

    public class ChangeColorAndShapeAction extends MyAbstractAction {

        ChangeColorAndShapeAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showChangeShapeDialog(false);
            }
        }
    }

    /**
     * Inner color and shape of a layer compartment.
     */
    public class ChangeLayerCompartmetnInnerColorAction extends MyAbstractAction {

        ChangeLayerCompartmetnInnerColorAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showChangeShapeDialogForLayerCompartmentInner();
            }
        }
    }

    /**
     * Adds a text to the selected object, except for an alias that is the source of a direct
     * single line or a reaction drawn as a DirectSingleLine. If the model has no layers, or only
     * the tag layer, a layer is created first.
     */
    public class AddTextAction extends MyAbstractAction {

        AddTextAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                Object obj = currentSBFrame.getSelectedObject();
                if (obj == null) {
                    return;
                }
                // The model comes from getLastInstance()'s current model, not from currentSBFrame.
                if (MainWindow.getLastInstance().getCurrentModel() != null) {
                    SBModel sbmodel = MainWindow.getLastInstance().getCurrentModel().getSBModel();
                    GStructure g = sbmodel.getGStructure();
                    if (g != null) {
                        if (obj instanceof ElementSpeciesAlias) {
                            if (g.isSourceOfDirectSingleLine((ElementSpeciesAlias) obj)) {
                                return;
                            }
                        } else if (obj instanceof ReactionLink) {
                            if (((ReactionLink) obj).getGLinkedShape() instanceof DirectSingleLine) {
                                return;
                            }
                        }
                    }
                    // a text needs a layer other than the tag layer; stop if creating one is canceled
                    boolean haveOnlyTagLayer = false;
                    if (g != null) {
                        if (g.getLayers() != null) {
                            // Counts as tag-only only when there is exactly one layer and it is
                            // named "LayerForTag". With two or more layers the text is added
                            // without creating one.
                            if (g.getLayers().size() == 1) {
                                LayerManager ele = (LayerManager) g.getLayers().get(0);
                                if (ele.getName().equals("LayerForTag")) {
                                    haveOnlyTagLayer = true;
                                }
                            }
                        }
                    }
                    if ((g.getLayers() == null) ||
                            (g.getLayers().size() == 0) || haveOnlyTagLayer) {
                        if (!createNewLayer(sbmodel)) {
                            return;
                        }
                    }
                    // The text goes to whichever layer getSelectedLayer() returns, which may not
                    // be the layer just created.
                    currentSBFrame.addLayerTextSymbol(obj, getSelectedLayer());
                }
            }

        }
    }

    /**
     * Picks the smallest layer id from 1 to 9999 that no existing layer uses, and proposes a
     * zero-padded name for it. For example, with ids 1, 2 and 4 in use it picks 3 and proposes
     * "Layer0003"; id 12 gives "Layer0012". Returns false when all ids up to 9999 are taken or the
     * user cancels. It returns true only after the layer is added to the tree panel and the layer
     * list and the event is recorded.
     */
    private boolean createNewLayer(SBModel sbmodel) {
        GStructure g = sbmodel.getGStructure();
        Vector vlstLayers = g.getLayers();

        // find the smallest unused layer id
        boolean bFound = false;
        int iLayerid = 1;
        for (int i = 1; i < 10000; i++) {
            boolean bHave = false;
            // Each candidate id is checked against every layer, so the search costs up to 9999
            // times the layer count.
            for (int j = 0; j < vlstLayers.size(); j++) {
                LayerManager m = (LayerManager) vlstLayers.get(j);
                if (i == m.getId()) {
                    bHave = true;
                    break;
                }
            }
            if (!bHave) {
                bFound = true;
                iLayerid = i;
                break;
            }
        }
        // Reached only when every id from 1 to 9999 is already in use.
        if (!bFound) {
            return false;
        }
        String strLayername = "";
        if (iLayerid <= 9) {
            strLayername = "Layer000" + iLayerid;
        } else if (iLayerid <= 99) {
            strLayername = "Layer00" + iLayerid;
        } else if (iLayerid <= 999) {
            strLayername = "Layer0" + iLayerid;
        } else if (iLayerid <= 9999) {
            strLayername = "Layer" + iLayerid;
        } else {
            return false;
        }
        // The generated name is only the default. The layer is created with whatever text the user
        // confirms.
        LayerNameInputDialog d = new LayerNameInputDialog(g.getLayers(), strLayername);
        d.setVisible(true);
        if (d.isCanceled()) {
            return false;
        } else {
            // The layer keeps the id found above even when the user changes the name.
            LayerManager newlayer = new LayerManager(d.getText(), iLayerid);
            // The new layer is placed at index 0 of the tree, but it is appended at the end of the
            // model's layer Vector.
            layerTreePanel.addNode(newlayer, 0);

            Vector listOfLayers = g.getLayers();
            listOfLayers.addElement(newlayer);
            SBEvent event = new SBEvent(32, newlayer, null);
            sbmodel.getRecorder().record(event);
        }
        return true;

    }

    private void createComponentMenuAction() {
        // Uses the platform's menu shortcut modifier with F, rather than a fixed Ctrl.
        findSpeciesAction = new FindSpeciesAction("Find Species...", "Find Species...",
                KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        changeIdentityAction = new ChangeIdentityAction("Change Identity...", "Change Identity", null);
        infoBoxEditAction = new InfoBoxEditAction("Edit Information ...", "Edit Information", null);
        changeSpeciesNameFontSize = new ChangeSpeciesNameFontSize("Change Font ...", "Change Font", null);
        openSBMLEditDialogAction = new OpenSBMLEditDialogAction("Edit SBML...", "Edit SBML contents.", null);
        openKineticLawEditDialogAction = new OpenKineticLawEditDialogAction("Edit KineticLaw...", "Edit KineticLaw.", null);
        openProteinEtcEditAction = new OpenProteinEtcEditDialogAction("Edit Protein, Gene, RNA, asRNA ...", "Edit details of biomolecues.", null);
        // Bound to plain A with no modifier key.
        setActiveAction = new SetActiveAction("Set Active", "Set Active/Inactive", KeyStroke.getKeyStroke(KeyEvent.VK_A, 0));
        // Built before the toolbar instance of the same class, so this one is kept in
        // actionReservoir and the toolbar one goes into actionDuplication. Swapping these two
        // lines swaps which instance the reservoir returns.
        changeComplexViewAction = new ChangeComplexViewAction("", "", null);
        // Plain C with no modifier key, like Set Active's plain A.
        changeComplexViewfromtoolbarAction = new ChangeComplexViewAction("Change Complex View", "Change Complex View", KeyStroke.getKeyStroke(KeyEvent.VK_C, 0));
        changeCompartmentTypeAction = new ChangeCompartmentTypeAction("Change to Oval/Square", "Change to Oval/Square", null);
        reformReactionAction = new ReformReactionAction("Adjust Connection", "Adjust this connection.", null);
        changeReactionConnectionPolicyAction = new ChangeReactionConnectionPolicyAction("To Drawing Type", "Change drawing type", null);
        modelInformationAction = new ModelInformationAction("Model Information...", "Model Information", null);
        modelDescriptionAction = new ModelDescriptionAction("Model Description...", "Model Description", null);
        modelMiriamInfoAction = new ModelMiriamInfoAction("Model MIRIAM Info...", "Model MIRIAM Info", null);
        // Shares its label with modelMiriamInfoAction, but it is a separate class, so both are
        // first instances and both go into actionReservoir.
        modelMiriamInfoEnhanceEditorAction = new ModelMiriamInfoEnhanceEditorAction("Model MIRIAM Info...", "Model MIRIAM Info", null);
        modelNotesAction = new ModelNotesAction("Model Notes...", "Model Notes", null);
        generalNotesAction = new GeneralNotesAction("Components Notes...", "Components Notes", null);
        proteinNotesAction = new ProteinNotesAction("Protein, Gene, RNA, asRNA Notes...", "Protein etc. Notes", null);
        changeColorAndShapeAction = new ChangeColorAndShapeAction("Change Color & Shape...", "Change Color & Shape", null);
        changeLayerCompartmetnInnerColorAction = new ChangeLayerCompartmetnInnerColorAction("Change Inner Color & Shape...", "Change Inner Color & Shape", null);
        addTextAction = new AddTextAction("Add Text", "Add Text", null);
        resourceOfDescriptionOfReaction = new ResourceOfDescriptionOfReactionAction("Edit Description Of Reaction...", "Edit Description Of Reaction", null);
    }
    private JMenuItem changeCompartmentTypeMenuItem = null;
    private JMenuItem componentsNotesMenuItem = null;
	private javax.swing.JMenu changeComplexViewMenu =
					  new javax.swing.JMenu("Change Complex View");

    /**
     * Returns a new array on every call, but it holds the same three item instances, in the order
     * normal, compact, no border.
     */
    public JCheckBoxMenuItem[] getChangeComplexMenuItems() {
        return new JCheckBoxMenuItem[]{normalComplexMenuItem, compactComplexMenuItem, noborderComplexMenuItem};
    }

	// Copies of the complex view menu, kept in step with the originals when present
	private javax.swing.JMenu copyChangeComplexViewMenu = null;

    private ZoomInAction zoomInAction;
    private ZoomOutAction zoomOutAction;
    private ZoomFitAction zoomFitAction;
    private ZoomResetAction zoomResetAction;
    private ZoomSelectAction[] zoomSelectActions;
    private MoveToFrontAction moveToFrontAction;
    private MoveToBackAction moveToBackAction;
    private ShowAutoTagAction showAutoTagAction;
    private ShowBirdsEyeViewAction showBirdsEyeAction;
    private OpenInSBGNViewerAction openInSBGNViewerAction;
    private ResizeDrawAreaAction resizeDrawAreaAction;
    private ResizeListAreaAction resizeListAreaAction;
    private ShowTreeAction showTreeAction;
    private ShowListAction showListAction;
    private AntialiasAction antialiasAction;
    private ShowReactionNameAction showReactionNameAction;

    /**
     * Builds a second Change Complex View menu on the first call and returns that same cached menu
     * on every later call. Its checked and enabled states are taken only once, at creation, and
     * are not refreshed here afterwards.
     */
    public JMenu getChangeComplexViewMenu() {
        if (copyChangeComplexViewMenu != null) {
            return copyChangeComplexViewMenu;
        }
        copyChangeComplexViewMenu = new JMenu("Change Complex View");
        copyNormalComplexMenuItem = new JCheckBoxMenuItem();
        copyCompactComplexMenuItem = new JCheckBoxMenuItem();
        copyNoborderComplexMenuItem = new JCheckBoxMenuItem();
        // All three copies share changeComplexViewAction, the instance held in actionReservoir.
        copyNormalComplexMenuItem.setAction(changeComplexViewAction);
        copyCompactComplexMenuItem.setAction(changeComplexViewAction);
        copyNoborderComplexMenuItem.setAction(changeComplexViewAction);
        // Copies the current check state of the primary items, which stay separate objects from
        // these copies.
        copyNormalComplexMenuItem.setSelected(normalComplexMenuItem.isSelected());
        copyCompactComplexMenuItem.setSelected(compactComplexMenuItem.isSelected());
        copyNoborderComplexMenuItem.setSelected(noborderComplexMenuItem.isSelected());
        // setAction copies the action's name onto each item, so the labels must be set after it or
        // they would be overwritten.
        copyNormalComplexMenuItem.setText("normal");
        copyCompactComplexMenuItem.setText("compact");
        copyNoborderComplexMenuItem.setText("no border");
        copyChangeComplexViewMenu.add(copyNormalComplexMenuItem);
        copyChangeComplexViewMenu.add(copyCompactComplexMenuItem);
        copyChangeComplexViewMenu.add(copyNoborderComplexMenuItem);
        if (currentSBFrame != null) {
            // Enabled only when the frame's UI type is 1 and the frame reports that its complex
            // view can be changed. Otherwise it is disabled, including when no model frame is
            // open.
            if (currentSBFrame.getUIType() == 1) {
                copyChangeComplexViewMenu.setEnabled(currentSBFrame.isComplexViewChangiable());
            } else {
                copyChangeComplexViewMenu.setEnabled(false);
            }
        } else {
            copyChangeComplexViewMenu.setEnabled(false);
        }
        return copyChangeComplexViewMenu;
    }
	
	private void createComponentMenu() {
		JMenu componentMenu = new JMenu("Component");
		componentMenu.setMnemonic(KeyEvent.VK_C);
		mainMenuBar.add(componentMenu);
		Action [] actions = {
				findSpeciesAction,
				changeIdentityAction,
				setActiveAction,
				changeComplexViewAction,
				changeCompartmentTypeAction,
				modelInformationAction,
				modelDescriptionAction,
				modelMiriamInfoEnhanceEditorAction,
				modelNotesAction,
				generalNotesAction,
				proteinNotesAction,
				changeColorAndShapeAction,
				addTextAction,
				changeLayerCompartmetnInnerColorAction
		};

		JMenuItem menuitem = null;

		for (int i = 0; i < actions.length; i++) {
			// Index 3 must be changeComplexViewAction in the array above. Reordering the array
			// turns a different action into the three complex-view check items, and gives that
			// action a plain item instead.
			if ( i == 3) {
				//add Change Complex View Menu(normal,compact,noborder)
				normalComplexMenuItem.setAction(actions[i]);
				compactComplexMenuItem.setAction(actions[i]);
				noborderComplexMenuItem.setAction(actions[i]);
				// Text is set after setAction because setAction replaces the item text with the
				// action's name. All three items then share one action but show their own labels.
				normalComplexMenuItem.setText("normal");
				compactComplexMenuItem.setText("compact");
				noborderComplexMenuItem.setText("no border");
				changeComplexViewMenu.add(normalComplexMenuItem);
				changeComplexViewMenu.add(compactComplexMenuItem);
				changeComplexViewMenu.add(noborderComplexMenuItem);
				componentMenu.add(changeComplexViewMenu);
			}else {
				menuitem = new JMenuItem(actions[i]);
				// Menu items built from an action take its icon and description. These are cleared
				// so only toolbar buttons show icons and tooltips.
				menuitem.setIcon(null);
				menuitem.setToolTipText(null);
				// Add Text starts disabled in the menu.
				if ( actions[i] instanceof AddTextAction ) {
					menuitem.setEnabled(false);
				}
				componentMenu.add(menuitem);
				// A separator follows Find Species, Change Compartment Type and Protein Notes.
				if ( actions[i] instanceof FindSpeciesAction ||
					 actions[i] instanceof ChangeCompartmentTypeAction ||
					 actions[i] instanceof ProteinNotesAction) {
					componentMenu.addSeparator();
				}
				// These items are kept so their labels can change later. SetActiveAction rewrites
				// setActiveMenuItem's text after each toggle.
				if (actions[i] instanceof SetActiveAction) {
					setActiveMenuItem = menuitem;
				} else if (actions[i] instanceof ChangeCompartmentTypeAction) {
					changeCompartmentTypeMenuItem = menuitem;
				} else if (actions[i] instanceof GeneralNotesAction) {
					componentsNotesMenuItem = menuitem;
				}
			}
		}
	}

	private void createComponentMenuToolBar() {
		String [] componentMenuToolBarEntry = {
				"find_species",
				"change_identity",
				"set_active",
				"toggle_view",
				"model_notes",
				"components_notes",
				"protein_notes",
				"color_shape"
			};
		
		JButton button = null;
		
		componentMenuToolBar.setRollover(true);

		this.getContentPane().add(componentMenuToolBar,BorderLayout.NORTH);

		// This array runs parallel to componentMenuToolBarEntry. Entry i names the icon and button
		// for action i, so both arrays must stay the same length and in the same order.
		Action [] actions = {
				findSpeciesAction,
				changeIdentityAction,
				setActiveAction,
				changeComplexViewfromtoolbarAction,
				modelNotesAction,
				generalNotesAction,
				proteinNotesAction,
				changeColorAndShapeAction,
		};
				
		// All 32 images (8 entries × 4 variants) are registered under this one tracker id, so a
		// single waitForID covers them all.
		int id = 5;
		MediaTracker tracker = new MediaTracker(this);
		
		Image [] images1 = new Image[componentMenuToolBarEntry.length];
		Image [] images2 = new Image[componentMenuToolBarEntry.length];
		Image [] images1L = new Image[componentMenuToolBarEntry.length];
		Image [] images2L = new Image[componentMenuToolBarEntry.length];

		for(int i = 0; i < images1.length; i++){
			// The "_n" image goes into menuButtonHashM and menuButtonHashML, and the plain-named
			// image into the "R" maps. Each map is keyed by image name, and the "L" maps hold the
			// icons_24 variants.
			String imgName = new String(componentMenuToolBarEntry[i] + "_n");
			images1[i] = createImage("ui_icons", imgName);
			images1L[i] = createImage("icons_24/ui_icons", imgName);
			menuButtonHashM.put(imgName, images1[i]);
			menuButtonHashML.put(imgName, images1L[i]);
			tracker.addImage(images1[i], id);
			tracker.addImage(images1L[i], id);
			
			String imgRName = new String(componentMenuToolBarEntry[i]);
			images2[i] = createImage("ui_icons", imgRName);
			images2L[i] = createImage("icons_24/ui_icons", imgRName);
			menuButtonHashRM.put(imgRName, images2[i]);
			menuButtonHashRML.put(imgRName, images2L[i]);
			tracker.addImage(images2[i], id);
			tracker.addImage(images2L[i], id);
		}

		// This blocks until every image under the id has finished loading or failed. An interrupt
		// is swallowed, so the buttons are still built and images may be incomplete.
		try {
			tracker.waitForID(id);
		} catch (Exception e) { }

		for (int i = 0; i < componentMenuToolBarEntry.length; i++) {
			button = new JButton(actions[i]);
			button.setName(componentMenuToolBarEntry[i]);
			button.setMargin(toolBarButtonInsets);
			componentMenuToolBar.add(button);
			menuButtonVector.add(button);
		}
	}

    /**
     * Action class to increase the zoom.
     */
	//view
    public class ZoomInAction extends MyAbstractAction {
        ZoomInAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            // Does nothing without a current frame; componentSelectionChanged then refreshes
            // anything that depends on the new scale.
            if (currentSBFrame != null) {
                currentSBFrame.zoomUp();
                componentSelectionChanged();
            }
        }
    }

    /**
     * Action class to decrease the zoom.
     */
    public class ZoomOutAction extends MyAbstractAction {
        ZoomOutAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            if (currentSBFrame != null) {
                currentSBFrame.zoomDown();
                componentSelectionChanged();
            }
        }
    }

    /**
     * Action class to fit the zoom of shown contents to the frame.
     */
    public class ZoomFitAction extends MyAbstractAction {
        ZoomFitAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            if (currentSBFrame != null) {
                currentSBFrame.zoomFit();
                componentSelectionChanged();
            }
        }
    }

	public class ZoomResetAction extends MyAbstractAction {
		ZoomResetAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				currentSBFrame.zoomReset();
				componentSelectionChanged();
			}
		}
	}

	public class ZoomSelectAction extends MyAbstractAction {
		ZoomSelectAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The zoom factor comes from the menu item's text. For example, "150%" gives 1.5 and "
			// 75%" gives 0.75 after trimming. Text without a trailing "%", a source that is not a
			// menu item, or text that fails to parse leaves the zoom unchanged with no message.
			if (currentSBFrame != null && arg0.getSource() instanceof JMenuItem) {
				JMenuItem selectedMenu = (JMenuItem)arg0.getSource();
				String text = selectedMenu.getText();
				if (text != null && text.endsWith("%")) {
					try {
						String numberStr = text.substring(0, text.length()-1);
						BigDecimal number = new BigDecimal(numberStr.trim());
						// Dividing by 100 always gives a terminating decimal, so a divide without
						// a scale cannot throw here.
						BigDecimal zoom = number.divide(new BigDecimal(100));
						currentSBFrame.zoomByInput(zoom.doubleValue());
						componentSelectionChanged();
					} catch (Exception e) {}
				}
			}
		}
	}
	
	//focus(moveToFront&Back)
	public class MoveToFrontAction extends MyAbstractAction {
		MoveToFrontAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				GStructure structure = currentSBFrame.getSBModel().getGStructure();
				Vector selects = structure.getSelecteds();
				if (selects.size() != 0) {
					// This differs from MoveToBackAction only in the order flag (1 here, 2 there).
					// Nothing is reordered or repainted when the selection is empty.
					GPaintOrder.setOrderMode(2);
					GPaintOrder.setOrderFlg(1);
					GPaintOrder.setOrderedElements(selects);
					currentSBFrame.repaintFrameContents();
				}
			}
		}
	}

	public class MoveToBackAction extends MyAbstractAction {
		MoveToBackAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				GStructure structure = currentSBFrame.getSBModel().getGStructure();
				Vector selects = structure.getSelecteds();
				if (selects.size() != 0) {
					GPaintOrder.setOrderMode(2);
					GPaintOrder.setOrderFlg(2);
					GPaintOrder.setOrderedElements(selects);
					currentSBFrame.repaintFrameContents();
				}
			}
		}
	}

	//show autotag
	private JCheckBoxMenuItem showTagActionMenueItem;
	public class ShowAutoTagAction extends MyAbstractAction {
		ShowAutoTagAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent e) {
			setShowTagAction();
		}
	}

	private void setShowTagAction() {
		// The preference is global, so it flips even with no frame open. The check item is then
		// synced to the new value, and only an open frame is repainted.
		Preference.isAutoTagShowing = ! Preference.isAutoTagShowing;
		showTagActionMenueItem.setSelected(Preference.isAutoTagShowing);
		if (currentSBFrame != null) {
				GStructure structure = currentSBFrame.getSBModel().getGStructure();
				structure.callbyuserRepaint(currentSBFrame.getLogicalViewArea());
				structure.updateLinks();
		}
	}
	
	//show birdseeye view
	public class ShowBirdsEyeViewAction extends MyAbstractAction {
		ShowBirdsEyeViewAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				// The loupe dialog is shown and updated only when a model frame is open.
				showLoupeDialog();
				updateLoupeDialog();
			}
		}
	}

	//resize DrawArea
	public class ResizeDrawAreaAction extends MyAbstractAction {
		ResizeDrawAreaAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			resizeDrawArea();
		}
	}

	//resize ListArea
	public class ResizeListAreaAction extends MyAbstractAction {
		ResizeListAreaAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			resizeListArea();
		}
	}

	//show tree list
	private JCheckBoxMenuItem showTreeActionMenuItem;
	public class ShowTreeAction extends MyAbstractAction {
		ShowTreeAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			toggleTreeShowMode();
		}
	}

	//show SBGN compliants
	public class ShowSBGNCompliantsAction extends MyAbstractAction {
		ShowSBGNCompliantsAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			if (currentSBFrame != null) {
				currentSBFrame.repaintLogicalArea(currentSBFrame.getLogicalViewArea());
			}
		}
	}

	private JMenuItem showListActionMenuItem;
	private JCheckBoxMenuItem ListMenuItemHide;
	private JCheckBoxMenuItem ListMenuItemRight;
	private JCheckBoxMenuItem ListMenuItemBottom;

	// list position modes: 0 hidden, 1 right, 2 bottom
	public class ShowListAction extends MyAbstractAction {
		ShowListAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent arg0) {
			// The Right and Bottom items toggle. Choosing the current position hides the list;
			// choosing another position moves it there and shows it. Visibility is decided from
			// the mode before the mode is updated.
			if ( arg0.getSource().equals(ListMenuItemHide) ) {
				Preference.listPositionMode = 0;
				setListVisible(false);
			}else if  ( arg0.getSource().equals(ListMenuItemRight) ) {
				setListVisible(Preference.listPositionMode != 1);
				if (Preference.listPositionMode == 1) {
					Preference.listPositionMode = 0;
				} else {
					Preference.listPositionMode = 1;
				}
			}else if  ( arg0.getSource().equals(ListMenuItemBottom) ) {
				setListVisible(Preference.listPositionMode != 2);
				if (Preference.listPositionMode == 2) {
					Preference.listPositionMode = 0;
				} else {
					Preference.listPositionMode = 2;
				}
			}
			toggleListShowMode();
		}
	}

	private void setListLayout() {
		// Mode 0 or any unknown value leaves the current layout untouched.
		switch(Preference.listPositionMode) {
		case 1:
			setListOnRightLayout();
			break;
		case 2:
			setListOnBottomLayout();
			break;
		default:
			break;
		}
	}

	private void setListOnRightLayout() {
		jTreeBase.setMinimumSize(new Dimension(150,200));
		jTabbedPane1.setMinimumSize(new Dimension(400,200));
		jTabbedPane2.setMinimumSize(new Dimension(200,200));
		jTabbedPane3.setMinimumSize(new Dimension(200,150));

		split1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split1.setLeftComponent(jSplitBase);
		split1.setRightComponent(split2);
		// The first divider sits just past the left inset, giving the tree exactly the 150-pixel
		// minimum width set above.
		split1.setDividerLocation(150  + split1.getInsets().left);
		
		split2.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split2.setLeftComponent(jTabbedPane1);
		split2.setRightComponent(listNotesSplit);
		// This leaves 200 pixels at the right for the list and notes. For example, a width of
		// 1000, a right inset of 2 and a divider of 5 give 1000 − 2 − 5 − 200 = 793. It reads
		// split2's current size, so it depends on split2 having been laid out.
		split2.setDividerLocation(split2.getSize().width - split2.getInsets().right - split2.getDividerSize() - 200);
		
		listNotesSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		listNotesSplit.setTopComponent(jTabbedPane2);
		listNotesSplit.setBottomComponent(jTabbedPane3);
	}

	private void setListOnBottomLayout() {
		jTreeBase.setMinimumSize(new Dimension(150,200));
		jTabbedPane1.setMinimumSize(new Dimension(400,200));
		jTabbedPane2.setMinimumSize(new Dimension(200,200));
		jTabbedPane3.setMinimumSize(new Dimension(200,150));

		split1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split1.setLeftComponent(jSplitBase);
		split1.setRightComponent(split2);
		split1.setDividerLocation(150  + split1.getInsets().left);
		
		split2.setOrientation(JSplitPane.VERTICAL_SPLIT);
		split2.setTopComponent(jTabbedPane1);
		split2.setBottomComponent(listNotesSplit);
		// This is the vertical counterpart of the right layout: 200 pixels are left below the
		// drawing tabs, measured from split2's current height.
		split2.setDividerLocation(split2.getSize().height - split2.getInsets().bottom - split2.getDividerSize() - 200);

		// In the bottom layout the list and notes sit side by side. In the right layout they are
		// stacked.
		listNotesSplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		listNotesSplit.setLeftComponent(jTabbedPane2);
		listNotesSplit.setRightComponent(jTabbedPane3);
	}


	//show Reaction Name
	private JCheckBoxMenuItem showReactionNameActionMenueItem;
	public class ShowReactionNameAction extends MyAbstractAction {
		ShowReactionNameAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent e) {
			setShowReactionNameAction();
		}
	}

	private void setShowReactionNameAction() {
		Preference.showReaction = ! Preference.showReaction;
		showReactionNameActionMenueItem.setSelected(Preference.showReaction);
		if (currentSBFrame != null) {
			currentSBFrame.repaintFrameContents();
		}
	}

	//anntialias
	private JCheckBoxMenuItem antialiasActionMenuItem;
	public class AntialiasAction extends MyAbstractAction {
		AntialiasAction(String text, String description, KeyStroke accelarator){
			super(text, description, accelarator);
		}
		public void actionPerformed(ActionEvent e) {
			setAntialias();
		}
	}
	private JToggleButton antialiasButton;

	//Zooming
	private JMenu zoomSelectActionMenu;

	private JCheckBoxMenuItem showSBGNCompliantsActionMenuItem;

	private CellDToolBar fileMenuToolBar = new CellDToolBar();
	private CellDToolBar componentMenuToolBar = new CellDToolBar();
	private CellDToolBar viewMenuToolBar = new CellDToolBar();
	private PaletteToolBar editToolToolBar;
	private PaletteToolBar reactionSymbolCreatorBar;
	private PaletteToolBar speciesToolBar;
	private PaletteToolBar reactionToolBar;
	private PaletteToolBar mixedNotationReactionToolBar;
	private ShowSBGNCompliantsAction showSBGNCompliantsAction;

	//layer
	private PaletteToolBar compartmentToolBar;
	private PaletteToolBar layerSymbolToolBar;
	private PaletteToolBar macroToolBar;
	
	//Toolbar
	private CellDToolBar []jtoolbarsSystemDefault;			//ツールバー一覧をデフォルトの順番（コードの中で変更不可）
	private JMenu changeToolbarVisibleMenu;				//ツールバーのメインウィンドウ登場のメニュー
	private static JCheckBoxMenuItem []changeToolbarVisibleMenuItem;			//ツールバーの状態保持のためのJCheckBoxMenuItem 

	//for ToolbarVisible
	private static showAllMainWinToolbarAction actionShowAllMainWinToolbar;
	private static showNoneMainWinToolbarAction actionShowNoneMainWinToolbar;

	private static JMenuItem menuitemShowAll;
	private static JMenuItem menuitemShowNone;

	/**
	 * Toggles one toolbar named by its ID from column 0 of strToolbarVisibleMenuMsg; the same
	 * index selects the toolbar in jtoolbarsSystemDefault and the check box in
	 * changeToolbarVisibleMenuItem.
	 */
	public class ChangeToolbarVisibleAction extends MyAbstractAction
	{
		private String nameID="";
		private boolean bIsMeVisible=true;
		public ChangeToolbarVisibleAction(String text, String description,
				KeyStroke accelarator) {
			super(text, description, accelarator);
			if(text!=null){
				nameID=new String(text);
			}
		}

		public void actionPerformed(ActionEvent arg0) {
			changeVisibleState();
		}
		public boolean isVisible(){
			return bIsMeVisible;
		}
		public void changeVisibleState(){
			changeVisibleStateTo(!bIsMeVisible);
		}
		/**
		 * Requires createChangeToolbarVisibleActions to have filled changeToolbarVisibleMenuItem,
		 * because the check box at the matching index is always updated.
		 */
		public void changeVisibleStateTo(boolean bVisible){
			if(nameID==null) return;
			// Text that is not a known toolbar ID leaves the state, the toolbar and the check box
			// unchanged.
			if(!haveThisToolbarNameID(nameID)) return;
			bIsMeVisible=bVisible;
			int iIdx=getIndexOfThisToolbarNameID(nameID);
			// The toolbar slot may be null, but the check box is still updated so the menu keeps
			// matching the stored state.
			if(jtoolbarsSystemDefault[iIdx]!=null){
				jtoolbarsSystemDefault[iIdx].setVisible(bIsMeVisible);
			}
			changeToolbarVisibleMenuItem[iIdx].setSelected(bIsMeVisible);
		}
		
	}

	/**
	 * Only records the flag for later use by InitToolbarVisibleState; no toolbar or menu item
	 * changes here. Unknown IDs are ignored.
	 */
	public static final void setToolbarVisibleStateFlgOnly(String sID, boolean bstate){
		if(!haveThisToolbarNameID(sID))return;
		bToolbarVisibleStatesFromInitFile[getIndexOfThisToolbarNameID(sID)]=bstate;
	}
	/**
	 * Linear search on column 0; the first match wins and null or unknown IDs give -1.
	 */
	public static final int getIndexOfThisToolbarNameID(String sID){
		int iErr=-1;
		if(sID==null)return -1;
		for(int i=0;i<strToolbarVisibleMenuMsg.length;i++){
			if(sID.equals(strToolbarVisibleMenuMsg[i][0]))return i;
		}
		return -1;
	}
	public static final boolean haveThisToolbarNameID(String sID){
		if(getIndexOfThisToolbarNameID(sID)>=0)return true;
		return false;
	}
	private void createChangeToolbarVisibleActions(){
		changeToolbarVisibleMenu=new JMenu("Change Toolbar Visible");
		actionShowAllMainWinToolbar=new showAllMainWinToolbarAction("Show All", "Show All of Toolbar", null);
		actionShowNoneMainWinToolbar=new showNoneMainWinToolbarAction("Hide All", "Hide All of Toolbar", null);
		menuitemShowAll=new JMenuItem(actionShowAllMainWinToolbar);
		menuitemShowNone=new JMenuItem(actionShowNoneMainWinToolbar);
		changeToolbarVisibleMenu.add(menuitemShowAll);
		changeToolbarVisibleMenu.add(menuitemShowNone);
		changeToolbarVisibleMenu.addSeparator();
		MyAbstractAction mActionTmp=null;
		// The array is static, so building the menu again replaces the items every action lookup
		// uses. Item i matches row i of strToolbarVisibleMenuMsg.
		changeToolbarVisibleMenuItem=new JCheckBoxMenuItem[strToolbarVisibleMenuMsg.length];
		for(int i=0;i<strToolbarVisibleMenuMsg.length;i++){
			mActionTmp=new ChangeToolbarVisibleAction(strToolbarVisibleMenuMsg[i][0],strToolbarVisibleMenuMsg[i][1],null);
			changeToolbarVisibleMenuItem[i]=new JCheckBoxMenuItem(mActionTmp);
			// Icon and tooltip are cleared so the menu shows the action text only.
			changeToolbarVisibleMenuItem[i].setIcon(null);
			changeToolbarVisibleMenuItem[i].setToolTipText(null);
			changeToolbarVisibleMenu.add(changeToolbarVisibleMenuItem[i]);
		}
	}
	/**
	 * Applies the flags collected through setToolbarVisibleStateFlgOnly; it has no effect before
	 * the toolbar menu is built.
	 */
	private void InitToolbarVisibleState(){
		changeToolbarVisibleStateTo(bToolbarVisibleStatesFromInitFile);
	}
	/**
	 * Does nothing for null input, before the menu exists, or when the lengths differ; each entry
	 * is applied on its own, so a failing one does not stop the rest.
	 */
	private void changeToolbarVisibleStateTo(boolean [] bVisibleStates){
		if(bVisibleStates==null)return;
		if(changeToolbarVisibleMenuItem==null)return;
		if(bVisibleStates.length!=changeToolbarVisibleMenuItem.length)return;
		for(int i=0;i<changeToolbarVisibleMenuItem.length;i++){
			try{
				ChangeToolbarVisibleAction myaction=(ChangeToolbarVisibleAction)changeToolbarVisibleMenuItem[i].getAction();
				myaction.changeVisibleStateTo(bVisibleStates[i]);
			}
			catch(Exception e){}
		}
	}
	/**
	 * Returns null until the toolbar menu has been built; an entry whose action cannot be read
	 * falls back to the system default at the same index.
	 */
	public static boolean[] getToolbarVisibleStates(){
		if(changeToolbarVisibleMenuItem==null)return null;
		boolean [] bRtn=new boolean[changeToolbarVisibleMenuItem.length];
		for(int i=0;i<changeToolbarVisibleMenuItem.length;i++){
			try{
				bRtn[i]=((ChangeToolbarVisibleAction)changeToolbarVisibleMenuItem[i].getAction()).isVisible();
			}
			catch(Exception myErr){
				bRtn[i]=bToolbarVisibleSystemDefault[i];
			}
		}
		return bRtn;
	}

	public class showAllMainWinToolbarAction extends MyAbstractAction {
        showAllMainWinToolbarAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            changeToolbarVisibleStateTo(bToolbarVisibleStatesOfShowAll);
        }
    }
	public class showNoneMainWinToolbarAction extends MyAbstractAction {
        showNoneMainWinToolbarAction(String text,String description,KeyStroke accelarator) {
            super(text,description,accelarator);
        }
        
        public void actionPerformed(ActionEvent arg0) {
            changeToolbarVisibleStateTo(bToolbarVisibleStatesOfShowNone);
        }
    }

    /**
     * Genenerates view menu actions.
     */
    private void createViewMenuActions() {
        // Zoom In
        zoomInAction = new ZoomInAction(
                "Zoom In",
                "Zoom In",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_EQUALS,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + InputEvent.SHIFT_MASK));
        
        // Zoom Out
        zoomOutAction = new ZoomOutAction(
                "Zoom Out",
                "Zoom Out",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_MINUS,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        
        // Zoom Fit
        zoomFitAction = new ZoomFitAction(
                "Zoom Fit",
                "Zoom Fit",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_EQUALS,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        
        // Zoom Reset
        zoomResetAction = new ZoomResetAction(
                "Zoom Reset",
                "Zoom Reset",
                KeyStroke.getKeyStroke(
                    KeyEvent.VK_0,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        
        //Zoom Select
        zoomSelectActions = new ZoomSelectAction[zoomSelect.length];
        // One action per zoom rate; the label text is also used as the description.
        for(int cnt = 0; cnt < zoomSelect.length; cnt++) {
            zoomSelectActions[cnt]
                = new ZoomSelectAction(zoomSelect[cnt],
                                       zoomSelect[cnt],
                                       null);
        }
        
        // Move to front
        moveToFrontAction = new MoveToFrontAction(
                "Move To Front",
                "Move To Front",
                null);
        
        // Move to back
        moveToBackAction = new MoveToBackAction(
                "Move To Back",
                "Move To Back",
                null);
        
        // Show Bird's eye view
        showBirdsEyeAction = new ShowBirdsEyeViewAction(
                "Show Bird's Eye View",
                "Show Bird's Eye View",
                null);
        
        // Show SBGNViewer
        openInSBGNViewerAction = new OpenInSBGNViewerAction(
                "Convert to SBGN PD view",
                "Convert to SBGN PD view",
                null);
        
        // Resize Draw Area
        resizeDrawAreaAction = new ResizeDrawAreaAction(
                "Resize Draw Area",
                "Resize Draw Area",
                null);
        
        // Resize List Area
        resizeListAreaAction = new ResizeListAreaAction(
        		"Resize List Area",
        		"Resize List Area",
                null);
        
        showTreeAction     = new ShowTreeAction(
        		"Tree",
        		"Show/Hide Tree", null);
        
        // The description is null, so this action sets no short description.
        showListAction     = new ShowListAction(                
                "List", null,null);
        
        antialiasAction= new AntialiasAction(
                "Antialias",
                "Antialias",
                null);
        showReactionNameAction     = new ShowReactionNameAction(
                "Show Reaction Id",
                "Show Reaction Id",
                null);
        showSBGNCompliantsAction     = new ShowSBGNCompliantsAction(
                "Show SBGN Compliants",
                "",
                null);
        
        showAutoTagAction = new ShowAutoTagAction(
                "Show Clone Marker",
                "Show Clone Marker",
                null);
        
        
    }
    /**
     * Valid only after createViewMenu has created the SBGN check box.
     */
    public boolean isShowingSBGNCompliant(){
    	return showSBGNCompliantsActionMenuItem.getState();
    }
    
    /**
     * Generates main menu -> View menu.
     * @see #createViewMenuActions
     */
    private void createViewMenu() {
        JMenu viewMenu = new JMenu("View");
        viewMenu.setMnemonic(KeyEvent.VK_V);
        mainMenuBar.add(viewMenu);
        
        // Actions of the view menu; the index decides the kind of menu item
        Action[] actions = {
            zoomInAction,
            zoomOutAction,
            zoomFitAction,
            zoomResetAction,
            
            moveToFrontAction,
            moveToBackAction,
            showBirdsEyeAction,
            showTreeAction,
            showListAction,
            antialiasAction,
            showReactionNameAction,
            showAutoTagAction,
            openInSBGNViewerAction,
            showSBGNCompliantsAction
        };
        
        JMenuItem menuitem = null;
   
        //Add Zoom Select menu
        zoomSelectActionMenu = new JMenu(MENU_NAME_ZOOM_SELECT);
        for(int cnt = 0; cnt < zoomSelectActions.length; cnt++) {
            zoomSelectActionMenu.add(zoomSelectActions[cnt]);        
        }
        
        viewMenu.add(zoomSelectActionMenu);
        
        // The menu item kind depends on the array position: 7 tree check box, last entry SBGN
        // check box, 8 list submenu, 9 antialias, 10 reaction ID, 11 hidden clone marker.
        // Reordering or resizing the array changes which item gets which kind.
        for(int i=0; i<actions.length; i++) {                	
            if(i==7) {
            	showTreeActionMenuItem = new JCheckBoxMenuItem(actions[i]);
            	showTreeActionMenuItem.setIcon(null);
            	showTreeActionMenuItem.setToolTipText(null);
            	viewMenu.add(showTreeActionMenuItem);                
            }
            else if(i==actions.length-1){
            	showSBGNCompliantsActionMenuItem = new JCheckBoxMenuItem(actions[i]);
            	showSBGNCompliantsActionMenuItem.setIcon(null);
            	showSBGNCompliantsActionMenuItem.setToolTipText(null);
            	viewMenu.add(showSBGNCompliantsActionMenuItem);     
            }
            else if(i==8) {            
            	showListActionMenuItem = new JMenu("List");
                showListActionMenuItem.setIcon(null);
                showListActionMenuItem.setToolTipText(null);
                // All three entries share showListAction; the handler must tell them apart by its
                // event, and "Hide" is built but not shown.
                ListMenuItemHide = new JCheckBoxMenuItem(actions[i]);
                ListMenuItemHide.setText("Hide");
                ListMenuItemHide.setVisible(false);
                ListMenuItemRight = new JCheckBoxMenuItem(actions[i]);
                ListMenuItemRight.setText("Right");
                ListMenuItemBottom = new JCheckBoxMenuItem(actions[i]);
                ListMenuItemBottom.setText("Down");
                showListActionMenuItem.add(ListMenuItemHide);
                showListActionMenuItem.add(ListMenuItemRight);
                showListActionMenuItem.add(ListMenuItemBottom);
                viewMenu.add(showListActionMenuItem);            	
            }
            else if(i == 10){
            	showReactionNameActionMenueItem = new JCheckBoxMenuItem(actions[i]);
            	showReactionNameActionMenueItem.setIcon(null);
            	showReactionNameActionMenueItem.setToolTipText(null);
            	viewMenu.add(showReactionNameActionMenueItem);            	
            }
            else if(i == 11){
            	showTagActionMenueItem = new JCheckBoxMenuItem(actions[i]);
            	showTagActionMenueItem.setIcon(null);
            	showTagActionMenueItem.setToolTipText(null);
            	showTagActionMenueItem.setVisible(false);
            	viewMenu.add(showTagActionMenueItem);            	
            }            
            else if(i==9) {
            	antialiasActionMenuItem = new JCheckBoxMenuItem(actions[i]);
            	antialiasActionMenuItem.setIcon(null);
            	antialiasActionMenuItem.setToolTipText(null);
            	viewMenu.add(antialiasActionMenuItem);            	
            }
            else{
                menuitem = new JMenuItem(actions[i]);
                menuitem.setIcon(null);
                menuitem.setToolTipText(null);
                viewMenu.add(menuitem);
            }               
            
            // Separators follow the zoom group, the front/back pair, the bird's eye view, the list
            // submenu and the clone marker.
            if(i==3 || i==5 || i==6||i==8||i==11) {
                viewMenu.addSeparator();
            }
        }
        // The toolbar submenu and its static check boxes are built only here, at the end of the
        // View menu.
        createChangeToolbarVisibleActions();
        viewMenu.addSeparator();
        viewMenu.add(changeToolbarVisibleMenu);
    }
    /**
     * Generates View tool bar.
     * Tool bar are defined constant strings.
     */
    private void createViewMenuToolBar() {
        String[] viewMenuToolBarEntry = {
        		"zoom_in",
        		"zoom_out",
        		"zoom_fit",
        		"zoom_reset",
        		"birds_eye_view",
        		"antialias"
        };
        JButton button = null;

        viewMenuToolBar.setRollover(true);
        getContentPane().add(viewMenuToolBar, BorderLayout.NORTH);

        // Index-aligned with viewMenuToolBarEntry; entry i's button runs actions[i].
        Action[] actions = {zoomInAction, zoomOutAction, zoomFitAction, zoomResetAction, showBirdsEyeAction, antialiasAction};
        int id = 6;
        
        MediaTracker tracker = new MediaTracker(this);
        Image[] images1 = new Image[viewMenuToolBarEntry.length];
        Image[] images2 = new Image[viewMenuToolBarEntry.length];
        Image[] images1L = new Image[viewMenuToolBarEntry.length];
        Image[] images2L = new Image[viewMenuToolBarEntry.length];

        for (int i=0;i<images1.length;i++){
        	// Each entry loads a "_n" image and a plain image, each in the "ui_icons" and
        	// "icons_24/ui_icons" sets, cached by name in the four button maps.
        	String imgName = new String(viewMenuToolBarEntry[i]+"_n");
        	images1[i] = createImage("ui_icons", imgName);
        	images1L[i] = createImage("icons_24/ui_icons", imgName);
        	menuButtonHashM.put(imgName, images1[i]);
        	menuButtonHashML.put(imgName, images1L[i]);
        	tracker.addImage(images1[i], id);
        	tracker.addImage(images1L[i], id);
        	
        	String imgRName = new String(viewMenuToolBarEntry[i]);
        	images2[i] = createImage("ui_icons", imgRName);
        	images2L[i] = createImage("icons_24/ui_icons", imgRName);
        	menuButtonHashRM.put(imgRName, images2[i]);
        	menuButtonHashRML.put(imgRName, images2L[i]);
        	tracker.addImage(images2[i], id);
        	tracker.addImage(images2L[i], id);
        }
        // Blocks until every image registered under this ID has loaded; an interruption is ignored
        // and the buttons are built anyway.
        try {
            tracker.waitForID(id);
        } catch(Exception e) {}
    	      
        for(int i=0; i<viewMenuToolBarEntry.length; i++) {
        	// Antialias gets a JToggleButton so its on/off state stays visible; every other entry
        	// is a plain JButton.
        	if(!viewMenuToolBarEntry[i].equals("antialias")){
        		button = new JButton(actions[i]);

        		button.setName(viewMenuToolBarEntry[i]);
        		button.setMargin(toolBarButtonInsets);
        		viewMenuToolBar.add(button);
        		menuButtonVector.add(button);
        	}
        	else{
        		antialiasButton = new JToggleButton(actions[i]);
        		antialiasButton.setName(viewMenuToolBarEntry[i]);
        		antialiasButton.setMargin(toolBarButtonInsets);
        		viewMenuToolBar.add(antialiasButton);
        		menuButtonVector.add(antialiasButton);        		
        	}
        }
    }
    
    private PaletteToolBar[] palettetoolbars = null;
    private ButtonGroup palettebuttongroup = new ButtonGroup();

  /**
   * Small (icons) and large (icons_24) images keyed by codename, filled by every toolbar. A later
   * toolbar with the same codename replaces the earlier entry.
   */
  private HashMap paletteButtonHashM = new HashMap();
    private HashMap paletteButtonHashML = new HashMap();
    private ButtonGroup paletteAddtionalbuttongroup = new ButtonGroup();
    private HashMap paletteAddtionalButtonHashM = new HashMap();
    private HashMap paletteAddtionalButtonHashML = new HashMap();
        
    private IncrementalHierarchicLayoutAction incrementalHierarchicLayoutAction;
    private HierarchicLayoutAction hierarchicLayoutAction;
    private OrganicLayoutSmartAction organicLayoutSmartAction;
    private OrganicLayoutClassicAction organicLayoutClassicAction;
    private OrthogonalLayoutAction orthogonalLayoutAction;
    private OrthogonalEdgeRouterAction orthogonalEdgeRouterAction;
    private OrganicEdgeRouterAction organicEdgeRouterAction;
    private CircularLayoutAction circularLayoutAction;
    private TreeLayoutAction treeLayoutAction;
    private DefaultAutoLayoutAction defaultAutoLayoutAction;
	/**
	 * connect to BioModels.net Action
	 */
	private ConnectToBioModelsAction 	connectToBioModelsAction	;
	/**
	 * connect to JWS Online Action
	 */
	private ConnectToJWSOnlineAction 	connectToJWSOnlineAction	;
	
	/**
	 * connect to SABIO-RK Action
	 */
	private ConnectToSabioRKAction 	connectToSabioRKAction	;	
	
	/**
	 * connect to PANTHER Action
	 */
	private ConnectToPANTHERAction 	connectToPANTHERAction	;		
	
	/**
	 * connect to SGD Action
	 */
	private ConnectToSGDAction 	connectToSGDAction	;
	
	/**
	 * connect to iHOP Action
	 */
	private ConnectToiHOPAction 	connectToiHOPAction	;
	
	/**
	 * connect to DBGET Action
	 */
	private ConnectToDBGETAction connectToDBGETAction;
    private ConnectToPosMedAction connectToPosMedAction;
	
	/**
	 * connect to PubMed Action
	 */
	private ConnectToPubmedAction connectToPubmedAction;
	
	/**
	 * connect to Entrez Gene Action
	 */
	private ConnectToEntrezGeneAction connectToEntrezGeneAction;
	
	/**
	 * connect to UniProt Action
	 */
	private ConnectToUniProtAction connectToUniProtAction;
	
	/**
	 * connect to ChEBI Action
	 */
	private ConnectToChEBIAction connectToChEBIAction;
	
	/**
	 * connect to MetaCyc Action
	 */
	private ConnectToMetaCycAction connectToMetaCycAction;
	
	/**
	 * connect to Gene Wiki Action
	 */
	private ConnectToGeneWikiAction connectToGeneWikiAction;
	
	/**
	 * connect to PANTHER web Action
	 */
	private ConnectToPANTHERWebAction connectToPANTHERWebAction;
	
	/**
	 * connect to Genome Network Platform Action
	 */
	private ConnectToGenomeNetworkPlatformAction connectToGenomeNetworkPlatformAction;

	private JMenu menuSBW;
	private NotesDisplayPanel notePanel;
	private ApplyComponentSettingsToAllAction applyToAllAction;

    private static Thread progressBarThread = null;

  private void createEditToolToolBar(){

    Vector codenames = new Vector();
    codenames.addElement("SELECT_MODE");

    Image[] images;
    Image[] imagesL;

    // Each toolbar makes its own MediaTracker, so IDs shared between toolbars (9 and 10 are each
    // used twice) do not clash.
    int id = 7;

    //load all images together by using MediaTracker
    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    //create image
    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);

      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      // Blocks until every image under this ID has loaded or failed. If the wait throws, buttons
      // are built from whatever has loaded so far.
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    //create buttons
    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);
      // All tool buttons on every toolbar share one ButtonGroup, so only one drawing tool is
      // selected across all toolbars.
      palettebuttongroup.add(buttons[i]);
    }

    this.editToolToolBar = new PaletteToolBar(this);
    editToolToolBar.setButtons(buttons);
    editToolToolBar.addItemListener(this);

    editToolToolBar.setSelected("SELECT_MODE");
  }

  private void createReactionSymbolCreatorBar(){

    Vector codenames = new Vector();
    codenames.addAll(SBFactory.getReactionSymbolCreator());

    Image[] images;
    Image[] imagesL;
    int id = 26;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    //create image
    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);


      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    //create button
    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.reactionSymbolCreatorBar = new PaletteToolBar(this);
    reactionSymbolCreatorBar.setButtons(buttons);
    reactionSymbolCreatorBar.addItemListener(this);

  }

  private void createSpeciesToolBar(){

    Vector codenames = SBFactory.getSpeciesCodesOnToolbar();

    Image[] images;
    Image[] imagesL;

    int id = 8;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);


      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];


    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));

      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    speciesToolBar = new PaletteToolBar(this);
    speciesToolBar.setButtons(buttons);
    speciesToolBar.addItemListener(this);
  }

  private void createReactionToolBar(){

    Vector codenames = SBFactory.getReactionCodes();

    Image[] images;
    Image[] imagesL;
    int id = 9;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);


      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.reactionToolBar = new PaletteToolBar(this);
    reactionToolBar.setButtons(buttons);
    reactionToolBar.addItemListener(this);
  }


  private void createMixedNotationReactionToolBar(){

    Vector codenames = SBFactory.getMixedNotationCodes();

    Image[] images;
    Image[] imagesL;
    int id = 9;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);



      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.mixedNotationReactionToolBar = new PaletteToolBar(this);
    mixedNotationReactionToolBar.setButtons(buttons);
    mixedNotationReactionToolBar.addItemListener(this);
  }

  private void createCompartmentToolBar(){

    // Requires a non-empty code list. The two extra buttons take images at iCompartmentNum and
    // iCompartmentNum+1, which exist only when the extras were appended.
    Vector codenames = SBFactory.getCompartmentCodes();
    int iCompartmentNum = 0;
    if(codenames!=null && codenames.size()>0)
    {
         iCompartmentNum = codenames.size();
         // The two extra codes go after the real compartment codes, so their icons load in the
         // same tracker batch and sit right after the compartment icons.
         codenames.add(strArrCompartmentToolbarAddtionalMsg[0][0]);
         codenames.add(strArrCompartmentToolbarAddtionalMsg[1][0]);
    }
    Image[] images;
    Image[] imagesL;
    int id = 10;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons2", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons2", (String)codenames.elementAt(i));

      // Extra-button images go to separate maps so they stay out of the tool image maps.
      if(i<iCompartmentNum)
      {
          paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
          paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);
      }else
      {
          paletteAddtionalButtonHashM.put((String)codenames.elementAt(i),images[i]);
          paletteAddtionalButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);
      }

      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[iCompartmentNum];

    // Declared outside the loop so that afterwards it equals iCompartmentNum, the index of the
    // first extra icon.
    int i=0;
    for (i=0; i<iCompartmentNum; i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    boolean bShowAll = Preference.bUserDefaultShowCompartmentAllToolbarbuttons;
    int m = 0;
    //compartment toolbuttons for showing all / only the default compartment buttons

    buttonsCompartmentToolbarAddtional[m] = new PaletteToolBarButton(new ImageIcon(images[i]));
    buttonsCompartmentToolbarAddtional[m].setCodename(strArrCompartmentToolbarAddtionalMsg[m][0]);
    buttonsCompartmentToolbarAddtional[m].setToolTipText(strArrCompartmentToolbarAddtionalMsg[m][1]);

    // Only one of the pair is visible: "show all" while collapsed, "show default only" while
    // expanded.
    buttonsCompartmentToolbarAddtional[m].setVisible(!bShowAll);

    i++;

    m++;
    buttonsCompartmentToolbarAddtional[m] = new PaletteToolBarButton(new ImageIcon(images[i]));
    buttonsCompartmentToolbarAddtional[m].setCodename(strArrCompartmentToolbarAddtionalMsg[m][0]);
    buttonsCompartmentToolbarAddtional[m].setToolTipText(strArrCompartmentToolbarAddtionalMsg[m][1]);

    buttonsCompartmentToolbarAddtional[m].setVisible(bShowAll);


    // Length is iCompartmentNum + 2. The loop below adds
    // strArrCompartmentToolbarAddtionalMsg.length extras, so that length must be 2.
    PaletteToolBarButton[] allButtons = new PaletteToolBarButton[codenames.size()];
    for (i=0; i<iCompartmentNum; i++){
      allButtons[i] = buttons[i];

      boolean bVisible = false;
      //always show SQUARE and OVAL
      if(codenames.elementAt(i).equals("OVAL"))
      {
          bVisible = true;
      }
      else if(codenames.elementAt(i).equals("SQUARE"))
      {
          bVisible = true;
      }
      else
      {
          bVisible = bShowAll;
      }

      allButtons[i].setVisible(bVisible);
    }
    for(int j=0; j<strArrCompartmentToolbarAddtionalMsg.length; j++)
    {
        allButtons[i] = buttonsCompartmentToolbarAddtional[j];

        // The extras use their own ButtonGroup, so pressing one does not deselect the current
        // drawing tool in palettebuttongroup.
        paletteAddtionalbuttongroup.add(buttonsCompartmentToolbarAddtional[j]);
        i++;
    }

    this.compartmentToolBar = new PaletteToolBar(this);
    compartmentToolBar.setButtons(allButtons);
    compartmentToolBar.addItemListener(this);
  }

    private void createMacroToolBar()
    {
        //codenames Macro01 .. MacroNN
        String[] MacroToolBarEntry = new String[SystemMacroNumbers];
        // Zero-padded to two digits: i=0 gives Macro01, i=9 gives Macro10, i=14 gives Macro15.
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            if(i<9)
            {
                MacroToolBarEntry[i] = "Macro0"+(i+1);
            }
            else
            {
                MacroToolBarEntry[i] = "Macro"+(i+1);
            }
        }


        Vector codenames = new Vector();

        for(int i=0; i<MacroToolBarEntry.length; i++)
        {
            codenames.addElement(MacroToolBarEntry[i]);
        }


        Image[] images;
        Image[] imagesL;
        int id = 25;

        MediaTracker tracker = new MediaTracker(this);

        images = new Image[codenames.size()];
        imagesL = new Image[codenames.size()];

        for (int i=0; i<images.length; i++)
        {
          images[i] = createImage("macro_icons", (String)codenames.elementAt(i));
          imagesL[i] = createImage("icons_24/macro_icons", (String)codenames.elementAt(i));

          paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
          paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);

          tracker.addImage(images[i],id);
          tracker.addImage(imagesL[i],id);
        }

        try{
          tracker.waitForID(id);
        }catch(Exception e){
        }

        PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

        //create button
        for (int i=0; i<codenames.size(); i++){
          String codename = (String) codenames.elementAt(i);
          buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
          buttons[i].setCodename(codename);
          // The tooltip is the fixed prefix followed by the macro's name from SystemMacroNameSET.
          buttons[i].setToolTipText("MACRO#TOOLTIP#PREFIX:"+SystemMacroNameSET[i]);

          palettebuttongroup.add(buttons[i]);
        }

        macroToolBar = new PaletteToolBar(this);
        macroToolBar.setButtons(buttons);
        macroToolBar.addItemListener(this);
    }
  public void setToolbarOfMainWinFromCurrData()
  {
        int iCount = 0;
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            iCount += currMacroShowFlagSET[i];
        }
        this.setToolbarOfMainWinFromCurrData(iCount);


  }

  private void setToolbarOfMainWinFromCurrData(int iCount)
  {
        // Falls back to select mode before buttons are relabelled, so no macro tool stays armed
        // under a codename that is about to move.
        editToolToolBar.setSelected("SELECT_MODE");
        mouseInterpreter.setType("");
        mouseInterpreter.setMode(1);


        // Existing buttons are relabelled in place rather than recreated. There must be
        // SystemMacroNumbers of them.
        PaletteToolBarButton[] buttons = macroToolBar.toggleButtons;

        int iShowCount = 0;
        int iNotShowCount = 0;
        String strCodename = "";

        //---- count up ----
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            if(currMacroShowOrderSET[i]!=0)
            {
                iShowCount++;
            }
            else
            {
                iNotShowCount++;

            }
        }

        //---- Show Toolbar ----
        //shown macros are placed first, in the order given by currMacroShowOrderSET
        int iIndex = 0;
        // Slot values 1..100 are scanned in order, and each fills the next button. Example: order
        // {2,0,1} puts Macro03 on button 0 and Macro01 on button 1. With a duplicate value, only
        // the first matching macro is placed; any slot left unfilled keeps its old label.
        for(int s=0; s<iShowCount && iIndex<=99; )
        {
            iIndex++;
            for(int j=0; j<SystemMacroNumbers; j++)
            {
                if(currMacroShowOrderSET[j]==iIndex)
                {
                    if(j<9)
                    {
                        strCodename = "Macro0"+(j+1);
                    }
                    else
                    {
                        strCodename = "Macro"+(j+1);
                    }

                    buttons[s].setCodename(strCodename);
                    buttons[s].setToolTipText("MACRO#TOOLTIP#PREFIX:"+SystemMacroNameSET[j]);

                    buttons[s].setSelected(false);
                    buttons[s].setVisible(true);

                    s++;
                    break;
                }
            }
        }

        //---- Hide Toolbar ----
        int n = iShowCount;
        // Hidden macros fill the remaining buttons in macro-number order, starting right after the
        // shown ones. In the example, Macro02 goes on button 2, hidden.
        for(int i=0; i<SystemMacroNumbers; i++)
        {
            if(currMacroShowOrderSET[i]==0)
            {
                if(i<9)
                {
                    strCodename = "Macro0"+(i+1);
                }
                else
                {
                    strCodename = "Macro"+(i+1);
                }


                buttons[n].setCodename(strCodename);
                buttons[n].setToolTipText("MACRO#TOOLTIP#PREFIX:"+SystemMacroNameSET[i]);


                buttons[n].setSelected(false);
                buttons[n].setVisible(false);

                n++;
            }
        }

  }

  private void createLayerItemToolBar(){

    Vector codenames = SBFactory.getLayerSymbolCodes();

    Image[] images;
    Image[] imagesL;
    int id = 10;

    MediaTracker tracker = new MediaTracker(this);

    images = new Image[codenames.size()];
    imagesL = new Image[codenames.size()];

    for (int i=0; i<images.length; i++){
      images[i] = createImage("icons", (String)codenames.elementAt(i));
      imagesL[i] = createImage("icons_24/icons", (String)codenames.elementAt(i));

      paletteButtonHashM.put((String)codenames.elementAt(i),images[i]);
      paletteButtonHashML.put((String)codenames.elementAt(i),imagesL[i]);

      tracker.addImage(images[i],id);
      tracker.addImage(imagesL[i],id);
    }

    try{
      tracker.waitForID(id);
    }catch(Exception e){
    }

    PaletteToolBarButton[] buttons = new PaletteToolBarButton[codenames.size()];

    for (int i=0; i<codenames.size(); i++){
      String codename = (String) codenames.elementAt(i);
      buttons[i] = new PaletteToolBarButton(new ImageIcon(images[i]));
      buttons[i].setCodename(codename);
      buttons[i].setToolTipText(codename);

      palettebuttongroup.add(buttons[i]);
    }

    this.layerSymbolToolBar = new PaletteToolBar(this);
    layerSymbolToolBar.setButtons(buttons);
    layerSymbolToolBar.addItemListener(this);

  }

  public void setLayerSymbolToolBarEnable(boolean enable){

    layerSymbolToolBar.setEnabledAllButtons(enable);

  }

  /**
   * Turns a palette button's codename into the mouse interpreter's type and mode. SELECT_MODE
   * gives mode 1, any tool gives mode 2, and the two compartment extras only change visibility.
   */
  @Override
  public void itemStateChanged(ItemEvent e){

    e.getItemSelectable();
    String code = ((PaletteToolBarButton)e.getItem()).getCodename();

    if (code.equals("SELECT_MODE")){
      mouseInterpreter.setType("");
      mouseInterpreter.setMode(1 + (isInputRepeat ? 100 : 0));

    }
    else
    {
        if (code.equals("Macro10"))
        {
            // isOK is read as soon as setVisible returns, so the user's choice must be settled by
            // then.
            selectResidueModificationDialog.setVisible(true);
            if(!selectResidueModificationDialog.isOK())
            {
                // On cancel the macro is not armed and the palette goes back to select mode.
                editToolToolBar.setSelected("SELECT_MODE");
                mouseInterpreter.setType("");
                mouseInterpreter.setMode(1 + (isInputRepeat ? 100 : 0));
                return;
            }
        }

        //------ compartment toolbar: show all / show default buttons ------
        boolean bIsCompartmentAllCompactbutton = false;
        boolean bShowCompartmentAllToolbuttons = false;
        // Codenames are compared without regard to case. Row 0 expands the compartment toolbar and
        // row 1 collapses it.
        if(code.toLowerCase().equals(MainWindow.strArrCompartmentToolbarAddtionalMsg[0][0].toLowerCase()))
        {
            bIsCompartmentAllCompactbutton = true;
            bShowCompartmentAllToolbuttons = true;

        }
        else
        if(code.toLowerCase().equals(MainWindow.strArrCompartmentToolbarAddtionalMsg[1][0].toLowerCase()))
        {
            bIsCompartmentAllCompactbutton = true;
            bShowCompartmentAllToolbuttons = false;
        }

        if(bIsCompartmentAllCompactbutton)
        {
            // The extras act as one-shot commands, so they are cleared right after being pressed.
            buttonsCompartmentToolbarAddtional[0].setSelected(false);
            buttonsCompartmentToolbarAddtional[1].setSelected(false);

            // The bound skips the trailing extra buttons, which relies on createCompartmentToolBar
            // placing them last.
            for(int i=0; i<(compartmentToolBar.toggleButtons.length -buttonsCompartmentToolbarAddtional.length); i++)
            {

                if(compartmentToolBar.toggleButtons[i].getCodename().equals("OVAL")
                    || compartmentToolBar.toggleButtons[i].getCodename().equals("SQUARE")
                )
                {

                }
                else
                {
                    compartmentToolBar.toggleButtons[i].setVisible(bShowCompartmentAllToolbuttons);

                    // A selected compartment tool in this range drops the palette back to select
                    // mode, so a tool being hidden does not stay active.
                    if(compartmentToolBar.toggleButtons[i].isSelected())
                    {
                        editToolToolBar.setSelected("SELECT_MODE");
                        mouseInterpreter.setType("");
                        mouseInterpreter.setMode(1 + (isInputRepeat ? 100 : 0));
                    }
                }
            }
            buttonsCompartmentToolbarAddtional[0].setVisible(!bShowCompartmentAllToolbuttons);
            buttonsCompartmentToolbarAddtional[1].setVisible(bShowCompartmentAllToolbuttons);



            // Written back so that the next createCompartmentToolBar starts with the same expanded
            // or collapsed state.
            Preference.bUserDefaultShowCompartmentAllToolbarbuttons = bShowCompartmentAllToolbuttons;

            // Returns before the mouse type is set, so pressing an extra leaves the current
            // drawing mode as it was.
            return;
        }


      mouseInterpreter.setType(code);
      mouseInterpreter.setMode(2 + (isInputRepeat ? 100 : 0));
    }
  }

	public class IncrementalHierarchicLayoutAction extends MyAbstractAction {
		public IncrementalHierarchicLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doIncrementalHierarchicLayout();
			}
		}
	}

	public class HierarchicLayoutAction extends MyAbstractAction {
		public HierarchicLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doHierarchicLayout();
			}
		}
	}

	public class OrganicLayoutSmartAction extends MyAbstractAction {
		public OrganicLayoutSmartAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doSmartOrganicLayout();
			}
		}
	}

	public class OrganicLayoutClassicAction extends MyAbstractAction {
		public OrganicLayoutClassicAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrganicLayout();
			}
		}
	}

	public class OrthogonalEdgeRouterAction extends MyAbstractAction {
		public OrthogonalEdgeRouterAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrthogonalEdgeRouter();
			}
		}
	}

	public class OrganicEdgeRouterAction extends MyAbstractAction {
		public OrganicEdgeRouterAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrganicEdgeRouter();
			}
		}
	}

	public class OrthogonalLayoutAction extends MyAbstractAction {
		public OrthogonalLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doOrthogonalLayout();
			}
		}
	}

	public class CircularLayoutAction extends MyAbstractAction {
		public CircularLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doCircularLayout();
			}
		}
	}

	public class TreeLayoutAction extends MyAbstractAction {
		public TreeLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(currentSBFrame!=null){
				currentSBFrame.doTreeLayout();
			}
		}
	}

	/**
	 * Executes the default automatic layout algorithm on this graph.
	 */
	public class DefaultAutoLayoutAction extends MyAbstractAction {
		public DefaultAutoLayoutAction(String name, String description,
				KeyStroke accelerator_key) {
			super(name, description, accelerator_key);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Unlike the other layout actions, this does not check currentSBFrame itself. It
			// leaves that to showDefaultAutoLayout.
			MainWindow.this.showDefaultAutoLayout();
		}
	}

	// option layout
	
	private void createLayoutMenuActions() {
		// All layout actions exist only in auto-layout mode. Otherwise every layout field stays
		// null.
		if (Preference.AUTO_LAYOUT_MODE) {
			String nodeAddTag = "menu.layout.orthogonal";
			String text = LayoutResourceBundleUtil.getString(nodeAddTag);
			// Every layout shortcut is Alt+Shift plus a letter. The organic edge router below is
			// the only one without a shortcut.
			this.orthogonalLayoutAction = new OrthogonalLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.edge_router.orthogonal";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.orthogonalEdgeRouterAction = new OrthogonalEdgeRouterAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.smart_organic";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.organicLayoutSmartAction = new OrganicLayoutSmartAction(text,text,KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.organic";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.organicLayoutClassicAction = new OrganicLayoutClassicAction(
					text, text,KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			
			nodeAddTag = "menu.layout.edge_router.organic";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.organicEdgeRouterAction = new OrganicEdgeRouterAction(text,text,null);
					

			nodeAddTag = "menu.layout.incremental_hierarchical";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.incrementalHierarchicLayoutAction = new IncrementalHierarchicLayoutAction(
					text, text, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.hierarchical";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.hierarchicLayoutAction = new HierarchicLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.circular";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.circularLayoutAction = new CircularLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.tree";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.treeLayoutAction = new TreeLayoutAction(text, text,KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));

			nodeAddTag = "menu.layout.default";
			text = LayoutResourceBundleUtil.getString(nodeAddTag);
			this.defaultAutoLayoutAction = new DefaultAutoLayoutAction(text,text,KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));
		}
	}

	/**
	 * Updates the enable state of the organic layout menu entries for the
	 * current model.
	 */
	public void updateLayoutMenuState() {
		// This reads the static last instance, not necessarily this window. With no current model
		// the previous enabled state is left as it was.
		SBDiagram sbdiagram = this.getLastInstance().getCurrentModel();
		if (sbdiagram == null) {
			return;
		}
	
		SBModel m = sbdiagram.getSBModel();
		ArrayList arr = LibSBMLUtil.getListOfIncludedSpecies(m.getModel()
				.getListOfSpecies());
		// The classic and smart organic layouts are disabled while the model has any included
		// species, and enabled again once it has none.
		if (arr != null && arr.size() > 0) {
			// This assumes the Layout menu sits at index 5 of the menu bar. Adding or removing a
			// menu before it makes this loop search the wrong menu.
			JMenu tm = (JMenu) mainMenuBar.getMenu(5);
			for (int i = 0; i < tm.getItemCount(); i++) {
				JMenuItem jmenu = tm.getItem(i);
				// Items are matched by action identity, so only items built from these exact
				// action objects are affected.
				if (jmenu.getAction() == organicLayoutClassicAction || jmenu.getAction() == organicLayoutSmartAction) {
					jmenu.setEnabled(false);
				}
			}
			return;
		} else {
			JMenu tm = (JMenu) mainMenuBar.getMenu(5);
			for (int i = 0; i < tm.getItemCount(); i++) {
				JMenuItem jmenu = tm.getItem(i);
				if (jmenu.getAction() == organicLayoutClassicAction || jmenu.getAction() == organicLayoutSmartAction) {
					jmenu.setEnabled(true);
				}
			}
			return;
		}
	}
	/**
	 * Creates and installs the menu items for doing automatic layout on this
	 * graph.
	 * 
	 * @see JMenu
	 */
	private void createLayoutMenu() {
		// This must run after createLayoutMenuActions under the same flag. A JMenuItem built from
		// a still-null action would show up empty.
		if (Preference.AUTO_LAYOUT_MODE) {
			JMenu layoutMenu = new JMenu("Layout");
			layoutMenu.setMnemonic(KeyEvent.VK_L);
			this.mainMenuBar.add(layoutMenu);

			// The enabled state depends on whichever model is current, so it is recomputed each
			// time the pointer enters or clicks the menu, before its items are shown.
			layoutMenu.addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent arg0) {
					updateLayoutMenuState();
				}

				@Override
				public void mouseEntered(MouseEvent arg0) {
					updateLayoutMenuState();
				}

				@Override
				public void mouseExited(MouseEvent arg0) {
				}

				@Override
				public void mousePressed(MouseEvent arg0) {
				}

				@Override
				public void mouseReleased(MouseEvent arg0) {
				}

			});
			JMenuItem orthogonalLayoutI = new JMenuItem(
					this.orthogonalLayoutAction);

			orthogonalLayoutI.setIcon(null);
			// A menu item picks up its tooltip from the action's SHORT_DESCRIPTION, which here
			// repeats the item text. Clearing it avoids a tooltip that only duplicates the label.
			orthogonalLayoutI.setToolTipText(null);

			orthogonalLayoutI.setMnemonic(KeyEvent.VK_O);
			layoutMenu.add(orthogonalLayoutI);

			// The order here must match vkArray. Each action gets the mnemonic at the same index.
			Action[] showActionAry = { this.organicLayoutClassicAction,
					this.organicLayoutSmartAction };

			int vkArray[] = { KeyEvent.VK_C, KeyEvent.VK_S };
			for (int i = 0; i < showActionAry.length; i++) {
				JMenuItem mi = new JMenuItem(showActionAry[i]);

				mi.setMnemonic(vkArray[i]);

				mi.setIcon(null);

				mi.setToolTipText(null);
				layoutMenu.add(mi);
			}

			JMenuItem localLayoutItem = new JMenuItem(this.hierarchicLayoutAction);

			localLayoutItem.setMnemonic(KeyEvent.VK_H);

			localLayoutItem.setIcon(null);

			localLayoutItem.setToolTipText(null);
			layoutMenu.add(localLayoutItem);

			localLayoutItem = new JMenuItem(this.incrementalHierarchicLayoutAction);

			localLayoutItem.setMnemonic(KeyEvent.VK_I);

			localLayoutItem.setIcon(null);

			localLayoutItem.setToolTipText(null);
			layoutMenu.add(localLayoutItem);

			JMenuItem circularLayoutItem = new JMenuItem(this.circularLayoutAction);

			circularLayoutItem.setIcon(null);

			circularLayoutItem.setToolTipText(null);
			circularLayoutItem.setMnemonic(KeyEvent.VK_C);
			layoutMenu.add(circularLayoutItem);

			JMenuItem treeLayoutItem = new JMenuItem(this.treeLayoutAction);

			treeLayoutItem.setIcon(null);

			treeLayoutItem.setToolTipText(null);
			treeLayoutItem.setMnemonic(KeyEvent.VK_T);
			layoutMenu.add(treeLayoutItem);

			// Menu für die Edge Router
			JMenu orthoganlLayoutMenu = new JMenu("Edge Router");
			layoutMenu.add(orthoganlLayoutMenu);

			Action[] ortoEdgAction = { this.orthogonalEdgeRouterAction,
					this.organicEdgeRouterAction };

			for (int i = 0; i < ortoEdgAction.length; i++) {
				JMenuItem mi = new JMenuItem(ortoEdgAction[i]);
				mi.setIcon(null);

				mi.setToolTipText(null);
				orthoganlLayoutMenu.add(mi);

			}

			JMenuItem autoLayoutItem = new JMenuItem(this.defaultAutoLayoutAction);

			autoLayoutItem.setIcon(null);

			autoLayoutItem.setToolTipText(null);
			autoLayoutItem.setMnemonic(KeyEvent.VK_D);

			layoutMenu.add(autoLayoutItem);
		}
	}

	
	//////////////////////////////////////////////////////////////////////////////////
	// == menu / bioModels ==

	// connect BioModels.net
	public class ConnectToBioModelsAction extends MyAbstractAction 
	{

		ConnectToBioModelsAction(String text, String description, KeyStroke accelarator)
		{
			super(text, description, accelarator);		
		}
		public void actionPerformed(ActionEvent arg0) 
		{
			// The flag is raised before changeBioModelsMenuEnability runs, so the menu item is
			// already disabled when the dialog is built and a second click cannot open another
			// BioModels dialog.
			BioModels.setDialogOpenStatus(true);
			changeBioModelsMenuEnability();
			BioModels bm = new BioModels(fileManager, lastInstance);
			bm.init(lastInstance);
			// The loader thread starts only when none is running and the publication info is not
			// yet filled, so a second thread is never started over a running or completed one.
			if (!bm.isThreadRunning() && !bm.isPubInfoFilled())
			{
				Thread thread = new Thread(bm);
				thread.start();
		
			}
			// Logged on every click, whether or not a loader thread was started.
			String log = "Import model from BioModels.net";
			SBEventRecorder.addLog(log);
		}
		
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / JWS Online ==

	// connect JWSOnline
	
	
	public class ConnectToJWSOnlineAction extends MyAbstractAction {

		ConnectToJWSOnlineAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			JWSOnline.setDialogOpenStatus(true);
			changeJWSOnlineMenuEnability();
			JWSOnline bm = new JWSOnline(fileManager,lastInstance);
			bm.init(lastInstance);
			// Same rule as BioModels: a new download thread starts only if none is running and the
			// publication info is still empty.
			if(!bm.isThreadRunning()&&!bm.isPubInfoFilled()){
				Thread thread;
				thread = new Thread(bm);
				thread.start();
			}
			String log = "Import model from JWS Online";
			SBEventRecorder.addLog(log);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / PANTHER Pathway ==

	// connect to PANTHER Pathway

	public class ConnectToPANTHERAction extends MyAbstractAction {

		ConnectToPANTHERAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			PANTHERPathway.setDialogOpenStatus(true);
			changePantherPathwayMenuEnability();
			PANTHERPathway  pathway = new PANTHERPathway(fileManager,lastInstance);
			pathway.init(lastInstance);
			// Unlike BioModels and JWS Online, only a running thread prevents a new download.
			// Already loaded data does not.
			if (!pathway.isThreadRunning()) {
				Thread thread;
				thread = new Thread(pathway);
				thread.start();
			}
			String log = "Import pathways from pantherdb.orgt";
			SBEventRecorder.addLog(log);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / SABIO-RK ==

	// connect to SABIO-RK; the dialog is created once and reused


	public class ConnectToSabioRKAction extends MyAbstractAction {

		ConnectToSabioRKAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description, accelerator);
		}

		/**
		 * The lock is this action object, so it only serializes calls that come through this same
		 * action instance.
		 */
		public synchronized void actionPerformed(ActionEvent arg0) {
			if (sabioRKInstance == null) {
				// On first use the dialog is created for the current frame and initialized once.
				sabioRKInstance = SabioRKRestful.createInstance(currentSBFrame);
				sabioRKInstance.init(lastInstance);
			} else {
				// On reuse, the dialog is pointed at the frame that is current now and its
				// reaction panel is reset before it is shown again.
				sabioRKInstance.setCurrentSBFrame(currentSBFrame);
				sabioRKInstance.resetReactionPanel();
				sabioRKInstance.setVisible(true);
			}
			String log = "Import kineticLaw from SABIO-RK";
			SBEventRecorder.addLog(log);
			// This runs on both paths, so a dialog that is already open is still raised above
			// other windows.
			sabioRKInstance.toFront();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / SGD ==

	// connect to SGD

	
	public class ConnectToSGDAction extends MyAbstractAction {

		ConnectToSGDAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			// currentSBFrame is passed as is, even when no frame is open. The same holds for the
			// other connect actions below.
			SGD.connectToSGD(currentSBFrame);
			String log = "Connect to SGD";
			SBEventRecorder.addLog(log);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// == menu / iHOP ==

	// connect to iHOP

	
	public class ConnectToiHOPAction extends MyAbstractAction {

		ConnectToiHOPAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			IHOP.connectToiHOP(currentSBFrame);
			String log = "Connect to iHOP";
			SBEventRecorder.addLog(log);
		}
	}

	

	
	public class ConnectToDBGETAction extends MyAbstractAction {

		ConnectToDBGETAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			DBGET.connectToDBGET(currentSBFrame);
			String log = "Connect to DBGET";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToPosMedAction extends MyAbstractAction {

		ConnectToPosMedAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			// Unlike the other connect actions, this one adds no entry to the event log.
			PosMed.connectToPosMed(currentSBFrame);
		}
	}

	
	public class ConnectToPubmedAction extends MyAbstractAction {

		ConnectToPubmedAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			Pubmed.connectToPubmed(currentSBFrame);
			String log = "Connect to PubMed";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToEntrezGeneAction extends MyAbstractAction {

		ConnectToEntrezGeneAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			EntrezGene.connectToEntrezGene(currentSBFrame);
			String log = "Connect to Entrez Gene";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToUniProtAction extends MyAbstractAction {

		ConnectToUniProtAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			UniProt.connectToUniProt(currentSBFrame);
			String log = "Connect to UniProt";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToChEBIAction extends MyAbstractAction {

		ConnectToChEBIAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr, description,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			ChEBI.connectToChEBI(currentSBFrame);
			String log = "Connect to ChEBI";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToMetaCycAction extends MyAbstractAction {

		ConnectToMetaCycAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description ,accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			MetaCyc.connectToMetaCyc(currentSBFrame);
			String log = "Connect to MetaCyc";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToGeneWikiAction extends MyAbstractAction {

		ConnectToGeneWikiAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			// A new GeneWiki object is created on every request. Nothing is kept between calls.
			GeneWiki gw = new GeneWiki();
			gw.connect(currentSBFrame);
			String log = "Connect to Gene Wiki";
			SBEventRecorder.addLog(log);
		}
	}

	
	public class ConnectToPANTHERWebAction extends MyAbstractAction {

		ConnectToPANTHERWebAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			PANTHER.connectToPanther(currentSBFrame);
			String log = "Connect to PANTHER Web page";
			SBEventRecorder.addLog(log);
		}
	}

	public class ConnectToGenomeNetworkPlatformAction extends MyAbstractAction {

		ConnectToGenomeNetworkPlatformAction(String menuStr, String description, KeyStroke accelerator) {
			super(menuStr,description, accelerator);
		}

		public void actionPerformed(ActionEvent arg0) {
			GenomeNetworkPlatform.connectToGenomeNetworkPlatform(currentSBFrame);
			String log = "Connect to Genome Network Platform";
			SBEventRecorder.addLog(log);
		}
	}
	
	/**
	 * Must run before createDataBaseMenu. Otherwise the actions array holds nulls and the menu
	 * items get no text or handler.
	 */
	private void createDataBaseMenuActions() 
	{
		connectToBioModelsAction = new ConnectToBioModelsAction("Import model from BioModels.net...","Import model from BioModels.net...", null);
		connectToJWSOnlineAction = new ConnectToJWSOnlineAction("Import model from JWS Online...","Import model from JWS Online...", null);
		connectToSabioRKAction = new ConnectToSabioRKAction("Import reaction information from SABIO-RK...","Import reaction information from SABIO-RK...", null);
		connectToPANTHERAction = new ConnectToPANTHERAction("Import model from pantherdb.org...","Import model from pantherdb.org...", null);
		connectToSGDAction = new ConnectToSGDAction("Connect to SGD","Connect to SGD", null);
		
		connectToDBGETAction = new ConnectToDBGETAction("Connect to DBGET","Connect to DBGET", null);
		connectToPubmedAction = new ConnectToPubmedAction("Connect to PubMed","Connect to PubMed", null);
		connectToEntrezGeneAction = new ConnectToEntrezGeneAction("Connect to Entrez Gene","Connect to Entrez Gene", null);
		connectToUniProtAction = new ConnectToUniProtAction("Connect to UniProt","Connect to UniProt", null);
		connectToChEBIAction = new ConnectToChEBIAction("Connect to ChEBI","Connect to ChEBI", null);
		connectToMetaCycAction = new ConnectToMetaCycAction("Connect to MetaCyc","Connect to MetaCyc", null);
		connectToGeneWikiAction = new ConnectToGeneWikiAction("Connect to Gene Wiki","Connect to Gene Wiki", null);
		connectToPANTHERWebAction = new ConnectToPANTHERWebAction("Connect to PANTHER web", "Connect to PANTHER web", null);
		
		connectToiHOPAction = new ConnectToiHOPAction("Connect to iHOP","Connect to iHOP", null);
		connectToGenomeNetworkPlatformAction= new ConnectToGenomeNetworkPlatformAction("Connect to Genome Network Platform","Connect to Genome Network Platform", null);
	}

	
	private void createDataBaseMenu() 
	{
		// Gives the menu the Alt+D shortcut.
		JMenu viewMenu = new JMenu("Database");		
		viewMenu.setMnemonic(KeyEvent.VK_D);
		
		mainMenuBar.add(viewMenu);
		// The order here fixes where the separators fall. Moving an entry means updating the
		// indices 3 and 7 below.
		Action [] actions = {	
							  connectToBioModelsAction							  
							, connectToJWSOnlineAction
							, connectToPANTHERAction
							, connectToSabioRKAction
							, connectToSGDAction 											  
							, connectToDBGETAction
							, connectToiHOPAction
							, connectToGenomeNetworkPlatformAction
							, connectToPubmedAction
							, connectToEntrezGeneAction
							, connectToUniProtAction
							, connectToChEBIAction
							, connectToMetaCycAction
							, connectToGeneWikiAction
							, connectToPANTHERWebAction
				            };
		JMenuItem menuitem = null;
		for (int i=0 ;i< actions.length; i++)
		{
			menuitem = new JMenuItem(actions[i]);
			// A JMenuItem built from an Action takes that action's icon and tooltip. Both are
			// cleared so the menu shows plain text only.
			menuitem.setIcon(null);
			menuitem.setToolTipText(null);
			viewMenu.add(menuitem);
			// separators after the import entries and after the general database links
			if (i==3 || i==7)
				viewMenu.addSeparator();
		}
		
	}
	
	private void createDataBaseMenuToolBar() 
	{
		String[] databaseMenuToolBarEntry = {
				"connect_to_sgd"
				, "connect_to_dbget"
				, "connect_to_ihop"
				, "connect_to_genomenetworkplatform"
				, "connect_to_pubmed"
				, "connect_to_entrezgene"
				, "connect_to_uniprot"
				, "connect_to_chebi"
				, "connect_to_metacyc"
		};
		
		JButton button = null;
	}
	/**
	 * The item stays disabled for as long as the static BioModels dialog flag is true.
	 */
	public void changeBioModelsMenuEnability() 
	{
		connectToBioModelsAction.setEnabled(!BioModels.isDialogOpened());
	}
	public void changeJWSOnlineMenuEnability() 
	{
		connectToJWSOnlineAction.setEnabled(!JWSOnline.isDialogOpened());
	}
	public void changePantherPathwayMenuEnability()
	{
		connectToPANTHERAction.setEnabled(!PANTHERPathway.isDialogOpened());
	}

	private void createTheOtherMenus()
	{

		menuCP = new JMenu("Simulation");
		menuCP.setMnemonic(KeyEvent.VK_S);
		mainMenuBar.add(menuCP);

		JMenuItem menuCPShow = new JMenuItem("ControlPanel", KeyEvent.VK_N);
		menuCP.add(menuCPShow);
		listOfCP = new Vector();
		menuCPShow.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SBModelFrame frame = (SBModelFrame) jTabbedPane1.getSelectedComponent();


				for (int i = 0; i < listOfCP.size(); i++)
				{
					ControlPanelMainWindow window = (ControlPanelMainWindow) listOfCP.get(i);
					SBModelFrame sbframe = window.getSbframe();
					if (frame == sbframe)
					{
						window.toFront();
						return;
					}
				}

				if ((!hasRateRule()) && (!checkSpecies()))
				{
					return;
				}

				if (!checkReaction("Simulation Control Panel"))
				{
					return;
				}

				if (!checkCompartment())
				{
					return;
				}

				if (frame.frameTitle().endsWith("*"))
				{
					String[] option = { "Save", "Ignore" };
					int value = JOptionPane.showOptionDialog(null,
							"It is recommended to preserve it because there is a possibility that it crashes and data is lost. ", "Confirm Save",
							JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, option, option[1]);

					if (value == JOptionPane.OK_OPTION)
					{
						try
						{
							fileManager.getSaveAsCommand(getCurrentModel());
						}
						catch (Exception e1)
						{

						}
					}
				}

				SBMLPanelLists clone = sbmlPanelLists;
				ControlPanelMainWindow controlPanel = new ControlPanelMainWindow(clone, filer, frame, exportFilePather, new SpecInfo((int) frame
						.getSBModel().getSBMLDocument().getLevel(), (int) frame.getSBModel().getSBMLDocument().getVersion()), failOnSoslib(),
						failOnCopasi(), MainWindow.this);
				frame.addToControlPanelList(controlPanel);
				controlPanel.pack();

				controlPanel.setVisible(true);

				String log = "Trying to Simulate " + frame.getFilename();
				SBEventRecorder.addLog(log);
				listOfCP.addElement(controlPanel);

				controlPanel.setChangedFlgWhileTaskChanged();
			}
		});

		menuCP.setEnabled(false);

		JMenu menuWindow = new JMenu("Window");
		menuWindow.setMnemonic(KeyEvent.VK_W);
		mainMenuBar.add(menuWindow);

		fileManager.appendMenuItem(menuWindow, 4, "Close All Models", KeyEvent.VK_C);
		fileManager.registerAppendingMenu(menuWindow);

		if (Application.hasCopasiJava)
		{
			menuItemCopasiGUI = new JMenuItem("COPASI GUI", KeyEvent.VK_C);
			menuCP.add(menuItemCopasiGUI);

			menuItemCopasiGUI.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{

					SBModelFrame frame = (SBModelFrame) jTabbedPane1.getSelectedComponent();

					if ((!hasRateRule()) && (!checkSpecies()))
					{
						return;
					}

					if (!checkReaction("Copasi GUI"))
					{
						return;
					}

					if (!checkCompartment())
					{
						return;
					}

					if (frame.frameTitle().endsWith("*"))
					{
						String[] option = { "Save", "Ignore" };
						int value = JOptionPane.showOptionDialog(null,
								"It is recommended to preserve it because there is a possibility that it crashes and data is lost. ", "Confirm Save",
								JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, option, option[1]);

						if (value == JOptionPane.OK_OPTION)
						{
							try
							{
								fileManager.getSaveAsCommand(getCurrentModel());
							}
							catch (Exception e1)
							{

							}
						}
					}


					if (!CopasiGUI.getStatus())
					{
						CopasiGUI lcopasi = new CopasiGUI(MainWindow.this, "TimeCourseSimulation");
						Thread t = new Thread(lcopasi);
						t.start();
					}
				}
			});
		}

		menuSBW = new JMenu("SBW");
		menuSBW.setMnemonic(KeyEvent.VK_S);
		menuSBW.setEnabled(false);
		mainMenuBar.add(menuSBW);

		if (SBWUtil.getSBWModuleObject() != null)
		{
			JMenuItem registerToSBWMenuItem = new JMenuItem("Register with SBW");

			menuSBW.add(registerToSBWMenuItem);

			registerToSBWMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						SBWUtil.registerToSBW();
						String log = "Register with SBW";
						SBEventRecorder.addLog(log);
					}
					catch (Exception e)
					{
						System.out.println("Cannot register CellDesigner to SBW");
						System.out.println(e.toString());
					}
				}
			});
		}
		menuSBW.addSeparator();


		class GarudaListener implements PropertyChangeListener{

			private Component component_ = null;
			private Map<String, List<CellDesignerPlugin>> map_ = new HashMap<String, List<CellDesignerPlugin>>();
			private final Logger LOG = Logger.getLogger(GarudaClientBackend.class);
			private List<String> categories;
			private String softwareSupport;
			private List<String> screenshots;
			public GarudaListener(Component component){
				component_ = component;
			}

			public void initGaruda() throws NetworkException {
				String command;
				File parentFolder = new File(System.getProperty("user.dir"));
				LOG.debug("path for software is: " + parentFolder.getAbsolutePath());
				command =Application.class.getProtectionDomain().getCodeSource().getLocation().getPath();
				File pathFile = new File(command).getParentFile().getParentFile();
				String myName =pathFile.getName();

				String folder = new File(command).getParent()+System.getProperty("file.separator");
				String appFolder = new File(command).getParentFile().getParent()+System.getProperty("file.separator");
				System.out.println("Folder = " +folder);
				System.out.println("appFolder = " +appFolder);
				System.out.println("myName = " +myName);


				command = appFolder+myName;
				try {
					command = URLDecoder.decode(command, "UTF-8");
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}

				String uuid ;

				if (Application.isMacOSX)
				{
					command = "open -a " + "\"" + command + ".app"+ "\"";

					uuid = "fe4dd6f3-7d8f-4cf6-83d5-8f4a8ae8cc39";
				}
				else if (Application.isWindows)
				{
					command = "cmd /c start " + "\"" + command + ".exe"+ "\"";
					uuid = "d3315cd3-c555-4b23-85ad-b8169f6853cb";
				}
				else
				{
					command = "sh " + "\"" + command + ".sh"+ "\"";
					uuid = "fe4dd6f3-7d8f-4cf6-83d5-8f4a8ae8cc39";	
				}

				launchCommand = command;
				System.out.println("Launch Command: " +launchCommand);

				List<FileFormat> outffs = new ArrayList<FileFormat>();
				outffs.add(new FileFormat("xml", "sbml"));

				List<FileFormat> inffs = new ArrayList<FileFormat>();
				inffs.add(new FileFormat("xml", "sbml"));

				categories = new ArrayList<String>();
				categories.add("Simulation");
				categories.add("Visualization");
				categories.add("Annotation");
				categories.add("Kinetic modeling");

				softwareSupport = "JVM";


				String icon_path = folder+"CDico.png";

				screenshots = new ArrayList<String>();
				screenshots.add(folder+"Screen1.png");
				screenshots.add(folder+"Screen2.png");
				screenshots.add(folder+"Screen3.png");

				backend = new GarudaClientBackend(uuid, "CellDesigner", icon_path, outffs, inffs, categories,
						"(c) 2002-2014 Example Organization. All rights reserved.",
						"CellDesigner: A Modeling Tool for Biochemical Networks", screenshots
						);




				backend.addGarudaChangeListener(this);

				try {
					backend.initialize();
				} catch (GarudaConnectionNotInitializedException e) {
					System.err.println("Garuda Status: Could not establish connection to Core.");
					e.printStackTrace();
				} catch (BackendAlreadyInitializedException e) {
					e.printStackTrace();
				}

				return;
			}


			public void updateSoftwareList() {
				if (backend != null && backend.isInitialized()) {
					System.out.println("Sent Loadable Softwares Request");
					try {
						String fileType = "sbml";
						File selectedFile = new File(System.getProperty("java.io.tmpdir") 
								+ File.separator +	"tmp.xml");
						selectedFile.createNewFile();
						System.out.println("File: " + selectedFile);
						backend.requestForLoadableGadgets(fileType, selectedFile);
					} catch (IllegalStateException e1) {
						System.err.println(e1.getMessage());
					} catch (GarudaConnectionNotInitializedException e1) {
						JOptionPane.showMessageDialog(getLastInstance(), "Could not retreive loadable Softwares",
								"No connection", JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}


			public void propertyChange(PropertyChangeEvent evt) {
				backend.setForceCloseOnDisconnect(true);
				if (evt instanceof GarudaBackendPropertyChangeEvent) {

					GarudaBackendPropertyChangeEvent garudaPropertyEvt = (GarudaBackendPropertyChangeEvent) evt;


					if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.loadFile")) {

						final String filePath = (String) garudaPropertyEvt.getSecondProperty();
						System.out.println("Garuda Status: Loaded File \"" + filePath + "\" from "
								+ ((Gadget) garudaPropertyEvt.getFirstProperty()).getName());
						new Thread() {

							public void run() {
								FileInputStream in;
								try {
									in = new FileInputStream(filePath);
									new InputStreamReader(in);
									StringBuffer buf = new StringBuffer();
									int ch = 0;
									while ((ch = in.read()) > -1) {
										buf.append((char) ch);
									}


									fileManager.getOpenCommand(buf, new File(filePath).getName());
									changeCPMenuEnability();

								} catch (IOException e) {
									System.out.println(e.getMessage());
								}
							}
						}.start();

					}


					if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.loadGadget")){                
						LoadableGadget loadableGadget = (LoadableGadget) garudaPropertyEvt.getFirstProperty(); 
						System.out.println("Garuda Status: Loaded Gadget \"" + loadableGadget .getName() + "\"");
						System.out.println("Garuda Status: Entry Point \"" + loadableGadget .getEntryPoint() + "\"");

						final String entryPoint =  loadableGadget.getEntryPoint();

						final String gadgetPath = (String) garudaPropertyEvt.getSecondProperty();
						System.out.println("I just received a message from a gadget: " +gadgetPath);  	

						new Thread() {
							public void run() {
								try {

									List<CellDesignerPlugin> cdp_list = map_.get(gadgetPath);
									if (cdp_list == null)
									{
										cdp_list  = new ArrayList<CellDesignerPlugin>();

										File file = new File(gadgetPath);
										URL[] urls = new URL[1];

										urls[0] = new URL("file", "", file.getAbsolutePath());
										URLClassLoader classLoader = new URLClassLoader(urls);
										JarFile jar = new JarFile(file.getAbsolutePath());
										Enumeration en = jar.entries();

										while (en.hasMoreElements() == true) {
											String entry = en.nextElement().toString();
											if (entry.endsWith("class")) {
												entry = entry.replaceAll("\\.class$", "");
												entry = entry.replaceAll("/", ".");

												if (isClassPlugin(classLoader, entry)) {
													Class cls = classLoader.loadClass(entry);
													CellDesignerPlugin plugin = (CellDesignerPlugin) cls.newInstance();

													listOfPlugin.add(plugin);
													cdp_list.add(plugin);

													System.out.println("Loaded plugin: " + plugin.toString());                                        

												}
											}
										}
										map_.put(gadgetPath, cdp_list);
									}




									for (CellDesignerPlugin plugin : cdp_list)
									{
										JMenu pluginMenu = plugin.getPluginMenu();
										if (pluginMenu == null) {
											if (entryPoint.startsWith(plugin.getClass().getName())) {
												String methodName = entryPoint.replaceFirst(plugin.getClass().getName(), "");
												methodName = methodName.replaceFirst("^\\.", "");
												try {
													final Method method = plugin.getClass().getMethod(methodName);
													System.out.println("Method invoke: " + method.getName());
													final Method threadmethod = method;
													final CellDesignerPlugin threadplugin = plugin;
													new Thread() {
														public void run() {
															try 
															{
																System.out.println("Thread run: " + threadmethod.getName());
																threadmethod.invoke(threadplugin);
															}
															catch(IllegalArgumentException e) {e.printStackTrace();}
															catch(IllegalAccessException e) {e.printStackTrace();}
															catch(InvocationTargetException e) {e.printStackTrace();}
														}
													}.start();
												} catch(SecurityException e) {
													e.printStackTrace();
												} catch(NoSuchMethodException e) {
													e.printStackTrace();
												} catch(IllegalArgumentException e) {
													e.printStackTrace();
												}

											}
										} else {
											Action action = pluginMenu.getAction();
											if(action == null) {
												JMenuItem item = pluginMenu.getItem(0);
												action = item.getAction();
												if(action == null) {
													item = ((JMenu)item).getItem(0);
													action = item.getAction();
												}
											}
											if(action != null) {
												final Action threadAction = action;
												new Thread() {
													public void run() {
														threadAction.actionPerformed(null);
													}
												}.start();
											}
										}
									}
								} catch(Exception e) {
									JOptionPane.showMessageDialog( MainWindow.this,
											"Load gadget("+gadgetPath+") Error. " + e.getMessage(),
											"Error",
											JOptionPane.ERROR_MESSAGE);
									e.printStackTrace();
								}

							}
						}.start();


						backend.sentLoadGadgetResponse(true, loadableGadget);
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.connectionTerminated")) {
						System.out.println("Garuda Status: Lost Connection with Core.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.connectionNotInitialized")) {
						backend = null;
						System.out.println("Garuda Status: Could not establish connection to Core.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetRegistrationError")) {
						System.out.println("Garuda Status: Software already registered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetDeregistrationError")) {
						System.out.println("Garuda Status: Software already not registered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetConnectionEstablished")) {
						System.out.println("Garuda Status: Software connected.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetRegistration")) {
						System.out.println("Garuda Status: Software Registered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.gadgetDeregistration")) {
						System.out.println("Garuda Status: Software Reregistered.");
					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponse")) {
						System.out.println("Garuda Status: " + garudaPropertyEvt.getFirstProperty().toString()
								+ " received sent file .");

					}

					if (garudaPropertyEvt.getPropertyName()
							.equals("jp.garsaza.garuda.client.backend.sentDataReceivedResponseError")) {
						System.out.println("Garuda Status: " + garudaPropertyEvt.getFirstProperty().toString()
								+ " received sent file .");
					}

					if (garudaPropertyEvt.getPropertyName().equals("jp.garsaza.garuda.client.backend.gotSoftwares")) {
						if (backend.getCompatibleGadgetList() != null) {
							System.out.println("Garuda Status: Got software List");
							garudaSendToMenu.removeAll();
							for (Gadget aSoftware : backend.getCompatibleGadgetList()) {
								System.out.println(aSoftware.getName());

								JMenuItem item = new JMenuItem(aSoftware.getName());
								item.addActionListener(new ActionListener() {

									public void actionPerformed(ActionEvent e) {
										if (MainWindow.this.backend != null) {
											System.out.println("Send "
													+ MainWindow.getLastInstance().getCurrentModel().getPath() + " to "
													+ ((JMenuItem) e.getSource()).getText());
											try {
												File selectedFile = MainWindow.getLastInstance().getCurrentModel().getPath();
												Gadget software = null;
												for (Gadget s : backend.getCompatibleGadgetList()) {
													if (s.getName().equals(((JMenuItem) e.getSource()).getText())) {
														software = s;
														break;
													}
												}
												if (software != null) {
													backend.sentFileToGadget(software, selectedFile);
												}
											} catch (IllegalStateException e1) {
												JOptionPane.showMessageDialog(MainWindow.getLastInstance(), e1.getMessage(),
														"Software List Error", JOptionPane.ERROR_MESSAGE);
											} catch (NetworkException e1) {
												JOptionPane.showMessageDialog(MainWindow.getLastInstance(),
														"No connection to Garuda", "Software List Error", JOptionPane.ERROR_MESSAGE);
												e1.printStackTrace();
											}
										}
									}
								});

								garudaSendToMenu.add(item);
							}

						}
					}
				}
			}
		}

		GarudaListener garudaListener = null;
		try {
			garudaListener = new GarudaListener(this);
			garudaListener.initGaruda();


		} catch (NetworkException e1) {
			System.out.println("Before");
			e1.printStackTrace();
		}

		garudaMenu = new JMenu("Garuda");
		mainMenuBar.add(garudaMenu);

		registerMenuIten = new JMenuItem("Register");
		registerMenuIten.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					backend.registerGadgetToGaruda(launchCommand);
				} catch (NetworkException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(getLastInstance(), "Error during registering to Garuda",
							"Not registered", JOptionPane.ERROR_MESSAGE);
				}
				catch (BackendNotInitializedException exc){
					System.out.println("Garuda Status: Not registered to Garuda");
				} catch (GarudaConnectionNotInitializedException e1) {
					JOptionPane.showMessageDialog(getLastInstance(), "Error during registering to Garuda",
							"Not registered", JOptionPane.ERROR_MESSAGE);
					e1.printStackTrace();
				}

			}
		});
		garudaMenu.add(registerMenuIten );

		deregisterMenuItem = new JMenuItem("Deregister");
		deregisterMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					backend.deregisterGadgetFromGaruda();
				} catch (NetworkException e1) {
					JOptionPane.showMessageDialog(getLastInstance(), "Error during deregistration from Garuda",
							"Not deregistered", JOptionPane.ERROR_MESSAGE);
				} catch (BackendNotInitializedException e1) {
					System.out.println("Garuda Status: Not registered to Garuda");
				} catch (GarudaConnectionNotInitializedException e1) {
					JOptionPane.showMessageDialog(getLastInstance(), "Error during deregistration from Garuda",
							"Not deregistered", JOptionPane.ERROR_MESSAGE);
					e1.printStackTrace();
				}
			}
		});
		garudaMenu.add(deregisterMenuItem);

		discoverMenuItem = new JMenuItem("Discover");
		discoverMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (backend.isInitialized()) {
					System.out.println("Sent Loadable Softwares Request");
					try {
						String fileType = "sbml";
						File selectedFile = getLastInstance().getCurrentModel().getPath();
						System.out.println("File: " + selectedFile);
						backend.requestForLoadableGadgets(fileType, selectedFile);
					} catch (IllegalStateException e1) {
						System.err.println(e1.getMessage());
					} catch (GarudaConnectionNotInitializedException e1) {
						JOptionPane.showMessageDialog(getLastInstance(), "Could not retreive loadable Softwares",
								"No connection", JOptionPane.ERROR_MESSAGE);
						e1.printStackTrace();
					}
				}
			}
		});
		garudaMenu.add(discoverMenuItem);

		garudaSendToMenu = new JMenu("Send SBML to");
		garudaMenu.add(garudaSendToMenu);

		garudaListener.updateSoftwareList();

		JMenu menuTool = new JMenu("Preference");
		menuTool.setMnemonic(KeyEvent.VK_P);
		mainMenuBar.add(menuTool);

		JMenuItem menuEditCompoItem = new JMenuItem("Components Color & Shape...", KeyEvent.VK_C);
		menuTool.add(menuEditCompoItem);
		menuEditCompoItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showEditComponentDialog();
			}
		});

		JMenuItem menuItem = new JMenuItem("Connection Drawing...", KeyEvent.VK_R);
		menuTool.add(menuItem);
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showEditReactionDialog();
			}
		});

		JMenuItem menuItem1 = new JMenuItem("GLogicGate Default", KeyEvent.VK_G);
		menuTool.add(menuItem1);
		menuItem1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showGLogicGateDefaultSettingDialog();
			}
		});

		JMenuItem menuItem2 = new JMenuItem("Set Macro UI...", KeyEvent.VK_M);
		menuTool.add(menuItem2);
		menuItem2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showMacroUIDialog();
			}
		});

		JMenuItem menuItem3 = new JMenuItem("Set Icon Size...", KeyEvent.VK_I);
		menuTool.add(menuItem3);
		menuItem3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setIconSizeDialog.setVisible(true);

				setToolbarIcon();
			}
		});

		menuPopupDialog = new JMenuItem("Popup...", KeyEvent.VK_P);
		menuPopupDialog.setEnabled(true);
		menuTool.add(menuPopupDialog);
		menuPopupDialog.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PopupSettingDialog d = PopupSettingDialog.getInstance();
				d.setVisible(true);
			}
		});


		menuSpeciesNameFontDialog = new JMenuItem("Set Font...", KeyEvent.VK_F);
		menuSpeciesNameFontDialog.setEnabled(true);
		menuTool.add(menuSpeciesNameFontDialog);
		menuSpeciesNameFontDialog.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PopupSpeciesNameFontDialog spName = PopupSpeciesNameFontDialog.getInstance();
				spName.setVisible(true);

			}
		});


		JMenu menuHelp = new JMenu("Help");
		menuHelp.setMnemonic(KeyEvent.VK_H);
		mainMenuBar.add(menuHelp);

		JMenuItem menuHelpTopic = new JMenuItem("Name Expression...", KeyEvent.VK_N);
		menuHelp.add(menuHelpTopic);
		menuHelpTopic.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				helpdialog.show();
			}
		});

		JMenuItem menuCDHelp = new JMenuItem("CellDesigner Help...", KeyEvent.VK_C);
		menuHelp.add(menuCDHelp);
		menuCDHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cdHelpDialog.show();
			}
		});


		JMenuItem menuOnlineHelp = new JMenuItem("Online Help...", KeyEvent.VK_O);
		menuHelp.add(menuOnlineHelp);
		menuOnlineHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String helpURL = "http://modeltool.example/help/";
				OpenURLThread ourlt = new OpenURLThread(helpURL);
				Thread t = new Thread(ourlt);
				t.start();
			}
		});
		menuHelp.addSeparator();

		JMenuItem menuUpdateCheck = new JMenuItem("Check for Update...", KeyEvent.VK_U);
		menuHelp.add(menuUpdateCheck);
		menuUpdateCheck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{			 		
				UpdateChecker up = new UpdateChecker();        	
				up.checkUpdateInfo(lastInstance, true);
			}
		});

		menuHelp.addSeparator();

		JMenuItem menuHelpVersion = new JMenuItem("About CellDesigner...", KeyEvent.VK_A);
		menuHelp.add(menuHelpVersion);
		menuHelpVersion.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				splash.show();
			}
		});
	}

    /**
     * The new grid size updates both the mouse snapping and Preference.gridSnapSize. A repaint
     * happens only when a model frame is open.
     */
    void changeGridSize(double w, double h){
        mouseInterpreter.setGridWidth(w);
        mouseInterpreter.setGridHeight(h);
        jp.garsaza.celldesigner.Preference.gridSnapSize = new Point2D.Double(w,h);
        if (currentSBFrame != null)
            currentSBFrame.repaintFrameContents();
    }


    /**
     * Resets every species, compartment and reaction to the current color-scheme defaults for its
     * type code. With no open model it does nothing.
     */
    void applyDefaultToAll(){
        if(currentSBFrame==null){
            return;
        }

        GStructure gstruct = currentSBFrame.getSBModel().getGStructure();
        Vector speciesAliases = gstruct.getAtoms();
        for (int i = 0; i < speciesAliases.size(); i++) {
            SpeciesAlias alias = (SpeciesAlias) speciesAliases.elementAt(i);
            SpeciesProperty speciesproperty = ((SpeciesShape) alias.getGFramedShape()).getProperty();
            if (speciesproperty instanceof MonoSpeciesProperty) {
                MonoSpeciesProperty property = (MonoSpeciesProperty) speciesproperty;
                MonoSpeciesShape mono = (MonoSpeciesShape) alias.getGFramedShape();
                // A protein's type takes precedence over the species' own type when choosing the
                // scheme.
                String code = property.getType();
                if (property.getProtein() != null) {
                    code = property.getProtein().getType();
                }
                mono.setLineWidth(SpeciesColorScheme.getLineWidth(code));
                mono.setColor(SpeciesColorScheme.getColor(code));
                mono.setPaintScheme(SpeciesColorScheme.getScheme(code));
            }
            // Complex species are restyled through their inner aliases, each of which is cast to a
            // mono species.
            if (speciesproperty instanceof ComplexSpeciesProperty) {
                ComplexSpeciesProperty property = (ComplexSpeciesProperty) speciesproperty;
                Vector inneraliases = property.getSpeciesAliases();
                for (int j = 0; j < inneraliases.size(); j++) {
                    SpeciesAlias inneralias = (SpeciesAlias) inneraliases.elementAt(j);
                    MonoSpeciesProperty innerproperty = (MonoSpeciesProperty)((SpeciesShape) inneralias.getGFramedShape()).getProperty();
                    MonoSpeciesShape mono = (MonoSpeciesShape) inneralias.getGFramedShape();
                    String code = innerproperty.getType();
                    if (innerproperty.getProtein() != null) {
                        code = innerproperty.getProtein().getType();
                    }
                    mono.setLineWidth(SpeciesColorScheme.getLineWidth(code));
                    mono.setColor(SpeciesColorScheme.getColor(code));
                    mono.setPaintScheme(SpeciesColorScheme.getScheme(code));
                }
            }
        }
        Vector compartmentAliases = gstruct.getContainers();
        for (int i = 0; i < compartmentAliases.size(); i++) {
            CompartmentAlias alias = (CompartmentAlias) compartmentAliases.elementAt(i);
            SBSymbol symbol = alias.getSymbol();
            String code = symbol.getCode();
            CompartmentShapePainting painting = new CompartmentShapePainting(
                    CompartmentColorScheme.getMembrane(code), CompartmentColorScheme.getColor(code),
                    CompartmentColorScheme.getScheme(code));
            ((CompartmentSymbol) symbol).setCompartmentShapePainting(painting);
            // The painting is applied to the symbol, and then each alias kind refreshes its own
            // shape.
            if (alias instanceof ClosedCompartmentAlias) {
                ((ClosedCompartmentAlias) alias).update();
            } else if (alias instanceof OpenedCompartmentAlias) {
                ((OpenedCompartmentAlias) alias).update();
            }
        }
        Vector links = gstruct.getLinks();
        for (int i = 0; i < links.size(); i++) {
            ReactionLink link = (ReactionLink) links.elementAt(i);
            SBSymbol symbol = link.getSymbol();
            String code = symbol.getCode();
            GLinkedShape linkedShape = link.getGLinkedShape();
            linkedShape.setColor(ReactionColorScheme.getColor(code));
            linkedShape.setLineWidth(ReactionColorScheme.getLineWidth(code));
            linkedShape.setLineType(ReactionColorScheme.getLineType(code));
            // update() runs after all three style values are set, so the link is redrawn with the
            // new styling in one pass.
            link.update();
        }

        currentSBFrame.repaintFrameContents();
        // The model is marked changed so the reset must be saved like any other edit.
        currentSBFrame.setChanged(true);
    }

    public class ApplyComponentSettingsToAllAction extends MyAbstractAction {
        ApplyComponentSettingsToAllAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        /**
         * currentSBFrame is used without a null check. This relies on multiwindowStateChanged
         * disabling the action whenever no model is open.
         */
        public void actionPerformed(ActionEvent e) {
            // Unsaved edits block the action because applying it cannot be undone. The model must
            // be saved first so the file keeps the prior state.
            if (currentSBFrame.hasChanged()) {
                String message = "Cannot UNDO applying the current settings to all components. \n"
                        + "Please save the model before applying.";
                String title = "Save before applying";
                JOptionPane.showMessageDialog(MainWindow.this, message, title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            String message = "Cannot UNDO applying the current settings to all components. \n" + "Apply anyway?";
            String title = "Cannot UNDO";
            Object[] options = { "Apply", "Cancel" };
            // Cancel is the default button. Closing the dialog also returns something other than
            // YES_OPTION, so only an explicit Apply proceeds.
            int option = JOptionPane.showOptionDialog(MainWindow.this, message, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, options, options[1]);
            if (option != JOptionPane.YES_OPTION)
                return;

            applyDefaultToAll();
        }
    }


	private void changeSBWMenuEnability()
	{
		// The SBW menu is usable only when a model is open and sbwUtil has been set.
		menuSBW.setEnabled(currentSBFrame != null && sbwUtil != null);
	}

	public void setupSBWMenu() {
        // The register item is added only when an SBW module object is present. Registration
        // failures are printed and not rethrown.
        if (SBWUtil.getSBWModuleObject() != null) {

            JMenuItem registerToSBWMenuItem = new JMenuItem("Register with SBW");
            menuSBW.add(registerToSBWMenuItem);
            registerToSBWMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                        try {
                                SBWUtil.registerToSBW();
                        } catch (Exception e) {
                                System.out.println("Cannot register CellDesigner to SBW");
                                System.out.println(e.toString());
                        }
                }
            });
        }
		// The separator is added even when no register item precedes it.
		menuSBW.addSeparator();

        // The menu is handed to SBW only when sbwUtil is non-null. Failures are logged and the
        // menu is left as built.
        if (sbwUtil != null) {
			try {
				SBWUtil.registerJMenu(menuSBW);
			} catch (Exception e) {
				System.out.println("SBW-cannot register JMenu");
				DebugPrinter.println(1, e.toString());
			}
		}

	}

    private void createTheOtherActions() {


        applyToAllAction = new ApplyComponentSettingsToAllAction("Apply To All",
                "Apply the current setting to all components.", null);

    }

    private void multiwindowStateChanged() {

        boolean modelExist = (currentSBFrame != null);

        // Every action listed here must already exist, since each one is enabled or disabled in
        // turn; applyToAllAction comes from createTheOtherActions.
        Action[] actions = new Action[] {
                closeAction, closeAllAction, saveAction, saveAsAction, saveAllAction, exportListAsCSVAction,
                exportL1V2Action, exportL2V1Action, exportL2V2Action, exportL2V3Action, exportL2V4Action,
                exportSBGNMLAction, exportImageAction, printAction, findSpeciesAction,

                modelInformationAction, modelDescriptionAction, modelMiriamInfoEnhanceEditorAction, modelNotesAction,
                zoomFitAction, zoomResetAction,
                moveToFrontAction, moveToBackAction,
                showBirdsEyeAction, applyToAllAction };
        for (int i = 0; i < actions.length; ++i) {
            actions[i].setEnabled(modelExist);
        }

        // This runs after the loop so the save actions stay disabled even when a model is open;
        // moving it earlier would let the loop switch them back on.
        if (isSaveEnabled == false) {
            saveAction.setEnabled(false);
            saveAsAction.setEnabled(false);
            saveAllAction.setEnabled(false);
        }

        // palettetoolbars starts as null and must be assigned before this method runs.
        for(int i=0; i<palettetoolbars.length; i++ ) {
            palettetoolbars[i].setEnabledAllButtons(modelExist);
            // The layer symbol toolbar is always disabled here, after the common enable call,
            // whether or not a model is open.
            if ((palettetoolbars[i] == layerSymbolToolBar)) {
                layerSymbolToolBar.setEnabledAllButtons(false);
            }
        }
    }

	/**
	 * Updates the enabled state and labels of the menu and toolbar actions, the notes panel
	 * and the Miriam panels according to the current frame and its selection.
	 */
	@Override
	public void componentSelectionChanged() {
		if (currentSBFrame == null){
			// Every entry must already be constructed, since a null one would throw on setEnabled.
			// Actions not listed here keep their previous state while no frame is current:
			// BioModels, JWS Online, PANTHER, antialias, add text and reaction resource.
			Action[] actions = {undoAction, redoAction, cutAction,
								copyAction, pasteAction, deleteAction,
								alignmentLeftAction, alignmentHorizontalCenterAction, alignmentRightAction,
								alignmentTopAction, alignmentVerticalCenterAction, alignmentBottomAction,
								alignmentHorizontalAction, alignmentVerticalAction,
								finetuningUpAction, finetuningDownAction, finetuningLeftAction, finetuningRightAction,
								createGroupAction, changeIdentityAction, infoBoxEditAction, changeSpeciesNameFontSize,
								openProteinEtcEditAction, setActiveAction, changeComplexViewAction,
								changeCompartmentTypeAction, reformReactionAction, changeReactionConnectionPolicyAction,
								generalNotesAction, proteinNotesAction, changeColorAndShapeAction,
								zoomInAction, zoomOutAction, connectToSGDAction, connectToDBGETAction, connectToPubmedAction,
								connectToiHOPAction, connectToGenomeNetworkPlatformAction, openInSBGNViewerAction,
								connectToEntrezGeneAction, connectToUniProtAction, connectToChEBIAction, connectToMetaCycAction,
								connectToGeneWikiAction, connectToPANTHERWebAction, selectAllAction,
								changeComplexViewfromtoolbarAction, sBOTermNotCareAction, sBOTermSetAction, sBOTermRemoveAction, changeLayerCompartmetnInnerColorAction};
			for (int i = 0; i < actions.length; i ++){
				actions[i].setEnabled(false);
				// Index 22 is tied to the order of the array above, so adding or removing an
				// earlier entry changes which step also disables the complex view menus.
				if (i == 22){
					changeComplexViewMenu.setEnabled (false);
					if (copyChangeComplexViewMenu != null){
						copyChangeComplexViewMenu.setEnabled(false);
					}
				}
			}
			zoomSelectActionMenu.setEnabled(false);

			componentsNotesMenuItem.setText("Component Notes");

			// Clearing the notes and Miriam panels here keeps them from showing the last frame's
			// selection.
			notePanel.setInformation("");
			miriamMainPanel.setDialogFromObject(null);
			miriamListingEditorPanel.setPanelFromObject(null);
			jpanelMiriamButton.setButtonEnable(null);

			return;
		}
		else{
			changeColorAndShapeAction.setEnabled(currentSBFrame.isAbleToShowChangeShapeDialog());
			changeLayerCompartmetnInnerColorAction.setEnabled(currentSBFrame.isAbleToShowChangeInnerShapeDialog());
		}
		// In UI type 2 the SBGN viewer setup takes over and nothing below applies. The colour and
		// shape actions are set just before this, so they are updated in that mode too.
		if (currentSBFrame.getUIType() == 2) {
			setUIToSBGNViewer();
			return;
		}

		undoAction.setEnabled(currentSBFrame.getSBModel().getRecorder()
			.isAbleToUndo());
		redoAction.setEnabled(currentSBFrame.getSBModel().getRecorder()
			.isAbleToRedo());

		boolean isCopyAble = currentSBFrame.isAbleToCopy();
		cutAction.setEnabled(isCopyAble);
		copyAction.setEnabled(isCopyAble);
		pasteAction.setEnabled(currentSBFrame.isAbleToPaste());
		deleteAction.setEnabled(currentSBFrame.isAbleToDelete());

		alignmentLeftAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentHorizontalCenterAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentRightAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentTopAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentVerticalCenterAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentBottomAction.setEnabled(currentSBFrame.isAbleToAlignmentOf2Points());
		alignmentHorizontalAction.setEnabled(currentSBFrame.isAbleToAlignmentOf3Points());
		alignmentVerticalAction.setEnabled(currentSBFrame.isAbleToAlignmentOf3Points());

		finetuningUpAction.setEnabled(currentSBFrame.isAbleToFinetuning());
		finetuningDownAction.setEnabled(currentSBFrame.isAbleToFinetuning());
		finetuningLeftAction.setEnabled(currentSBFrame.isAbleToFinetuning());
		finetuningRightAction.setEnabled(currentSBFrame.isAbleToFinetuning());

		Vector selecteds = currentSBFrame.getSBModel().getGStructure().getSelecteds();
		// Enabling depends only on the selection, while the label comes from
		// getPossibleActionToGroup. Two selected items enable the action, one GGroup alone enables
		// it, and one non-group item disables it.
		boolean groupAble = (selecteds.size() > 1) ||
							  (selecteds.size() == 1 && selecteds.elementAt(0) instanceof GGroup);
		int action = currentSBFrame.getPossibleActionToGroup();
		// 2: the selection can be released from its group
		if (action == 2) {
			createGroupAction.putValue(javax.swing.Action.NAME, "Release Group");
		} else{
			createGroupAction.putValue(javax.swing.Action.NAME, "Create Group");
		}
		createGroupAction.setEnabled(groupAble);

		changeIdentityAction.setEnabled(currentSBFrame.isAbleToShowIdentityDialog());
		infoBoxEditAction.setEnabled(currentSBFrame.isAbleToShowIdentityDialog());
		changeSpeciesNameFontSize.setEnabled(currentSBFrame.isAbleToShowChangeSpeciesNameFontSizeDialog());
		openProteinEtcEditAction.setEnabled(
												  (currentSBFrame.isAbleToShowProteinNotes()) ||
												  (currentSBFrame.isAbleToShowGeneNotes()) ||
												  (currentSBFrame.isAbleToShowRNANotes()) ||
												  (currentSBFrame.isAbleToShowAntisenseRNANotes()) );


		SpeciesAlias alias = currentSBFrame.getSBModel().getSelectedActivatableSpeciesAlias();
		boolean activable = alias != null;
		setActiveAction.setEnabled(activable);
		// The label is updated only when an activatable alias is selected. Otherwise it keeps its
		// last text while the action is disabled.
		if (activable) {
			if (alias.isActive()) {
				setActiveMenuItem.setText ("Set Inactive");
			} else {
				setActiveMenuItem.setText ("Set Active");
			}
		}

		changeComplexViewMenu.setEnabled (currentSBFrame.isComplexViewChangiable());
		// Check marks are refreshed only when the view can be changed, so a disabled menu keeps
		// its last marks.
		if (currentSBFrame.isComplexViewChangiable()) {
			setComplexViewChangeMenusCheck ();
		}
		if (copyChangeComplexViewMenu != null){
			copyChangeComplexViewMenu.setEnabled(currentSBFrame.isComplexViewChangiable());
		}
		changeComplexViewAction.setEnabled(currentSBFrame.isComplexViewChangiable());
		changeComplexViewfromtoolbarAction.setEnabled(currentSBFrame.isComplexViewChangiable());

		CompartmentAlias calias = currentSBFrame.getSBModel().getSelectedClosedCompartmentAlias();
		boolean typechangable = calias!= null;
		changeCompartmentTypeAction.setEnabled(typechangable);
		if (typechangable) {
			// Any symbol code other than "OVAL" is treated as square, so the label always offers
			// the other shape.
			if (calias.getSymbol().getCode().equals("OVAL")) {
				changeCompartmentTypeMenuItem.setText("Change to SQUARE");
			} else {
				changeCompartmentTypeMenuItem.setText("Change to OVAL");
			}
		}

		// Signature 3: a reaction is selected
		int signature = currentSBFrame.getSelectedObjectSignature();
		boolean reactionSelected = signature == 3;
		// Both reaction actions start disabled and are turned on only for a reaction selection, so
		// any other signature leaves them off.
		reformReactionAction.setEnabled(false);
		changeReactionConnectionPolicyAction.setEnabled(false);
		if (reactionSelected) {
			// Signature 3 is relied on to mean the selected object is a ReactionLink. Otherwise
			// this cast throws ClassCastException.
			ReactionLink rl = (ReactionLink) currentSBFrame.getSelectedObject();
			reformReactionAction.setEnabled(rl.isSquarePolicy());
			GStructure gst = currentSBFrame.getSBModel().getGStructure();
			changeReactionConnectionPolicyAction.setEnabled(rl.canTogglePolicy(gst));
		} else {
			reformReactionAction.setEnabled(false);
			changeReactionConnectionPolicyAction.setEnabled(false);
		}
		// Only signatures 1 to 12 get a specific label and can open notes. Any other value gets
		// the generic label and leaves the notes action disabled.
		boolean notesOpenable = false;
		if (signature == 1) {
			componentsNotesMenuItem.setText("Compartment Notes...");
			notesOpenable = true;
		} else if (signature == 2) {
			componentsNotesMenuItem.setText("Species Notes...");
			notesOpenable = true;
		} else if (signature == 3) {
			componentsNotesMenuItem.setText("Reaction Notes...");
			notesOpenable = true;
		} else if (signature == 4) {
			componentsNotesMenuItem.setText("Parameter Notes...");
			notesOpenable = true;
		} else if (signature == 5) {
			componentsNotesMenuItem.setText("Function Notes...");
			notesOpenable = true;
		} else if (signature == 6) {
			componentsNotesMenuItem.setText("UnitDefinition Notes...");
			notesOpenable = true;
		} else if (signature == 7) {
			componentsNotesMenuItem.setText("Rule Notes...");
			notesOpenable = true;
		} else if (signature == 8) {
			componentsNotesMenuItem.setText("Event Notes...");
			notesOpenable = true;
		} else if (signature == 9) {
			componentsNotesMenuItem.setText("SpeciesType Notes...");
			notesOpenable = true;
		} else if (signature == 10) {
			componentsNotesMenuItem.setText("CompartmentType Notes...");
			notesOpenable = true;
		} else if (signature == 11) {
			componentsNotesMenuItem.setText("InitialAssignment Notes...");
			notesOpenable = true;
		} else if (signature == 12) {
			componentsNotesMenuItem.setText("Constraint Notes...");
			notesOpenable = true;
		} else {
			componentsNotesMenuItem.setText("Components Notes...");
		}
		// While a notes dialog is being edited, the general notes action stays disabled even for a
		// valid selection.
		notesOpenable &= !currentSBFrame.isEditingNotesDialog();
		generalNotesAction.setEnabled(notesOpenable);

		boolean proteinEtcNotesOpenable = false;
		// The tests run in priority order: protein, then gene, RNA and asRNA. If none applies, the
		// button keeps its previous label and the action stays disabled.
		if (currentSBFrame.isAbleToShowProteinNotes()) {
			notePanel.setButton2Label("Edit Protein Notes");
			proteinEtcNotesOpenable = true;
		} else if (currentSBFrame.isAbleToShowGeneNotes()) {
			notePanel.setButton2Label("Edit Gene Notes");
			proteinEtcNotesOpenable = true;
		} else if (currentSBFrame.isAbleToShowRNANotes()) {
			notePanel.setButton2Label("Edit RNA Notes");
			proteinEtcNotesOpenable = true;
		} else if (currentSBFrame.isAbleToShowAntisenseRNANotes()) {
			notePanel.setButton2Label("Edit asRNA Notes");
			proteinEtcNotesOpenable = true;
		}
		int sgnt = currentSBFrame.getSelectedObjectSignature();
		// The check for an open protein-notes dialog is skipped for signatures 0, 4 to 12, 104 to
		// 112 and 999. For those, the action's state depends only on the protein, gene, RNA and
		// asRNA tests above.
		if (sgnt != 0
				&& sgnt != 4 && sgnt != 104
				&& sgnt != 5 && sgnt != 105
				&& sgnt != 6 && sgnt != 106
				&& sgnt != 7 && sgnt != 107
				&& sgnt != 8 && sgnt != 108
				&& sgnt != 9 && sgnt != 109
				&& sgnt != 10 && sgnt != 110
				&& sgnt != 11 && sgnt != 111
				&& sgnt != 12 && sgnt != 112
				&& sgnt != 999) {
			proteinEtcNotesOpenable &= !currentSBFrame.isEditingProteinNotesDialog();
		}
		proteinNotesAction.setEnabled(proteinEtcNotesOpenable);

		notePanel.setInformation(currentSBFrame.getSelectedObjectsInfomation());
		// The same SBase drives all three Miriam panels so they show one object. The no-frame
		// branch passes null to clear them.
		SBase selectedSbase = currentSBFrame.getSelectedSBase();
		miriamMainPanel.setDialogFromObject(selectedSbase);
		miriamListingEditorPanel.setPanelFromObject(selectedSbase);
		jpanelMiriamButton.setButtonEnable(selectedSbase);

		zoomInAction.setEnabled(currentSBFrame.isEbleToZoomUp());
		zoomOutAction.setEnabled(currentSBFrame.isEbleToZoomDown());

		// Connection to external site
		connectToBioModelsAction.setEnabled(true);
		connectToJWSOnlineAction.setEnabled(true);
		connectToPANTHERAction.setEnabled(true);
		// Search-based sites need a name from the selection, so they follow isAbleToGetName.
		// BioModels, JWS Online and PANTHER are enabled whenever a frame exists.
		connectToSGDAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToDBGETAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToPubmedAction.setEnabled(currentSBFrame.isAbleToGetName());

		connectToEntrezGeneAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToUniProtAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToChEBIAction.setEnabled(currentSBFrame.isAbleToGetName());
		connectToMetaCycAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToGeneWikiAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToPANTHERWebAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToiHOPAction.setEnabled (currentSBFrame.isAbleToGetName());
		connectToGenomeNetworkPlatformAction.setEnabled (currentSBFrame.isAbleToGetName());
		antialiasAction.setEnabled(true);
		selectAllAction.setEnabled(true);

		// Add Text: reactions, compartments and species
		int iSelectedType = currentSBFrame.getSelectedObjectSignature();

		// The earlier return guarantees a current frame here. Signature 3 enables both text
		// actions, 1 or 2 enables add text only, and a null selected object disables both.
		if(currentSBFrame!=null) {
			Object obj=currentSBFrame.getSelectedObject();
			if(obj==null) {
				addTextAction.setEnabled(false);
				resourceOfDescriptionOfReaction.setEnabled(false);
			}
			else if(iSelectedType==3) {
				addTextAction.setEnabled(true);
				resourceOfDescriptionOfReaction.setEnabled(true);
			}
			else if(iSelectedType==2 || iSelectedType==1) {
				addTextAction.setEnabled(true);
				resourceOfDescriptionOfReaction.setEnabled(false);
			}
			else {
				addTextAction.setEnabled(false);
				resourceOfDescriptionOfReaction.setEnabled(false);
			}
		}
		else {
			addTextAction.setEnabled(false);
			resourceOfDescriptionOfReaction.setEnabled(false);
		}
	}

	/**
	 * Sets the check marks of the original and copied complex view menus from the views of the
	 * changeable complexes.
	 */
	private void setComplexViewChangeMenusCheck ()
	{
		Vector complexs = currentSBFrame.getSBModel().getComplexWithChangableView ();
		// A null or empty list returns early and leaves the current check marks as they were.
		if (complexs == null){
			return;
		}
		int size = complexs.size();
		if (size == 0){
			return;
		}

		SpeciesAlias alias = (SpeciesAlias)complexs.elementAt(0);
		int currentView = alias.getCurrentView();
		boolean isSetAble = true;
		for (int i = 1; i < size; i ++){
			SpeciesAlias newalias = (SpeciesAlias)complexs.elementAt(i);
			if (newalias.getCurrentView() != currentView){
				isSetAble = false;
				break;
			}
		}

		// Views: 0 normal, 1 compact, 2 no border
		if (isSetAble){
			switch (currentView){
			case 0:
				this.fromTrueFalSetComplexViewChangeCheckMenu (true, false, false);
				break;
			case 1:
				this.fromTrueFalSetComplexViewChangeCheckMenu (false, true, false);
				break;
			case 2:
				this.fromTrueFalSetComplexViewChangeCheckMenu (false, false, true);
				break;
			default:
				this.fromTrueFalSetComplexViewChangeCheckMenu (false, false, false);
				break;
			}
		} else {
			this.fromTrueFalSetComplexViewChangeCheckMenu (false, false, false);
		}
	}
	/**
	 * Applies the three check states to the original items and, when present, to the copies,
	 * keeping both menus in step.
	 */
	private void fromTrueFalSetComplexViewChangeCheckMenu (boolean normal, boolean compact, boolean noborder)
	{
		normalComplexMenuItem.setSelected(normal);
		compactComplexMenuItem.setSelected(compact);
		noborderComplexMenuItem.setSelected(noborder);
		// The copy items are assumed to exist whenever the copy menu does, so they must be created
		// together with it.
		if (copyChangeComplexViewMenu == null){
			return;
		}

		copyNormalComplexMenuItem.setSelected(normal);
		copyCompactComplexMenuItem.setSelected(compact);
		copyNoborderComplexMenuItem.setSelected(noborder);
	}

	/**
	 * Brings the menu items and matching toolbar buttons in line with the stored preferences, so
	 * paired controls start with the same state.
	 */
	private void initializeEditorState() {
		int menuindex = 0;
		int buttonindex = 0;
		boolean state = Preference.isGridSnaped;
		gridSnapCheckBoxMenuItem.setSelected(state);
		gridSnapToggleButton.setSelected(state);
		state = Preference.isGridShowing;
		gridVisibleCheckBoxMenuItem.setSelected(state);
		// This also stores the repeat preference in isInputRepeat, so the field and both controls
		// start in agreement.
		state = isInputRepeat = Preference.inputRepeatOn;
		inputRepeatCheckBoxMenuItem.setSelected(state);
		inputRepeatToggleButton.setSelected(state);
		// Name input is seeded from the field's own value rather than from Preference.
		state = isNameInputDialog;
		nameInputCheckBoxMenuItem.setSelected(state);
		nameInputToggleButton.setSelected(state);
		state = Preference.showTree;
		showTreeActionMenuItem.setSelected(state);

		// List position: 0 hidden, 1 right side, 2 bottom
		ListMenuItemHide.setSelected(Preference.listPositionMode==0);
		ListMenuItemRight.setSelected(Preference.listPositionMode==1);
		ListMenuItemBottom.setSelected(Preference.listPositionMode==2);

		antialiasActionMenuItem.setSelected(Preference.antialias);
		showReactionNameActionMenueItem.setSelected(Preference.showReaction);
		showTagActionMenueItem.setSelected(Preference.isAutoTagShowing);
		antialiasButton.setSelected(Preference.antialias);
	}

	private void jbInit() throws Exception
	{
		JPanel contentPane = (JPanel)this.getContentPane();
		contentPane.setLayout(new AKBorderLayout());

		//----------------------- register event listener
		this.addWindowListener(new MainWindow_this_windowAdapter(this));
		this.addFocusListener(new MainWindow_this_focusAdapter(this));
		this.addKeyListener(new MainWindow_this_keyAdapter(this));

		//-----------------------------------------------
		this.setSize(new Dimension(800, 500));
		this.setTitle("CellDesigner");

		statusBar.setText("test ");

		/* Initialize NotesDisplayPanel */
		notePanel = new NotesDisplayPanel();

		miriamMainPanel = new MiriamMainPanel();
		miriamListingEditorPanel = new MiriamListingEditorPanel(this);

		split1.setBorder(BorderFactory.createEmptyBorder());
		split2.setBorder(BorderFactory.createEmptyBorder());
		listNotesSplit.setBorder(BorderFactory.createEmptyBorder());
		jTabbedPane3.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jTreeBase.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jTabbedPane1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jTabbedPane2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		/* split pane weight */
		split1.setResizeWeight(0.0);
		split2.setResizeWeight(1.0);
		listNotesSplit.setResizeWeight(1.0);

		/* set split pane properties */
		this.setSplitPanesProperties();
		
		/* minimum size of components */
		jTreeBase.setMinimumSize(new Dimension(150, 200));
		jTabbedPane1.setMinimumSize(new Dimension(400, 200));
		jTabbedPane2.setMinimumSize(new Dimension(200, 200));
		jTabbedPane3.setMinimumSize(new Dimension(200, 150));

		/* put window components in place */
		if (split1.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			split1.setLeftComponent(jSplitBase);
			split1.setRightComponent(split2);
		}
		else if (split1.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			split1.setTopComponent(jSplitBase);
			split1.setBottomComponent(split2);
		}
		
		if (split2.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			split2.setLeftComponent(jTabbedPane1);
			split2.setRightComponent(listNotesSplit);
		}
		else if (split2.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			split2.setTopComponent(jTabbedPane1);
			split2.setBottomComponent(listNotesSplit);
		}
		
		if (listNotesSplit.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			listNotesSplit.setTopComponent(jTabbedPane2);
			listNotesSplit.setBottomComponent(jTabbedPane3);
		}
		else if (listNotesSplit.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			listNotesSplit.setLeftComponent(jTabbedPane2);
			listNotesSplit.setRightComponent(jTabbedPane3);
		}

		if (jSplitBase.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			jSplitBase.setTopComponent(jTreeBase);
			jSplitBase.setBottomComponent(jLayerTreeBase);
		}
		else if (jSplitBase.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			jSplitBase.setLeftComponent(jTreeBase);
			jSplitBase.setRightComponent(jLayerTreeBase);
		}

		if (!Preference.showTree) {
			jSplitBase.setVisible(false);
		}

		this.setJMenuBar(mainMenuBar);

		contentPane.add(split1, BorderLayout.CENTER);

		progressBarTask = new MyTask(this);

		progressBarPanel.setPreferredSize(new Dimension(this.getSize().width, 20));
		// progressBar is static and must already be set, since adding null to a container throws.
		progressBarPanel.add(progressBar, BorderLayout.EAST);
		contentPane.add(progressBarPanel, BorderLayout.SOUTH);

		this.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
					// The panel is kept 10 pixels narrower than the window. For example, an
					// 800-wide window gives a 790x20 panel.
					progressBarPanel.setPreferredSize(new Dimension(e.getComponent().getWidth() - 10, 20));
					progressBarPanel.updateUI();
					
					// A divider at 0 would leave no room for the model frames, so it is pushed to
					// the far end instead.
					if (split2 != null && split2.getDividerLocation() == 0) {
						split2.setDividerLocation(1.0);
					}
			}
		});

		jTabbedPane2.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		vctMainWindowPanels.add(jTabbedPane2);

		ChangeListener jTabbedPane1ChangeListener =
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// a model tab change is handled as an event on the tree
					myTreePanel.setEventOnTree(true);
					myTreePanel.setFromListEvent(false);

				}
			};

		jTabbedPane1.addChangeListener(jTabbedPane1ChangeListener);

		ChangeListener jTabbedPane2ChangeListener =
			new ChangeListener()
			{
				public void stateChanged(ChangeEvent e) 
				{
					JTabbedPane tabbedPane = (JTabbedPane) e.getSource();

					Component selected = tabbedPane.getSelectedComponent();
					// Selecting nothing, a tab that is not an SBaseListPanel, or a tab when there
					// is no current frame does nothing.
					if (selected == null) return;

					if (selected instanceof SBaseListPanel)
					{
						SBaseListPanel sbaseListPanel = (SBaseListPanel)selected;
						if (currentSBFrame != null)
						{
							sbaseListPanel.doChangeTabbedPane(currentSBFrame.getSBModel());
						}
					}
				}
			};
		jTabbedPane2.addChangeListener(jTabbedPane2ChangeListener);

	} // end of method jbInit

	private boolean hasRateRule()
	{
		// currentSBFrame must be non-null, because the model is read from it without a check.
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();
		boolean rf = false;		
		for(int i=0; i<model.getNumRules(); i++)
		{
			if(model.getRule(i).isRate())
			{
				// There is no early exit here, so every rule is scanned even after a rate rule is
				// found.
				rf = true;
			}
		}
		return rf;
	}
	
	/**
	 * Returns true if any node below math is a lambda, or is a function whose type equals 287+1.
	 */
	public boolean failOnSoslib(ASTNode math
			)
		{
			boolean f=false;
			for(int i=0; i<math.getNumChildren(); i++){
				ASTNode child = math.getChild(i);
				if(child.isLambda()){
					return true;
				}
				if(child.isFunction() && 
						child.getType()==287+1){
					return true;
				}
				// Each child is tested before it is recursed into, so a match deep in the tree
				// still returns true, but only after earlier siblings' subtrees have been
				// searched. The root node passed in is never tested itself.
				f = failOnSoslib(child) || f;
			}
			return f;
		}
	
	public boolean failOnSoslib()
	{
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();
		// Any function definition or algebraic rule rejects the model before the reaction math is
		// inspected.
		if(model.getNumFunctionDefinitions()>0){
			return true;
		}
		
		for(int i=0; i<model.getNumRules(); i++)
		{
			if(model.getRule(i).isAlgebraic())
			{
				return true;
			}
		}

		for(int ri=0; ri<model.getNumReactions(); ri++){
			KineticLaw kl = model.getReaction(ri).getKineticLaw();
			if(kl!=null){
				ASTNode math = kl.getMath();
				if(failOnSoslib(math)){
					return true;
				}
			}
		}
		return false;
	}

	public boolean failOnCopasi(ASTNode math
			)
		{
			boolean f=false;
			for(int i=0; i<math.getNumChildren(); i++){
				ASTNode child = math.getChild(i);
				// This tests the same function-type condition as failOnSoslib, but does not reject
				// lambdas at this level.
				if(child.isFunction() && 
						child.getType()==287+1){
					return true;
				}
				f = failOnSoslib(child) || f;
			}
			return f;
		}

	public boolean failOnCopasi()
	{
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();

		for(int ri=0; ri<model.getNumReactions(); ri++){
			KineticLaw kl = model.getReaction(ri).getKineticLaw();
			if(kl!=null){
				ASTNode math = kl.getMath();
				if(failOnCopasi(math)){
					return true;
				}
			}
		}
		return false;
	}

	private boolean checkReaction(String framename) 
	{
		ListOf lstSBase = this.sbmlPanelLists.getSBaseListPanel(6).getSBaseList();

		int lstSize=(int)lstSBase.size();
		int row = 0;

		if (lstSize == 0) 
		{
			// With no reactions, the launch is still allowed if the model has at least one rate
			// rule. Otherwise an error is shown.
			if( hasRateRule())
				return true;
			JOptionPane.showMessageDialog(null, framename+" cannot be launched.\nThere is no Reaction or Rule.", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else 
		{
			boolean isValid = true;
			
			String errorMessage = new String();
			int errorNum = 0;
			ASTNode math;
			for (int i=0;i<lstSize;i++) 
			{
				// The list at panel index 6 is cast to Reaction, the same index used for
				// "Reactions" in getListPanelRowByTreeRow.
				Reaction reaction = (Reaction)lstSBase.get(i);
				if (reaction.getKineticLaw() == null) 
				{
					errorNum++;
					// Errors are numbered from 1 in the order found, e.g. "(1) ... (2) ...", and
					// all are reported together in one dialog.
					errorMessage = errorMessage + "(" + errorNum +") " + "There is no Kinetic Law in Reaction <" + reaction.getId() + ">.\n";
				}
				else {
					KineticLaw kl = reaction.getKineticLaw();
					try {
						if ((kl.getFormula() == null || kl.getFormula().equals("")))
						{
							errorNum++;
							errorMessage = errorMessage + "(" + errorNum +") " + "There is no Math in Reaction <" + reaction.getId() + ">.\n";								
						}
						else 
						{
							math = kl.getMath();
							Vector astErrorNodes = new Vector();
							if (LibSBMLUtil.validMathCheck(math, this.sbmlPanelLists, astErrorNodes)) {
								for (int i1=0; i1<astErrorNodes.size(); i1++) {
									ASTErrorNode an = (ASTErrorNode)astErrorNodes.get(i1);
									// Only node types 1 and 0 produce messages. Any other type
									// returned in astErrorNodes is ignored.
									if (an.getASTNodeType()==1) {
										errorNum++;
										errorMessage = errorMessage + "(" + errorNum +") " + "In Math of Reaction <" + reaction.getId() + ">'s KineticLaw, there is ID <" + an.getASTNodeStr() + "> not included anywhere.\n";								
									}
									else if (an.getASTNodeType()==0) {
										errorNum++;
										errorMessage = errorMessage + "(" + errorNum +") " + "In Math of Reaction <" + reaction.getId() + ">'s KineticLaw, there is UNKNOWN node <" + an.getASTNodeStr() + "> which is not supported in SBML.\n";								
									}
								}
							}

						}
					}catch (Exception e) 
					{
						
					}
				}
			}
			if (errorNum > 0) {
				this.showMessageDialog("Error", framename+" cannot be launched.\nThere are following errors:\n" + errorMessage, JOptionPane.ERROR_MESSAGE);
			}
			// The check passes only when no reaction produced an error.
			if (errorNum == 0) {
				return true;
			}
			return false;
		}
	}

	//Check if there is species which doesn't have initial quantity.
	//Return false and show a warning if such species exist or there is no species,
	//otherwise, return true.
	private boolean checkSpecies() 
	{
		ArrayList lstSBase = LibSBMLUtil.getListOfIndependentSpecies(this.sbmlPanelLists.getSBaseListPanel(3).getSBaseList());
		int lstSize=lstSBase.size();

		// An empty list of independent species blocks the launch with a warning.
		if (lstSize== 0) 
		{
			JOptionPane.showMessageDialog(null, "There is no Species.  ", "Warning", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		else 
		{
			ArrayList<Species> splist = new ArrayList<Species>();										
			SBModel	targetModel = currentSBFrame.getSBModel();
			Model model = targetModel.getSBMLDocument().getModel();
			for (int i=0;i<lstSize;i++) 
			{
				Species sp= (Species)lstSBase.get(i);				
				// if no initial assignments for the symbol exist
				boolean iasf = true;
				for(int j=0; j<model.getNumInitialAssignments(); j++)
				{
					if(model.getInitialAssignment(j).getId().equals(sp.getId()))
					{
						iasf = false;
						break;
					}
				}
				// A species whose initial value comes from an initial assignment or a rule with
				// the same id does not need initialAmount or initialConcentration.
				if(!iasf )
					continue;
				boolean ruf = true;
				for(int j=0; j<model.getNumRules(); j++)
				{
					if(model.getRule(j).getId().equals(sp.getId()))
					{
						ruf = false;
						break;
					}
				}
				if(!ruf)
					continue;
				if(!sp.isSetInitialAmount() && !sp.isSetInitialConcentration()) splist.add(sp);
			}
			
			// Every species still lacking an initial quantity is listed, numbered from 1, and the
			// launch is refused.
			if (splist.size() > 0) 
			{
				String title =new String("Warning");
				String message = new String("initialQuantity value (initialAmount or initialConcentration) is undefined in the following Species:\n");
				for (int j=0; j<splist.size(); j++) {
					int index = j+1;
					message = message + "   " +  index + ". Species '" + ((Species)splist.get(j)).getId() + "'\n" ;
				}
				JOptionPane.showMessageDialog(null,message, title, JOptionPane.WARNING_MESSAGE);
				return false;
			} 
		}
		return true;
	}

	/**
	 * If there is a compartment size of which is undefined, show the dialog box to ask if they would like to replace the value by '1'.
	 * If 'Yes', set it '1'.  If not, just stop simulation launch. 
	 */
	private boolean checkCompartment() 
	{
		SBModelFrame frame = ((SBModelFrame)jTabbedPane1.getSelectedComponent());
		// Level 1 documents skip the size check entirely and always pass.
		if(frame.getSBModel().getSBMLDocument().getLevel()==1){
			return true;
		}
		ListOf lstSBase = this.sbmlPanelLists.getSBaseListPanel(2).getSBaseList();
		int lstSize=(int)lstSBase.size();
		ArrayList<Compartment> cplist = new ArrayList<Compartment>();
		SBModel	targetModel = currentSBFrame.getSBModel();
		Model model = targetModel.getSBMLDocument().getModel();
		for (int i=0;i<lstSize;i++) 
		{
			Compartment cp= (Compartment)lstSBase.get(i);
			// if no initial assignments for the symbol exist
			boolean iasf = true;
			for(int j=0; j<model.getNumInitialAssignments(); j++)
			{
				if(model.getInitialAssignment(j).getId().equals(cp.getId()))
				{
					iasf = false;
					break;
				}
			}
			if(!iasf )
				continue;
			boolean ruf = true;
			for(int j=0; j<model.getNumRules(); j++)
			{
				if(model.getRule(j).getId().equals(cp.getId()))
				{
					ruf = false;
					break;
				}
			}
			if(!ruf)
				continue;
			// Only compartments with at least one spatial dimension and no size are collected.
			// Zero-dimension compartments never need a size.
			if(cp.getSpatialDimensions()>0 && !cp.isSetVolume()) cplist.add(cp);			
		}

		if (cplist.size() > 0) 
		{
			String title =new String("Compartment's size attribute is undefined.");
			String message = new String("'size' attribute is undefined in the following compartments.\n" +
					"Is it OK to set the value to '1.0' ? \n\n");
			
			for(int j=0;j<cplist.size();j++){
				int index = j+1;
				message += "   " +  index + ". Compartment '" + ((Compartment)cplist.get(j)).getId() + "'\n" ;
			}
			// When bIgnorAllCheckAndMessageNotice is true, no dialog is shown and every listed
			// compartment is silently given size 1.
			if(!bIgnorAllCheckAndMessageNotice)
			{
				int intOption = JOptionPane.showOptionDialog(this,message, 
						title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[]{"Apply","Cancel"},"Apply");
				// Only NO_OPTION ("Cancel") stops the launch. Closing the dialog returns
				// CLOSED_OPTION, so the sizes are still set to 1.
				if(intOption==JOptionPane.NO_OPTION)return false;
			}
			
			for(int index=0; index<cplist.size();index++) 
			{
				((Compartment)cplist.get(index)).setVolume(1);
			}
			return true;
		}//if
		else {
			return true;
		}
	}

	public ControlPanelMainWindow getTargetControlPanelWindow() 
	{
		SBModelFrame frame = ((SBModelFrame)jTabbedPane1.getSelectedComponent());
		for (int i=0;i<listOfCP.size();i++) 
		{
			ControlPanelMainWindow window = (ControlPanelMainWindow)listOfCP.get(i);
			SBModelFrame sbframe = window.getSbframe();
			
			// Frames are compared by identity. The method returns null when no control panel
			// belongs to the selected frame.
			if (frame == sbframe) {
				return window;
			}
		}
		return null;
	}
	
	public void removeListOfCP(ControlPanelMainWindow controlPanel)
	{
		controlPanel.setVisible(false);
		listOfCP.removeElement(controlPanel);
	} 

	public void removeListOfCP(SBModelFrame frame)
	{
		ControlPanelMainWindow window = null;
		for(int i = 0; i < listOfCP.size(); i++)
		{
			window = (ControlPanelMainWindow)listOfCP.get(i);
			SBModelFrame sbframe =  window.getSbframe();
			// Only the first control panel bound to the frame is hidden and removed.
			if(frame == sbframe)
			{
				window.setVisible(false);
				listOfCP.removeElement(window);
				return;
			}
		}
	}

	public void removeAllListOfCP()
	{
		ControlPanelMainWindow window = null;
		int count = listOfCP.size();
		for(int i = 0; i<count; i++)
		{
			window = (ControlPanelMainWindow)listOfCP.get(i);
			window.setVisible(false);
		}
		// A new Vector replaces the old one, so references held elsewhere keep the emptied old
		// list.
		listOfCP.removeAllElements();
		listOfCP = new Vector();
	}

	public void changeCPMenuEnability()
	{
		// When there is no current frame or its UI type is 2, all four menu items are disabled
		// regardless of how many models exist.
		if(currentSBFrame!=null && currentSBFrame.getUIType() != 2) {
			this.menuCP.setEnabled(getModels().size() > 0);
			this.menuIDDialog.setEnabled(getModels().size() > 0);
			this.menuReactionIDReplaceDialog .setEnabled(getModels().size() > 0);
			this.menuAddLayer.setEnabled(getModels().size() > 0);			
		}
		else {
			this.menuCP.setEnabled(false);
			this.menuIDDialog.setEnabled(false);
			this.menuReactionIDReplaceDialog .setEnabled(false);
			this.menuAddLayer.setEnabled(false);			
		}
	} 
	
	public void setSelectedModelTab(SBModelFrame sbframe)
	{
		this.jTabbedPane1.setSelectedComponent(sbframe);
	}

	public void changeCopasiMenuItemStatus()
	{
		if (menuItemCopasiGUI !=null) {
			menuItemCopasiGUI.setEnabled(getModels().size()>0);			
		}
	}
	public void setCopasiMenuItemStatus(boolean b)
	{
		if (menuItemCopasiGUI !=null) {
			menuItemCopasiGUI.setEnabled(b);
		}
	}
	public void showSplash() {
		splash = new AppSplash(this);
		splash.show();
	}

	public void splashInfo(String info) {
		// showSplash must be called first, or splash is null here.
		splash.info(info);
	}

	public void splashClose() {
		splash.endInitial();
		splash.dispose();
	}


	private int getListPanelRowByTreeRow(String type,int treeRow) {
		String id = "";
		SBaseListPanel listpanel = null;
		MyTreePanel mytree = this.myTreePanel;
		if(type.equals("Reactions")){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)mytree.reactionNode.getChildAt(treeRow);
			MyTreePanel.MyTreeLeafObject obj = (MyTreePanel.MyTreeLeafObject)node.getUserObject();
			id = obj.getId();
			listpanel = this.sbmlPanelLists.getSBaseListPanel(6);
		}
		else if(type.equals("Compartments")){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)mytree.compartmentNode.getChildAt(treeRow);
			MyTreePanel.MyTreeLeafObject obj = (MyTreePanel.MyTreeLeafObject)node.getUserObject();
			id = obj.getId();
			listpanel = this.sbmlPanelLists.getSBaseListPanel(2);
		}
		else if(type.equals("Species")){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)mytree.speciesNode.getChildAt(treeRow);
			MyTreePanel.MyTreeLeafObject obj = (MyTreePanel.MyTreeLeafObject)node.getUserObject();
			id = obj.getId();
			listpanel = this.sbmlPanelLists.getSBaseListPanel(3);
		}
		else{
			// An unknown type and an id that is not found both return 0, which cannot be told
			// apart from the first row.
			return 0;
		}
		int rowCount = listpanel.getRowCount();
		for(int i=0;i<rowCount;i++) {
			// Rows are matched by the "id" column, not by position, because tree order and list
			// order may differ.
			if(id.equals(listpanel.getValueAt(i,"id"))){
				return i;
			}
		}
		return 0;
	}
	

	/**
	 * show listing enhance dialog
	 */
	public void showListingEnhanceEditorDialog(SBase sbase)
	{
		if(sbase!=null)
		{
			miriamListingEnhanceEditorDialog.setDialogFromObject(sbase);
			miriamListingEnhanceEditorDialog.setVisible(true);
		}
	}
    /**
     * Runs once at start-up, and the order matters: objects are created before the calls that use
     * them. argv may be null. splash must not be null because it is called without a check.
     */
    private void myInit(String[] argv, AppSplash splash) throws Exception{
        if (argv != null) {
            for (int i = 0; i < argv.length; i++) {
                // Only "-enableSave" is recognised; it is read before the save flag is passed to
                // the file manager.
                if (argv[i].equals("-enableSave")) {
                    isSaveEnabled = true;
                }
            }
        }

        Image iconImage =
        	Toolkit.getDefaultToolkit().getImage(getClass().getResource("app_icon.gif"));
        this.setIconImage(iconImage);

        mouseInterpreter = GMouseInterpreter.getInstance();
        // A null snap size leaves the interpreter's own grid width and height. Snap on or off is
        // applied either way.
        Point2D.Double gridSnapSize = Preference.gridSnapSize;
        if(gridSnapSize != null){
            mouseInterpreter.setGridWidth(gridSnapSize.x);
            mouseInterpreter.setGridHeight(gridSnapSize.y);
        }
        
        mouseInterpreter.setGridSnapON(Preference.isGridSnaped);
        
        // Both trees share the one mouse interpreter. Registering with ToolTipManager is needed
        // for Swing to show their per-node tooltips.
        myTreePanel = new MyTreePanel(mouseInterpreter);
        ToolTipManager.sharedInstance().registerComponent(myTreePanel);
        myTreePanel.addFocusListener(new MyForcusListener(this.mainMenuBar));
        vctMainWindowPanels.add(myTreePanel);
        jTreeBase.getViewport().add(myTreePanel);

        layerTreePanel = new LayerTreePanel(mouseInterpreter);
        ToolTipManager.sharedInstance().registerComponent(layerTreePanel);
        layerTreePanel.addFocusListener(new MyForcusListener(this.mainMenuBar));
        vctMainWindowPanels.add(layerTreePanel);
        jLayerTreeBase.getViewport().add(layerTreePanel);
        sbmlcontrol = new SBMLControl();

        splash.info("creating user interface..");

        // filer must exist before the file manager, which takes it in its constructor.
        factory = new SBFactory();
        filer   = new SBMLFiler(factory);
        filer.setOwnerFrame(getMyFrame());

        String opath = Preference.openingPath;
        String spath = Preference.savingPath;

        // The stored paths are used only when both are set; if either is null, both fall back to
        // the defaults.
        if(opath != null && spath != null) fileManager =
            new MyFileManager(filer, opath, spath, this);
        else            fileManager = new MyFileManager(filer, this);

        fileManager.setMainWindowAccess(this);

        fileManager.addMultiWindowListener(this);
        fileManager.setExitKeyCode(KeyEvent.VK_Q);
        fileManager.setSingleSelectionModel(jTabbedPane1.getModel());
        fileManager.setSaveEnabled(isSaveEnabled);

        // The file manager gets a clone, not the Preference instance itself.
        recentFiles = (RecentFiles)Preference.recentFiles.clone();
        fileManager.setRecentFiles(recentFiles);

        // Same rule as the file manager: both paths or neither.
        if(opath != null && spath != null) exportFilePather =
            new FilePather(opath, spath);
        else                     exportFilePather = new FilePather();
        /*メニューバーの下地作成*/
        createFileMenuActions();/*各フレーム用のアクションを用意*/
        // For each menu, actions come first, then the menu, then its toolbar, because menus and
        // toolbars register the actions already built.
        createFileMenu();/*メニューを作成しメニューにアクションを登録*/
        createFileMenuToolBar();/*ツールバーを作成しツールバーにもアクションを登録*/
        createEditMenuActions();/*上の手法を踏襲*/
        createEditMenu();/*作成するメニューの順番を考慮*/
        createEditMenuToolBar();
        createAlignmentMenuToolBar();
        createComponentMenuAction();
        createComponentMenu();
        createComponentMenuToolBar();
        createViewMenuActions();
        createViewMenu();
        createViewMenuToolBar();
        createDataBaseMenuActions();
        createDataBaseMenu();
        createLayoutMenuActions();
        createLayoutMenu();
        createEditToolToolBar();/*ツールバーのみの項目*/
        createReactionSymbolCreatorBar();
        createSpeciesToolBar();
        createReactionToolBar();
        createMixedNotationReactionToolBar();
        createCompartmentToolBar();
        createLayerItemToolBar();
        createMacroToolBar();
        // Built after every create call above so it holds the toolbars rather than nulls. The
        // order here differs from jtoolbarsSystemDefault, which has layer before macro.
        palettetoolbars = new PaletteToolBar[]{editToolToolBar, reactionSymbolCreatorBar, speciesToolBar, 
        												reactionToolBar, mixedNotationReactionToolBar, compartmentToolBar, macroToolBar, layerSymbolToolBar};        
        /*その他*/
        createTheOtherMenus();
        createTheOtherActions();
        createMacMenu();/*Mac用Menu*/
        // notePanel and the two notes actions are dereferenced here, so the create calls above
        // must have set them.
        notePanel.setButton1Action(generalNotesAction);
        notePanel.setButton2Action(proteinNotesAction);
        /*ここまでを踏襲するようにプラグインのメニューも作成する*/
        createPluginMenu();
        /*ツールバー一覧*/
        jtoolbarsSystemDefault = new CellDToolBar[]{fileMenuToolBar, editMenuToolBar, alignmentMenuToolBar, 
        															componentMenuToolBar, viewMenuToolBar, 
        															editToolToolBar, reactionSymbolCreatorBar, speciesToolBar, reactionToolBar, mixedNotationReactionToolBar, 
        															compartmentToolBar, layerSymbolToolBar, macroToolBar};
        /*デフォルトのツールバーのフラグをtrueに変更*/
        for(int i=0;i<jtoolbarsSystemDefault.length;i++){
        	// Null entries are skipped, so a toolbar that was not created drops out silently.
        	if(jtoolbarsSystemDefault[i] != null){
        		// Set before InitToolbarVisibleState so that step sees which toolbars belong to
        		// the main window.
        		jtoolbarsSystemDefault[i].setIsToolbarOfMainWindowFlg(true);
        	}
        }
        /*Toolbarの表示状態の初期化*/
        InitToolbarVisibleState();

        jTabbedPane3.add("NOTE", notePanel);
        // getTabCount()-1 is the NOTE tab just added.
        jTabbedPane3.setToolTipTextAt(jTabbedPane3.getTabCount()-1,notePanel.getToolTipText());
   	 	/*ListingEditorパネル作成*/
        JScrollPane sclpn = new JScrollPane();
        JPanel jPanelMiriam2 = new JPanel(new BorderLayout());
        // miriamListingEditorPanel is static and is not created in this method; it must already be
        // set before the MIRIAM tab is built.
        jpanelMiriamButton = new MiriamListingEditorButtonPanel(miriamListingEditorPanel);
        jPanelMiriam2.setPreferredSize(new Dimension(740, 320));
        jPanelMiriam2.add(jpanelMiriamButton, BorderLayout.NORTH);
        jPanelMiriam2.add(miriamListingEditorPanel, BorderLayout.CENTER);
        sclpn.setViewportView(jPanelMiriam2);  
        sclpn.setBorder(BorderFactory.createEmptyBorder());
        sclpn.setPreferredSize(new Dimension(320,235));
        sclpn.setAutoscrolls(true);
        jTabbedPane3.add("MIRIAM",sclpn);
    	// Index 0 is the NOTE tab.
    	jTabbedPane3.setSelectedIndex(0);
       
        vctMainWindowPanels.add(jTabbedPane3);
		
        splash.info("initializing SBML dialogs..");

        sbmlPanelLists = new SBMLPanelLists(this);
        // Mode 2 is the same mode given to the protein, gene, RNA and antisense RNA lists below.
        sbmlPanelLists.setListElementDialogMode(2);

        SBaseDialog dialog = null;
        SBaseDialog[] sbsdlglst;

        // Element dialogs 0 to 11 are probed and null ones are skipped. The map is keyed by class,
        // so a later dialog of the same class replaces an earlier one.
        for (int i = 0; i < 12; i++) {
        	dialog = sbmlPanelLists.getElementDialog(i);
        	if (dialog != null) {
        		mapDialogs.put(dialog.getClass(), dialog);

				// 【Modifiers】ダイアログの取得
        		if (dialog instanceof ReactionDialog) {
        			ReactionDialog reacDlg = (ReactionDialog)dialog;

        			// 【Reactants】【Products】ダイアログを格納
        			sbsdlglst = new SBaseDialog[2];
        			// A null child dialog here throws on getClass().
        			sbsdlglst[0] = reacDlg.getChildDialog("Reactants");
        			sbsdlglst[1] = reacDlg.getChildDialog("Products");
        			// Reactants and Products are stored together as an SBaseDialog[] under the
        			// class of the Reactants dialog. A lookup for that class returns the array,
        			// not a single dialog.
        			mapDialogs.put(sbsdlglst[0].getClass(), sbsdlglst);

        			// Stored singly. If it shares the Reactants dialog class, it overwrites the
        			// array entry.
        			SBaseDialog modfdlg = reacDlg.getChildDialog("Modifiers");
            		mapDialogs.put(modfdlg.getClass(), modfdlg);
        		}
        	}
        }

        MyTreePanel mytree = myTreePanel;
        mytree.setPanelLists(sbmlPanelLists);
        loupedialog = new LoupeDialog2(this);

        editcomponentsdialog = new EditComponentsDialog2(this, "Default Component Setting", applyToAllAction, false);
        editreactionsdialog = new EditReactionsDialog(this, "Default Reaction Setting", null, false);

        macroUIdialog = new MacroUIsettingDialog(this, "Macro UI Setting", null, true);
        // These three come from getInstance, so the map holds the same objects that getInstance
        // returns.
        setIconSizeDialog = SetIconSizeDialog.getInstance(this);
        selectResidueModificationDialog = SelectResidueModificationDialog.getInstance(this);        
        reactionTarget = ReactionTargetDialog.getInstance(this); 
        miriamEditDialog = new MiriamEditDialog(this);
        miriamMainDialog = new MiriamMainDialog(this);
        miriamListingEnhanceEditorDialog = new MiriamListingEditorDialog(this);

        // Other code finds dialogs through mapDialogs by class, so each dialog that must be
        // reachable is registered here.
        mapDialogs.put(editcomponentsdialog.getClass(), editcomponentsdialog);
        mapDialogs.put(editreactionsdialog.getClass(), editreactionsdialog);

        mapDialogs.put(macroUIdialog.getClass(), macroUIdialog);
        mapDialogs.put(gLogicGateDefaultSettingDialog.getClass(), gLogicGateDefaultSettingDialog);
        mapDialogs.put(miriamEditDialog.getClass(), miriamEditDialog);
        mapDialogs.put(miriamMainDialog.getClass(), miriamMainDialog);
        mapDialogs.put(miriamListingEnhanceEditorDialog.getClass(), miriamListingEnhanceEditorDialog);
	mapDialogs.put(setIconSizeDialog.getClass(), setIconSizeDialog);
	mapDialogs.put(selectResidueModificationDialog.getClass(), selectResidueModificationDialog);
	mapDialogs.put(reactionTarget.getClass(), reactionTarget);

        // Collapsing sets fromListEvent before clearSelection. The selection event that
        // clearSelection fires is then swallowed by the selection listener below.
        TreeExpansionListener treecntl = new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent evt)
            {
                MyTreePanel tree;

                tree = myTreePanel;
                tree.setVisible(true);
                tree.resetSelectedNode();
            }

            public void treeCollapsed(TreeExpansionEvent evt)
            {
                MyTreePanel tree;

                tree = myTreePanel;
                tree.setFromListEvent(true);
                tree.clearSelection();
                tree.resetSelectedNode();
            }
        };
        myTreePanel.addTreeExpansionListener(treecntl);

        // Mirrors a tree selection onto the compartment, species and reaction list panels, then
        // onto the extension lists. It does nothing when there is no model open.
        TreeSelectionListener    treeslc = new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt)
            {
                MyTreePanel mytree;

                if (jTabbedPane1 == null || getModelCounts() <= 0 ||
                    getCurrentModel() == null) return;

                mytree = myTreePanel;
                // One-shot flag: it is cleared and this event ignored, so a selection made on the
                // tree's behalf does not bounce back into the lists.
                if (mytree.isFromListEvent() == true) {
                    mytree.setFromListEvent(false);
                    return;
                }
                if (mytree.isEventOnTree() == false) {
                    return;
                }
                getCurrentModel();
                TreePath[] allpath = mytree.getSelectionPaths();
                // A null or empty selection leaves the lists as they are.
                if (allpath == null ||
                    (allpath != null && allpath.length <= 0)) return;

                String type = mytree.getSelectedType(allpath[0]);
                if (type == null) return;
                String newtype;
                
                // The selection is kept to one type. If any path's type differs from the first,
                // the paths changed by this event are removed. Removing them fires this listener
                // again, and the selection is read afresh below.
                if(allpath.length > 1){
                    for(int i=1; i < allpath.length; ++i){
                        newtype = mytree.getSelectedType(allpath[i]);
                        if(type.compareTo(newtype) != 0){
                        	/*異なる階層のNodeのPathは削除する*/
                        	TreePath[] workpath;
                        	workpath = evt.getPaths();
                        	int workpathcount;
                            workpathcount = workpath.length;
                        	mytree.removeSelectionPaths(evt.getPaths());
                            break;
                        }
                    }
                }                
                boolean select = false;
                // Read again because the block above may have changed the selection.
                TreePath[] newallpath = mytree.getSelectionPaths();
                int[] idxarray = new int[newallpath.length];
                int aryidx = 0;

                for (int i = 0; i < newallpath.length; ++i) {
                    Vector val = mytree.getSelectedNode(newallpath[i]);
                    // Leaf node: element 1 is the row within its type, mapped to the matching list
                    // panel row.
                    if (val.size() >= 2) {
                        Integer lno;
                        lno = (Integer)val.elementAt(1);/*all paths of type */
                        idxarray[aryidx] = getListPanelRowByTreeRow(type, lno.intValue());
                        aryidx++;
                    } else {
                        // Folder node: it selects every row of its type in place of any leaf rows,
                        // and the loop stops at the first folder. For example, a count of 3 gives
                        // rows for tree rows 0, 1 and 2. Reactions, or a count of 0, leave
                        // idxarray null.
                        Vector dirval = mytree.getSelectedDirNode(newallpath[i]);
                        if (dirval.size() > 0) {
                            idxarray = null;
                            if (type.equals("Reactions") == true) break;
                            Integer count;
                            count = (Integer)dirval.elementAt(1);/* path of 'type'*/
                            
                            int totalcount;
                            totalcount = count.intValue();

                            if (totalcount > 0) {
                                // select is set only when a whole folder is chosen, so only then
                                // are the tree nodes reselected below.
                                select = true;
                                idxarray = new int[totalcount];
                                for (int j = 0; j < totalcount; ++j) {
                                    idxarray[j] = getListPanelRowByTreeRow(type, j);
                                }
                            }
                        }
                        break;
                    }
                }
                SBase[]       bases = null;
                int           listType = 0;

                // List panel indices follow the casts below: 2 holds compartments, 3 species and 6
                // reactions. The other two lists are cleared so only the matching list keeps a
                // selection. The skip flag is set only for the duration of selectElement.
                if(type.compareTo("Species") == 0){
                    SBaseListPanel listpanel;
                    listpanel = sbmlPanelLists.getSBaseListPanel(2);
                    listpanel.setFromTreeEvent(true);
                    listpanel.clearSelectElement();
                    listpanel = sbmlPanelLists.getSBaseListPanel(6);
                    listpanel.setFromTreeEvent(true);
                    listpanel.clearSelectElement();
                    listpanel = sbmlPanelLists.getSBaseListPanel(3); 
                    listpanel.setSkipflg(true);
                    listpanel.setFromTreeEvent(true); 
                    listpanel.selectElement(idxarray);
                    listpanel.setSkipflg(false);
                    bases = listpanel.getSelectedElements();
                    listType = 3;
                }else if(type.compareTo("Compartments") == 0){
                    SBaseListPanel listpanel;
                    listpanel = sbmlPanelLists.getSBaseListPanel(3);
                    listpanel.setFromTreeEvent(true);
                    listpanel.clearSelectElement();
                    listpanel = sbmlPanelLists.getSBaseListPanel(6);
                    listpanel.setFromTreeEvent(true);
                    listpanel.clearSelectElement();
                    listpanel = sbmlPanelLists.getSBaseListPanel(2);
                    listpanel.setSkipflg(true);
                    listpanel.setFromTreeEvent(true);
                    listpanel.selectElement(idxarray);
                    listpanel.setSkipflg(false);
                    bases = listpanel.getSelectedElements();
                    listType = 2;
                }else if(type.compareTo("Reactions") == 0){
                    SBaseListPanel listpanel;
                    listpanel = sbmlPanelLists.getSBaseListPanel(3);
                    listpanel.setFromTreeEvent(true);
                    listpanel.clearSelectElement();
                    listpanel = sbmlPanelLists.getSBaseListPanel(2);
                    listpanel.setFromTreeEvent(true);
                    listpanel.clearSelectElement();
                    listpanel = sbmlPanelLists.getSBaseListPanel(6);
                    listpanel.setSkipflg(true);
                    listpanel.setFromTreeEvent(true);
                    listpanel.selectElement(idxarray);
                    listpanel.setSkipflg(false);
                    bases = listpanel.getSelectedElements();
                    listType = 6;
                }

                // bases stays null for any type other than the three handled, and then nothing
                // further is synced.
                if (bases != null) {
                    String id = null;
                    String name = null;

                    mytree.clearSelectedNode();
                    for (int i = 0; i < bases.length; ++i) {
                        // id is reset for each element. Elements with a null name are not added to
                        // the tree's selected nodes.
                        id = "";
                        if (listType == 2) {
                            name = ((Compartment)bases[i]).getName();
                            id = ((Compartment)bases[i]).getId();
                        } else if (listType == 3) {
                            name = ((Species)bases[i]).getName();
                            id = ((Species)bases[i]).getId();
                        } else if (listType == 6) {
                            name = ((Reaction)bases[i]).getName();
                            id = ((Reaction)bases[i]).getId();
                        }
                        if (name != null) {
                            if (select == true) {
                                mytree.selectNode(listType, id);
                            }
                            mytree.addSelectedNode(listType, id, name);
                        }
                    }
	                // The four extension lists are rebuilt from the current frame's selection
	                // after every handled tree selection.
	                proteinListPanel.setFromTreeEvent(true);
	                proteinListPanel.clearSelectElement();
	                proteinListPanel.selectElement(currentSBFrame.getSelectedProteinEtcVector("Protein"));
	                geneListPanel.setFromTreeEvent(true);
	                geneListPanel.clearSelectElement();
	                geneListPanel.selectElement(currentSBFrame.getSelectedProteinEtcVector("Gene"));
	                rnaListPanel.setFromTreeEvent(true);
	                rnaListPanel.clearSelectElement();
	                rnaListPanel.selectElement(currentSBFrame.getSelectedProteinEtcVector("RNA"));
	                antisensernaListPanel.setFromTreeEvent(true);
	                antisensernaListPanel.clearSelectElement();
	                antisensernaListPanel.selectElement(currentSBFrame.getSelectedProteinEtcVector("AntiSenseRNA"));
                }
            }
        };
        myTreePanel.addTreeSelectionListener(treeslc);

        // Any layer tree change first deselects all graphics in the current model. Only
        // deselectAll is guarded; an exception there is ignored so the tree handling still runs.
        TreeSelectionListener    layertreeslc = new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt)
            {
                LayerTreePanel mytree;
                mytree = layerTreePanel;
                if (mytree.isFromListEvent() == true) {
                    mytree.setFromListEvent(false);
                    return;
                }

                if(currentSBFrame != null &&
                   currentSBFrame.getSBModel() != null &&
                   currentSBFrame.getSBModel().getGStructure() != null)try{
                       currentSBFrame.getSBModel().getGStructure().deselectAll();
                   }catch(Exception ee){}
                
                if (mytree.isEventOnTree() == false) {
                    return;
                }
                
                getCurrentModel();
                TreePath[] allpath = mytree.getSelectionPaths();
                if (allpath == null ||
                    (allpath != null && allpath.length <= 0)) return;
                boolean select = false;
                TreePath[] newallpath = mytree.getSelectionPaths();
                int[] idxarray = new int[newallpath.length];
                int aryidx = 0;

                for (int i = 0; i < newallpath.length; ++i) {
                    Vector val = mytree.getSelectedNode(newallpath[i]);
                    // A non-leaf node selects everything in the selected layer and enables the
                    // layer toolbar buttons. With no layer selected, the buttons are disabled.
                    if (val.size() < 2) {
                        LayerManager m = getSelectedLayer();
                        if(m != null){
                        	// 全コンポーネントを選択します。
                        	if(currentSBFrame != null && currentSBFrame.getSBModel() != null) {
                        		currentSBFrame.getSBModel().getGStructure().selectAll(m);
                        		layerSymbolToolBar.setEnabledAllButtons(true);
                        	}
                        }else{
                        	if(currentSBFrame != null && currentSBFrame.getSBModel() != null) {
                        		layerSymbolToolBar.setEnabledAllButtons(false);
                        	}
                        }
                        mytree.addSelectedNode();
                    }
                }
                return;
            }
        };
        layerTreePanel.addTreeSelectionListener(layertreeslc);

        // The listeners above read these list panels only when they fire, so the panels must exist
        // before the first tree event arrives.
        proteinListPanel = new ListPanel();
        proteinListPanel.setName("Proteins");
        proteinListPanel.setToolTipText("list Of Proteins");

        proteinDialog = new ProteinDialog2(this);
        proteinDialog.setTitle("Protein");
        proteinListPanel.setElementDialog(proteinDialog);
        proteinListPanel.setElementDialogMode(2);

        geneListPanel = new ListPanel();
        geneListPanel.setName("Genes");
        geneListPanel.setToolTipText("list Of Genes");

        geneDialog = new GeneDialog2(this);
        geneDialog.setTitle("Gene");
        geneListPanel.setElementDialog(geneDialog);
        geneListPanel.setElementDialogMode(2);

        rnaListPanel = new ListPanel();
        rnaListPanel.setName("RNAs");
        rnaListPanel.setToolTipText("list Of RNAs");
        rnaDialog = new RNADialog2(this);
        rnaDialog.setTitle("RNA");
        rnaListPanel.setElementDialog(rnaDialog);
        rnaListPanel.setElementDialogMode(2);

        antisensernaListPanel = new ListPanel();
        antisensernaListPanel.setName("asRNAs");
        antisensernaListPanel.setToolTipText("list Of Antisense RNAs");
        antisensernaDialog = new AntiSenseRNADialog2(this);
        antisensernaDialog.setTitle("AntisenseRNA");
        antisensernaListPanel.setElementDialog(antisensernaDialog);
        antisensernaListPanel.setElementDialogMode(2);
        	        
        // Extension dialogs are registered by class like the others.
        mapDialogs.put(proteinDialog.getClass(), proteinDialog);
        mapDialogs.put(geneDialog.getClass(), geneDialog);
        mapDialogs.put(rnaDialog.getClass(), rnaDialog);
        mapDialogs.put(antisensernaDialog.getClass(), antisensernaDialog);                      

        setList();

        // The filer receives every list panel and the model tree only after all of them are built.
        filer.setSBMLPanelLists(sbmlPanelLists, proteinListPanel, geneListPanel,
                                rnaListPanel, antisensernaListPanel, myTreePanel);
        initOperational(sbmlPanelLists, proteinListPanel, geneListPanel, rnaListPanel, antisensernaListPanel);

        // isEditMode is static and is not set in this method. The palette dialog exists only when
        // edit mode was on before start-up.
        if (isEditMode) {
            splash.info("initializing palettes..");
            paletteDialog = new SBSymbolPaletteDialog(this);/*シンボルパレット*/
            mapDialogs.put(paletteDialog.getClass(), paletteDialog);
            editcomponentsdialog.setPaletteDlg(paletteDialog, null);
            int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 26;
       }

        // name expression helpdialog setting
        JEditorPane jepane = new JEditorPane();
        jepane.setContentType("text/html");
        helpdialog = new HelpDialog(this, "Input rule of the special expressions", jepane);
        helpdialog.setNameExpressionHelpString();
        
        // CellDesigner Help dialog setting
        JEditorPane cdjepane = new JEditorPane();
        cdjepane.setContentType("text/html");
        cdHelpDialog = new HelpDialog(this, "CellDesigner Help", cdjepane);
        String helpStr = "All related information is available from"
        			   + "<center>http://app.example/,</center>" +
        			   "and all help documents are located at"
        			   +"<center>http://app.example/help/.</center>";
        cdjepane.setText(helpStr);
        // Fixed size of 280 by 160 for the short help text.
        cdHelpDialog.setSize(280, 160);
        
        setToolbarOfMainWinFromCurrData();
        splash.info("initializing done.");
        // The splash is hidden before endInitial.
        splash.setVisible(false);        
        splash.endInitial();

        // パネルの大きさ設定
        Dimension size = getSize();
        // Width floor of 360 pixels; the height is kept. For example, 300 by 500 becomes 360 by
        // 500.
        if(size.width < 360){
        	setSize(360, size.height);
        }
    }

  private void createMacMenu()
  {
	  MRJAdapter.addQuitApplicationListener(new ActionListener()
      {
		    public void actionPerformed(ActionEvent e)
		    {
		      exitFrame(true);
		    }
      });
	  
	  MRJAdapter.addAboutListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          splash.show();
        }
      });
	  
	  MRJAdapter.addPreferencesListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showEditComponentDialog();
        }
      });
  }

  /*****************************
    * リストパネルにリスナーを登録
    *****************************/
  public void AddSBaseListPanelListener(SBaseListPanel sBaseListPanel)
  {
	  sBaseListPanel.addSBaseListPanelListener(new MyListListener(-1));  
  }
  
  /***************************************
    * モデルにまつわる各リストの操作を設定
    ***************************************/
  private void initOperational( SBMLPanelLists _sbmlPanelLists
                                                 ,SBaseListPanel _proteinListPanel
                                                 ,SBaseListPanel _geneListPanel
                                                 ,SBaseListPanel _rnaListPanel
                                                 ,SBaseListPanel _antisensernaListPanel)
  {
    // List panels 0 to 11 get a listener numbered by their index. Panel 1 holds units.
    for(int i=0; i<12; i++)
    {
      SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(i);
      panel.addSBaseListPanelListener( new MyListListener(i) );
      
      if( i==1) { // for Units
        boolean[] unit_editable = {true, true, false};
        panel.setEditableInfo(unit_editable);
      }
      vctMainWindowPanels.add(panel);
    }
    // The four separate panels take listener numbers 12 to 15, after the shared lists.
    _proteinListPanel.addSBaseListPanelListener( new MyListListener(12) );
    {
      boolean[] protein_editable = {false, false, true};
      _proteinListPanel.setEditableInfo(protein_editable);
    vctMainWindowPanels.add(_proteinListPanel);
    }
    _geneListPanel.addSBaseListPanelListener( new MyListListener(13) );
    {
      boolean[] gene_editable = {false, false, true};
      _geneListPanel.setEditableInfo(gene_editable);
      vctMainWindowPanels.add(_geneListPanel);
    }
    _rnaListPanel.addSBaseListPanelListener( new MyListListener(14) );
    {
      boolean[] rna_editable = {false, false, true};
      _rnaListPanel.setEditableInfo(rna_editable);
      vctMainWindowPanels.add(_rnaListPanel);
    }
    _antisensernaListPanel.addSBaseListPanelListener( new MyListListener(15) );
    {
       boolean[] antisenserna_editable = {false, false, true};
      _antisensernaListPanel.setEditableInfo(antisenserna_editable);
      vctMainWindowPanels.add(_antisensernaListPanel);
    }
    // In edit mode the species, compartment and reaction lists, and the three lists inside the
    // reaction dialog, lose buttons 0, 2 and 3 and the delete key. Only certain cells stay
    // editable.
    if(isEditMode)
    {
      boolean[] species_editable = {false, false, false, false, false, false, false, false, true, false, 
                                   false, false, false, true, false};
      SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(3);
      panel.setEditableInfo(species_editable);
      panel.setButtonVisible(0, false);
      panel.setButtonVisible(2, false);
      panel.setButtonVisible(3, false);
      panel.enableDeleteKey(false);
    
      boolean[] compartments_editable = {false, true, false, false, true, false, false, false};
      panel = _sbmlPanelLists.getSBaseListPanel(2);
      panel.setEditableInfo(compartments_editable);
      panel.setButtonVisible(0, false);
      panel.setButtonVisible(2, false);
      panel.setButtonVisible(3, false);
      panel.enableDeleteKey(false);
    
      boolean[] reactions_editable = {false, false, true, false, false, false, false, false, false};
      panel = _sbmlPanelLists.getSBaseListPanel(6);
      panel.setEditableInfo(reactions_editable);
      panel.setButtonVisible(0, false);
      panel.setButtonVisible(2, false);
      panel.setButtonVisible(3, false);
      panel.enableDeleteKey(false);

      ReactionDialog reactionDialog = (ReactionDialog)_sbmlPanelLists.getElementDialog(6);
      for(int i=0; i<3; i++)
      {
        panel = reactionDialog.getSBaseListPanel(i);
        // The third reaction dialog list also hides button 1.
        if(i==2) panel.setButtonVisible(1, false);
        panel.setButtonVisible(0, false);
        panel.setButtonVisible(2, false);
        panel.setButtonVisible(3, false);
        panel.enableDeleteKey(false);
      }
    
      _proteinListPanel.setButtonVisible(0, false);
      _proteinListPanel.setButtonVisible(2, false);
      _proteinListPanel.setButtonVisible(3, false);
      _proteinListPanel.enableDeleteKey(false); 
      _geneListPanel.setButtonVisible(0, false);
      _geneListPanel.setButtonVisible(2, false);
      _geneListPanel.setButtonVisible(3, false);
      _geneListPanel.enableDeleteKey(false); 
      _rnaListPanel.setButtonVisible(0, false);
      _rnaListPanel.setButtonVisible(2, false);
      _rnaListPanel.setButtonVisible(3, false);
      _rnaListPanel.enableDeleteKey(false); 
      _antisensernaListPanel.setButtonVisible(0, false);
      _antisensernaListPanel.setButtonVisible(2, false);
      _antisensernaListPanel.setButtonVisible(3, false);
      _antisensernaListPanel.enableDeleteKey(false); 
    }
    else
    {
        for(int i=0; i<12; i++){
          SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(i);
          panel.setSelfOperational(false);
        }
        _proteinListPanel.setSelfOperational(false);     
        _geneListPanel.setSelfOperational(false);     
        _rnaListPanel.setSelfOperational(false);     
        _antisensernaListPanel.setSelfOperational(false);     
    }
    
    boolean[] parameters_editable = {false, true, true, true, false, false};
    SBaseListPanel panel = _sbmlPanelLists.getSBaseListPanel(4);
    panel.setEditableInfo(parameters_editable);
    ((ListPanel)panel).setJTobggleButtonVisible(false);

    boolean[] rules_editable = {false, false, false, false};
    boolean[] rules_editable1 = {false, false, false, false};
    boolean[] rules_editable2 = {false, false, false, false};
    boolean[] rules_editable3 = null;
    panel = _sbmlPanelLists.getSBaseListPanel(5);
    panel.setEditableInfo(rules_editable, rules_editable1, rules_editable2, rules_editable3);
    ((ListPanel)panel).setJTobggleButtonVisible(false);

    
    boolean[] events_editable = {false, false, false, false, false, false, false};
    panel = _sbmlPanelLists.getSBaseListPanel(7);
    panel.setEditableInfo(events_editable);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(1);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(0);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    // Panels 14 to 17 only have the toggle button hidden; no MyListListener is added to them here.
    panel = _sbmlPanelLists.getSBaseListPanel(14);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(15);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(16);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
    panel = _sbmlPanelLists.getSBaseListPanel(17);
    ((ListPanel)panel).setJTobggleButtonVisible(false);
    
  }
  
  private class MyListListener implements SBaseListPanelListener
  {
	  int listNumber;
    public MyListListener(int i){listNumber = i;}
    public void elementAdded(SBase sbase)
    {
      resetMainWindowTree();
    }
    
    public void elementUpdated(SBase sbase, String[] oldValues)
    {
      resetMainWindowTree();
    }
    public void elementsRemoved(SBase[] sbases, int[] index)
    {
      resetMainWindowTree();
    }
    public void elementsSelected(SBase[] sbases)
    {
      // MainWindowのツリー上のSBaseを選択
      highlightNode(0, null, null ,true);
      for(int i=0; i<sbases.length; i++)
      {
          SBase sbase = sbases[i];
          if(sbase instanceof Compartment)
            highlightNode(2,((Compartment)sbase).getId(),((Compartment)sbase).getName(),false);
          else if(sbase instanceof Species)
            highlightNode(3,((Species)sbase).getId(),((Species)sbase).getName(),false);
          else if(sbase instanceof Reaction)
            highlightNode(6,((Reaction)sbase).getId(),((Reaction)sbase).getName(),false);
      }
    }

    public void elementsDeselected()
    {
      getCurrentModel();
      
      // MainWindowのツリー上のSBase選択を解除
      highlightNode(0, null, null, true);
    }
    public void elementsDeselectedByList(){}
    public void elementMousePressed(SBase sb){}

    private void highlightNode(int type, String id, String name, boolean clrflg)
    {
      MyTreePanel mytree = myTreePanel;
      // Tree events are off while the selection is changed here. Both return paths must switch
      // them back on.
      mytree.setEventOnTree(false);
      if(clrflg)
      {
        myTreePanel.clearSelection();
        mytree.clearSelectedNode();
      }

      // A null id only clears the selection and highlights nothing.
      if(id==null)
      {
        mytree.setEventOnTree(true);
        return;
      }

      mytree.selectNode(type, id);
      mytree.addSelectedNode(type, id, name);

      mytree.setEventOnTree(true);
    }
    
  }
  
  public static String appName()
  {
    // The edit mode flag also picks the application name.
    if(isEditMode) return "CellDesigner";
    else return "CellDesignerReader";
  }

  public Point getWindowLocation() { return getLocation(); }

  public Dimension getWindowSize() { return getSize(); }

  public SelectResidueModificationDialog getSelectResidueModificationDialog(){
	  return selectResidueModificationDialog; }
  
  public ReactionTargetDialog getReactionTargetDialog(){ return reactionTarget; }

  public static void exit()
  {
    // Debug output is closed and preferences saved before the SBW disconnect. A failed disconnect
    // is ignored so Application.exit is always reached.
    Debug.close();
    Preference.save();
    if(sbwUtil!=null) {
      try
      {
        SBWUtil.disconnect();
      }
      catch(Exception ex){}
    }
    Application.exit();
  }

  private void setPreferenceBeforeExit()
  {
    Preference.recentFiles = recentFiles;
    Preference.openingPath = fileManager.currentOpeningDir();
    Preference.savingPath = fileManager.currentSavingDir();
    Preference.saveWindowLayoutInfo(this);
    // Position and size are stored only for a normal window, so a minimized or maximized frame
    // never overwrites the saved bounds.
    int state = getExtendedState();
    if(state == Frame.NORMAL){
      Preference.windowPosition = getWindowLocation();
      Preference.windowSize = getWindowSize();
    }else if (state == Frame.ICONIFIED){
      state = Frame.NORMAL;
    }else if (state == (Frame.ICONIFIED | Frame.MAXIMIZED_BOTH)){
      state = Frame.MAXIMIZED_BOTH;
    }
    Preference.windowState = state;
    Preference.inputRepeatOn = isInputRepeat;
  }

  public void setList()
  {
    // Tab order: species, protein, gene, RNA, antisense RNA, reactions, compartments, parameters,
    // lists 0 and 1, rules, events, then lists 14 to 17. The loop bound 16 must equal this array's
    // length.
    SBaseListPanel[] listPanels = 
      {sbmlPanelLists.getSBaseListPanel(3), proteinListPanel,geneListPanel,rnaListPanel,antisensernaListPanel,sbmlPanelLists.getSBaseListPanel(6), 
       sbmlPanelLists.getSBaseListPanel(2), sbmlPanelLists.getSBaseListPanel(4),
       sbmlPanelLists.getSBaseListPanel(0), sbmlPanelLists.getSBaseListPanel(1),sbmlPanelLists.getSBaseListPanel(5),
       sbmlPanelLists.getSBaseListPanel(7),sbmlPanelLists.getSBaseListPanel(14),sbmlPanelLists.getSBaseListPanel(15),
       sbmlPanelLists.getSBaseListPanel(16),sbmlPanelLists.getSBaseListPanel(17)};
    for(int i=0; i<16; i++){
      jTabbedPane2.add(listPanels[i].getName(), listPanels[i]);
      // The tooltip goes on the tab just added, at the last index.
      jTabbedPane2.setToolTipTextAt(jTabbedPane2.getTabCount()-1, listPanels[i].getToolTipText());
    }
    jTabbedPane2.setSelectedIndex(0);
  }

  public void closeModelByTab(MultiWindowFrame model)
  {
    fileManager.closeModelByTab(model);
  }

  public void addPanelToTabbedPane(MultiWindowFrame panel)
  {
    jTabbedPane1.add(panel.getFilename(),panel);
    int tabcount = jTabbedPane1.getTabCount();
    // UI type 2 frames are renamed to currentModelTitle after the tab label was already taken from
    // the old file name.
    if(((SBModelFrame)panel).getUIType() == 2){
        panel.setFilename(currentModelTitle);
    }
    
    jTabbedPane1.setSelectedIndex(tabcount-1);
    jTabbedPane1.setToolTipTextAt(tabcount-1,panel.frameTitle());
    // The frame's key listeners are copied onto the tab strip. removePanelToTabbedPane must remove
    // the same listeners when the frame goes.
    KeyListener[] keylisteners = panel.getKeyListeners();
    for (int i = 0; i < keylisteners.length; i++) {
      jTabbedPane1.addKeyListener(keylisteners[i]);
    }
  }

  /**
   * Only the copied key listeners are removed here; the tab itself is not.
   */
  public void removePanelToTabbedPane(MultiWindowFrame multiWindowFrame)
  {
    KeyListener[] keyListeners = multiWindowFrame.getKeyListeners();
    for (int i = 0; i < keyListeners.length; i++) {
      jTabbedPane1.removeKeyListener(keyListeners[i]);
    }
    
  }

  public JFrame getMyFrame() { return this; }

  public JLabel getMyStatusBar() { return statusBar; }    

  public void resizeDrawArea()
  {
    int idx = jTabbedPane1.getSelectedIndex();
    // Nothing is resized when no model tab is selected.
    if(idx < 0) return;
    ZoomFrame current = (ZoomFrame)jTabbedPane1.getComponentAt(idx);
    Dimension size = current.getPreferredOpeningSize();
    TabbedPaneUI ui = jTabbedPane1.getUI();
    Rectangle rect1 = ui.getTabBounds(jTabbedPane1, idx);
    Dimension stsize = current.getStatusBar().getSize();

    size.height += rect1.height + stsize.height;
    size.width += split2.getDividerSize();
    Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	int widthMax = (int)screensize.width - 26;
	int heightMax = (int)screensize.height - 26;
    int divpos = split2.getDividerLocation();
    int divsize = split2.getDividerSize();
    Dimension winsize = getSize();
    Dimension spsize2 = split2.getSize();
    // The divider position is clamped to the split width before it is used in the sums below.
    if(divpos > spsize2.width) divpos = spsize2.width;
    // Width the window must grow by so the left pane fits the model's preferred size plus the
    // divider. A negative value shrinks the window.
    int addw = (int)size.width + divsize - spsize2.width;
    int addh = (int)size.height - spsize2.height;

    // Growth is capped at screen size minus 26. With a 1280-wide screen widthMax is 1254, and the
    // divider is then limited to the split width minus one divider size.
    if(winsize.width + addw > widthMax)
    {
      int addedw = widthMax - winsize.width;
      spsize2.width += addedw;
      divpos = (int)size.width + divsize > spsize2.width - divsize ? spsize2.width - divsize : (int)size.width + divsize;
      winsize.width = widthMax;
    }
    else
    {
      winsize.width += addw;
      divpos = (int)size.width + divsize;
    }
    // Height grows or shrinks by addh but never past screen height minus 26.
    winsize.height = winsize.height + addh > heightMax ? heightMax: winsize.height + addh;
	divideposition = divpos;
    resetDivide = 1;
    setSize(winsize);
    split2.setDividerLocation(divideposition);
    split2.getSize();
    current = (ZoomFrame)getCurrentModel();
    if(current != null)
    {
      current.zoomUp();
      current.zoomDown();
    }
  }
  public void resizeListArea()
  {
    int idx = jTabbedPane2.getSelectedIndex();
    if(idx < 0) return;
	SBaseListPanel current = null;
	// Tab indices 12 to 15 select the four separately held panels. Every other index is passed to
	// getSBaseListPanel as is.
	if(idx == 12)
	{
		current = proteinListPanel;
	}
	else if(idx == 13)
	{
		current = geneListPanel;
	}
	else if(idx == 14)
	{
		current = rnaListPanel;
	}
	else if(idx == 15)
	{
		current = antisensernaListPanel;
	}
	else
	{
		current = (SBaseListPanel)sbmlPanelLists.getSBaseListPanel(idx);
	}
    Dimension size = current.getSize();
    TabbedPaneUI ui = jTabbedPane2.getUI();
    Rectangle rect1 = ui.getTabBounds(jTabbedPane2, idx);

    size.height += rect1.height;
    size.width += split2.getDividerSize();
    Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
	int widthMax = (int)screensize.width - 26;
	int heightMax = (int)screensize.height - 26;
    int divpos = split2.getDividerLocation();
    int divsize = split2.getDividerSize();
    Dimension winsize = getSize();
    Dimension spsize2 = split2.getSize();
    // Extra width the list needs beyond the right pane. With split 800, divider at 300 and divider
    // size 5, the pane is 495; a 600-wide list gives addw 105.
    int addw = (int)size.width - (spsize2.width - divpos - divsize);
    int addh = (int)size.height - spsize2.height;

    if(addw > 0.0){
      // Only the part that fits on screen is added to the window. The rest is taken by moving the
      // divider left, never below 0. With window 1200 and max 1254, 54 is added, and the divider
      // goes from 300 to 300-51-5 = 244.
      if(winsize.width + addw > widthMax){
        int addedw = widthMax - winsize.width;
        winsize.width = widthMax;
        spsize2.width += addedw;
        addw -= addedw;
        divpos = (divpos-addw-divsize)>=0?(divpos-addw-divsize):0;
      }else
      {
        winsize.width += addw;
        divpos -= addw;
      }
    }
    // The window only grows here; a list smaller than the pane leaves the size unchanged.
    if(addh > 0.0 )
    {
      winsize.height = winsize.height + addh > heightMax ? heightMax : winsize.height + addh;
    }
    divideposition = divpos;
    resetDivide = 1;
    setSize(winsize);
    split2.setDividerLocation(divideposition);
    ZoomFrame zoomframe = getCurrentModel();
    if(zoomframe != null)
    {
      zoomframe.zoomUp();
      zoomframe.zoomDown();
    }
  }

  public String getSelectedPanelName()
  {
	Component component = jTabbedPane2.getSelectedComponent();
	// null when the selected tab is not a list panel or no tab is selected.
	if(component != null && component instanceof SBaseListPanel)
	{
		SBaseListPanel selectedPanel = (SBaseListPanel)component;
		return selectedPanel.getName();
	}
    return null;
  }

  // returns the currently selected model in a tab
  public SBModelFrame getCurrentModel()
  {
    // null when no tab is open. Every tab is assumed to hold an SBModelFrame.
    SBModelFrame sbmodelframe = (SBModelFrame)jTabbedPane1.getSelectedComponent();
    return sbmodelframe;
  }

  public int getModelCounts()
  {
    return jTabbedPane1.getTabCount();
  }

  /**
   * The next tab is selected before the current one is removed, wrapping with the modulo; with 3
   * tabs and index 2 selected, index 0 becomes selected. The saved index is still the one removed.
   */
  public void closeCurrentModel()
  {
    int currentindex = jTabbedPane1.getSelectedIndex();
    int tabcount = jTabbedPane1.getTabCount();
    if(tabcount > 1) jTabbedPane1.setSelectedIndex((currentindex+1)%tabcount);
    // Any Throwable from finalize is ignored so the tab is still removed and the reference
    // cleared.
    try{ currentSBFrame.finalize(); }
    catch (Throwable e){}
    jTabbedPane1.remove(currentindex);
    currentSBFrame = null;
    // tabcount was read before removal, so 1 here means the last model has just been closed.
    if(tabcount == 1) activeFrameLost();
  }

  public SBModel getModel(String modelId){
    Vector models = new Vector();
    int modelcount = jTabbedPane1.getTabCount();
    for(int i=0; i<modelcount; i++){
      SBModelFrame sbmodelframe = (SBModelFrame)jTabbedPane1.getComponentAt(i);
      SBModel target = sbmodelframe.getSBModel();
      // The first tab whose model id matches is returned, so with duplicate ids the earlier tab
      // wins. null means no match.
      if(target.getModel().getId().equals(modelId)) return target;
    }
    return null;
  }

  public java.util.Vector getModels(){
    Vector models = new Vector();
    int modelcount = jTabbedPane1.getTabCount();
    for(int i=0; i<modelcount; i++){
      models.add(jTabbedPane1.getComponentAt(i));
    }
    return models;
  }

  /************************************
	 * 選択中のリストをCSV形式で書き出す
	 ***********************************/
  public void exportListToCSV()
  {
	String modelname = getCurrentModelName();
	// Only the last extension is stripped: "a.model.xml" becomes "a.model".
	int dotposition = modelname.lastIndexOf(".");
    if(dotposition != -1) modelname = modelname.substring(0, dotposition);

    // Check for selected tab panel
    Component comp = jTabbedPane2.getSelectedComponent();
    if(!(comp instanceof SBaseListPanel)) return;
    SBaseListPanel selectedpanel = (SBaseListPanel)comp;
    if(selectedpanel == null)
    {
        openErrorDialog("No panel selected.");
      return;
    }

	// Select columns
	ExportCSVEditDialog dialog = ExportCSVEditDialog.getInstance();
	dialog.setSelectedIndex(selectedpanel.getName());
	dialog.setVisible(true);
	// A cancelled column dialog ends the export before any file is chosen.
	if(dialog.isCancel()) return;
	
	// Prepare to save
    String path = PoliteFileDialog.getSelectedFilePath("Export",".csv",1,null);  
      // A null path means no file was chosen, and nothing is written.
      if(path == null) {
      }else{
          File file = new File(path);
          try{
                  BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                bw.write(selectedpanel.getListAsCSV(dialog.getListOfCheckBoxes() ).toString() );
                bw.flush();
                bw.close();
          }catch(Exception e){
            openErrorDialog(e);
        }
    }
  }

    /**
     * This assumes a tab is selected; with no tab the selected component is null.
     */
    private String getCurrentModelName() {
        SBModelFrame sbmodelframe = (SBModelFrame) jTabbedPane1
                .getSelectedComponent();
        return sbmodelframe.getFilename();
    }

    /**
     * 入力の繰り返しモードでなければ,ツールバーを選択モードに戻し,
     * GMouseInterpreterの種類とモードをリセットします.
     */
    public void resetComboBox() {
        // In repeat-input mode the chosen tool stays active after each input; otherwise it returns
        // to selection with an empty type and mode 1.
        if (!isInputRepeat) {
            editToolToolBar.setSelected("SELECT_MODE");
            mouseInterpreter.setType("");
            mouseInterpreter.setMode(1);
        }
    }

    public boolean inqSetNameFlg() {
        return isNameInputDialog;
    }

    public void showLoupeDialog() {
        loupedialog.show();
    }

    public void updateLoupeDialog() {
        if (loupedialog.isShowing()) {
            loupedialog.updateCurrentSBModelFrame();
            repaintLoupeDialog();
        }
    }

    /**
     * 論理的コンテンツに変更があった際のコールバックメソッドです.
     */
    public void logicalContentsRepainted(SBModelFrame sbframe) {
        // Only changes in the active frame refresh the loupe; changes in background tabs are
        // ignored.
        if (sbframe == currentSBFrame) {
            updateLoupeDialog();
        }
    }

    public boolean isLoupeDialogShowing() {
        return loupedialog.isShowing();
    }

    public void repaintLoupeDialog() {
        if (loupedialog.isVisible()) {
            loupedialog.repaint();
        }
    }

    public void showEditComponentDialog() {
        editcomponentsdialog.show();
    }

    public void showEditReactionDialog() {
        editreactionsdialog.show();
    }

    /**
     * The toolbar is reset to selection first, so no input tool stays active while the dialog is
     * open.
     */
    public void showGLogicGateDefaultSettingDialog() {
        resetToolsBarToSelectMode();
        gLogicGateDefaultSettingDialog.resetDialog(true);
    }

    public void showMacroUIDialog() {
        macroUIdialog.show();
    }

    private void setTreeVisible(boolean visible) {
        if (myTreePanel == null) {
            return;
        }
        if (!visible) {
            // The divider position is stored before collapsing to 0; reversing the order would
            // save 0 and the tree could not reopen to its old size.
            Preference.dividepos2 = split1.getDividerLocation();
            split1.setDividerLocation(0);
        } else {
            split1.setDividerLocation(Preference.dividepos2);
        }
        split1.setOneTouchExpandable(visible);
        jSplitBase.setVisible(visible);
    }

    private void setListVisible(boolean visible) {
        if (!visible) {
            // Hiding the list moves the divider to the right edge: width minus right inset minus
            // divider size. For example, 1000 - 2 - 8 = 990. The old position is saved first so
            // showing the list can restore it.
            Preference.dividepos1 = split2.getDividerLocation();
            split2.setDividerLocation(split2.getSize().width
                    - split2.getInsets().right - split2.getDividerSize());
        } else {
            split2.setDividerLocation(Preference.dividepos1);
        }
        split2.setOneTouchExpandable(visible);
        listNotesSplit.setVisible(visible);
    }

    /**
     * 与えられたモデルをアクティブにします.
     */
    public void changeActiveModel(String panelstring) {
        // Tabs are matched by the component's toString(), and only the first match is used. The
        // trees are rebuilt only when that tab was not already selected.
        int idx = jTabbedPane1.getSelectedIndex();
        int modelcount = jTabbedPane1.getTabCount();
        for (int i = 0; i < modelcount; i++) {
            if (jTabbedPane1.getComponentAt(i).toString().equals(panelstring)) {
                if (idx != i) {
                    jTabbedPane1.setSelectedIndex(i);
                    MyTreePanel mytree = myTreePanel;
                    mytree.setTreeNode();
                    LayerTreePanel myLayertree = layerTreePanel;
                    myLayertree.setTreeNode();
                }
                break;
            }
        }
    }

    public void repaintDrawArea() {
    }

    private void resetMyTree() {
        MyTreePanel mytree = myTreePanel;
        mytree.setTreeNode();
        LayerTreePanel myLayertree = layerTreePanel;
        myLayertree.setTreeNode();
    }

    public void resetMainWindowTree() {
        myTreePanel.setTreeNode();
        myTreePanel.resetSelectedNode();
        resetLayerTree();
    }

    public void resetLayerTree() {
        LayerTreePanel myLayertree = layerTreePanel;
        myLayertree.setTreeNode();
    }

    public void addLayerTree(LayerManager newlayer, int index) {
        layerTreePanel.addNode(newlayer, index);
    }

    public void removeLayerTree(LayerManager removelayer) {
        layerTreePanel.removeNode(removelayer);
    }

    public void createRootNode(GStructure g, SBModel sbModel) {
        layerTreePanel.createRootNode(g, sbModel);
    }

    private void toggleTreeShowMode() {
        Preference.showTree = !Preference.showTree;
        setTreeVisible(Preference.showTree);
        showTreeActionMenuItem.setSelected(Preference.showTree);
    }

    /**
     * This does not cycle the mode. It checks the menu item matching listPositionMode (0 hide, 1
     * right, 2 bottom) and reapplies the layout; any other value leaves all three unchecked.
     */
    private void toggleListShowMode() {
        ListMenuItemHide.setSelected(Preference.listPositionMode == 0);
        ListMenuItemRight.setSelected(Preference.listPositionMode == 1);
        ListMenuItemBottom.setSelected(Preference.listPositionMode == 2);
        setListLayout();
    }

    public void setMultiSelectionMode(boolean flg) {
        mouseInterpreter.setMultiSelectMode(flg);
    }

    public static MiriamMainPanel getMiriamMainPanel() {
        return miriamMainPanel;
    }

    public static MiriamEditDialog getMiriamEditDialog() {
        return miriamEditDialog;
    }

    public void documentRenamed() {
        SBModelFrame model = getCurrentModel();
        String title = model.getFilename();
        setTitleToModel(title, model);
    }

    void jTabbedPane2_stateChanged(ChangeEvent e) {
    }

    /**
     * The Garuda backend is stopped only if it exists and was initialized.
     */
    void this_windowClosing(WindowEvent e) {
        if (backend != null && backend.isInitialized()) {
            backend.stopBackend();
        }
        exitFrame(true);
    }

    void jTabbedPane1_mouseClicked(MouseEvent e) {
        // A double-click closes the selected tab; any exception from the cast or the close is
        // ignored and the tab stays open.
        if (e.getClickCount() == 2) {
            int index = jTabbedPane1.getSelectedIndex();
            jTabbedPane1.getComponent(index);
            try {
                closeModelByTab((MultiWindowFrame) jTabbedPane1
                        .getComponent(index));
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Each "-look_and_feel" must be followed by a value; the value is consumed with the flag. Only
     * Metal, Motif, Windows and System are recognised. A later successful flag overrides an
     * earlier one. If no flag succeeds, including unknown or failing values, Metal is used.
     */
    private void setLookAndFeel(String[] argv) {
        boolean lookandfeelflg = false;
        for (int i = 0; i < argv.length; i++) {
            // A trailing "-look_and_feel" with no value is ignored.
            if (argv[i].equals("-look_and_feel") && i + 1 < argv.length) {
                i++;
                if (argv[i].equals("Metal")) {
                    try {
                        UIManager.setLookAndFeel(new MetalLookAndFeel());
                        lookandfeelflg = true;
                    } catch (Exception e) {
                    }
                } else if (argv[i].equals("Motif")) {
                    try {
                        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
                        lookandfeelflg = true;
                    } catch (Exception e) {
                    }
                } else if (argv[i].equals("Windows")) {
                    try {
                        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                        lookandfeelflg = true;
                    } catch (Exception e) {
                    }
                } else if (argv[i].equals("System")) {
                    try {
                        UIManager.setLookAndFeel(UIManager
                                .getSystemLookAndFeelClassName());
                        lookandfeelflg = true;
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (!lookandfeelflg) {
            try {
                UIManager.setLookAndFeel(new MetalLookAndFeel());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keyboard focus is always passed to the menu bar, both on window focus and on any key press.
     */
    void this_focusGained(FocusEvent e) {
        mainMenuBar.requestFocus();
    }

    void this_keyPressed(KeyEvent e) {
        mainMenuBar.requestFocus();
    }

    /**
     * When the exception has no message, the full stack trace text is shown instead, so the dialog
     * is never empty.
     */
    public void openErrorDialog(Exception e) {
        String msg = e.getMessage();
        if (msg == null || msg.length() == 0) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            msg = sw.toString();
        }
        MessageDialog.showMessageDialog(this, "Error Message", "ERROR!", msg);
    }

    public void openErrorDialog(String message) {
        MessageDialog.showMessageDialog(this, "Error Message", "ERROR!", message);
    }

    /**
     * Rebinds the mouse interpreter with the model's new size and resizes the zoom frame before
     * the width change below, so the relayout uses the new size.
     */
    public void modelInformationChanged(SBModel sbmodel) {
        if (currentSBFrame != null) {
            // フレームの幅を1だけ変えて,描画エリアを新しいサイズで再レイアウトさせる.
            Dimension newSize = sbmodel.getModelSize();
            mouseInterpreter.setContext(sbmodel.getGStructure(), factory,
                    newSize);
            currentSBFrame.resizeZoomFrame(newSize);
            Dimension d = currentSBFrame.getSize();
            currentSBFrame.setSize(d.width + 1, d.height);
        }
    }

    public void activeFrameChanged(MultiWindowFrame mwframe) {
        if (mwframe != null) {
            Debug.println("MultiWindow->ACTIVE FRAME <" + mwframe.toString()
                    + ">");
        }
        SBModelFrame sbframe = (SBModelFrame) mwframe;
        // The frame passed in is replaced by the file manager's current model, so the argument
        // only matters for the debug line above.
        sbframe = (SBModelFrame) fileManager.getCurrentModel();
        boolean different = currentSBFrame != sbframe;

        // Panels, dialogs and trees are rebound only when the active frame really changes;
        // repeated notifications for the same frame do nothing.
        if (different) {
            // This must run before currentSBFrame is reassigned, because the UI-type check inside
            // it has to see the frame being left. Pending table edits are cancelled so they are
            // not applied to the panels after they switch to the new model.
            backupListPanelColWidth();
            cancelAllListPanelTableEditing();

            currentSBFrame = sbframe;

            if (currentSBFrame != null) {
                if (currentSBFrame.getUIType() == 1) {
                    setUIToNormal();
                }
            }
            SBModel sbmodel = sbframe.getSBModel();
            mouseInterpreter.setContext(sbmodel.getGStructure(), factory,
                    sbmodel.getModelSize());
            currentSBFrame.setGridSnaped(Preference.isGridSnaped);
            currentSBFrame.setGridShowing(Preference.isGridShowing);
            currentSBFrame.repaintFrameContents();
            currentSBFrame.releasePrevPasteArea();
            sbmlPanelLists.setModel(sbmodel.getModel());

            currentSBFrame.doSBOTermValueChange(sboTermNotCareItem,
                    sboTermSetItem, sboTermRemoveItem,
                    Preference.SBOTERMVALUE_VIEW);

            proteinListPanel.setSBaseList(sbmodel.getListOfProteins());
            proteinListPanel.updateDialog();
            proteinDialog.setSBModel(sbmodel);

            geneListPanel.setSBaseList(sbmodel.getListOfGenes());
            geneListPanel.updateDialog();
            geneDialog.setSBModel(sbmodel);

            rnaListPanel.setSBaseList(sbmodel.getListOfRNAs());
            rnaListPanel.updateDialog();
            rnaDialog.setSBModel(sbmodel);

            antisensernaListPanel.setSBaseList(sbmodel
                    .getListOfAntiSenseRNAs());
            antisensernaListPanel.updateDialog();
            antisensernaDialog.setSBModel(sbmodel);

            // The SBW hooks are static, but they are called only when an SBWUtil instance exists.
            if (sbwUtil != null) {
                SBWUtil.setSBModel(sbmodel);
                SBWUtil.setCurrentDocument(sbmodel.getSBMLDocument());
                changeSBWMenuEnability();
            }

            updateLoupeDialog();
            multiwindowStateChanged();
            if (currentSBFrame.getUIType() == 2) {
                resetToolsBarForSBGNViewer();
            }
            componentSelectionChanged();

            MyTreePanel mytree = myTreePanel;
            mytree.setTreeNode();
            LayerTreePanel myLayertree = layerTreePanel;
            myLayertree.setTreeNode();

            setSBFrameViewModeForGLinks(currentSBFrame,
                    currentSBFrame.getUIType());
            // This runs last, after currentSBFrame holds the new frame, so column visibility
            // follows the new frame's UI type.
            resizeSbasePanelColWidthToFitSBGNViewer();
        }
    }

    /**
     * Column widths are saved only outside the SBGN viewer (UI type 2). In that view the columns
     * are collapsed to width 0, so saving there would store 0 and later restore an invisible
     * column. The species panel is list index 3 and the reaction panel is index 6; only the first
     * column whose header matches is read.
     */
    public void backupListPanelColWidth() {
        if (currentSBFrame == null) {
            return;
        }
        if (currentSBFrame.getUIType() == 2) {
            return;
        }

        SpeciesListPanel speciesList = (SpeciesListPanel) getCurrentModel()
                .getSBModel().getSBMLPanelLists().getSBaseListPanel(3);

        int columnCount = speciesList.getColumnModel().getColumnCount();
        for (int j = 0; j < columnCount; j++) {
            TableColumn column = speciesList.getColumnModel().getColumn(j);
            if (column.getHeaderValue().equals("class")) {
                speciesTabColumLength = column.getWidth();
                break;
            }
        }

        ListPanel reactionPanel = (ListPanel) getCurrentModel().getSBModel()
                .getSBMLPanelLists().getSBaseListPanel(6);
        columnCount = reactionPanel.getColumnModel().getColumnCount();
        for (int j = 0; j < columnCount; j++) {
            TableColumn column = reactionPanel.getColumnModel().getColumn(j);
            if (column.getHeaderValue().equals("type")) {
                reactionTabColumLength = column.getWidth();
                break;
            }
        }
    }

    /**
     * Restores or hides the species "class" and reaction "type" columns to match the current
     * frame's UI type, using the widths kept by backupListPanelColWidth. It does nothing when no
     * frame is active.
     */
    public void resizeSbasePanelColWidthToFitSBGNViewer() {
        if (currentSBFrame == null) {
            return;
        }
        SpeciesListPanel speciesPanel = (SpeciesListPanel) getCurrentModel()
                .getSBModel().getSBMLPanelLists().getSBaseListPanel(3);
        int columnCount = speciesPanel.getColumnModel().getColumnCount();
        for (int j = 0; j < columnCount; j++) {
            TableColumn column = speciesPanel.getColumnModel().getColumn(j);
            if (column.getHeaderValue().equals("class")) {
                // Minimum width is set to the saved width and maximum to Integer.MAX_VALUE before
                // setWidth, because TableColumn clamps width to those bounds. The column can then
                // be widened by the user but not narrowed below the saved width. For example, a
                // saved width of 60 gives a column of 60 that can grow but not shrink.
                if (currentSBFrame.getUIType() != 2) {
                    column.setResizable(true);
                    column.setMinWidth(speciesTabColumLength);
                    column.setMaxWidth(Integer.MAX_VALUE);
                    column.setWidth(speciesTabColumLength);
                    column.setPreferredWidth(speciesTabColumLength);

                } else {
                    // In the SBGN viewer the bounds are all forced to 0 and resizing is disabled,
                    // so the column stays collapsed and the user cannot drag it open.
                    column.setResizable(false);
                    column.setMinWidth(0);
                    column.setMaxWidth(0);
                    column.setWidth(0);
                    column.setPreferredWidth(0);
                }
                break;
            }
        }

        ListPanel reactionPanel = (ListPanel) getCurrentModel().getSBModel()
                .getSBMLPanelLists().getSBaseListPanel(6);
        columnCount = reactionPanel.getColumnModel().getColumnCount();
        for (int j = 0; j < columnCount; j++) {
            TableColumn column = reactionPanel.getColumnModel().getColumn(j);
            if (column.getHeaderValue().equals("type")) {
                if (currentSBFrame.getUIType() != 2) {
                    column.setResizable(true);
                    column.setMinWidth(reactionTabColumLength);
                    column.setMaxWidth(Integer.MAX_VALUE);
                    column.setWidth(reactionTabColumLength);
                    column.setPreferredWidth(reactionTabColumLength);

                } else {
                    column.setResizable(false);
                    column.setMinWidth(0);
                    column.setMaxWidth(0);
                    column.setWidth(0);
                    column.setPreferredWidth(0);
                }
                break;
            }
        }
    }

    /**
     * Detaches the mouse interpreter, lists and species dialogs from any model and hides the
     * loupe. This is used when no model frame remains active.
     */
    public void activeFrameLost() {
        Debug.println("MultiWindow->LOST ACTIVE");
        setUIToNormal();
        currentSBFrame = null;
        mouseInterpreter.releaseContext();
        sbmlPanelLists.setModel(null);

        proteinListPanel.setSBaseList(null);
        proteinDialog.setSBModel(null);

        geneListPanel.setSBaseList(null);
        geneDialog.setSBModel(null);

        rnaListPanel.setSBaseList(null);
        rnaDialog.setSBModel(null);

        antisensernaListPanel.setSBaseList(null);
        antisensernaDialog.setSBModel(null);
        if (sbwUtil != null) {
            SBWUtil.setSBModel(null);
            SBWUtil.setCurrentDocument(null);
            changeSBWMenuEnability();
        }
        multiwindowStateChanged();
        componentSelectionChanged();

        loupedialog.setVisible(false);
        MyTreePanel mytree = myTreePanel;
        mytree.setTreeNode();
        LayerTreePanel myLayertree = layerTreePanel;
        myLayertree.setTreeNode();
    }

    public void exitCalled() {
        exitFrame(true);
    }

    /**
     * Preferences are saved and the program exits only when every document was closed. If any
     * close is refused, the method returns and the window stays open.
     */
    public void exitFrame(boolean msgflg) {
        boolean closed = fileManager.closeAllDocuments(msgflg);
        if (!closed) {
            return;
        }

        // preferenceの設定
        setPreferenceBeforeExit();

        String log = "Exit Celldesigner";
        SBEventRecorder.addLog(log);
        exit();
    }

    public void modelClosed(MultiWindowFrame mwframe) {
        Debug.println("MultiWindow->CLOSE FRAME <" + mwframe.toString() + ">");
        SBModelFrame sbframe = (SBModelFrame) mwframe;

        sbframe.removeZoomFrameListener(this);

        // Dialogにコンポーネントが残っているからそれをクリアする
        loupedialog.clearSBModelFrame();

        jTabbedPane1.remove(sbframe);
        mwframe = null;
        sbframe = null;
        // Clearing the current frame makes the next activeFrameChanged call treat whichever tab
        // becomes active as a change and rebind all panels.
        currentSBFrame = null;

        // After a close the first tab is always selected, not the neighbour of the closed one.
        // When no tab is left, every panel and dialog is detached through activeFrameLost.
        int tabcount = jTabbedPane1.getTabCount();
        if (tabcount > 0) {
            jTabbedPane1.setSelectedIndex(0);
        } else {
            activeFrameLost();
        }
        multiwindowStateChanged();
        componentSelectionChanged();
    }

    /**
     * Binds a newly opened frame to the shared mouse interpreter, grid preferences, lists and
     * species dialogs. It registers this window for zoom and model events so they reach
     * modelInformationChanged and logicalContentsRepainted.
     */
    public void modelOpened(MultiWindowFrame mwframe) {
        Debug.println("MultiWindow->OPEN FRAME <" + mwframe.toString() + ">");
        SBModelFrame sbframe = (SBModelFrame) mwframe;

        if (sbframe != null) {
            if (sbframe.getUIType() == 1) {
                setUIToNormal();
            }
        }
        SBModel sbmodel = sbframe.getSBModel();
        mouseInterpreter.setContext(sbmodel.getGStructure(), factory, sbmodel
                .getModelSize());
        sbframe.setGMouseInterpreter(mouseInterpreter);
        sbframe.setGridSnaped(Preference.isGridSnaped);
        sbframe.setGridShowing(Preference.isGridShowing);
        sbframe.addZoomFrameListener(this);
        sbframe.repaintFrameContents();

        sbmlPanelLists.setModel(sbmodel.getModel());

        proteinListPanel.setSBaseList(sbmodel.getListOfProteins());
        proteinListPanel.updateDialog();
        proteinDialog.setSBModel(sbmodel);

        geneListPanel.setSBaseList(sbmodel.getListOfGenes());
        geneListPanel.updateDialog();
        geneDialog.setSBModel(sbmodel);

        rnaListPanel.setSBaseList(sbmodel.getListOfRNAs());
        rnaListPanel.updateDialog();
        rnaDialog.setSBModel(sbmodel);

        antisensernaListPanel.setSBaseList(sbmodel.getListOfAntiSenseRNAs());
        antisensernaListPanel.updateDialog();
        antisensernaDialog.setSBModel(sbmodel);

        if (sbwUtil != null) {
            SBWUtil.setSBModel(sbmodel);
            SBWUtil.setCurrentDocument(sbmodel.getSBMLDocument());
            changeSBWMenuEnability();
        }

        sbmodel.addSBModelListener(this);
        loupedialog.updateCurrentSBModelFrame();
        multiwindowStateChanged();
        // UI type 2 also needs the toolbar reduced for the SBGN viewer.
        if (sbframe.getUIType() == 2) {
            resetToolsBarForSBGNViewer();
        }
        componentSelectionChanged();
    }

    /**
     * popupの事前トリガーは無効にしてあるため,常にfalseを返す.
     */
    private boolean getPopupPreTrigger(int clickCount, boolean popupTrigger, int modifiersEx) {
        return false;
    }

	public void mouseOperated(double x, double y, int id, int clickCount, MouseEvent e) {
		// Edits are handled one at a time on this window; nothing happens outside edit mode.
		synchronized (this) {
			boolean orderflg = false;
			if (!isEditMode) {
				return;
			}
			boolean popupPreTrigger = getPopupPreTrigger(clickCount, e.isPopupTrigger(), e.getModifiersEx());
			if (mouseInterpreter.checkMode() == 1 && GPaintOrder.checkOrderMode() != 0) {
				orderflg = true;
			}
			// A repeated press that is not a popup trigger counts as a double-click edit, not a
			// drag.
			if (e.getClickCount() > 1 && e.getID() == MouseEvent.MOUSE_PRESSED && !e.isPopupTrigger() && currentSBFrame != null) {
				// in the SBGN viewer mode, editing by double click may be disabled
				if (currentSBFrame.getUIType() == 2) {
					// In the SBGN viewer, the mouse status table may turn off double-click
					// editing.
					boolean enabled = getLastInstance().getMouseStatusForSBGNViewer(e.getID(), 2501);
					if (!enabled){
						return;
					}
				}
				if (mouseInterpreter.isMultiSelectMode()) {
					Object obj = currentSBFrame.getSelectedObject();
					if (obj != null) {
						kickEdit(obj);
					}
				} else {
					currentSBFrame.showIdentityDialog();
				}
			} else {
				mouseInterpreter.mouseDrived((int)x, (int)y, id, e, popupPreTrigger);
				// The cursor and tooltip follow the interpreter state after every forwarded event.
				currentSBFrame.setCursor(Cursor.getPredefinedCursor(mouseInterpreter.getCorsorState()));
				currentSBFrame.setToolTipTextString(mouseInterpreter.getTooltipString());
			}
		}

	}

	/**
	 * Only species aliases, compartment aliases and reaction links are passed on to a list panel's
	 * edit action. Any other selection is ignored.
	 */
	private void kickEdit(Object obj) {
		if (obj instanceof SpeciesAlias) {
			SBaseListPanel pnl = sbmlPanelLists.getSBaseListPanel(3);
			ListPanel listpanel = (ListPanel) pnl;
			listpanel.editButton_action();
		} else if (obj instanceof CompartmentAlias) {
			SBaseListPanel pnl = sbmlPanelLists.getSBaseListPanel(2);
			ListPanel listpanel = (ListPanel) pnl;
			listpanel.editButton_action();
		} else if (obj instanceof ReactionLink) {
			SBaseListPanel pnl = sbmlPanelLists.getSBaseListPanel(6);
			ListPanel listpanel = (ListPanel) pnl;
			listpanel.editButton_action();
		}
	}
	public void setTitleToModel(String title, MultiWindowFrame model) {
		// indexOfComponent gives -1 when the frame is not a tab, so setTitleAt throws. That
		// exception is ignored and no title changes.
		int index = jTabbedPane1.indexOfComponent(model);
		try {
			jTabbedPane1.setTitleAt(index, title);
		} catch (Exception ex) {
		}
	}

	public FilePather getExportFilePather() {
		return exportFilePather;
	}
	public MyAbstractAction getAction(Class cl) {
		return (MyAbstractAction) actionReservoir.get(cl);
	}

	/**
	 * Enables/disables the antialias mode of the currently focused
	 * sb model window.
	 */
    public void setAntialias() {
		// This flips the global preference and keeps the menu item and the toolbar button in step
		// with it.
		Preference.antialias = !Preference.antialias;
		antialiasActionMenuItem.setSelected(Preference.antialias);
		antialiasButton.setSelected(Preference.antialias);
		//fix GUI
		if (currentSBFrame != null) {
			currentSBFrame.repaintFrameContents();
		}
	}

	/**
	 * SHow AutoLayout default dialog.
	 */
	private void showDefaultAutoLayout() {
		GStructure structure = null;
		MainWindow main = this;
		if (main.currentSBFrame != null) {
			SBModel model = main.currentSBFrame.getSBModel();
			if (model != null) {
				structure = model.getGStructure();
			}
		}
		// The dialog gets a null structure when no frame or model is current.
		new DefaultAutoLayoutDialog(main, structure).show();
	}

	/**
	 * Calls progressBar.paintImmediately when it be necessary to draw.
	 */
	public static void paintImmediately() {
		progressBar.paintImmediately(progressBar.getVisibleRect());
	}
	/**
	 * Start progressBarTask.
	 */
	public static void startProgressBarTask(String s) {
		// Each start makes a new thread, because MyTask only runs while its own thread is the
		// registered one.
		progressBarThread = new Thread(progressBarTask);
		progressBar.setDrawString(s);
		progressBar.setActive(true);
		progressBarThread.start();
	}

	/**
	 * Stop progressBarTask.
	 */
	public static void stopProgressBarTask() {
		progressBar.setDrawString("");
		progressBar.setActive(false);
		progressBar.setDrawStart(0);
		paintImmediately();
		progressBarThread = null;
	}

	/**
	 * Opens the model received from SBW.
	 * @param sModel String of the model to open.
	 */
	public void doAnalysis(String sModel) throws SBWApplicationException {
		StringBuffer sbuf = new StringBuffer(sModel);
		// The progress bar is stopped before the received model is opened.
		stopProgressBarTask();
		//Display the recieved model on CellDesigner
		fileManager.getOpenCommand(sbuf, "SBW");
		changeCPMenuEnability();
		sbuf = null;
	}


	public JSplitPane[] getSplitPanes() {
		return new JSplitPane[] { split1, split2, listNotesSplit, jSplitBase };
	}

	/**
	 * Sets properties of JSplitPanes.
	 */
	private void setSplitPanesProperties() {
		JSplitPane[] splitPaneList = getSplitPanes();
		for (int i = 0; i < splitPaneList.length; i++) {
			// Index i pairs the Preference arrays with the order split1, split2, listNotesSplit,
			// jSplitBase, so each array needs at least four entries.
			splitPaneList[i].setOneTouchExpandable(Preference.panesVisibles[i]);
			splitPaneList[i].setOrientation(Preference.panesOrientations[i]);
			splitPaneList[i].setDividerLocation(Preference.dividerLocations[i]);
		}
	}

	/**
	 * Sets default properties of JSplitPanes.
	 */
	public void setDefaultSplitPanesProperties() {
		// Layout read from saved window info, or a maximized window, keeps its own divider
		// positions.
		if (Preference.isWinLayoutInfoReaded) {
			return;
		}
		if (Preference.windowState == JFrame.MAXIMIZED_BOTH) {
			return;
		}
		//set the min sizes of four components as 0 to set the divider locations freely.
		Dimension treeBaseDimension = jTreeBase.getMinimumSize();
		Dimension jTabbedPane1Dimension = jTabbedPane1.getMinimumSize();
		Dimension jTabbedPane2Dimension = jTabbedPane2.getMinimumSize();
		Dimension jTabbedPane3Dimension = jTabbedPane3.getMinimumSize();

		// Minimum sizes are zeroed so the proportional divider locations below are not held back
		// by child minimums, then the old sizes are put back. The proportions apply to the pane's
		// current size; for example, a 900-pixel split2 puts its divider near 603.
		jTreeBase.setMinimumSize(new Dimension(0, 0));
		jTabbedPane1.setMinimumSize(new Dimension(0, 0));
		jTabbedPane2.setMinimumSize(new Dimension(0, 0));
		jTabbedPane3.setMinimumSize(new Dimension(0, 0));
		jSplitBase.setDividerLocation(0.5);
		split2.setDividerLocation(0.67);
		listNotesSplit.setDividerLocation(0.67);
		
		//restore the min sizes of four components.
		jTreeBase.setMinimumSize(treeBaseDimension);
		jTabbedPane1.setMinimumSize(jTabbedPane1Dimension);
		jTabbedPane2.setMinimumSize(jTabbedPane2Dimension);
		jTabbedPane3.setMinimumSize(jTabbedPane3Dimension);
	}

	/**
	 * Opens the given file as a new model for a plugin. This adds the newly
	 * opened model to the tab and enables the menu items.
	 * @param e ActionEvent from MyPlugin.
	 * @param xmlfile XML file having the model information.
	 * @param inProcessPluginOpenNewModelCmd if the current process is processing open-new-model command.
	 * @param addtoRecentFiles whether the given xml is added to the historyFiles.
	 * @return true when successfully finished.
	 */
	public synchronized boolean setPluginStartedEvent(ActionEvent e, File xmlfile, boolean inProcessPluginOpenNewModelCmd, boolean addtoRecentFiles) {
		SBModelFrame sbframe = getCurrentModel();
		// The flag is saved and forced on so that no message dialogs appear while opening. The
		// finally block restores it even when the open throws. Exceptions are swallowed, so
		// success is judged afterwards from the current model.
		boolean flg = bIgnorAllCheckAndMessageNotice;
		try {
			bIgnorAllCheckAndMessageNotice = true;
			MultiWindowFrame wfrm = fileManager.getOpenCommand(xmlfile, 1, inProcessPluginOpenNewModelCmd, addtoRecentFiles);
			if (jTabbedPane1 != null) {
			    int tabcount = jTabbedPane1.getTabCount();
				// This assumes the newly opened model's tab was appended as the last tab.
				resetPanelTooltip(tabcount - 1, wfrm.frameTitle());
			}
		} catch (Exception ex) {
		} finally {
			bIgnorAllCheckAndMessageNotice = flg;
		}
		if (getCurrentModel() == null) {
			return false;
		}
		// When a file was given and the current model is still the frame that was current before,
		// nothing new was opened, which counts as failure.
		if (xmlfile != null) {
			// An error was occurred.
			if (getCurrentModel() == sbframe) {
				return false;
			}
		}
		getCurrentModel().getSBModel();
		changeCPMenuEnability();
		return true;
	}
	/**
	 * Resets every property to display normal UI.
	 */
	public void setUIToNormal() {
		// Type 1 is the normal mode and type 2 the SBGN viewer; the type also picks the column in
		// each status table.
		resetActionStatas(1);
		resetMenuStatus(1);
		resetPanel(1);
		resetDialogStatus(1);
	}

	public void setUIToSBGNViewer() {
		resetActionStatas(2);
		resetMenuStatus(2);
		resetListeners(2);
		resetPanel(2);
		resetDialogStatus(2);
		//collapse the tree
		for (int i = 1; i < myTreePanel.getRowCount(); i++){
			myTreePanel.collapseRow(i);
		}
		//disable tool bar
		for (int i = 0; i < palettetoolbars.length; i++) {
			palettetoolbars[i].setEnabledAllButtons(false);
		}
		// disable ComplexView menu items
		if (copyChangeComplexViewMenu != null) {
			copyChangeComplexViewMenu.setEnabled(false);
		}

	}
	
	/* get Status from mouseActionStatus array for SBGN Viewer mode
	 */
	public boolean getMouseStatusForSBGNViewer(int event, int eType){
		return getMouseStatus(event,eType, 2);
	}
	
	/* get map status for the event and its detail event type
	 */
	public boolean getMouseStatus(int event, int eType, int type) {
		// Each row holds an int array of event id and detail type in column 0, and a Boolean per
		// mode in column "type". An event with no matching row is treated as enabled.
		for (int i = 0; i < mouseActionStatus.length; i++) {
			int[] e = (int[])mouseActionStatus[i][0];
			if ((e[0] == event) && (eType==e[1])) {
				return ((Boolean) mouseActionStatus[i][type]).booleanValue();
			}
		}
		return true;
	}
	
	/**
	 * Classes must match exactly, so a subclass does not pick up its parent's row. A null object
	 * is disabled, and an object with no row is enabled.
	 */
	public boolean getObjectStatus(Object obj, Object[][] statusList, int type) {
		if (obj == null) {
			return false;
		}
		for (int i = 0; i < statusList.length; i++) {
			Object cla = statusList[i][0];
			if (obj.getClass().equals(cla)) {
				return ((Boolean) statusList[i][type]).booleanValue();
			}
		}
		return true;
	}
	
	/*
	 * Remove listeners which should not listen in the given mode. 
	 */
	public void resetListeners(int type){
		// This requires a current frame with a model. Listeners switched off for the mode are
		// removed here, and nothing in this class adds them back.
		GStructure g = currentSBFrame.getSBModel().getGStructure();
		Vector vct = g.getStructureListeners();
		Vector newVct = new Vector();
		if (vct == null) {
			return;
		}
		for (int i = 0; i < vct.size(); i++) {
			boolean enabled = getListenerStatus(vct.get(i), type);
			if (enabled) {
				newVct.add(vct.get(i));
			}
		}
		// The filtered copy is built before the old list is cleared, so clearing cannot empty
		// newVct even when vct is the same vector.
		g.getStructureListeners().clear();
		g.setStructureListeners(newVct);
	}
	
	/**
	 * Get status for the listener.
	 * @param listener
	 * @param type
	 */
	public boolean getListenerStatus(Object listener, int type){
		return getObjectStatus(listener,listenerStatus, type);
	}

	public void resetPanel(int type) {
		for (int i = 0; i < vctMainWindowPanels.size(); i++) {
			// Every registered panel must be a JComponent. List panels are also told whether they
			// may respond.
			JComponent com = (JComponent) vctMainWindowPanels.get(i);
			boolean enabled = getPanelStatus(com, type);
			setComponentsEnabled(com, enabled);
			if (com instanceof SBaseListPanel) {
				((SBaseListPanel) com).setSBaseListPanelCanRespond(enabled);
			}
		}
	}

	/**
	 * Get status for the panel.
	 * @param panel
	 * @param type
	 */
	public boolean getPanelStatus(Object panel, int type) {
		return getObjectStatus(panel, panelStatus, type);
	}

	/**
	 * Every non-modal dialog is disposed, whatever the type; modal dialogs stay open. Map values
	 * may be one JDialog or an array, and other values are ignored.
	 */
	public void resetDialogStatus(int type) {
		if (mapDialogs != null) {
			Object[] objs = mapDialogs.values().toArray();
			if (objs != null && objs.length > 0) {
				for (int i = 0; i < objs.length; i++) {
					if (objs[i] instanceof JDialog) {
						JDialog dialog = (JDialog) objs[i];
						if (dialog != null && !dialog.isModal()) {
							dialog.dispose();
						}
					} else if (objs[i] instanceof JDialog[]) {
						JDialog[] jdlgs = (JDialog[]) objs[i];
						for (int j = 0; j < jdlgs.length; j++) {
							if (jdlgs[j] != null && !jdlgs[j].isModal()) {
								jdlgs[j].dispose();
							}
						}
					}
				}
			}
		}
		Vector models = getModels();
		for (int j = 0; j < models.size(); j++) {
			SBModelFrame frame = (SBModelFrame) models.get(j);
			if (frame != null) {
				Vector list = frame.getSBModelFrameDialogList();
				// Every entry in a frame's dialog list must be a JDialog.
				for (int k = 0; k < list.size(); k++) {
					JDialog dialog = (JDialog) list.get(k);
					if (dialog != null && !dialog.isModal()) {
						dialog.dispose();
					}
				}
			}
		}
	}

	/**
	 * Reset Action status for Element Editting Modes.
	 * @param type
	 */
	public void resetActionStatas(int type) {
		for (int i = 0; i < actionStatus.length; i++) {
			Object key = actionStatus[i][0];
			// Column 0 is the action class. The enabled state goes to the registered action and to
			// every duplicate of that class.
			boolean enabled = ((Boolean) actionStatus[i][type]).booleanValue();
			if (actionReservoir != null) {
				Action action = (Action) actionReservoir.get(key);
				if (action != null) {
					action.setEnabled(enabled);
				}
			}
			if (actionDuplication != null) {
				Vector vct = (Vector) actionDuplication.get(key);
				if (vct != null) {
					for (int j = 0; j < vct.size(); j++) {
						Action action = (Action) vct.get(j);
						if (action != null) {
							action.setEnabled(enabled);
						}
					}
				}
			}
		}
	}

	/**
	 * Reset menu status.
	 * @param type stand alone and SBGN Viewer mode.
	 */
	public void resetMenuStatus(int type) {
		for (int i = 0; i < menuStatus.length; i++) {
			// Column 0 is the path of menu texts from the menu bar downward. Every step before the
			// last must be a JMenu. If any step is not found, the row is skipped.
			String[] menuNames = (String[]) menuStatus[i][0];
			JMenuItem menu = getJMenuItemFromTop(mainMenuBar, menuNames[0]);
			for (int j = 1; menu != null && j < menuNames.length; j++) {
				menu = getJMenuItemFromTop((JMenu) menu, menuNames[j]);
			}
			if (menu != null) {
				menu.setEnabled(((Boolean) menuStatus[i][type]).booleanValue());
			}
		}
	}

	public JMenuItem getJMenuItemFromTop(JMenuBar menuBar, String name) {
		if (menuBar == null || name == null) {
			return null;
		}
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			JMenuItem menu = menuBar.getMenu(i);
			if (menu != null && menu.getText().equals(name)) {
				return menu;
			}
		}
		return null;
	}

	public JMenuItem getJMenuItemFromTop(JMenu topMenu, String name) {
		if (topMenu == null || name == null) {
			return null;
		}
		for (int i = 0; i < topMenu.getItemCount(); i++) {
			JMenuItem item = topMenu.getItem(i);
			if (item != null && item.getText().equals(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Children are handled depth-first before their container, so a whole subtree takes the same
	 * state.
	 */
	public static void setComponentsEnabled(Component com, boolean enabled) {
		if (com == null) {
			return;
		}
		if (com instanceof Container) {
			Container c = (Container) com;
			for (int i = 0; i < c.getComponentCount(); i++) {
				setComponentsEnabled(c.getComponent(i), enabled);
			}
		}
		com.setEnabled(enabled);
	}
	
	public void setSBFrameViewModeForGAtom(SBModelFrame sbframe, int type){
		boolean flag = false;
		// Only type 2 marks symbols as shown in the SBGN viewer; every other type clears the mark.
		if (type == 2){
			flag = true;
		}
		GStructure g = null;
		// A frame whose structure cannot be read is left unchanged.
		try{
			g = sbframe.getSBModel().getGStructure();
		} catch (Exception ex){
			return;
		}
		if (g == null) {
			return;
		}
		Vector atoms = g.getAtoms();
		if (atoms != null){
			for (int i = 0; i < atoms.size(); i++) {
				if (atoms.get(i) instanceof ElementSpeciesAlias) {
					ElementSpeciesAlias alias = (ElementSpeciesAlias) atoms.get(i);
					SpeciesSymbol symbol =((MonoSpeciesShape)alias.getGFramedShape()).getSpeciesSymbol();
					((SpeciesSymbolImpl)symbol).setIsInSBGNViewer(flag);
				}
			}
		}
		Vector containableAtoms = g.getContainableAtoms();
		if (containableAtoms == null) return;
		
		for (int i = 0; i < containableAtoms.size(); i++) {
			// Complex aliases are changed only when their shape is a MonoSpeciesShape.
			if (containableAtoms.get(i) instanceof ComplexSpeciesAlias) {
				ComplexSpeciesAlias alias = (ComplexSpeciesAlias)containableAtoms.get(i);
				if (alias.getGFramedShape() instanceof MonoSpeciesShape){
					SpeciesSymbol symbol = ((MonoSpeciesShape)alias.getGFramedShape()).getSpeciesSymbol();
					((SpeciesSymbolImpl)symbol).setIsInSBGNViewer(flag);
				}
			}
		}
	}
	
	public void resetToolsBarForSBGNViewer() {
		resetToolsBarToSelectMode();
	}


	public void resetToolsBarToSelectMode() {
		editToolToolBar.setSelected("SELECT_MODE");
		mouseInterpreter.setType("");
		mouseInterpreter.setMode(1);
	}

	public void showMessageDialog(String title, String message, int mtype) {
		// While the ignore flag is set, for example during a plugin open, messages are dropped and
		// not queued.
		if (bIgnorAllCheckAndMessageNotice) {
			return;
		}
		
		int xsize = 400;
		int ysize = 300;
		// Text wraps at word boundaries inside a fixed 400 by 300 preferred area, with only
		// vertical scrolling.
		JScrollPane scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		JTextArea tarea = new JTextArea(message);
		tarea.setLineWrap(true);
		tarea.setWrapStyleWord(true);
		tarea.setEditable(false);
		scroll.getViewport().add(tarea);
		scroll.setPreferredSize(new Dimension(xsize, ysize));
		JOptionPane jpane = new JOptionPane(scroll, mtype);
		JDialog dialog = jpane.createDialog(this, title);
		dialog.setResizable(true);
		dialog.setVisible(true);

	}

	public static boolean isIgnorAllCheckAndMessageNotice() {
		return bIgnorAllCheckAndMessageNotice;
	}

	public static void setIgnorAllCheckAndMessageNoticeFlg(boolean boo) {
		bIgnorAllCheckAndMessageNotice = boo;
	}

	public boolean isCurrentSBModel(SBModel sbframe) {
		if (currentSBFrame == null) {
			return false;
		}
		if (currentSBFrame.getSBModel() == null) {
			return false;
		}
		if (sbframe == null) {
			return false;
		}
		// This compares by identity, not equals.
		if (currentSBFrame.getSBModel() == sbframe) {
			return true;
		}
		return false;
	}

	public NotesDisplayPanel getNotesDisplayPanel() {
		return notePanel;
	}

	public GeneralNotesAction getGeneralNotesAction() {
		return generalNotesAction;
	}
	public ProteinNotesAction getProteinNotesAction() {
		return proteinNotesAction;
	}
	public void cancelAllListPanelTableEditing() {
		if (sbmlPanelLists != null) {
			// Panel indexes 0 to 11 are tried one by one; a failure on one panel does not stop the
			// others.
			for (int i = 0; i < 12; i++) {
				try {
					sbmlPanelLists.getSBaseListPanel(i).editCancel();
				} catch (Exception e) {
				}
			}
		}
	}

    /**
     * Runs only when the frame's UI type is 2. It drops links that the SBGN viewer cannot show,
     * removes reactions whose dropped line ends on a species alias, and turns DRUG species into
     * UNKNOWN. Any exception returns false, but changes made before it stay in place.
     */
    public static final boolean removeGelementsWhichNotFitSBGNViewer(final MainWindow mainWindow) {
        try {
            final JTabbedPane sbaseListPanel = mainWindow.jTabbedPane2;
            final SBModelFrame sbFrm = mainWindow.getCurrentModel();
            final SBModel sbmodel = sbFrm.getSBModel();
            final GStructure gStructure = sbmodel.getGStructure();
            final Model model = sbmodel.getModel();
            final ListOf reactions = model.getListOfReactions();
            final Vector links = gStructure.getLinks();
            final Vector atoms = gStructure.getAtoms();
            final Vector vRemoveLink = new Vector();
            final Vector vRemoveId = new Vector();
            if (sbFrm.getUIType() == 2) {
                if (links.size() > 0) {
                    //reactions
                    int j;
                    // Links are only collected here and removed afterwards, so the vector is never
                    // changed while it is being indexed.
                    for (j = links.size() - 1; j >= 0; --j) {
                        final ReactionLink glink = (ReactionLink)links.get(j);
                        if (glink.getGLinkedShape() instanceof LinkedCreaseLineMixedNotation) {
                            vRemoveLink.add(glink);
                            final LinkedCreaseLineMixedNotation ln = (LinkedCreaseLineMixedNotation)glink.getGLinkedShape();
                            if (ln.getEndTarget() instanceof SpeciesAlias) {
                                vRemoveId.add(glink.getParentReaction().getId());
                            }
                        }
                        else if (!(glink.getGLinkedShape() instanceof UnknownCatalysis) && !(glink.getGLinkedShape() instanceof UnknownInhibition)) {
                            if (glink.getGLinkedShape() instanceof GLogicGate) {
                                final GLogicGate gt = (GLogicGate)glink.getGLinkedShape();
                                if (gt.getRealLine() instanceof LinkedCreaseLineMixedNotation) {
                                    vRemoveLink.add(glink);
                                    // The gate's child links go together with the gate, so no
                                    // branch is left without its gate.
                                    vRemoveLink.addAll(gt.getChildrenLink());
                                }
                                if (gt.getRealLine().getEndTarget() instanceof SpeciesAlias) {
                                    vRemoveId.add(glink.getParentReaction().getId());
                                }
                            }
                        }
                        else {
                            // This branch handles UnknownCatalysis and UnknownInhibition. The cast
                            // assumes both are LinkedCreaseLine; if not, the outer catch returns
                            // false.
                            vRemoveLink.add(glink);
                            final LinkedCreaseLine ln = (LinkedCreaseLine)glink.getGLinkedShape();
                            if (ln.getEndTarget() instanceof SpeciesAlias) {
                                vRemoveId.add(glink.getParentReaction().getId());
                            }
                        }
                    }
                    for (j = 0; j < vRemoveLink.size(); ++j) {
                        links.remove(vRemoveLink.get(j));
                    }
                    //remove reaction ids
                    for (j = 0; j < vRemoveId.size(); ++j) {
                        ((org.sbml.libsbml.ListOfReactions) reactions).remove((String)vRemoveId.get(j));
                    }
                    // This is called after all removals, so it works from the pruned link vector.
                    gStructure.ResetSortedLinks();
                }
                //elements
                if (atoms.size() > 0) {
                    int flag = 3;
                    final String unknownType = "UNKNOWN";
                    final String drugType = "DRUG";
                    for (int i = 0; i < atoms.size(); ++i) {
                        final ElementSpeciesAlias speciesAlias = (ElementSpeciesAlias)atoms.get(i);
                        final MonoSpeciesShape gFramedShape = (MonoSpeciesShape)speciesAlias.getGFramedShape();
                        final MonoSpeciesProperty copy = (MonoSpeciesProperty)gFramedShape.getProperty();
                        final String type = copy.getType();
                        if (type.equals("DRUG")) {
                            // Only name, hypothetical and homodimer are carried over. Every other
                            // property of the species starts from a fresh MonoSpeciesProperty.
                            final MonoSpeciesProperty newProperty = new MonoSpeciesProperty();
                            newProperty.setType("UNKNOWN");
                            newProperty.setName(copy.getName());
                            newProperty.setHypothetical(copy.getHypothetical());
                            newProperty.setHomodimer(copy.getHomodimer());
                            sbmodel.changeSpeciesProperty(speciesAlias, newProperty, flag);
                        }
                    }
                    return true;
                }
            }
            return true;
        }
        catch (Exception myErr) {
            return false;
        }
    }
    
    /**
     * A type of 2 switches the SBGN viewer flag on, and any other value switches it off. Null
     * links, null entries and null shapes are skipped.
     */
    public void setSBFrameViewModeForGLinks(final SBModelFrame sbframe, final int type) {
        GStructure g = null;
        try {
            g = sbframe.getSBModel().getGStructure();
        }
        catch (Exception myErr) {
            return;
        }
        if (g == null) {
            return;
        }
        boolean flag = false;
        if (type == 2) {
            flag = true;
        }
        final Vector links = g.getLinks();
        if (links != null) {
            for (int i = 0; i < links.size(); ++i) {
                if (links.get(i) != null) {
                    final ReactionLink rl = (ReactionLink)links.get(i);
                    if (rl.getGLinkedShape() != null) {
                        rl.getGLinkedShape().setIsInSBGNViewer(flag);
                        if (rl.getGLinkedShape() instanceof GLinkedLineComplex3) {
                            final GLinkedLineComplex3 cmplx3 = (GLinkedLineComplex3)rl.getGLinkedShape();
                            // The process node of a GLinkedLineComplex3 is set separately from the
                            // line itself.
                            cmplx3.getProcessNode().setIsInSBGNViewer(flag);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Saves the frame to a temporary file, reopens it as a new window, and deletes the file in
     * finally whether or not the clone worked. A null frame or file manager, or a failed open,
     * returns false.
     */
    public boolean cloneCurrentSBModeFile(final SBModelFrame objFrame, final boolean displaymsg) {
        File file = null;
        try {
            if (objFrame == null) {
                throw new Exception();
            }
            if (fileManager == null) {
                throw new Exception();
            }
            String modelName = objFrame.getFilename();
            // The suffix check ignores case. For example, "cell.XML" becomes "cell_Clone12345.xml"
            // when currentTimeMillis is 12345.
            if (modelName.toLowerCase().endsWith(".xml")) {
                modelName = modelName.substring(0, modelName.length() - 4);
            }
            String fileName = new String(new StringBuilder(String.valueOf(modelName)).append("_").append("Clone").append(System.currentTimeMillis()).toString());
            fileName = fileName.concat(".xml");
            file = new File(fileName);
            fileManager.saveXmlFile(objFrame, file, false);
            final MultiWindowFrame newWinFrm = fileManager.openXmlFile(file, 1, false, false, false);
            if (newWinFrm == null) {
                throw new Exception();
            }
            final String title = new StringBuilder("Clone_").append(objFrame.getFilename()).toString();
            if (this.jTabbedPane1 != null) {
                newWinFrm.setPath(null, title);
                final int tabcount = this.jTabbedPane1.getTabCount();
                // This assumes the reopened model was added as the last tab.
                this.resetPanelTooltip(tabcount - 1, title);
            }
            if (fileManager.getWindowManager() != null) {
                fileManager.getWindowManager().documentRenamed(newWinFrm, title);
            }
        }
        catch (Exception myErr) {
            if (displaymsg) {
                final String errorMessage = "Can not clone the Model.";
                final String errorTitle = "Error";
                // A message type of 0 is JOptionPane.ERROR_MESSAGE.
                JOptionPane.showMessageDialog(objFrame, errorMessage, errorTitle, 0);
            }
            return false;
        }
        finally {
            try {
                if (file != null) {
                    file.delete();
                }
            }
            catch (Exception ex) {}
        }
        return true;
    }
    
    /**
     * A null or blank tooltip is stored as an empty string. An index out of range is silently
     * ignored.
     */
    public void resetPanelTooltip(final int idx, final String newtooltip) {
        String tooltip = "";
        if (newtooltip == null || newtooltip.trim().equals("")) {
            tooltip = "";
        }
        else {
            tooltip = newtooltip;
        }
        try {
            this.jTabbedPane1.setToolTipTextAt(idx, tooltip);
        }
        catch (Exception ex) {}
    }
    
    public void resetPanelTooltip(final JPanel panel, final String newtooltip) {
        if (panel == null) {
            return;
        }
        if (this.jTabbedPane1 == null || this.jTabbedPane1.getTabCount() <= 0) {
            return;
        }
        String tooltip = "";
        if (newtooltip == null || newtooltip.trim().equals("")) {
            tooltip = "";
        }
        else {
            tooltip = newtooltip;
        }
        try {
            for (int i = 0; i < this.jTabbedPane1.getTabCount(); ++i) {
                // Tabs are matched by reference, and only the first match is updated.
                if (this.jTabbedPane1.getComponentAt(i) == panel) {
                    this.jTabbedPane1.setToolTipTextAt(i, tooltip);
                    break;
                }
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * A Model is matched by identity and a PluginModel through isSameModel. Any other argument
     * never matches. A tab that is not an SBModelFrame makes the whole search return null.
     */
    public static final SBModelFrame getTargetSBModelFrame(final Object model) {
        try {
            final JTabbedPane jTabbedPanes = getLastInstance().jTabbedPane1;
            final int modelcount = jTabbedPanes.getTabCount();
            for (int i = 0; i < modelcount; ++i) {
                final SBModelFrame sbmodelframe = (SBModelFrame)jTabbedPanes.getComponentAt(i);
                final Model target = sbmodelframe.getSBModel().getModel();
                if (model instanceof Model && model == target) {
                    return sbmodelframe;
                }
                if (model instanceof PluginModel && ((PluginModel)model).isSameModel(target)) {
                    return sbmodelframe;
                }
            }
            return null;
        }
        catch (Exception myErr) {
            return null;
        }
    }
    
    /**
     * Returns false if any link in the chain is missing or the dialog is not a ReactionDialog.
     */
    public static final boolean isFocusedKineticLaw() {
        try {
            final SBMLPanelLists plis = getLastInstance().getCurrentModel().getSBModel().getSBMLPanelLists();
            final ReactionDialog rd = (ReactionDialog)plis.getElementDialog(6);
            if (!rd.getKineticLawDialog().isFocused()) {
                return false;
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Returns true as soon as any of the four lists has elements, and a null list counts as empty.
     * A null model is not caught.
     */
    public static final boolean needShowAutoDeleteMessageBeforeExport(final Model model) {
        ListOf listof = null;
        listof = model.getListOfCompartmentTypes();
        if (listof != null && listof.size() > 0L) {
            return true;
        }
        listof = model.getListOfSpeciesTypes();
        if (listof != null && listof.size() > 0L) {
            return true;
        }
        listof = model.getListOfInitialAssignments();
        if (listof != null && listof.size() > 0L) {
            return true;
        }
        listof = model.getListOfConstraints();
        if (listof != null && listof.size() > 0L) {
            return true;
        }
        return false;
    }
}
