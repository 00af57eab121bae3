// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.sbmlExtension;

import javax.swing.JFrame;
import jp.garsaza.celldesigner.SBModel;
import jp.garsaza.sbml.util.SBaseDialog;

public class ProteinDialog2 extends SBaseDialog {
    public ProteinDialog2(JFrame a0) {
    }

    public void setSBModel(SBModel a0) {
    }
}
