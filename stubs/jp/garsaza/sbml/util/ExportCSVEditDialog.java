// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import java.util.Vector;
import javax.swing.JDialog;

public class ExportCSVEditDialog extends JDialog {
    private static ExportCSVEditDialog instance;

    public static ExportCSVEditDialog getInstance() {
        if (instance == null) {
            instance = new ExportCSVEditDialog();
        }
        return instance;
    }

    public void setSelectedIndex(String a0) {
    }

    public boolean isCancel() {
        return false;
    }

    public Vector getListOfCheckBoxes() {
        return new Vector();
    }
}
