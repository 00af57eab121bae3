// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class MiriamMainDialog extends JDialog {
    public MiriamMainDialog(JFrame a0) {
    }

    public void resetDialog() {
    }

    public MiriamMainPanel getMiriamMainPanel() {
        return null;
    }
}
