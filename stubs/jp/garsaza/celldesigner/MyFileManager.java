// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SingleSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import jp.caldatra.graphics.multiwindow.MultiWindowFrame;
import jp.caldatra.graphics.multiwindow.MultiWindowListener;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.celldesigner.util.RecentFiles;
import org.sbml.libsbml.SBMLDocument;

public class MyFileManager extends jp.caldatra.graphics.multiwindow.FileManager {
    private final SBMLFiler filer;
    private final FilePather pather;
    private MainWindowAccess access;
    private final Vector listeners = new Vector();
    private RecentFiles recentFiles = new RecentFiles();
    private boolean saveEnabled = true;
    private int untitled = 0;

    public MyFileManager(SBMLFiler filer, JFrame frame) {
        this(filer, null, null, frame);
    }

    public MyFileManager(SBMLFiler filer, String openingPath, String savingPath, JFrame frame) {
        super(filer);
        this.filer = filer;
        this.pather = new FilePather(openingPath, savingPath);
    }

    public void setMainWindowAccess(MainWindowAccess access) {
        this.access = access;
    }

    public void addMultiWindowListener(MultiWindowListener l) {
        listeners.add(l);
    }

    public void setRecentFiles(RecentFiles recentFiles) {
        this.recentFiles = recentFiles;
    }

    public void setSaveEnabled(boolean b) {
        saveEnabled = b;
    }

    /** The tab selection follows the active model. */
    public void setSingleSelectionModel(SingleSelectionModel model) {
        model.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                MultiWindowFrame frame = getCurrentModel();
                for (Object l : listeners) {
                    if (frame != null) {
                        ((MultiWindowListener) l).activeFrameChanged(frame);
                    }
                }
            }
        });
    }

    public void setExitKeyCode(int code) {
    }

    public String currentOpeningDir() {
        return pather.getOpeningPath();
    }

    public String currentSavingDir() {
        return pather.getSavingPath();
    }

    public void appendMenuItem(JMenu menu, Action action, int position) {
        menu.add(new JMenuItem(action));
    }

    /** Adds the item that closes all models, the key as its mnemonic (Ctrl+C is Edit > Copy). */
    public void appendMenuItem(JMenu menu, int position, String name, int key) {
        JMenuItem item = new JMenuItem(name, key);
        item.addActionListener(e -> getCloseAllCommand(true, true));
        menu.insert(item, Math.min(position, menu.getItemCount()));
    }

    public void registerAppendingMenu(JMenu menu) {
    }

    public MyFileManager getWindowManager() {
        return this;
    }

    public void documentRenamed(MultiWindowFrame frame, String title) {
        frame.setFilename(title);
    }

    public MultiWindowFrame getCurrentModel() {
        return access.getCurrentModel();
    }

    /** A new model with an empty SBML Level 2 Version 4 document. */
    public void getNewCommand() {
        SBMLDocument doc = new SBMLDocument(2, 4);
        untitled++;
        doc.createModel("untitled" + untitled);
        open(new SBModelFrame(new SBModel(doc, filer.getSBMLPanelLists()), "untitled" + untitled + ".xml"), null);
    }

    public void getOpenCommand() {
        File file = pather.getOpeningFile(access.getMyFrame());
        if (file != null) {
            getOpenCommand(file);
        }
    }

    public void getOpenCommand(File file) {
        getOpenCommand(file, 1, false, true);
    }

    public MultiWindowFrame getOpenCommand(File file, int uiType, boolean fromPlugin, boolean addToRecentFiles) {
        return openXmlFile(file, uiType, fromPlugin, addToRecentFiles, true);
    }

    public MultiWindowFrame openXmlFile(File file, int uiType, boolean fromPlugin, boolean addToRecentFiles, boolean showErrors) {
        SBMLDocument doc = filer.read(file);
        if (doc == null) {
            return null;
        }
        if (addToRecentFiles) {
            recentFiles.add(file.getAbsolutePath());
        }
        return open(new SBModelFrame(new SBModel(doc, filer.getSBMLPanelLists()), file.getName()), file.getAbsoluteFile());
    }

    /** Opens SBML text, for example a model sent by a plugin or a gadget. */
    public void getOpenCommand(StringBuffer xml, String name) {
        final SBMLDocument doc = filer.read(xml.toString(), name);
        if (doc == null) {
            return;
        }
        final String filename = name.endsWith(".xml") ? name : name + ".xml";
        Runnable r = new Runnable() {
            public void run() {
                open(new SBModelFrame(new SBModel(doc, filer.getSBMLPanelLists()), filename), null);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    public void getOpenInSBGNViewerCommand(File file) {
        getOpenCommand(file, 2, false, false);
    }

    private MultiWindowFrame open(SBModelFrame frame, File path) {
        frame.setPath(path, frame.getFilename());
        access.addPanelToTabbedPane(frame);
        for (Object l : listeners) {
            ((MultiWindowListener) l).modelOpened(frame);
        }
        for (Object l : listeners) {
            ((MultiWindowListener) l).activeFrameChanged(frame);
        }
        return frame;
    }

    public void getSaveCommand(SBModelFrame frame) {
        if (frame.getPath() == null) {
            getSaveAsCommand(frame);
        } else if (saveXmlFile(frame, frame.getPath(), true)) {
            frame.setChanged(false);
        }
    }

    public void getSaveAsCommand(SBModelFrame frame) {
        File file = pather.getSavingFile(access.getMyFrame(), frame.getFilename());
        if (file != null && saveXmlFile(frame, file, true)) {
            frame.setPath(file.getAbsoluteFile(), file.getName());
            frame.setChanged(false);
            access.setTitleToModel(file.getName(), frame);
        }
    }

    public void getSaveCommandInSBGNViewer(SBModelFrame frame, File file) {
        saveXmlFile(frame, file, false);
    }

    public void getSaveAllCommand() {
        for (int i = 0; i < frames().size(); i++) {
            getSaveCommand((SBModelFrame) frames().get(i));
        }
    }

    public boolean saveXmlFile(SBModelFrame frame, File file, boolean addToRecentFiles) {
        if (!saveEnabled || !filer.write(frame, file)) {
            return false;
        }
        if (addToRecentFiles) {
            recentFiles.add(file.getAbsolutePath());
        }
        return true;
    }

    private Vector frames() {
        Vector frames = new Vector();
        Container tabs = access.getCurrentModel() == null ? null : access.getCurrentModel().getParent();
        if (tabs != null) {
            for (Component c : tabs.getComponents()) {
                if (c instanceof SBModelFrame) {
                    frames.add(c);
                }
            }
        }
        return frames;
    }

    public void getCloseCommand(SBModelFrame frame, boolean ask, boolean notify) {
        if (frame == null) {
            return;
        }
        access.removePanelToTabbedPane(frame);
        for (Object l : listeners) {
            ((MultiWindowListener) l).modelClosed(frame);
        }
    }

    public void closeModelByTab(MultiWindowFrame frame) {
        getCloseCommand((SBModelFrame) frame, true, true);
    }

    public void getCloseAllCommand(boolean ask, boolean notify) {
        closeAllDocuments(ask);
    }

    public boolean closeAllDocuments(boolean ask) {
        while (access.getCurrentModel() != null) {
            getCloseCommand(access.getCurrentModel(), ask, true);
        }
        return true;
    }
}
