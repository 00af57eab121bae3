// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.sbmlExtension;

import org.sbml.libsbml.SBase;

public class Gene extends SBase {
    public Gene() {
        super(0, false);
    }
}
