// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import jp.garsaza.celldesigner.MyFileManager;

public class RecentFilesMenu implements MenuListener {
    private final JMenu recent = new JMenu("Recent Files");
    private final RecentFiles files;
    private final MyFileManager manager;

    /** Adds a "Recent Files" submenu to the menu; it lists the files again each time it opens. */
    public RecentFilesMenu(JMenu menu, RecentFiles files, MyFileManager manager) {
        this.files = files;
        this.manager = manager;
        menu.add(recent);
        recent.addMenuListener(this);
    }

    public void menuSelected(MenuEvent e) {
        recent.removeAll();
        for (Object item : files.getAllItems()) {
            final String path = (String) item;
            JMenuItem mi = new JMenuItem(path);
            mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    manager.getOpenCommand(new File(path));
                }
            });
            recent.add(mi);
        }
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuCanceled(MenuEvent e) {
    }
}
