// Stand-in: the editor's plugin API, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.plugin;

import org.sbml.libsbml.Model;

public class PluginModel {
    public boolean isSameModel(Model a0) {
        return false;
    }

    private final PluginListOf speciesAliases = new PluginListOf();

    public PluginModel() {
    }

    /** The plugin-side view of the model's species aliases, named as their species. */
    public PluginModel(jp.garsaza.celldesigner.SBModel model) {
        for (Object o : model.getGStructure().getAtoms()) {
            speciesAliases.add(new PluginSpeciesAlias(((jp.garsaza.celldesigner.SpeciesAlias) o).getOriginalSpecies().getName()));
        }
    }

    public PluginListOf getListOfAllSpeciesAlias() {
        return speciesAliases;
    }
}
