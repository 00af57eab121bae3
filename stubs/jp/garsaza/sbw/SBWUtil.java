// Stand-in: the editor's Systems Biology Workbench link.
package jp.garsaza.sbw;

import javax.swing.JFrame;
import javax.swing.JMenu;
import jp.garsaza.celldesigner.SBModel;
import org.sbml.libsbml.SBMLDocument;

public class SBWUtil {
    public void setOwnerFrame(JFrame a0) {
    }

    public static Object getSBWModuleObject() {
        return null;
    }

    public static void registerToSBW() {
    }

    public static void registerJMenu(JMenu a0) {
    }

    public static void disconnect() {
    }

    public static void setSBModel(SBModel a0) {
    }

    public static void setCurrentDocument(SBMLDocument a0) {
    }
}
