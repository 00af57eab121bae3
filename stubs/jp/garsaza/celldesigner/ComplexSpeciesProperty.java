// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner;

import java.util.Vector;

public class ComplexSpeciesProperty extends SpeciesProperty {
    public Vector getSpeciesAliases() {
        return new Vector();
    }
}
