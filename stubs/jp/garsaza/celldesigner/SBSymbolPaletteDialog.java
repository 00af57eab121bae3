// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JDialog;
import javax.swing.JFrame;
import jp.caldatra.graphics.draw.GMouseInterpreter;

public class SBSymbolPaletteDialog extends JDialog {
    public SBSymbolPaletteDialog(JFrame a0) {
    }

    public void showGridSizePanel(GMouseInterpreter a0) {
    }
}
