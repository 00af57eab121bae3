// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.copasi;

import javax.swing.JFrame;

public class CopasiGUI implements Runnable {
    public void run() {
    }

    public CopasiGUI(JFrame a0, String a1) {
    }

    public static boolean getStatus() {
        return false;
    }
}
