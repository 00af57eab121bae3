// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MainWindow_this_windowAdapter extends WindowAdapter {
    private final MainWindow adaptee;

    public MainWindow_this_windowAdapter(MainWindow adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        adaptee.this_windowClosing(e);
    }
}
