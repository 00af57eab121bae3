// Stand-in: the editor's plugin API, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.plugin;

import org.sbml.libsbml.Model;

public class PluginModel {
    public boolean isSameModel(Model a0) {
        return false;
    }
}
