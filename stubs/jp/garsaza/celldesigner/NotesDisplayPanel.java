// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.Action;
import javax.swing.JPanel;

public class NotesDisplayPanel extends JPanel {
    public void setInformation(String a0) {
    }

    public void setButton2Label(String a0) {
    }

    public void setButton1Action(Action a0) {
    }

    public void setButton2Action(Action a0) {
    }
}
