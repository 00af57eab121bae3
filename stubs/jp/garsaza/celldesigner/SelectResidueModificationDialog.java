// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SelectResidueModificationDialog extends JDialog {
    public boolean isOK() {
        return false;
    }

    private static SelectResidueModificationDialog instance;

    /**
     * The JFrame argument is ignored in this stub.
     */
    public static SelectResidueModificationDialog getInstance(JFrame a0) {
        if (instance == null) {
            instance = new SelectResidueModificationDialog();
        }
        return instance;
    }
}
