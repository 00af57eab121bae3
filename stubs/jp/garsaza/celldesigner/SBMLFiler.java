// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.awt.Component;
import java.io.File;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import jp.caldatra.io.util.FilePather;
import jp.garsaza.sbml.SpecInfo;
import jp.garsaza.sbml.util.SBMLPanelLists;
import jp.garsaza.sbml.util.SBaseListPanel;
import org.sbml.libsbml.SBMLDocument;
import org.sbml.libsbml.SBMLReader;
import org.sbml.libsbml.SBMLWriter;

public class SBMLFiler implements jp.caldatra.graphics.multiwindow.ContentsFiler {
    static {
        System.loadLibrary("sbmlj");
    }

    private boolean validationEnabled = false;
    private Component owner;

    public SBMLFiler(SBFactory factory) {
    }

    public void setOwnerFrame(JFrame frame) {
        owner = frame;
    }

    public boolean isValidationEnabled() {
        return validationEnabled;
    }

    public void setValidationEnabled(boolean b) {
        validationEnabled = b;
    }

    private SBMLPanelLists lists;

    public void setSBMLPanelLists(SBMLPanelLists lists, SBaseListPanel proteins, SBaseListPanel genes, SBaseListPanel rnas, SBaseListPanel antisenseRnas, MyTreePanel tree) {
        this.lists = lists;
    }

    public SBMLPanelLists getSBMLPanelLists() {
        return lists;
    }

    /** Reads an SBML file through libSBML; null, after a message, when no model could be read. */
    public SBMLDocument read(File file) {
        return check(new SBMLReader().readSBML(file.getPath()), file.getName());
    }

    public SBMLDocument read(String xml, String name) {
        return check(new SBMLReader().readSBMLFromString(xml), name);
    }

    private SBMLDocument check(SBMLDocument doc, String name) {
        if (doc.getModel() == null) {
            JOptionPane.showMessageDialog(owner, "Not a valid SBML file: " + name, "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return doc;
    }

    public boolean write(File file, jp.caldatra.graphics.multiwindow.MultiWindowFrame frame) {
        return write((SBModelFrame) frame, file);
    }

    /** Writes the model of the frame to the file as SBML; false on failure. */
    public boolean write(SBModelFrame frame, File file) {
        return write(frame.getSBModel().getSBMLDocument(), file);
    }

    private boolean write(SBMLDocument doc, File file) {
        if (new SBMLWriter().writeSBMLToFile(doc, file.getPath())) {
            return true;
        }
        JOptionPane.showMessageDialog(owner, "Could not write " + file, "Error", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /** Writes a copy of the frame's model in the SBML level and version given, to a file the user picks. */
    public void export(SBModelFrame frame, FilePather pather, SpecInfo spec) {
        File file = pather.getSavingFile(owner, frame.getFilename());
        if (file == null) {
            return;
        }
        SBMLDocument copy = frame.getSBModel().getSBMLDocument().cloneObject();
        if (!copy.setLevelAndVersion(spec.getLevel(), spec.getVersion(), false)) {
            JOptionPane.showMessageDialog(owner, "The model can not be converted to SBML Level " + spec.getLevel()
                    + " Version " + spec.getVersion(), "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        write(copy, file);
    }
}
