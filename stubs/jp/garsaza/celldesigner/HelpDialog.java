// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

public class HelpDialog extends JDialog {
    public HelpDialog(JFrame a0, String a1, JEditorPane a2) {
    }

    public void setNameExpressionHelpString() {
    }
}
