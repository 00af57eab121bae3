/*
 * Reads the name of every species alias in the plugin's selected model and returns each as a
 * one-element String array, one row per alias, ready for a single-column table. With no plugin or
 * no selected model the result is an empty list, never null.
 */
package jp.garsaza.celldesigner.ext.plugin.speciesExtractor;

import java.util.ArrayList;
import java.util.List;

import jp.garsaza.celldesigner.plugin.CellDesignerPlugin;
import jp.garsaza.celldesigner.plugin.PluginListOf;
import jp.garsaza.celldesigner.plugin.PluginSpeciesAlias;

public class SpeciesExtractor {

    private CellDesignerPlugin plugin = null;

    public SpeciesExtractor(CellDesignerPlugin plugin) {

        this.plugin = plugin;
    }

    public List<String[]> getListofSpecies() {

        List<String[]> list = new ArrayList<String[]>();

        if (this.plugin == null || this.plugin.getSelectedModel() == null) {
            return list;
        }

        PluginListOf listOfAllSpecies = this.plugin.getSelectedModel()
                .getListOfAllSpeciesAlias();

        for (int i = 0; i < listOfAllSpecies.size(); i++) {

            String line[] = {
                ((PluginSpeciesAlias) listOfAllSpecies.get(i)).getName()
            };
            list.add(line);
        }

        return list;

    }

}
