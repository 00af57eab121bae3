// Stand-in: the editor's engine, reduced to what GLink and the layout modules call.
package jp.caldatra.graphics.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public interface GLinkTarget {
    Rectangle2D.Double getBoundsAsTarget();

    boolean inShapeAsTarget(double x, double y);

    Point2D.Double targetPoint();

    void showLinkAnchors(GLinkPositionInfo info, boolean onlyFilledRect);

    void hideLinkAnchors();

    GLinkPositionInfo getPointedLinkPosition(double x, double y);

    Point2D.Double getCoordinatesOfLinkPosition(GLinkPositionInfo info);
}
