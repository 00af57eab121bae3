// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JFrame;

public class MessageDialog {
    public static void showMessageDialog(JFrame a0, String a1, String a2, String a3) {
    }
}
