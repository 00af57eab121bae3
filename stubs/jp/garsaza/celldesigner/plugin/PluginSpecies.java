// Stand-in: the editor's plugin API (the plugin-side view of a species and its aliases), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

import org.sbml.libsbml.Species;

public class PluginSpecies extends PluginSBase {
    private final PluginListOf aliases = new PluginListOf(this);

    public PluginSpecies(Species species) {
        sbase = species;
    }

    public String getId() {
        return ((Species) sbase).getId();
    }

    public String getName() {
        return ((Species) sbase).getName();
    }

    public String getCompartment() {
        return ((Species) sbase).getCompartment();
    }

    public PluginListOf getListOfSpeciesAlias() {
        return aliases;
    }

    public int getNumSpeciesAlias() {
        return aliases.size();
    }

    public PluginSpeciesAlias getSpeciesAlias(int i) {
        return (PluginSpeciesAlias) aliases.get(i);
    }
}
