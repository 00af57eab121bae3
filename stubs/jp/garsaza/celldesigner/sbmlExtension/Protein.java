// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.sbmlExtension;

import org.sbml.libsbml.SBase;

public class Protein extends SBase {
    public String getType() {
        return null;
    }

    public Protein() {
        super(0, false);
    }
}
