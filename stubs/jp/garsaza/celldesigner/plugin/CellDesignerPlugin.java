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

    public void SBaseSelected() {
    }

    public void modelOpened(SBase sbase) {
    }

    public void modelSelectChanged(SBase sbase) {
    }

    public void modelClosed(SBase sbase) {
    }
}
