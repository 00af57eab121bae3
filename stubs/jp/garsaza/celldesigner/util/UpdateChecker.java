// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import javax.swing.JFrame;

public class UpdateChecker {
    public void checkUpdateInfo(JFrame a0, boolean a1) {
    }
}
