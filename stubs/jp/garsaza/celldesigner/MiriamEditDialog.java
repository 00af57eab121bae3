// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class MiriamEditDialog extends JDialog {
    public MiriamEditDialog(JFrame a0) {
    }
}
