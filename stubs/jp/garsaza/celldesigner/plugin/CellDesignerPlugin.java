// Stand-in: the editor's plugin API, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.plugin;

import javax.swing.JMenu;
import jp.garsaza.celldesigner.SpeciesAlias;
import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

public abstract class CellDesignerPlugin implements CellDesignerPlug {
    private boolean started;
    private JMenu pluginMenu;

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /** The plugin's menu; null until the plugin adds one. */
    public JMenu getPluginMenu() {
        return pluginMenu;
    }

    /** The main window's notices; the stand-in hands them to no plugin hook. */
    public void SBaseAdded(SBase sbase) {
    }

    public void SBaseAdded(SpeciesAlias alias, Species species) {
    }

    public void SBaseChanged(SBase sbase) {
    }

    public void SBaseChanged(SpeciesAlias alias, Species species) {
    }

    public void SBaseDeleted(SBase sbase) {
    }

    public void SBaseDeleted(SpeciesAlias alias, Species species) {
    }

    /** Tells the editor that the plugin deleted the element; the stand-in keeps no record. */
    public void notifySBaseDeleted(PluginSBase sbase) {
    }

    public void SBaseSelected() {
    }

    public void modelOpened(SBase sbase) {
    }

    public void modelSelectChanged(SBase sbase) {
    }

    public void modelClosed(SBase sbase) {
    }

    /** Keeps the plugin's menu and puts it into the main window's "Plugin" menu. */
    public void addCellDesignerPluginMenu(PluginMenu menu) {
        pluginMenu = menu;
        jp.garsaza.celldesigner.MainWindow main = jp.garsaza.celldesigner.MainWindow.getLastInstance();
        javax.swing.JMenuBar bar = main == null ? null : main.getJMenuBar();
        for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i) != null && "Plugin".equals(bar.getMenu(i).getText())) {
                bar.getMenu(i).add(menu);
            }
        }
    }

    /** The model of the main window's current tab, or null. */
    public PluginModel getSelectedModel() {
        jp.garsaza.celldesigner.MainWindow main = jp.garsaza.celldesigner.MainWindow.getLastInstance();
        if (main == null || main.getCurrentModel() == null) {
            return null;
        }
        return new PluginModel(main.getCurrentModel().getSBModel());
    }
}
