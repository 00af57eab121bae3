// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import javax.swing.JDialog;

public class PopupSettingDialog extends JDialog {
    private static PopupSettingDialog instance;

    public static PopupSettingDialog getInstance() {
        if (instance == null) {
            instance = new PopupSettingDialog();
        }
        return instance;
    }
}
