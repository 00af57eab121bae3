// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** A straight linked line from a start to an end point. */
public class GLinkedLine extends GLinkedShape implements GLinkTarget {
    public Point2D.Double start = new Point2D.Double();
    public Point2D.Double end = new Point2D.Double();
    public Point2D.Double starttemp;
    public Point2D.Double endtemp;

    public Point2D.Double getStartPoint() {
        return start;
    }

    public Point2D.Double getEndPoint() {
        return end;
    }

    public GLinkTarget getStartTarget() {
        return getTargetAt(0);
    }

    public GLinkPositionInfo getStartLinkPositionInfo() {
        return getTargetLinkPositionInfoAt(0);
    }

    public Rectangle2D.Double getBoundsAsTarget() {
        return getShapeBounds();
    }

    public Point2D.Double getCoordinatesOfLinkPosition(GLinkPositionInfo info) {
        return new Point2D.Double((start.x + end.x) / 2, (start.y + end.y) / 2);
    }
}
