// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class LoupeDialog2 extends JDialog {
    public LoupeDialog2(JFrame a0) {
    }

    public void updateCurrentSBModelFrame() {
    }

    public void clearSBModelFrame() {
    }
}
