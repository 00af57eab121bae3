// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import java.util.Vector;
import jp.caldatra.graphics.draw.GElement;
import jp.garsaza.celldesigner.ComplexSpeciesAlias;
import jp.garsaza.celldesigner.SpeciesAlias;

import jp.garsaza.celldesigner.SBModel;

public class CelldUtil {
    public static void resetMetaidAndAnnotationOfMiriam(SBModel a0) {
    }

    /** The complexes around an element, innermost first. */
    public static Vector foundAllParentComplexNodes(GElement element) {
        Vector v = new Vector();
        Object c = element instanceof SpeciesAlias ? ((SpeciesAlias) element).getContainer() : null;
        while (c instanceof ComplexSpeciesAlias) {
            v.add(c);
            c = ((ComplexSpeciesAlias) c).getContainer();
        }
        return v;
    }

    /** The outermost of the complexes, or null. */
    public static GElement getBottomParentComplex(Vector complexes) {
        return complexes.isEmpty() ? null : (GElement) complexes.lastElement();
    }
}
