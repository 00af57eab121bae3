// Stand-in: the editor's plugin API (a plugin's menu), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

import javax.swing.JMenu;

public class PluginMenu extends JMenu {
    public PluginMenu(String label) {
        super(label);
    }
}
