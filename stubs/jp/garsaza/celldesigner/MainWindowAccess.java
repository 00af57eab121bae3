// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import javax.swing.JFrame;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;

public interface MainWindowAccess {
    void addPanelToTabbedPane(MultiWindowFrame panel);

    void removePanelToTabbedPane(MultiWindowFrame panel);

    void closeModelByTab(MultiWindowFrame model);

    SBModelFrame getCurrentModel();

    int getModelCounts();

    JFrame getMyFrame();

    void setTitleToModel(String title, MultiWindowFrame model);
}
