// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.CelldPanel;

import javax.swing.JFrame;
import javax.swing.JPanel;
import jp.garsaza.celldesigner.CelldTable.MiriamListingTable;
import org.sbml.libsbml.SBase;

public class MiriamListingEditorPanel extends JPanel {
    public MiriamListingEditorPanel(JFrame a0) {
    }

    public MiriamListingTable getJTableMiriamEditor() {
        return null;
    }

    public void setPanelFromObject(SBase a0) {
    }
}
