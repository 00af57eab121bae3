// Stand-in: the editor's plugin API (an item of a plugin's menu), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class PluginMenuItem extends JMenuItem {
    public PluginMenuItem(String label, Action action) {
        super(action);
        setText(label);
    }
}
