// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.sbmlExtension;

import org.sbml.libsbml.SBase;

public class RNA extends SBase {
    public RNA() {
        super(0, false);
    }
}
