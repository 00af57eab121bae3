// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class EditReactionsDialog extends JDialog {
    public EditReactionsDialog(JFrame a0, String a1, Object a2, boolean a3) {
    }
}
