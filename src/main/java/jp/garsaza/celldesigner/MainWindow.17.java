package jp.garsaza.celldesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.celldesigner.CelldPanel.MiriamListingEditorButtonPanel;
import jp.garsaza.celldesigner.CelldPanel.MiriamListingEditorPanel;
import jp.garsaza.celldesigner.layer.LayerManager;
import jp.garsaza.celldesigner.layer.swing.LayerTreePanel;
import jp.garsaza.celldesigner.sbmlExtension.AntiSenseRNADialog2;
import jp.garsaza.celldesigner.sbmlExtension.GeneDialog2;
import jp.garsaza.celldesigner.sbmlExtension.ProteinDialog2;
import jp.garsaza.celldesigner.sbmlExtension.RNADialog2;
import jp.garsaza.celldesigner.util.RecentFiles;
import jp.garsaza.sbml.util.ListPanel;
import jp.garsaza.sbml.util.ReactionDialog;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseDialog;
import jp.garsaza.sbml.util.SBaseListPanel;
import org.sbml.libsbml.Compartment;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

/**
 * Main application frame: builds the file manager, menus, toolbars, model and layer trees, SBML
 * list panels and their dialogs, and keeps the tree and list selections in step.
 */
public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener{
    private SBFactory factory;
    private SBMLFiler        filer;
    private static MyFileManager fileManager;
    private static RecentFiles recentFiles;
    private FilePather exportFilePather;
	private SBModelFrame currentSBFrame = null;
    private JMenuBar mainMenuBar = new JMenuBar();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JTabbedPane jTabbedPane3 = new JTabbedPane();
    private SBMLControl      sbmlcontrol;

    private SBSymbolPaletteDialog paletteDialog = null;

    private SBMLPanelLists   sbmlPanelLists;
    private SBaseListPanel   proteinListPanel;
    private ProteinDialog2    proteinDialog;
    private static MiriamEditDialog miriamEditDialog;
    private static MiriamMainDialog miriamMainDialog;
    private static MiriamListingEditorPanel miriamListingEditorPanel;
    private static MiriamListingEditorButtonPanel jpanelMiriamButton;
    private static MiriamListingEditorDialog miriamListingEnhanceEditorDialog;

    private SBaseListPanel   geneListPanel;
    private GeneDialog2    geneDialog;

    private SBaseListPanel   rnaListPanel;
    private RNADialog2    rnaDialog;

    private SBaseListPanel   antisensernaListPanel;
    private AntiSenseRNADialog2    antisensernaDialog;

    private HelpDialog helpdialog;
	private HelpDialog cdHelpDialog;
	private static boolean isEditMode;  
	private boolean isSaveEnabled = true;

    private JScrollPane jLayerTreeBase = new JScrollPane();
    private LayerTreePanel layerTreePanel = null;
    
    private JScrollPane jTreeBase = new JScrollPane();
    private MyTreePanel myTreePanel = null;
    private GMouseInterpreter mouseInterpreter;
    private LoupeDialog2      loupedialog;
    private EditComponentsDialog2 editcomponentsdialog;
    private EditReactionsDialog editreactionsdialog;
    private GLogicGateDefaultSettingDialog gLogicGateDefaultSettingDialog = new GLogicGateDefaultSettingDialog(this);
    private MacroUIsettingDialog macroUIdialog;
    private SetIconSizeDialog setIconSizeDialog;
    private SelectResidueModificationDialog selectResidueModificationDialog;
    private ReactionTargetDialog reactionTarget;
    /**
     * コンポーネントをVectorにまとめておく
     */
    public Vector vctMainWindowPanels = new Vector();
    /**
     * MainWindowに配置されるダイアログをMapで保持
     */
    public HashMap  mapDialogs = new HashMap();

    private GeneralNotesAction generalNotesAction;
    private ProteinNotesAction proteinNotesAction;
    private CellDToolBar fileMenuToolBar = new CellDToolBar();
    private CellDToolBar editMenuToolBar = new CellDToolBar();
    private CellDToolBar alignmentMenuToolBar = new CellDToolBar();
    private CellDToolBar componentMenuToolBar = new CellDToolBar();
    private CellDToolBar viewMenuToolBar = new CellDToolBar();
    private PaletteToolBar editToolToolBar;
    private PaletteToolBar reactionSymbolCreatorBar;
    private PaletteToolBar speciesToolBar;
    private PaletteToolBar reactionToolBar;
    private PaletteToolBar mixedNotationReactionToolBar;
    private PaletteToolBar compartmentToolBar;
    private PaletteToolBar layerSymbolToolBar;
    private PaletteToolBar macroToolBar;
    
    private CellDToolBar[] jtoolbarsSystemDefault;/*システムデフォルトのツールバーを格納*/
    
    private PaletteToolBar[] palettetoolbars = null;
    private NotesDisplayPanel notePanel;
    private ApplyComponentSettingsToAllAction applyToAllAction;  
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
}
