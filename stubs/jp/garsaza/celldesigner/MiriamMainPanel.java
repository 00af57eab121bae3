// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JPanel;
import org.sbml.libsbml.SBase;

public class MiriamMainPanel extends JPanel {
    public void setDialogFromObject(SBase a0) {
    }
}
