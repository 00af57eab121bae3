// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.CelldPanel;

import javax.swing.JPanel;
import org.sbml.libsbml.SBase;

public class MiriamListingEditorButtonPanel extends JPanel {
    public MiriamListingEditorButtonPanel(MiriamListingEditorPanel a0) {
    }

    public void setButtonEnable(SBase a0) {
    }
}
