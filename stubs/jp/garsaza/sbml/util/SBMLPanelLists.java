// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import javax.swing.JFrame;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Species;

public class SBMLPanelLists {
    /** Index: the element kind in SBML order, then compartment types, species types, initial assignments, constraints. */
    private final SBaseListPanel[] panels = new SBaseListPanel[18];

    private static final String[] NAMES = {
        "Functions", "Units", "Compartments", "Species", "Parameters", "Rules", "Reactions", "Events", null, null, null, null, null, null, "CompartmentTypes", "SpeciesTypes",
        "InitialAssignments", "Constraints"};

    public SBMLPanelLists(JFrame owner) {
        for (int i = 0; i < panels.length; i++) {
            panels[i] = i == 3 ? new SpeciesListPanel() : new ListPanel();
            panels[i].setName(NAMES[i]);
        }
    }

    public SBaseListPanel getSBaseListPanel(int index) {
        return panels[index];
    }

    public void setModel(Model m) {
        panels[0].setSBaseList(m == null ? null : m.getListOfFunctionDefinitions());
        panels[1].setSBaseList(m == null ? null : m.getListOfUnitDefinitions());
        panels[2].setSBaseList(m == null ? null : m.getListOfCompartments());
        panels[3].setSBaseList(m == null ? null : m.getListOfSpecies());
        panels[4].setSBaseList(m == null ? null : m.getListOfParameters());
        panels[5].setSBaseList(m == null ? null : m.getListOfRules());
        panels[6].setSBaseList(m == null ? null : m.getListOfReactions());
        panels[7].setSBaseList(m == null ? null : m.getListOfEvents());
        panels[14].setSBaseList(m == null ? null : m.getListOfCompartmentTypes());
        panels[15].setSBaseList(m == null ? null : m.getListOfSpeciesTypes());
        panels[16].setSBaseList(m == null ? null : m.getListOfInitialAssignments());
        panels[17].setSBaseList(m == null ? null : m.getListOfConstraints());
    }

    public void setListElementDialogMode(int a0) {
    }

    private final ReactionDialog reactionDialog = new ReactionDialog();

    /** Only the reaction dialog (index 6) stands in; the other element dialogs are missing. */
    public SBaseDialog getElementDialog(int index) {
        return index == 6 ? reactionDialog : null;
    }
}
