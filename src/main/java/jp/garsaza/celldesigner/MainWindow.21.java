package jp.garsaza.celldesigner;

import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import jp.caldatra.graphics.draw.GLinkedLineComplex3;
import jp.caldatra.graphics.draw.GStructure;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.graphics.multiwindow.ZoomFrameListener;
import jp.garsaza.celldesigner.plugin.PluginModel;
import jp.garsaza.celldesigner.symbol.reaction.GLogicGate;
import jp.garsaza.celldesigner.symbol.reaction.UnknownCatalysis;
import jp.garsaza.celldesigner.symbol.reaction.UnknownInhibition;
import jp.garsaza.celldesigner.symbol.reaction.mixednotation.LinkedCreaseLineMixedNotation;
import jp.garsaza.sbml.util.ReactionDialog;
import jp.garsaza.sbml.util.SBMLPanelLists;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.Model;

public class MainWindow extends JFrame implements MainWindowAccess, MultiWindowListener, ZoomFrameListener, SBModelListener, ItemListener {
    private static MyFileManager fileManager;
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTabbedPane jTabbedPane2 = new JTabbedPane();
    private SBModelFrame currentSBFrame = null;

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
                        reactions.remove((String)vRemoveId.get(j));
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
