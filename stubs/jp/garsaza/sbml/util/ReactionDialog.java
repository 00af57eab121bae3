// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import org.sbml.libsbml.SBase;

public class ReactionDialog extends SBaseDialog {
    public void showKineticLawDialog(SBase a0) {
    }

    private final SBaseDialog reactants = new SpeciesReferenceDialog();
    private final SBaseDialog products = new SpeciesReferenceDialog();
    private final SBaseDialog modifiers = new ModifierSpeciesReferenceDialog();
    private final KineticLawDialog kineticLaw = new KineticLawDialog();

    /** Reactants, products, modifiers. */
    private final SBaseListPanel[] lists = {new ListPanel(), new ListPanel(), new ListPanel()};

    /** @param name "Reactants", "Products" or "Modifiers" */
    public SBaseDialog getChildDialog(String name) {
        return name.equals("Reactants") ? reactants : name.equals("Products") ? products : name.equals("Modifiers") ? modifiers : null;
    }

    public SBaseListPanel getSBaseListPanel(int index) {
        return lists[index];
    }

    public KineticLawDialog getKineticLawDialog() {
        return kineticLaw;
    }
}
