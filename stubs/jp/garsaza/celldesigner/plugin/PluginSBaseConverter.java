// Stand-in: the editor's plugin API, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.plugin;

import org.sbml.libsbml.Model;

public class PluginSBaseConverter {
    public static Model convertToModel(PluginModel a0, Model a1) {
        return null;
    }
}
