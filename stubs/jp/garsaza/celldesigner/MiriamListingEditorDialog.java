// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;
import org.sbml.libsbml.SBase;

public class MiriamListingEditorDialog extends JDialog {
    public MiriamListingEditorDialog(JFrame a0) {
    }

    public void setDialogFromObject(SBase a0) {
    }
}
