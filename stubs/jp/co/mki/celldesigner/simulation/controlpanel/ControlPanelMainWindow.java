// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.co.mki.celldesigner.simulation.controlpanel;

import javax.swing.JDialog;
import javax.swing.JFrame;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.celldesigner.SBMLFiler;
import jp.garsaza.celldesigner.SBModelFrame;
import jp.garsaza.sbml.SpecInfo;
import jp.garsaza.sbml.util.SBMLPanelLists;

public class ControlPanelMainWindow extends JDialog {
    public ControlPanelMainWindow(SBMLPanelLists a0, SBMLFiler a1, SBModelFrame a2, FilePather a3, SpecInfo a4, boolean a5, boolean a6, JFrame a7) {
    }

    public void setPanelToolbarIcon() {
    }

    public SBModelFrame getSbframe() {
        return null;
    }

    public void setChangedFlgWhileTaskChanged() {
    }
}
