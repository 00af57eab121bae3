// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SetIconSizeDialog extends JDialog {
    private static SetIconSizeDialog instance;

    public static SetIconSizeDialog getInstance(JFrame a0) {
        if (instance == null) {
            instance = new SetIconSizeDialog();
        }
        return instance;
    }
}
