package jp.garsaza.celldesigner;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.TableColumn;
import jp.caldatra.graphics.draw.GMouseInterpreter;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.caldatra.util.Debug;
import jp.garsaza.celldesigner.layer.LayerManager;
import jp.garsaza.celldesigner.layer.swing.LayerTreePanel;
import jp.garsaza.celldesigner.sbmlExtension.AntiSenseRNADialog2;
import jp.garsaza.celldesigner.sbmlExtension.GeneDialog2;
import jp.garsaza.celldesigner.sbmlExtension.ProteinDialog2;
import jp.garsaza.celldesigner.sbmlExtension.RNADialog2;
import jp.garsaza.garuda.client.backend.GarudaClientBackend;
import jp.garsaza.sbml.util.ListPanel;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;
import jp.garsaza.sbml.util.SpeciesListPanel;
import jp.garsaza.sbw.SBWUtil;

/**
 * The main frame follows the open model frames through the multi-window, zoom and model callbacks.
 * It keeps the lists, trees, dialogs and mouse interpreter bound to whichever frame is active.
 */
public class MainWindow extends JFrame implements MainWindowAccess,
        MultiWindowListener, ZoomFrameListener, SBModelListener,
        ItemListener {

    private SBFactory factory;

    private static MyFileManager fileManager;
    private SBModelFrame currentSBFrame = null;

    private static SBWUtil sbwUtil = null;

    private boolean isInputRepeat = false;
    private boolean isNameInputDialog = true;

    private JSplitPane split1 = new JSplitPane();
    private JSplitPane split2 = new JSplitPane();
    private JSplitPane listNotesSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private JMenuBar mainMenuBar = new JMenuBar();

    /** 編集エリア */
    private JTabbedPane jTabbedPane1 = new JTabbedPane();

    /** 要素リストエリア */
    private SBMLPanelLists sbmlPanelLists;
    private SBaseListPanel proteinListPanel;
    private ProteinDialog2 proteinDialog;

    private static MiriamMainPanel miriamMainPanel;
    private static MiriamEditDialog miriamEditDialog;

    private SBaseListPanel geneListPanel;
    private GeneDialog2 geneDialog;

    private SBaseListPanel rnaListPanel;
    private RNADialog2 rnaDialog;

    private SBaseListPanel antisensernaListPanel;
    private AntiSenseRNADialog2 antisensernaDialog;

    private int speciesTabColumLength = 60; // width of the species "class" column outside the SBGN viewer
    private int reactionTabColumLength = 110; // width of the reaction "type" column outside the SBGN viewer

    /** ツリーエリア */
    private JSplitPane jSplitBase = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    private LayerTreePanel layerTreePanel = null;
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

    private GarudaClientBackend backend;

    private JCheckBoxMenuItem sboTermNotCareItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem sboTermSetItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem sboTermRemoveItem = new JCheckBoxMenuItem();

    private PaletteToolBar editToolToolBar;
    private JCheckBoxMenuItem showTreeActionMenuItem;
    private JCheckBoxMenuItem ListMenuItemHide;
    private JCheckBoxMenuItem ListMenuItemRight;
    private JCheckBoxMenuItem ListMenuItemBottom;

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
                        UIManager.setLookAndFeel(new MotifLookAndFeel());
                        lookandfeelflg = true;
                    } catch (Exception e) {
                    }
                } else if (argv[i].equals("Windows")) {
                    try {
                        UIManager.setLookAndFeel(new WindowsLookAndFeel());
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
}
