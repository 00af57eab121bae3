// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;

public class GEditPoint {
    private final Point2D.Double position;

    public GEditPoint(Point2D.Double position) {
        this.position = position;
    }

    public Point2D.Double getPosition() {
        return position;
    }

    public Point2D.Double targetPoint() {
        return position;
    }
}
