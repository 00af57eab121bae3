// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class GLogicGateDefaultSettingDialog extends JDialog {
    public GLogicGateDefaultSettingDialog(JFrame a0) {
    }

    public void resetDialog(boolean a0) {
    }
}
