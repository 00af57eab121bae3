// Stand-in: the editor's plugin API, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.plugin.InfoCenter.InfoUI;

import javax.swing.JFrame;

public class MappingArrayMassShowerMainWinFrm extends JFrame {
    public static Object getMappingArrayMassShowerMainWinFrmInstanceInCurrentGStructure() {
        return null;
    }
}
