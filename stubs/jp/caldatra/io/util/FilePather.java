// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.io.util;

import java.awt.Component;
import java.io.File;
import javax.swing.JFileChooser;

public class FilePather {
    private String openingPath;
    private String savingPath;

    public FilePather() {
        this(null, null);
    }

    public FilePather(String openingPath, String savingPath) {
        this.openingPath = openingPath;
        this.savingPath = savingPath;
    }

    /** Asks for a file to write, starting in the last saving folder; null when cancelled. */
    public File getSavingFile(Component parent, String name) {
        JFileChooser chooser = new JFileChooser(savingPath);
        if (name != null) {
            chooser.setSelectedFile(new File(savingPath, name));
        }
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        savingPath = file.getParent();
        return file;
    }

    /** Asks for a file to read, starting in the last opening folder; null when cancelled. */
    public File getOpeningFile(Component parent) {
        JFileChooser chooser = new JFileChooser(openingPath);
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        openingPath = file.getParent();
        return file;
    }

    public String getOpeningPath() {
        return openingPath;
    }

    public String getSavingPath() {
        return savingPath;
    }
}
