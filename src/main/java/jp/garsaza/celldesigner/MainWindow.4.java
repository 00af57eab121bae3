package jp.garsaza.celldesigner;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.plugin.CellDesignerPlug;
import jp.garsaza.sbml.util.SpeciesIDEditDialog;

/**
 * This is the main application frame. It builds the menu actions and routes edit commands to the
 * active model frame held in currentSBFrame.
 */
public class MainWindow extends JFrame implements MainWindowAccess,
        MultiWindowListener, ZoomFrameListener,

        SBModelListener, ItemListener {

    /**
     * This is null while no model frame is active. Most edit actions check for that before
     * delegating.
     */
    private SBModelFrame currentSBFrame = null;

    /**
     * This is the base class for the menu actions. It sets the label, tooltip and optional
     * accelerator, and records every instance in actionReservoir or actionDuplication.
     */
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
        CopyAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doCopy();
                // Same paste refresh as in CutAction, so Paste becomes usable right after a copy.
                pasteAction.setEnabled(currentSBFrame.isAbleToPaste());
            }
        }
    }

    public class PasteAction extends MyAbstractAction {
        PasteAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doPaste();
            }
        }
    }

    public class DeleteAction extends MyAbstractAction {
        DeleteAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.doDelete();
            }
        }
    }

    public class CreateGroupAction extends MyAbstractAction {
        CreateGroupAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            currentSBFrame.doCreateOrReleaseGroup();
        }
    }

    public class AlignmentTopAction extends MyAbstractAction {
        AlignmentTopAction(String str, String shortdescription, KeyStroke stroke) {
            super(str, shortdescription, stroke);
        }

        public void actionPerformed(ActionEvent e) {
            currentSBFrame.doAlignmentTop();
        }
    }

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
    private AlignmentVerticalCenterAction alignmentVerticalCenterAction;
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

    private FindSpeciesAction findSpeciesAction;
    private ChangeIdentityAction changeIdentityAction;
    private InfoBoxEditAction infoBoxEditAction;
    private ChangeSpeciesNameFontSize changeSpeciesNameFontSize;
    private OpenSBMLEditDialogAction openSBMLEditDialogAction;
    private OpenKineticLawEditDialogAction openKineticLawEditDialogAction;
    private OpenProteinEtcEditDialogAction openProteinEtcEditAction;
    private SetActiveAction setActiveAction;
    private ChangeComplexViewAction changeComplexViewAction;
    private ChangeComplexViewAction changeComplexViewfromtoolbarAction;
    private ChangeCompartmentTypeAction changeCompartmentTypeAction;
    private ReformReactionAction reformReactionAction;
    private ChangeReactionConnectionPolicyAction changeReactionConnectionPolicyAction;
    private ModelInformationAction modelInformationAction;
    private ModelDescriptionAction modelDescriptionAction;
    private ModelMiriamInfoAction modelMiriamInfoAction;
    private ModelMiriamInfoEnhanceEditorAction modelMiriamInfoEnhanceEditorAction;
    private ModelNotesAction modelNotesAction;
    private GeneralNotesAction generalNotesAction;
    private ProteinNotesAction proteinNotesAction;
    private ChangeColorAndShapeAction changeColorAndShapeAction;
    private ChangeLayerCompartmetnInnerColorAction changeLayerCompartmetnInnerColorAction;

}
