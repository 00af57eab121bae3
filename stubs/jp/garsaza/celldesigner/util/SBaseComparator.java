// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import org.sbml.libsbml.SBase;
import org.sbml.libsbml.Species;

public class SBaseComparator {
    public static boolean equals(Species a0, SBase a1) {
        return false;
    }
}
