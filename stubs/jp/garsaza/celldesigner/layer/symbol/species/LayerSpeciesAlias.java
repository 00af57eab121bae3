// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.garsaza.celldesigner.layer.symbol.species;

import java.awt.geom.Point2D;

public class LayerSpeciesAlias extends jp.garsaza.celldesigner.SpeciesAlias {
    public Point2D getTargetPoint() {
        return targetPoint();
    }

    public void updateLink() {
    }
}
