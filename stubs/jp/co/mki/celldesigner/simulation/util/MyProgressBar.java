// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.co.mki.celldesigner.simulation.util;

import javax.swing.JProgressBar;

public class MyProgressBar extends JProgressBar {
    public MyProgressBar(int min, int max) {
        super(min, max);
    }

    public void setDrawString(String a0) {
    }

    public void setActive(boolean a0) {
    }

    public void setDrawStart(int a0) {
    }
}
