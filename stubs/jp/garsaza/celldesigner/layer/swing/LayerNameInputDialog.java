// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.layer.swing;

import java.util.Vector;
import javax.swing.JDialog;

public class LayerNameInputDialog extends JDialog {
    public LayerNameInputDialog(Vector a0, String a1) {
    }

    public boolean isCanceled() {
        return false;
    }

    public String getText() {
        return null;
    }
}
