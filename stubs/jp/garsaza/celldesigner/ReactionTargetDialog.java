// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class ReactionTargetDialog extends JDialog {
    private static ReactionTargetDialog instance;

    public static ReactionTargetDialog getInstance(JFrame a0) {
        if (instance == null) {
            instance = new ReactionTargetDialog();
        }
        return instance;
    }
}
