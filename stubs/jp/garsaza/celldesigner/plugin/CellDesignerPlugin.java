// Stand-in: the editor's plugin API, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.plugin;

import javax.swing.JMenu;

public abstract class CellDesignerPlugin implements CellDesignerPlug {
    public JMenu getPluginMenu() {
        return null;
    }

}
