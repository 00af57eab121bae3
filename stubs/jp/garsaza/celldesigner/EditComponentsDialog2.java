// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class EditComponentsDialog2 extends JDialog {
    public EditComponentsDialog2(JFrame a0, String a1, Action a2, boolean a3) {
    }

    public void setPaletteDlg(SBSymbolPaletteDialog a0, Object a1) {
    }
}
