// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class MainWindow_this_focusAdapter extends FocusAdapter {
    private final MainWindow adaptee;

    public MainWindow_this_focusAdapter(MainWindow adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.this_focusGained(e);
    }
}
