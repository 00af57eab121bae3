// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

import javax.swing.JDialog;

public class SBaseDialog extends JDialog {
}
