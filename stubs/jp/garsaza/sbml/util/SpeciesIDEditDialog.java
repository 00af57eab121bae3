// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class SpeciesIDEditDialog extends JDialog {
    public SpeciesIDEditDialog(JFrame a0, boolean a1) {
    }
}
