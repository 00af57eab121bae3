// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class MacroUIsettingDialog extends JDialog {
    /** No macro settings are saved: the main window's macros start from the system defaults. */
    public MacroUIsettingDialog(JFrame owner, String title, Object action, boolean modal) {
        super(owner, title, modal);
        MainWindow.currMacroShowFlagSET = MainWindow.SystemMacroShowFlagSET.clone();
        MainWindow.currMacroShowOrderSET = MainWindow.SystemMacroShowOrderSET.clone();
    }
}
