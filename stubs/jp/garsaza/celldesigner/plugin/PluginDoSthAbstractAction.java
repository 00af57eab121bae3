// Stand-in: the editor's plugin API (the action behind a plugin's menu item), reduced to what the plugins call.
package jp.garsaza.celldesigner.plugin;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

public abstract class PluginDoSthAbstractAction extends AbstractAction {
    public abstract void myActionPerformed(ActionEvent e);
}
