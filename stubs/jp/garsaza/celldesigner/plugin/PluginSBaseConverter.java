// Stand-in: the editor's plugin API, reduced to what MainWindow and the plugins call.
package jp.garsaza.celldesigner.plugin;

import jp.garsaza.celldesigner.SpeciesAlias;
import jp.garsaza.celldesigner.sbmlExtension.SpeciesAnnotation;
import org.sbml.libsbml.Model;
import org.sbml.libsbml.Species;

public class PluginSBaseConverter {
    public static Model convertToModel(PluginModel a0, Model a1) {
        return null;
    }

    /** The plugin-side species with the plugin-side views of the aliases the annotation names. */
    public static PluginSpecies convertToPluginSpecies(Species species, SpeciesAnnotation annotation) {
        PluginSpecies ps = new PluginSpecies(species);
        for (Object o : annotation == null ? new java.util.Vector() : annotation.getReferingAliases()) {
            convertToPluginSpeciesAlias((SpeciesAlias) o, ps);
        }
        return ps;
    }

    /** The plugin-side view of the alias, added to its species' aliases. */
    public static PluginSpeciesAlias convertToPluginSpeciesAlias(SpeciesAlias alias, PluginSpecies species) {
        PluginSpeciesAlias psa = new PluginSpeciesAlias(species, alias.getName(), alias.getFramePosition().getX(), alias.getFramePosition().getY());
        species.getListOfSpeciesAlias().add(psa);
        return psa;
    }
}
