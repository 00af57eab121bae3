// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;
import jp.caldatra.graphics.draw.GLinkPositionInfo;
import jp.caldatra.graphics.draw.GStructure;
import jp.garsaza.celldesigner.symbol.reaction.StateTransition;
import jp.garsaza.sbml.util.SBMLPanelLists;
import org.sbml.libsbml.ListOf;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Reaction;
import org.sbml.libsbml.SBMLDocument;

public class SBModel {
    private final SBMLDocument document;
    private final GStructure structure = new GStructure();
    private final SBEventRecorder recorder = new SBEventRecorder();
    private final Vector listeners = new Vector();
    private final SBMLPanelLists lists;

    public SBModel(SBMLDocument document, SBMLPanelLists lists) {
        this.document = document;
        this.lists = lists;
        for (long i = 0; document.getModel() != null && i < document.getModel().getNumSpecies(); i++) {
            ElementSpeciesAlias alias = new ElementSpeciesAlias(document.getModel().getSpecies(i));
            alias.setName("sa" + (i + 1));
            structure.getAtoms().add(alias);
        }
        for (long i = 0; document.getModel() != null && i < document.getModel().getNumReactions(); i++) {
            structure.getLinks().add(reactionLink(document.getModel().getReaction(i)));
        }
    }

    /** The reaction's link: a state transition from its first reactant's alias to its first product's, if it has both. */
    private ReactionLink reactionLink(Reaction reaction) {
        ReactionLink link = new ReactionLink(reaction);
        link.setTargetSize(2);
        ElementSpeciesAlias from = reaction.getNumReactants() == 0 ? null : alias(reaction.getReactant(0).getSpecies());
        ElementSpeciesAlias to = reaction.getNumProducts() == 0 ? null : alias(reaction.getProduct(0).getSpecies());
        if (from != null && to != null) {
            try {
                link.setTargetAt(from, 0, new GLinkPositionInfo(-1, 0.0D));
                link.setTargetAt(to, 1, new GLinkPositionInfo(-1, 0.0D));
                link.setGLinkedShape(new StateTransition());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return link;
    }

    private ElementSpeciesAlias alias(String speciesId) {
        for (Object o : structure.getAtoms()) {
            if (((ElementSpeciesAlias) o).getOriginalSpecies().getId().equals(speciesId)) {
                return (ElementSpeciesAlias) o;
            }
        }
        return null;
    }

    /** The main window's lists, shared by all models. */
    public SBMLPanelLists getSBMLPanelLists() {
        return lists;
    }

    public SBMLDocument getSBMLDocument() {
        return document;
    }

    public Model getModel() {
        return document.getModel();
    }

    /** Paints the alias's shape with the given painting; the other settings are not kept by the stand-in. */
    public void changeSpeciesShapePainting(SpeciesAlias alias, Dimension size, SpeciesShapePainting painting, int a3, int a4,
            boolean b0, boolean b1, boolean b2, boolean b3, boolean b4) {
        ((MonoSpeciesShape) alias.getGFramedShape()).setSpeciesShapePainting(painting);
    }

    public GStructure getGStructure() {
        return structure;
    }

    public SBEventRecorder getRecorder() {
        return recorder;
    }

    public void setChanged(boolean changed) {
    }

    public SBModelFrame getSbframe() {
        return null;
    }

    public boolean changeSelectedActivity() {
        return false;
    }

    public void changeSelectedCompartmentAliasType() {
    }

    public ClosedCompartmentAlias getSelectedClosedCompartmentAlias() {
        return null;
    }

    public SpeciesAlias getSelectedActivatableSpeciesAlias() {
        return null;
    }

    public Vector getComplexWithChangableView() {
        return new Vector();
    }

    public Dimension getModelSize() {
        return new Dimension(600, 400);
    }

    public void addSBModelListener(SBModelListener l) {
        listeners.add(l);
    }

    public String getModelName() {
        return getModel().getName();
    }

    public ListOf getListOfProteins() {
        return null;
    }

    public ListOf getListOfGenes() {
        return null;
    }

    public ListOf getListOfRNAs() {
        return null;
    }

    public ListOf getListOfAntiSenseRNAs() {
        return null;
    }

    public void setSBOTerm(Model model) {
    }

    public void setPluginStartedEvent(ActionEvent e) {
    }

    public void changeSpeciesProperty(ElementSpeciesAlias alias, MonoSpeciesProperty property, int type) {
    }

    /** The first id "re<n>" that no reaction of the model has. */
    public String createNewReactionId() {
        int n = 1;
        while (getModel().getReaction("re" + n) != null) {
            n++;
        }
        return "re" + n;
    }
}
