// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JToolBar;

public class CellDToolBar extends JToolBar {
    public void setIsToolbarOfMainWindowFlg(boolean a0) {
    }
}
