// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;

public class GCreasePoint extends GEditPoint {
    private final GEditable owner;

    public GCreasePoint(Point2D.Double position, GEditable owner) {
        super(position);
        this.owner = owner;
    }

    public GEditable getOwner() {
        return owner;
    }
}
