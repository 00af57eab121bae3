// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.sbml.util;

public class ListPanel extends SBaseListPanel {
    public void setJTobggleButtonVisible(boolean a0) {
    }

    public void editButton_action() {
    }
}
