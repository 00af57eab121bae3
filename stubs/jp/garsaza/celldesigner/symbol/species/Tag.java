// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.symbol.species;

import java.awt.geom.Rectangle2D;

public class Tag extends SpeciesSymbolImpl {
    public boolean intersectsShape(Rectangle2D.Double area, boolean b) {
        return false;
    }
}
