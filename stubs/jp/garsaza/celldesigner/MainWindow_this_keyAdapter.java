// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class MainWindow_this_keyAdapter extends KeyAdapter {
    private final MainWindow adaptee;

    public MainWindow_this_keyAdapter(MainWindow adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.this_keyPressed(e);
    }
}
