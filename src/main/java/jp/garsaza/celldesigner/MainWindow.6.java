package jp.garsaza.celldesigner;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.layer.LayerManager;
import jp.garsaza.celldesigner.layer.swing.LayerNameInputDialog;
import jp.garsaza.celldesigner.layer.swing.LayerTreePanel;
import jp.garsaza.celldesigner.symbol.reaction.DirectSingleLine;
import org.sbml.libsbml.SBase;

public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener,SBModelListener,
        ItemListener{

    // current Model
    private SBModelFrame currentSBFrame = null;

    // miriam
    private static MiriamMainDialog miriamMainDialog;

    private LayerTreePanel layerTreePanel = null;

    private ModelMiriamInfoEnhanceEditorAction modelMiriamInfoEnhanceEditorAction;

    public abstract class MyAbstractAction extends AbstractAction {

        /**
         * Registers every new action under its own concrete class, before the subclass constructor
         * body runs. Because of this, the order in which actions of one class are built decides
         * which instance ends up in actionReservoir.
         */
        public MyAbstractAction(String text, String description, KeyStroke accelarator) {
            super(text);
            putValue(SHORT_DESCRIPTION, description);
            // With a null keystroke no ACCELERATOR_KEY is set, so the action has no shortcut.
            if (accelarator != null) {
                putValue(ACCELERATOR_KEY, accelarator);
            }
            // the first instance of each action class is kept in the reservoir, later ones in the duplication list
            if (actionReservoir.get(this.getClass()) == null) {
                actionReservoir.put(this.getClass(), this);
            } else if (actionDuplication.get(this.getClass()) == null) {
                // A Vector is created only for the second instance of a class. The third and later
                // instances are appended to that same Vector, so the put below stores the list it
                // already holds.
                Vector value = new Vector();
                value.add(this);
                actionDuplication.put(this.getClass(), value);
            }else {
                Vector value = (Vector) actionDuplication.get(this.getClass());
                value.add(this);
                actionDuplication.put(this.getClass(), value);
            }
        }

    }

//MenuComponent
    private FindSpeciesAction findSpeciesAction;
    public class FindSpeciesAction extends MyAbstractAction {

        FindSpeciesAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showFindDialog();
            }

        }
    }

    private ChangeIdentityAction changeIdentityAction;
    public class ChangeIdentityAction extends MyAbstractAction {

        ChangeIdentityAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showIdentityDialog();
            }

        }
    }
    
    private ResourceOfDescriptionOfReactionAction resourceOfDescriptionOfReaction;
    public class ResourceOfDescriptionOfReactionAction extends MyAbstractAction {

        ResourceOfDescriptionOfReactionAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showResourceOfDescriptionOfReactionDialog();
            }

        }
    }

    private InfoBoxEditAction infoBoxEditAction;

    public class InfoBoxEditAction extends MyAbstractAction {

        InfoBoxEditAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if (currentSBFrame != null) {
                currentSBFrame.showUnitInfoDialog();
            }

        }
    }

    private ChangeSpeciesNameFontSize changeSpeciesNameFontSize;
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

    private OpenSBMLEditDialogAction openSBMLEditDialogAction;

    /**
     * Kinetic Law Editor.
     */
    private OpenKineticLawEditDialogAction openKineticLawEditDialogAction;

    private OpenProteinEtcEditDialogAction openProteinEtcEditAction;

    private SetActiveAction setActiveAction;

    private ChangeComplexViewAction changeComplexViewAction;
    private ChangeComplexViewAction changeComplexViewfromtoolbarAction;

    /**
     * Change to Oval/Square
     */
    private ChangeCompartmentTypeAction changeCompartmentTypeAction;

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

    /**
     * Adjust Connection
     */
    private ReformReactionAction reformReactionAction;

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

    private ChangeReactionConnectionPolicyAction changeReactionConnectionPolicyAction;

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

    /**
     * Model Information
     */
    private ModelInformationAction modelInformationAction;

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

    private ModelDescriptionAction modelDescriptionAction;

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

    /**
     * Model MIRIAM INFO
     */
    private ModelMiriamInfoAction modelMiriamInfoAction;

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

    private ModelNotesAction modelNotesAction;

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

    /**
     * Components Notes
     */
    private GeneralNotesAction generalNotesAction;

    public class GeneralNotesAction extends MyAbstractAction {

        GeneralNotesAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if ((currentSBFrame != null) && !currentSBFrame.isEditingNotesDialog()) {
                currentSBFrame.showNotesDialog();
            }
        }
    }

    /**
     * Protein, Gene, RNA, asRNA Notes
     */
    private ProteinNotesAction proteinNotesAction;

    public class ProteinNotesAction extends MyAbstractAction {

        ProteinNotesAction(String text, String description, KeyStroke accelarator) {
            super(text, description, accelarator);
        }

        public void actionPerformed(ActionEvent e) {
            if ((currentSBFrame != null) && !currentSBFrame.isEditingProteinNotesDialog()) {
                currentSBFrame.showProteinNotesDialog();
            }
        }
    }

    /**
     * Change Color & Shape
     */
    private ChangeColorAndShapeAction changeColorAndShapeAction;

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

    private ChangeLayerCompartmetnInnerColorAction changeLayerCompartmetnInnerColorAction;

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
     * Add Text
     *
     */
    private AddTextAction addTextAction;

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

    //MenuItem
    private javax.swing.JMenuItem setActiveMenuItem = null;
    private JMenuItem changeCompartmentTypeMenuItem = null;
    private JMenuItem componentsNotesMenuItem = null;

    private JMenu changeComplexViewMenu = new JMenu("Change Complex View");
    private JCheckBoxMenuItem normalComplexMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem compactComplexMenuItem = new JCheckBoxMenuItem();
    private JCheckBoxMenuItem noborderComplexMenuItem = new JCheckBoxMenuItem();

    /**
     * Returns a new array on every call, but it holds the same three item instances, in the order
     * normal, compact, no border.
     */
    public JCheckBoxMenuItem[] getChangeComplexMenuItems() {
        return new JCheckBoxMenuItem[]{normalComplexMenuItem, compactComplexMenuItem, noborderComplexMenuItem};
    }
    private JMenu copyChangeComplexViewMenu = null;

    private JCheckBoxMenuItem copyNormalComplexMenuItem = null;
    private JCheckBoxMenuItem copyCompactComplexMenuItem = null;
    private JCheckBoxMenuItem copyNoborderComplexMenuItem = null;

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
}
