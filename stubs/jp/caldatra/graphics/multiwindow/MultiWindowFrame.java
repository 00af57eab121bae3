// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.caldatra.graphics.multiwindow;

import java.awt.BorderLayout;
import java.io.File;
import javax.swing.JPanel;

public class MultiWindowFrame extends JPanel {
    private String filename;
    private File path;

    public MultiWindowFrame(String filename) {
        super(new BorderLayout());
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /** The file the document was read from or written to; null while it was never saved. */
    public File getPath() {
        return path;
    }

    public void setPath(File path, String filename) {
        this.path = path;
        this.filename = filename;
    }

    public String frameTitle() {
        return path == null ? filename : path.getPath();
    }
}
