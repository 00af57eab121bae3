// Stand-in: the editor's engine, reduced to what MainWindow calls (the colour and shape pages stay out; the action it is handed is its one button).
package jp.garsaza.celldesigner;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class EditComponentsDialog2 extends JDialog {
    public EditComponentsDialog2(JFrame a0, String a1, Action a2, boolean a3) {
        super(a0, a1, a3);
        getContentPane().add(new JButton(a2));
        pack();
    }

    public void setPaletteDlg(SBSymbolPaletteDialog a0, Object a1) {
    }
}
