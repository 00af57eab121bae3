// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.autoLayout.y.option;

import javax.swing.JDialog;
import javax.swing.JFrame;
import jp.caldatra.graphics.draw.GStructure;

public class DefaultAutoLayoutDialog extends JDialog {
    public DefaultAutoLayoutDialog(JFrame a0, GStructure a1) {
    }
}
