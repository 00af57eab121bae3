// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import java.awt.event.KeyAdapter;
import javax.swing.JComboBox;

public class IncrementalComboKeyHandler extends KeyAdapter {
    public IncrementalComboKeyHandler(JComboBox a0) {
    }
}
