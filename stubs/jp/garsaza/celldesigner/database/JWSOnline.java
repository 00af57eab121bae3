// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.database;

import javax.swing.JFrame;
import jp.garsaza.celldesigner.MyFileManager;

public class JWSOnline implements Runnable {
    public void run() {
    }

    public JWSOnline(MyFileManager a0, JFrame a1) {
    }

    public static void setDialogOpenStatus(boolean a0) {
    }

    public void init(JFrame a0) {
    }

    /**
     * Fixed to false in this stub; run does nothing.
     */
    public boolean isThreadRunning() {
        return false;
    }

    public boolean isPubInfoFilled() {
        return false;
    }

    public static boolean isDialogOpened() {
        return false;
    }
}
