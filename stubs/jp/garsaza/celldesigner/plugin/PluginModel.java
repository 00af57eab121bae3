// Stand-in: the editor's plugin API, reduced to what MainWindow and the plugins call.
package jp.garsaza.celldesigner.plugin;

import org.sbml.libsbml.Model;

/** The plugin-side view of a model: its species with their aliases, compartments and reactions (without their species references); the other lists stay empty. */
public class PluginModel {
    /**
     * Fixed to false in this stub.
     */
    public boolean isSameModel(Model a0) {
        return false;
    }

    private final PluginListOf speciesAliases = new PluginListOf();
    private final PluginListOf species = new PluginListOf();
    private final PluginListOf compartments = new PluginListOf();
    private final PluginListOf reactions = new PluginListOf();
    private final PluginListOf empty = new PluginListOf();

    public PluginModel() {
    }

    /**
     * In this stub only compartments, species, reactions and alias views are filled; reactions get
     * their id and element but no species references.
     */
    public PluginModel(jp.garsaza.celldesigner.SBModel model) {
        Model m = model.getModel();
        for (long i = 0; m != null && i < m.getNumCompartments(); i++) {
            compartments.add(new PluginCompartment(m.getCompartment(i)));
        }
        for (long i = 0; m != null && i < m.getNumSpecies(); i++) {
            species.add(new PluginSpecies(m.getSpecies(i)));
        }
        for (long i = 0; m != null && i < m.getNumReactions(); i++) {
            PluginReaction pr = new PluginReaction(m.getReaction(i).getId());
            pr.sbase = m.getReaction(i);
            reactions.add(pr);
        }
        // Each atom of the structure is cast to SpeciesAlias and matched to its species by id.
        for (Object o : model.getGStructure().getAtoms()) {
            jp.garsaza.celldesigner.SpeciesAlias sa = (jp.garsaza.celldesigner.SpeciesAlias) o;
            PluginSpecies ps = getSpecies(sa.getOriginalSpecies().getId());
            PluginSpeciesAlias psa = PluginSBaseConverter.convertToPluginSpeciesAlias(sa, ps);
            speciesAliases.add(psa);
        }
    }

    private PluginSpecies getSpecies(String id) {
        for (int i = 0; i < species.size(); i++) {
            if (((PluginSpecies) species.get(i)).getId().equals(id)) {
                return (PluginSpecies) species.get(i);
            }
        }
        return null;
    }

    public PluginListOf getListOfAllSpeciesAlias() {
        return speciesAliases;
    }

    public PluginListOf getListOfSpecies() {
        return species;
    }

    public int getNumSpecies() {
        return species.size();
    }

    public PluginSpecies getSpecies(int i) {
        return (PluginSpecies) species.get(i);
    }

    public PluginListOf getListOfCompartments() {
        return compartments;
    }

    public PluginCompartment getCompartment(String id) {
        for (int i = 0; i < compartments.size(); i++) {
            if (((PluginCompartment) compartments.get(i)).getId().equals(id)) {
                return (PluginCompartment) compartments.get(i);
            }
        }
        return null;
    }

    public int getNumReactions() {
        return reactions.size();
    }

    public PluginReaction getReaction(int i) {
        return (PluginReaction) reactions.get(i);
    }

    public void removeReaction(PluginReaction r) {
        reactions.remove(r);
    }

    public void removeSpecies(String id) {
        species.remove(getSpecies(id));
    }

    public void removeCompartment(PluginCompartment c) {
        compartments.remove(c);
    }

    /**
     * Each of these lists returns the same empty instance, and the matching remove methods below
     * do nothing in this stub.
     */
    public PluginListOf getListOfEvents() {
        return empty;
    }

    public PluginListOf getListOfFunctionDefinitions() {
        return empty;
    }

    public PluginListOf getListOfParameters() {
        return empty;
    }

    public PluginListOf getListOfRules() {
        return empty;
    }

    public PluginListOf getListOfCompartmentTypes() {
        return empty;
    }

    public PluginListOf getListOfConstraints() {
        return empty;
    }

    public PluginListOf getListOfInitialAssignments() {
        return empty;
    }

    public PluginListOf getListOfSpeciesTypes() {
        return empty;
    }

    public void removeEvent(PluginEvent x) {
    }

    public void removeFunctionDefinition(PluginFunctionDefinition x) {
    }

    public void removeParameter(PluginParameter x) {
    }

    public void removeRule(PluginRule x) {
    }

    public void removeCompartmentType(PluginCompartmentType x) {
    }

    public void removeConstraint(PluginConstraint x) {
    }

    public void removeInitialAssignment(PluginInitialAssignment x) {
    }

    public void removeSpeciesType(PluginSpeciesType x) {
    }
}
