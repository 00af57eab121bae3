// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.event.FocusAdapter;
import javax.swing.JMenuBar;

public class MyForcusListener extends FocusAdapter {
    public MyForcusListener(JMenuBar a0) {
    }
}
